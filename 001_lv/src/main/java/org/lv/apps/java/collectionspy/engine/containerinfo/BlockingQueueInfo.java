/*
 * Keeps call counts for the blocking-queue operations of one watched container, on top of the
 * counters inherited from QueueInfo. Each increment method raises one field and stores its fixed
 * index, 24 to 30, in the inherited changedCounterIndex. The 31-slot colorFadeStartTimes array has
 * one entry per index. The total and the binary form are built through QueueInfo, with these seven
 * ints added or written after the inherited ones.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

public final class BlockingQueueInfo extends QueueInfo implements
		IBlockingQueueInfo {
	/**
	 * Fixed, consecutive indices from 24 to 30. A new counter needs the next free index and a
	 * larger NUM_BLOCKING_QUEUE_COUNTERS.
	 */
	public static final int COUNTER_INDEX_BLOCKINGQUEUE_DRAIN_TO = 24;
	public static final int COUNTER_INDEX_BLOCKINGQUEUE_DRAIN_TO_INT = 25;
	public static final int COUNTER_INDEX_BLOCKINGQUEUE_OFFER_TIMEOUT = 26;
	public static final int COUNTER_INDEX_BLOCKINGQUEUE_POLL_TIMEOUT = 27;
	public static final int COUNTER_INDEX_BLOCKINGQUEUE_PUT = 28;
	public static final int COUNTER_INDEX_BLOCKINGQUEUE_REMAINING_CAPACITY = 29;
	public static final int COUNTER_INDEX_BLOCKINGQUEUE_TAKE = 30;

	/**
	 * One past the last index (30 + 1), which is the length of arrays indexed by counter.
	 */
	public static final int NUM_BLOCKING_QUEUE_COUNTERS = 31;

	private int numDrainTo;
	private int numDrainToInt;
	private int numOfferTimeout;
	private int numPollTimeout;
	private int numPut;
	private int numRemainingCapacity;
	private int numTake;

	public BlockingQueueInfo(Object container) {
		super(container);
		// Assigned after super() so the array has a slot at index 30.
		super.colorFadeStartTimes = new long[NUM_BLOCKING_QUEUE_COUNTERS];
	}

	public BlockingQueueInfo(byte[] queueInfoBytes) throws IOException {
		// Calls QueueInfo's two-argument constructor directly with 31, so the rebuilt object
		// carries this class's counter count.
		super(queueInfoBytes, NUM_BLOCKING_QUEUE_COUNTERS);
	}

	/**
	 * Only the latest changed index is kept; a later increment of any other counter replaces it.
	 */
	public void incrementNumDrainTo() {
		numDrainTo++;
		changedCounterIndex = COUNTER_INDEX_BLOCKINGQUEUE_DRAIN_TO;
	}

	public void incrementNumDrainToInt() {
		numDrainToInt++;
		changedCounterIndex = COUNTER_INDEX_BLOCKINGQUEUE_DRAIN_TO_INT;
	}

	public void incrementNumOfferTimeout() {
		numOfferTimeout++;
		changedCounterIndex = COUNTER_INDEX_BLOCKINGQUEUE_OFFER_TIMEOUT;
	}

	public void incrementNumPollTimeout() {
		numPollTimeout++;
		changedCounterIndex = COUNTER_INDEX_BLOCKINGQUEUE_POLL_TIMEOUT;
	}

	public void incrementNumPut() {
		numPut++;
		changedCounterIndex = COUNTER_INDEX_BLOCKINGQUEUE_PUT;
	}

	public void incrementNumRemainingCapacity() {
		numRemainingCapacity++;
		changedCounterIndex = COUNTER_INDEX_BLOCKINGQUEUE_REMAINING_CAPACITY;
	}

	public void incrementNumTake() {
		numTake++;
		changedCounterIndex = COUNTER_INDEX_BLOCKINGQUEUE_TAKE;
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.lv.apps.java.collectionspy.engine.containerinfo.QueueInfo#
	 * getTotalNumberOfApiAccesses()
	 */
	@Override
	public int getTotalNumberOfApiAccesses() {
		// Adds these seven counts to QueueInfo's total. For example, an inherited 10 plus 4 puts
		// and 4 takes gives 18.
		int accesses = super.getTotalNumberOfApiAccesses();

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
	 * @see org.lv.apps.java.collectionspy.engine.containerinfo.QueueInfo#write
	 * (java.io.DataOutputStream)
	 */
	@Override
	public void write(DataOutputStream out) throws IOException {
		// Appends seven ints (28 bytes) after QueueInfo's data, in the order read expects.
		super.write(out);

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
	 * @see org.lv.apps.java.collectionspy.engine.containerinfo.QueueInfo#read
	 * (java.io.DataInputStream)
	 */
	@Override
	public void read(DataInputStream in) throws IOException {
		// Must match write field for field. Any reordering in only one of the two methods shifts
		// every later count.
		super.read(in);

		numDrainTo = in.readInt();
		numDrainToInt = in.readInt();
		numOfferTimeout = in.readInt();
		numPollTimeout = in.readInt();
		numPut = in.readInt();
		numRemainingCapacity = in.readInt();
		numTake = in.readInt();
	}

	/* (non-Javadoc)
	 * @see org.lv.apps.java.collectionspy.engine.containerinfo.QueueInfo#getContainerType()
	 */
	@Override
	public ContainerType getContainerType() {
		return ContainerType.BLOCKING_QUEUE;
	}

}
