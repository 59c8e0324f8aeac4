package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

/**
 * Container type specific subclass of ContainerInfo.
 */
public class SortedSetInfo extends SetInfo
{
    // new SortedSet related counter indices
    public static final int COUNTER_INDEX_SORTED_SET_COMPARATOR = 20;
    /**
     * Each index selects one slot of colorFadeStartTimes and is written to changedCounterIndex, so
     * NUM_SORTED_SET_COUNTERS must stay one above the highest index: 25 + 1 = 26.
     */
    public static final int COUNTER_INDEX_SORTED_SET_FIRST = 21;
    public static final int COUNTER_INDEX_SORTED_SET_HEAD_SET = 22;
    public static final int COUNTER_INDEX_SORTED_SET_LAST = 23;
    public static final int COUNTER_INDEX_SORTED_SET_SUB_SET = 24;
    public static final int COUNTER_INDEX_SORTED_SET_TAIL_SET = 25;
    
    // new SortedSet related counter total
    public static final int NUM_SORTED_SET_COUNTERS = 26;
        
    /**
     * The six sorted set counters are serialized by write() and read() in exactly this order.
     */
    private int numComparator;
    private int numFirst;
    private int numHeadSet;
    private int numLast;
    private int numSubSet;
    private int numTailSet;
    
    
    public SortedSetInfo (Object container)
    {
        // The superclass constructor runs first, so the array it creates is replaced afterwards
        // with one of 26 slots, large enough for indices 20 to 25.
        super (container);
        // override the array with the one allowing for more values
        super.colorFadeStartTimes = new long [NUM_SORTED_SET_COUNTERS];
    }
        
    
    public SortedSetInfo (byte[] sortedSetInfoBytes) throws IOException
    {
        // Delegates with 26 counters so an instance rebuilt from bytes has the same array size as
        // one built from a live container.
        this (sortedSetInfoBytes, NUM_SORTED_SET_COUNTERS);
        // generate SetInfo from byte array
    }
    
    
    /**
     * Allows subclasses to provide a larger number of counters.
     * 
     * @param sortedSetInfoBytes
     * @param numCounters
     * @throws IOException
     */
    public SortedSetInfo (byte[] sortedSetInfoBytes, int numCounters) throws IOException
    {
        // Subclasses with more counters pass their own total here; it has to be at least
        // NUM_SORTED_SET_COUNTERS so indices up to 25 stay in range.
        super (sortedSetInfoBytes, numCounters);
    }
    
    
    // GETTERS FOR COUNTER VALUES ----------------------------------------------
    //
    public int getNumComparator() {return numComparator;}
    
    public int getNumFirst() {return numFirst;}
    
    public int getNumHeadSet() {return numHeadSet;}
    
    public int getNumLast() {return numLast;}
    
    public int getNumSubSet() {return numSubSet;}
    
    public int getNumTailSet() {return numTailSet;}

    
    // INCREMENTERS FOR COUNTERS (in case of SortedSet API accesses)  ----------
    //
    // (update 'changedCounterIndex' along)
    public void incrementNumComparator()
        {numComparator++; changedCounterIndex = COUNTER_INDEX_SORTED_SET_COMPARATOR;}
    
    /**
     * changedCounterIndex keeps only the most recent change, so after two increments in a row it
     * holds the second counter's index.
     */
    public void incrementNumFirst()
        {numFirst++; changedCounterIndex = COUNTER_INDEX_SORTED_SET_FIRST;}
    
    public void incrementNumHeadSet()
        {numHeadSet++; changedCounterIndex = COUNTER_INDEX_SORTED_SET_HEAD_SET;}

    public void incrementNumLast()
        {numLast++; changedCounterIndex = COUNTER_INDEX_SORTED_SET_LAST;}
    
    public void incrementNumSubSet()
        {numSubSet++; changedCounterIndex = COUNTER_INDEX_SORTED_SET_SUB_SET;}
    
    public void incrementNumTailSet()
        {numTailSet++; changedCounterIndex = COUNTER_INDEX_SORTED_SET_TAIL_SET;}
    
    
    /**
     * Returns the total number of API accesses (sum of all counters) since 
     * creation.
     */
    @Override
    public int getTotalNumberOfApiAccesses ()
    {
        // start with value from superclass
        int totalNumberOfApiAccesses = super.getTotalNumberOfApiAccesses ();
        
        // add additional accesses
        totalNumberOfApiAccesses += numComparator;
        totalNumberOfApiAccesses += numFirst;
        totalNumberOfApiAccesses += numHeadSet;
        totalNumberOfApiAccesses += numLast;
        totalNumberOfApiAccesses += numSubSet;
        totalNumberOfApiAccesses += numTailSet;
        
        return totalNumberOfApiAccesses;
    }
    
    
    /**
     * Writes this SortedSetInfo onto the specified output stream.
     */
    @Override
    public void write(DataOutputStream out) throws IOException
    {
        // write superclass attributes
        super.write (out);
        
        // These six ints (24 bytes) follow the superclass data, and read() must take them back in
        // the same order.
        out.writeInt (numComparator);
        out.writeInt (numFirst);
        out.writeInt (numHeadSet);
        out.writeInt (numLast);
        out.writeInt (numSubSet);
        out.writeInt (numTailSet);
    }


    /**
     * Reads this SortedSetInfo from the specified input stream.
     */
    @Override
    public void read(DataInputStream in) throws IOException
    {
        // read superclass attributes
        super.read(in);

        // The superclass data is read first, mirroring write(); any change in order or count here
        // must be made in write() as well.
        numComparator = in.readInt();
        numFirst = in.readInt();
        numHeadSet = in.readInt();
        numLast = in.readInt();
        numSubSet = in.readInt();
        numTailSet = in.readInt();
    }


    /**
     * Subclasses that track more than a sorted set override this to report their own type.
     */
    @Override
    public ContainerType getContainerType() {return ContainerType.SORTED_SET;}
    
}
