package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.lego.java.util.ReflectionKit;

/**
 * Container type specific subclass of ContainerInfo.
 */
public final class StackInfo extends ListInfo
{
    // new StackInfo related counter indices
    public static final int COUNTER_INDEX_STACK_EMPTY = 29;
    /**
     * Indices 29 to 33 must stay below NUM_STACK_COUNTERS (34), which sizes colorFadeStartTimes.
     */
    public static final int COUNTER_INDEX_STACK_PEEK = 30;
    public static final int COUNTER_INDEX_STACK_POP = 31;
    public static final int COUNTER_INDEX_STACK_PUSH = 32;
    public static final int COUNTER_INDEX_STACK_SEARCH = 33;
    
    // new StackInfo related counter total
    public static final int NUM_STACK_COUNTERS = 34;
        
    /**
     * Serialized by write() and read() in this exact order, after the ListInfo data.
     */
    private int numEmpty;
    private int numPeek;
    private int numPop;
    private int numPush;
    private int numSearch;
    
    
    public StackInfo (Object container)
    {
        // The array from the ListInfo constructor is replaced here with one of 34 slots so that
        // indices 29 to 33 fit.
        super (container);
        // override the array with the one allowing for more values
        super.colorFadeStartTimes = new long [NUM_STACK_COUNTERS];
    }
        
    
    public StackInfo (byte[] stackInfoBytes) throws IOException
    {
        // The counter total goes straight to the two-argument ListInfo constructor, because this
        // class is final and needs no larger total.
        super (stackInfoBytes, NUM_STACK_COUNTERS);
        // generate ListInfo from byte array
    }
    
    
    // INCREMENTERS FOR COUNTERS (in case of Stack API accesses)  --------------
    //
    // (update 'changedCounterIndex' along)
    public void incrementNumEmpty()
        {numEmpty++; changedCounterIndex = COUNTER_INDEX_STACK_EMPTY;}
    
    /**
     * changedCounterIndex records only the last counter incremented, overwriting any earlier
     * value.
     */
    public void incrementNumPeek()
        {numPeek++; changedCounterIndex = COUNTER_INDEX_STACK_PEEK;}
    
    public void incrementNumPop()
        {numPop++; changedCounterIndex = COUNTER_INDEX_STACK_POP;}

    public void incrementNumPush()
        {numPush++; changedCounterIndex = COUNTER_INDEX_STACK_PUSH;}
    
    public void incrementNumSearch()
        {numSearch++; changedCounterIndex = COUNTER_INDEX_STACK_SEARCH;}
    
    
    // GETTERS FOR COUNTER VALUES ----------------------------------------------

    public int getNumEmpty() {return numEmpty;}
    public int getNumPeek() {return numPeek;}
    public int getNumPop() {return numPop;}
    public int getNumPush() {return numPush;}
    public int getNumSearch() {return numSearch;}
    
    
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
        totalNumberOfApiAccesses += numEmpty;
        totalNumberOfApiAccesses += numPeek;
        totalNumberOfApiAccesses += numPop;
        totalNumberOfApiAccesses += numPush;
        totalNumberOfApiAccesses += numSearch;

        return totalNumberOfApiAccesses;
    }
    
    
    /**
     * Writes this StackInfo into the given DataOutputStream.
     * 
     * @param out DataOutputStream to write this StackInfo into
     * @throws IOException
     */
    @Override
    public void write(DataOutputStream out) throws IOException
    {
        // write superclass attributes
        super.write (out);
        
        // Five ints (20 bytes) appended after the ListInfo data; read() expects this same order.
        out.writeInt (numEmpty);
        out.writeInt (numPeek);
        out.writeInt (numPop);
        out.writeInt (numPush);
        out.writeInt (numSearch);
    }

    
    /**
     * Reads this StackInfo from the specified input stream.
     */
    @Override
    public void read(DataInputStream in) throws IOException
    {
        // read superclass attributes
        super.read(in);
        
        // Must consume exactly the five ints write() produced, in the same order, or every later
        // field in the stream shifts.
        numEmpty = in.readInt ();
        numPeek = in.readInt ();
        numPop = in.readInt ();
        numPush = in.readInt ();
        numSearch = in.readInt ();
    }

    
    @Override
    public ContainerType getContainerType() {return ContainerType.STACK;}
    
    
    // test
    public static void main(String args[])
    {
        // Prints the reflective size of each class in the hierarchy, one per line, separated by a
        // tab.
        System.out.println ("ContainerInfo size in bytes: "+"\t"+ReflectionKit.sizeOf (ContainerInfo.class));
        System.out.println ("CollectionInfo size in bytes: "+"\t"+ReflectionKit.sizeOf (CollectionInfo.class));
        System.out.println ("ListInfo size in bytes: "+"\t"+ReflectionKit.sizeOf (ListInfo.class));
        System.out.println ("StackInfo size in bytes: "+"\t"+ReflectionKit.sizeOf (StackInfo.class));
    }
}
