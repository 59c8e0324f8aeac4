/*
 * Records how often each blocking-deque operation is called on one watched container, on top of
 * the deque counters inherited from DequeInfo. Each increment method raises one int field and
 * stores that operation's counter index in the inherited changedCounterIndex. The counter count
 * sets the length of the inherited colorFadeStartTimes array, giving one slot per index. Totals
 * and the binary form are built through the superclass: getTotalNumberOfApiAccesses adds these
 * fifteen fields to the inherited sum, and write and read handle them after the superclass fields,
 * in one fixed order.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

public final class BlockingDequeInfo extends DequeInfo implements
		IBlockingQueueInfo {
	/**
	 * Running counter used only while the static constants below are initialised. Static
	 * initialisers run in textual order, so each constant takes the next value, and this field
	 * must stay declared above them.
	 */
	private static int nextIndex = 0;

	/**
	 * Each index is 40 plus the pre-incremented counter, so this first one is 41 and each
	 * following constant is one higher, ending at 55 for the take counter. Inserting or moving a
	 * constant shifts every index after it.
	 */
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_OFFER_FIRST_TIMEOUT = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_OFFER_LAST_TIMEOUT = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_POLL_FIRST_TIMEOUT = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_POLL_LAST_TIMEOUT = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_PUT_FIRST = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_PUT_LAST = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_TAKE_FIRST = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_TAKE_LAST = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_DRAIN_TO = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_DRAIN_TO_INT = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_OFFER_TIMEOUT = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_POLL_TIMEOUT = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_PUT = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_REMAINING_CAPACITY = 40
			+ ++nextIndex;
	public static final int COUNTER_INDEX_BLOCKING_DEQUE_TAKE = 40
			+ ++nextIndex;
	/**
	 * One past the highest index (55 + 1 = 56), so an array of this length has a slot for every
	 * index up to 55, including all indices below 41.
	 */
	public static final int NUM_BLOCKING_DEQUE_COUNTERS = COUNTER_INDEX_BLOCKING_DEQUE_TAKE + 1;

	/**
	 * Per-operation call counts. Each is changed only by its increment method or overwritten by
	 * read.
	 */
	private int numOfferFirstTimeout;
	private int numOfferLastTimeout;
	private int numPollFirstTimeout;
	private int numPollLastTimeout;
	private int numPutFirst;
	private int numPutLast;
	private int numTakeFirst;
	private int numTakeLast;
	private int numDrainTo;
	private int numDrainToInt;
	private int numOfferTimeout;
	private int numPollTimeout;
	private int numPut;
	private int numRemainingCapacity;
	private int numTake;

	/**
	 * Wraps a live container. It assigns colorFadeStartTimes after super(), so the array's length
	 * covers every index up to 55, whatever length the superclass constructor may have set.
	 */
	public BlockingDequeInfo(Object container) {
		super(container);
		super.colorFadeStartTimes = new long[NUM_BLOCKING_DEQUE_COUNTERS];
	}

	/**
	 * Rebuilds an instance from serialized bytes. It passes NUM_BLOCKING_DEQUE_COUNTERS up the
	 * constructor chain through the protected constructor below.
	 */
	public BlockingDequeInfo(byte[] queueInfoBytes) throws IOException {
		this(queueInfoBytes, NUM_BLOCKING_DEQUE_COUNTERS);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo
	 * #getContainerType()
	 */
	@Override
	public ContainerType getContainerType() {
		return ContainerType.BLOCKING_DEQUE;
	}

	/**
	 * Pass-through that hands the counter count to DequeInfo unchanged.
	 */
	protected BlockingDequeInfo(byte[] queueInfoBytes, int numCounters)
			throws IOException {
		super(queueInfoBytes, numCounters);
	}

	/**
	 * @return the numOfferFirstTimeout
	 */
	public int getNumOfferFirstTimeout() {
		return numOfferFirstTimeout;
	}

	/**
	 * @return the numOfferLastTimeout
	 */
	public int getNumOfferLastTimeout() {
		return numOfferLastTimeout;
	}

	/**
	 * @return the numPollFirstTimeout
	 */
	public int getNumPollFirstTimeout() {
		return numPollFirstTimeout;
	}

	/**
	 * @return the numPollLastTimeout
	 */
	public int getNumPollLastTimeout() {
		return numPollLastTimeout;
	}

	/**
	 * @return the numPutFirst
	 */
	public int getNumPutFirst() {
		return numPutFirst;
	}

	/**
	 * @return the numPutLast
	 */
	public int getNumPutLast() {
		return numPutLast;
	}

	/**
	 * @return the numTakeFirst
	 */
	public int getNumTakeFirst() {
		return numTakeFirst;
	}

	/**
	 * @return the numTakeLast
	 */
	public int getNumTakeLast() {
		return numTakeLast;
	}

	/**
	 * @return the numDrainTo
	 */
	public int getNumDrainTo() {
		return numDrainTo;
	}

	/**
	 * @return the numDrainToInt
	 */
	public int getNumDrainToInt() {
		return numDrainToInt;
	}

	/**
	 * @return the numOfferTimeout
	 */
	public int getNumOfferTimeout() {
		return numOfferTimeout;
	}

	/**
	 * @return the numPollTimeout
	 */
	public int getNumPollTimeout() {
		return numPollTimeout;
	}

	/**
	 * @return the numPut
	 */
	public int getNumPut() {
		return numPut;
	}

	/**
	 * @return the numRemainingCapacity
	 */
	public int getNumRemainingCapacity() {
		return numRemainingCapacity;
	}

	/**
	 * @return the numTake
	 */
	public int getNumTake() {
		return numTake;
	}

	/**
	 * Every increment method follows this pattern: raise one count, then store its index. Only the
	 * most recent change is remembered, so two increments in a row leave the later index in
	 * changedCounterIndex.
	 */
	public void incrementNumOfferFirstTimeout() {
		numOfferFirstTimeout++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_OFFER_FIRST_TIMEOUT;
	}

	public void incrementNumOfferLastTimeout() {
		numOfferLastTimeout++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_OFFER_LAST_TIMEOUT;
	}

	public void incrementNumPollFirstTimeout() {
		numPollFirstTimeout++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_POLL_FIRST_TIMEOUT;
	}

	public void incrementNumPollLastTimeout() {
		numPollLastTimeout++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_POLL_LAST_TIMEOUT;
	}

	public void incrementNumPutFirst() {
		numPutFirst++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_PUT_FIRST;
	}

	public void incrementNumPutLast() {
		numPutLast++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_PUT_LAST;
	}

	public void incrementNumTakeFirst() {
		numTakeFirst++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_TAKE_FIRST;
	}

	public void incrementNumTakeLast() {
		numTakeLast++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_TAKE_LAST;
	}

	public void incrementNumDrainTo() {
		numDrainTo++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_DRAIN_TO;
	}

	public void incrementNumDrainToInt() {
		numDrainToInt++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_DRAIN_TO_INT;
	}

	public void incrementNumOfferTimeout() {
		numOfferTimeout++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_OFFER_TIMEOUT;
	}

	public void incrementNumPollTimeout() {
		numPollTimeout++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_POLL_TIMEOUT;
	}

	public void incrementNumPut() {
		numPut++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_PUT;
	}

	/**
	 * Queries of remaining capacity are counted like any other call, so they are included in the
	 * total below.
	 */
	public void incrementNumRemainingCapacity() {
		numRemainingCapacity++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_REMAINING_CAPACITY;
	}

	public void incrementNumTake() {
		numTake++;
		changedCounterIndex = COUNTER_INDEX_BLOCKING_DEQUE_TAKE;
	}

	/* (non-Javadoc)
	 * @see org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo#getTotalNumberOfApiAccesses()
	 */
	@Override
	public int getTotalNumberOfApiAccesses() {
		// Starts from the inherited total, so the result covers every level of the hierarchy. For
		// example, 3 inherited accesses plus 2 takes and 1 put returns 6.
		int accesses = super.getTotalNumberOfApiAccesses();
		
		accesses += numOfferFirstTimeout;
		accesses += numOfferLastTimeout;
		accesses += numPollFirstTimeout;
		accesses += numPollLastTimeout;
		accesses += numPutFirst;
		accesses += numPutLast;
		accesses += numTakeFirst;
		accesses += numTakeLast;
		accesses += numDrainTo;
		accesses += numDrainToInt;
		accesses += numOfferTimeout;
		accesses += numPollTimeout;
		accesses += numPut;
		accesses += numRemainingCapacity;
		accesses += numTake;
		
		return accesses;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo#write(
	 * java.io.DataOutputStream)
	 */
	@Override
	public void write(DataOutputStream out) throws IOException {
		// Superclass fields are written first, then these fifteen ints (60 bytes) in field order.
		// read must consume them in exactly this order, or every later value shifts.
		super.write(out);

		out.writeInt(numOfferFirstTimeout);
		out.writeInt(numOfferLastTimeout);
		out.writeInt(numPollFirstTimeout);
		out.writeInt(numPollLastTimeout);
		out.writeInt(numPutFirst);
		out.writeInt(numPutLast);
		out.writeInt(numTakeFirst);
		out.writeInt(numTakeLast);
		out.writeInt(numDrainTo);
		out.writeInt(numDrainToInt);
		out.writeInt(numOfferTimeout);
		out.writeInt(numPollTimeout);
		out.writeInt(numPut);
		out.writeInt(numRemainingCapacity);
		out.writeInt(numTake);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo#read(java
	 * .io.DataInputStream)
	 */
	@Override
	public void read(DataInputStream in) throws IOException {
		// Mirrors write: the superclass reads its fields first, then the fifteen ints follow in
		// the same order. If the stream ends early, readInt throws EOFException.
		super.read(in);

		numOfferFirstTimeout = in.readInt();
		numOfferLastTimeout = in.readInt();
		numPollFirstTimeout = in.readInt();
		numPollLastTimeout = in.readInt();
		numPutFirst = in.readInt();
		numPutLast = in.readInt();
		numTakeFirst = in.readInt();
		numTakeLast = in.readInt();
		numDrainTo = in.readInt();
		numDrainToInt = in.readInt();
		numOfferTimeout = in.readInt();
		numPollTimeout = in.readInt();
		numPut = in.readInt();
		numRemainingCapacity = in.readInt();
		numTake = in.readInt();
	}

}
