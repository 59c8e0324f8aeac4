/*
 * Counts how often each Deque operation is called on one watched container, on top of the queue
 * counters inherited from QueueInfo, and streams those counts in binary. Each increment method
 * bumps one int field and stores that counter's index in changedCounterIndex, which therefore
 * names the counter touched last. getTotalNumberOfApiAccesses adds these counts to the inherited
 * total. write and read append the fields after the superclass data in one fixed order, so the two
 * methods must stay in step with each other and with any subclass that extends the stream.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

public class DequeInfo extends QueueInfo
{
	// Deque APIs
	public static final int 	COUNTER_INDEX_DEQUE_ADD_FIRST		 			= 24;
    /**
     * Indices 24 through 40 continue the inherited counter numbering; each is the value an
     * increment method stores in changedCounterIndex.
     */
    public static final int 	COUNTER_INDEX_DEQUE_ADD_LAST		 			= 25;
    public static final int 	COUNTER_INDEX_DEQUE_DESCENDING_ITERATOR		 	= 26;
    public static final int 	COUNTER_INDEX_DEQUE_GET_FIRST		 			= 27;
    public static final int 	COUNTER_INDEX_DEQUE_GET_LAST		 			= 28;
    public static final int 	COUNTER_INDEX_DEQUE_OFFER_FIRST		 			= 29;
    public static final int 	COUNTER_INDEX_DEQUE_OFFER_LAST		 			= 30;
    public static final int 	COUNTER_INDEX_DEQUE_PEEK_FIRST			 		= 31;
    public static final int 	COUNTER_INDEX_DEQUE_PEEK_LAST			 		= 32;
    public static final int 	COUNTER_INDEX_DEQUE_POLL_FIRST			 		= 33;
    public static final int 	COUNTER_INDEX_DEQUE_POLL_LAST			 		= 34;
    public static final int 	COUNTER_INDEX_DEQUE_POP			 				= 35;
    public static final int 	COUNTER_INDEX_DEQUE_PUSH			 			= 36;
    public static final int 	COUNTER_INDEX_DEQUE_REMOVE_FIRST			 	= 37;
    public static final int 	COUNTER_INDEX_DEQUE_REMOVE_FIRST_OCCURRENCE		= 38;
    public static final int 	COUNTER_INDEX_DEQUE_REMOVE_LAST			 		= 39;
    public static final int 	COUNTER_INDEX_DEQUE_REMOVE_LAST_OCCURRENCE 		= 40;
    
    /**
     * One past the highest index, 40, so an array of this length has a slot for every index from 0
     * to 40; a subclass adding counters must pass a larger count.
     */
    public static final int 	NUM_DEQUE_COUNTERS 								= 41;

    private int					numAddFirst;
    private int					numAddLast;
    private int					numDescendingIterator;
    private int					numGetFirst;
    private int					numGetLast;
    private int					numOfferFirst;
    private int					numOfferLast;
    private int					numPeekFirst;
    private int					numPeekLast;
    private int					numPollFirst;
    private int					numPollLast;
    private int					numPop;
    private int					numPush;
    private int					numRemoveFirst;
    private int					numRemoveFirstOccurrence;
    private int					numRemoveLast;
    private int					numRemoveLastOccurrence;
    /**
     * Bumped by incrementListGets, which sets no counter index; it is streamed last but is not
     * part of getTotalNumberOfApiAccesses.
     */
    private int					numListGets; // List.get(int), on a LinkedList
    
	public DequeInfo(final Object container)
	{
		super(container);
        // Assigned after super(container), so this 41-slot array is the one the instance keeps,
        // covering every index up to 40.
        colorFadeStartTimes = new long[NUM_DEQUE_COUNTERS];
	}

	public DequeInfo(final byte[] queueInfoBytes) throws IOException
	{
		// Passes the deque counter count up the chain instead of allocating colorFadeStartTimes
		// here.
		this(queueInfoBytes, NUM_DEQUE_COUNTERS);
	}

	/**
	 * Lets a subclass with more counters pass its own count through to QueueInfo.
	 */
	protected DequeInfo(final byte[] queueInfoBytes, final int numCounters) throws IOException
	{
		super(queueInfoBytes, numCounters);
	}

	@Override
	public ContainerType getContainerType()
	{
		return ContainerType.DEQUE;
	}

	public int getNumAddFirst()
	{
		return numAddFirst;
	}

	public int getNumAddLast()
	{
		return numAddLast;
	}

	public int getNumDescendingIterator()
	{
		return numDescendingIterator;
	}

	public int getNumGetFirst()
	{
		return numGetFirst;
	}

	public int getNumGetLast()
	{
		return numGetLast;
	}

	public int getNumOfferFirst()
	{
		return numOfferFirst;
	}

	public int getNumOfferLast()
	{
		return numOfferLast;
	}

	public int getNumPeekFirst()
	{
		return numPeekFirst;
	}

	public int getNumPeekLast()
	{
		return numPeekLast;
	}

	public int getNumPollFirst()
	{
		return numPollFirst;
	}

	public int getNumPollLast()
	{
		return numPollLast;
	}

	public int getNumPop()
	{
		return numPop;
	}

	public int getNumPush()
	{
		return numPush;
	}

	public int getNumRemoveFirst()
	{
		return numRemoveFirst;
	}

	public int getNumRemoveFirstOccurrence()
	{
		return numRemoveFirstOccurrence;
	}

	public int getNumRemoveLast()
	{
		return numRemoveLast;
	}

	public int getNumRemoveLastOccurrence()
	{
		return numRemoveLastOccurrence;
	}

	public void incrementNumAddFirst()
	{
		++numAddFirst;
		// Records which counter changed last; every deque increment method below does the same
		// with its own index.
		changedCounterIndex = COUNTER_INDEX_DEQUE_ADD_FIRST;
	}

	public void incrementNumAddLast()
	{
		++numAddLast;
		changedCounterIndex = COUNTER_INDEX_DEQUE_ADD_LAST;
	}

	public void incrementNumDescendingIterator()
	{
		++numDescendingIterator;
		changedCounterIndex = COUNTER_INDEX_DEQUE_DESCENDING_ITERATOR;
	}

	public void incrementNumGetFirst()
	{
		++numGetFirst;
		changedCounterIndex = COUNTER_INDEX_DEQUE_GET_FIRST;
	}

	public int getNumListGets()
	{
		return numListGets;
	}

	public void incrementListGets()
	{
		// No counter index exists for this count, so changedCounterIndex keeps whatever value it
		// had before.
		++numListGets;
	}

	public void incrementNumGetLast()
	{
		++numGetLast;
		changedCounterIndex = COUNTER_INDEX_DEQUE_GET_LAST;
	}

	public void incrementNumOfferFirst()
	{
		++numOfferFirst;
		changedCounterIndex = COUNTER_INDEX_DEQUE_OFFER_FIRST;
	}

	public void incrementNumOfferLast()
	{
		++numOfferLast;
		changedCounterIndex = COUNTER_INDEX_DEQUE_OFFER_LAST;
	}

	public void incrementNumPeekFirst()
	{
		++numPeekFirst;
		changedCounterIndex = COUNTER_INDEX_DEQUE_PEEK_FIRST;
	}

	public void incrementNumPeekLast()
	{
		++numPeekLast;
		changedCounterIndex = COUNTER_INDEX_DEQUE_PEEK_LAST;
	}

	public void incrementNumPollFirst()
	{
		++numPollFirst;
		changedCounterIndex = COUNTER_INDEX_DEQUE_POLL_FIRST;
	}

	public void incrementNumPollLast()
	{
		++numPollLast;
		changedCounterIndex = COUNTER_INDEX_DEQUE_POLL_LAST;
	}

	public void incrementNumPop()
	{
		++numPop;
		changedCounterIndex = COUNTER_INDEX_DEQUE_POP;
	}

	public void incrementNumPush()
	{
		++numPush;
		changedCounterIndex = COUNTER_INDEX_DEQUE_PUSH;
	}

	public void incrementNumRemoveFirst()
	{
		++numRemoveFirst;
		changedCounterIndex = COUNTER_INDEX_DEQUE_REMOVE_FIRST;
	}

	public void incrementNumRemoveFirstOccurrence()
	{
		++numRemoveFirstOccurrence;
		changedCounterIndex = COUNTER_INDEX_DEQUE_REMOVE_FIRST_OCCURRENCE;
	}

	public void incrementNumRemoveLast()
	{
		++numRemoveLast;
		changedCounterIndex = COUNTER_INDEX_DEQUE_REMOVE_LAST;
	}

	public void incrementNumRemoveLastOccurrence()
	{
		++numRemoveLastOccurrence;
		changedCounterIndex = COUNTER_INDEX_DEQUE_REMOVE_LAST_OCCURRENCE;
	}

    @Override
    public int getTotalNumberOfApiAccesses()
    {
        // Starts from the inherited total and adds the 17 deque counters, leaving out numListGets;
        // int addition wraps, so a total past Integer.MAX_VALUE turns negative.
        int accesses = super.getTotalNumberOfApiAccesses();

        accesses += numAddFirst;
        accesses += numAddLast;
        accesses += numDescendingIterator;
        accesses += numGetFirst;
        accesses += numGetLast;
        accesses += numOfferFirst;
        accesses += numOfferLast;
        accesses += numPeekFirst;
        accesses += numPeekLast;
        accesses += numPollFirst;
        accesses += numPollLast;
        accesses += numPop;
        accesses += numPush;
        accesses += numRemoveFirst;
        accesses += numRemoveFirstOccurrence;
        accesses += numRemoveLast;
        accesses += numRemoveLastOccurrence;

        return accesses;
    }

	@Override
	public void write(final DataOutputStream out) throws IOException
	{
		// Superclass fields go first, and read consumes them in the same position before the deque
		// fields.
		super.write(out);
		
		// Seventeen counters in constant order, then numListGets: 18 ints, 72 bytes after the
		// superclass data.
		out.writeInt(numAddFirst);
        out.writeInt(numAddLast);
        out.writeInt(numDescendingIterator);
        out.writeInt(numGetFirst);
        out.writeInt(numGetLast);
        out.writeInt(numOfferFirst);
        out.writeInt(numOfferLast);
        out.writeInt(numPeekFirst);
        out.writeInt(numPeekLast);
        out.writeInt(numPollFirst);
        out.writeInt(numPollLast);
        out.writeInt(numPop);
        out.writeInt(numPush);
        out.writeInt(numRemoveFirst);
        out.writeInt(numRemoveFirstOccurrence);
        out.writeInt(numRemoveLast);
        out.writeInt(numRemoveLastOccurrence);
        out.writeInt(numListGets);
	}

	@Override
	public void read(final DataInputStream in) throws IOException
	{
		// Must mirror write exactly; reading one field out of place shifts every later value, e.g.
		// swapping numAddFirst and numAddLast would show 3 addLast calls where 3 addFirst calls
		// were made.
		super.read(in);
		
		numAddFirst = in.readInt();
        numAddLast = in.readInt();
        numDescendingIterator = in.readInt();
        numGetFirst = in.readInt();
        numGetLast = in.readInt();
        numOfferFirst = in.readInt();
        numOfferLast = in.readInt();
        numPeekFirst = in.readInt();
        numPeekLast = in.readInt();
        numPollFirst = in.readInt();
        numPollLast = in.readInt();
        numPop = in.readInt();
        numPush = in.readInt();
        numRemoveFirst = in.readInt();
        numRemoveFirstOccurrence = in.readInt();
        numRemoveLast = in.readInt();
        numRemoveLastOccurrence = in.readInt();
        numListGets = in.readInt();
	}
}
