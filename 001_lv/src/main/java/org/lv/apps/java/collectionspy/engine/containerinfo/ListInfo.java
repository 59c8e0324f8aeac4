/*
 * Counts calls to List-specific operations of one watched container on top of the CollectionInfo
 * counters, and tracks two facts about its contents: whether every non-null element seen so far is
 * Comparable, and a tri-state canBeASet verdict set from outside. Each increment bumps one int and
 * stores its index in changedCounterIndex. write and read stream the ten counters and the
 * Comparable flag after the superclass data in one shared order. canBeASet is transient and absent
 * from the stream; it moves between instances only through copyToolResidentStateTo.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.lego.adt.BooleanPlusNA;
import org.lv.lego.java.util.ReflectionKit;

public class ListInfo 
	extends CollectionInfo
{
	/**
	 * Indices 19 to 28 follow the inherited counters; NUM_LIST_COUNTERS is one past the last.
	 */
	public static final int 		COUNTER_INDEX_LIST_ADD_INDEX 		= 19;
	public static final int 		COUNTER_INDEX_LIST_ADD_ALL_INDEX		= 20;
	public static final int 		COUNTER_INDEX_LIST_GET 				= 21;
	public static final int 		COUNTER_INDEX_LIST_INDEX_OF 			= 22;
	public static final int 		COUNTER_INDEX_LIST_LAST_INDEX_OF 	= 23;
	public static final int 		COUNTER_INDEX_LIST_LIST_ITERATOR 	= 24;
	public static final int 		COUNTER_INDEX_LIST_LIST_ITERATOR_INDEXED = 25;
	public static final int 		COUNTER_INDEX_LIST_REMOVE_INDEXED 	= 26;
	public static final int 		COUNTER_INDEX_LIST_SET 				= 27;
	public static final int 		COUNTER_INDEX_LIST_SUB_LIST 			= 28;
	
	public static final int 		NUM_LIST_COUNTERS 					= 29;

    private int	numAddInt;
    private int	numAddAllInt;
    private int	numGet;
    private int	numIndexOf;
    private int	numLastIndexOf;
    private int	numListIterator;
    private int	numListIteratorInt;
    private int	numRemoveInt;
    private int	numSet;
    private int	numSubList;

    /**
     * True while every non-null element passed to setElement has been Comparable; it starts false,
     * so a list that has seen no non-null element reports false.
     */
    private boolean comparableElements;
    /**
     * Set once a non-Comparable element is seen, freezing comparableElements at false; it is not
     * streamed, so it is false again after read.
     */
    private boolean determinedComparableStatus;
    
    /**
     * Stays null after the container constructor until setCanBeASet is called; the byte
     * constructor starts it at INDETERMINATE.
     */
    private transient BooleanPlusNA canBeASet;

	public ListInfo(final Object container)
	{
		super(container);
        // Assigned after super(container) so the array has 29 slots, one per index up to 28.
        colorFadeStartTimes = new long[NUM_LIST_COUNTERS];
	}

	public ListInfo(final byte[] listInfoBytes) throws IOException
	{
		this(listInfoBytes, NUM_LIST_COUNTERS);
	}

	protected ListInfo(final byte[] listInfoBytes, final int numCounters) throws IOException
	{
		super(listInfoBytes, numCounters);
        // Set here because the stream carries no value for this transient field.
        canBeASet = BooleanPlusNA.INDETERMINATE;
	}

    public void incrementAddIndexed()
    {
        ++numAddInt;
        changedCounterIndex = COUNTER_INDEX_LIST_ADD_INDEX;
    }

    public void incrementAddAllIndexed()
    {
        ++numAddAllInt;
        changedCounterIndex = COUNTER_INDEX_LIST_ADD_ALL_INDEX;
    }

    public void incrementGets()
    {
        ++numGet;
        changedCounterIndex = COUNTER_INDEX_LIST_GET;
    }

    public void incrementIndexOfs()
    {
        ++numIndexOf;
        changedCounterIndex = COUNTER_INDEX_LIST_INDEX_OF;
    }

    public void incrementLastIndexOfs()
    {
        ++numLastIndexOf;
        changedCounterIndex = COUNTER_INDEX_LIST_LAST_INDEX_OF;
    }

    public void incrementListIterators()
    {
        ++numListIterator;
        changedCounterIndex = COUNTER_INDEX_LIST_LIST_ITERATOR;
    }

    public void incrementListIteratorIndexed()
    {
        ++numListIteratorInt;
        changedCounterIndex = COUNTER_INDEX_LIST_LIST_ITERATOR_INDEXED;
    }

    public void incrementRemoveIndexed()
    {
        ++numRemoveInt;
        changedCounterIndex = COUNTER_INDEX_LIST_REMOVE_INDEXED;
    }

    public void incrementSets()
    {
        ++numSet;
        changedCounterIndex = COUNTER_INDEX_LIST_SET;
    }

    public void incrementSubLists()
    {
        ++numSubList;
        changedCounterIndex = COUNTER_INDEX_LIST_SUB_LIST;
    }

    public int getNumListAddIndexed()
    {
        return numAddInt;
    }

    public int getNumListAddAllIndexed()
    {
        return numAddAllInt;
    }

    public int getNumListGets()
    {
        return numGet;
    }

    public int getNumListIndexOfs()
    {
        return numIndexOf;
    }

    public int getNumListLastIndexOfs()
    {
        return numLastIndexOf;
    }

    public int getNumListSubLists()
    {
        return numSubList;
    }

    public int getNumListRemoveIndexed()
    {
        return numRemoveInt;
    }

    public int getNumListSets()
    {
        return numSet;
    }

    public int getNumListListIterators()
    {
        return numListIterator;
    }

    public int getNumListListIteratorIndexed()
    {
        return numListIteratorInt;
    }
	
    public boolean hasComparableElements()
	{
		return comparableElements;
	}
	
	public void setCanBeASet(boolean canBeASet)
	{
		this.canBeASet = BooleanPlusNA.from(canBeASet);
	}
	
	public BooleanPlusNA canBeASet()
	{
		return canBeASet;
	}

	@Override
	public void setElement(final Object element)
	{
		// The superclass handles the element first; the Comparable check below runs only until a
		// non-Comparable element shows up.
		super.setElement(element);
		
        if(determinedComparableStatus)
        {
            return;
        }

        if(element == null)
        {
            // Null says nothing about element type, so it neither sets nor freezes the flag.
            return;
        }

        // Recomputed on each non-null element while undetermined: Integer then String leaves true;
        // a following plain Object sets false and freezes it, so a later String changes nothing.
        comparableElements = element instanceof Comparable;
        
        if(!comparableElements)
        {
            determinedComparableStatus = true;
        }
	}
	
	@Override
	public synchronized void copyToolResidentStateTo(final ContainerInfo otherContainerInfo)
	{
		super.copyToolResidentStateTo(otherContainerInfo);

		// for each tool-resident state attribute in ListInfo
		// beyond what is in CollectionInfo, copy that
		// attribute to otherContainerInfo, cast to ListInfo.
		final ListInfo otherListInfo = (ListInfo) otherContainerInfo;
		// Throws ClassCastException if otherContainerInfo is not a ListInfo; since canBeASet is
		// never written or read, this copy is the only place in this class that carries its value
		// to another instance. The lock taken is on this object, not on the target.
		otherListInfo.canBeASet = canBeASet;
	}

    @Override
    public int getTotalNumberOfApiAccesses()
    {
        // Adds the ten list counters to the inherited total; int sums wrap past Integer.MAX_VALUE.
        int accesses = super.getTotalNumberOfApiAccesses();

        accesses += numAddInt;
        accesses += numAddAllInt;
        accesses += numGet;
        accesses += numIndexOf;
        accesses += numLastIndexOf;
        accesses += numListIterator;
        accesses += numListIteratorInt;
        accesses += numRemoveInt;
        accesses += numSet;
        accesses += numSubList;

        return accesses;
    }
	
	@Override
	public void write(final DataOutputStream out) throws IOException
	{
		super.write(out);

        // The order differs from the field declarations, with numGet and numSet first; read must
        // follow this stream order, not the declaration order.
        out.writeInt(numGet);
        out.writeInt(numSet);
        out.writeInt(numAddInt);
        out.writeInt(numAddAllInt);
        out.writeInt(numIndexOf);
        out.writeInt(numLastIndexOf);
        out.writeInt(numListIterator);
        out.writeInt(numListIteratorInt);
        out.writeInt(numRemoveInt);
        out.writeInt(numSubList);
        // Only the flag is written; determinedComparableStatus and canBeASet are not.
        out.writeBoolean(comparableElements);
	}

	@Override
	public void read(final DataInputStream in) throws IOException
	{
		super.read(in);

		numGet = in.readInt();
        numSet = in.readInt();
        numAddInt = in.readInt();
        numAddAllInt = in.readInt();
        numIndexOf = in.readInt();
        numLastIndexOf = in.readInt();
        numListIterator = in.readInt();
        numListIteratorInt = in.readInt();
        numRemoveInt = in.readInt();
        numSubList = in.readInt();
        comparableElements = in.readBoolean();
	}

	@Override
	public ContainerType getContainerType()
	{
		return ContainerType.LIST;
	}

	public static void main(final String[] args)
	{
		// Prints the figure ReflectionKit.sizeOf reports for each class in the hierarchy, from
		// ContainerInfo down to ListInfo.
		System.out.println("ContainerInfo size in bytes: \t" + ReflectionKit.sizeOf(ContainerInfo.class));
		System.out.println("CollectionInfo size in bytes: \t" + ReflectionKit.sizeOf(CollectionInfo.class));
		System.out.println("ListInfo size in bytes: \t" + ReflectionKit.sizeOf(ListInfo.class));
	}
}
