/*
 * Counts calls to element, offer, peek, poll and the no-argument remove on an observed queue, on
 * top of the CollectionInfo counters. Each increment bumps an int and records its slot, 19 to 23,
 * in changedCounterIndex. write and read append and consume the five counters after the parent's
 * data in the same order, and the total adds them to the parent's sum.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

/**
 * QueueInfo can hold the information regarding a {@link java.util.Queue} object.
 * It defines the activity counters for all added methods of {@link java.util.Queue}.
 *
 */
public class QueueInfo extends CollectionInfo
{

	private int numElement;
	private int numOffer;
	private int numPeek;
	private int numPoll;
	private int numRemoveNoArg;

	/**
	 * Slots 19 to 23 follow the parent's, and each names one entry of colorFadeStartTimes.
	 */
	public final static int COUNTER_INDEX_QUEUE_ELEMENT = 19;
	public final static int COUNTER_INDEX_QUEUE_OFFER = 20;
	public final static int COUNTER_INDEX_QUEUE_PEEK = 21;
	public final static int COUNTER_INDEX_QUEUE_POLL = 22;
	public final static int COUNTER_INDEX_QUEUE_REMOVE_NO_ARG = 23;

	/**
	 * One past the top slot, 23 + 1 = 24, the size used for colorFadeStartTimes.
	 */
	public final static int NUM_QUEUE_COUNTERS = 24;

	public QueueInfo(Object container)
	{
		super(container);

		// Replaces the array the parent constructor allocated so that slots up to 23 are in range.
		this.colorFadeStartTimes = new long[NUM_QUEUE_COUNTERS];
	}

	public QueueInfo(byte[] queueInfoBytes)
		throws IOException
	{
		this(queueInfoBytes, NUM_QUEUE_COUNTERS);
	}

	/**
	 * Lets subclasses pass their own, larger counter count instead of 24 while reusing this chain
	 * of constructors.
	 */
	protected QueueInfo(byte[] queueInfoBytes, int numCounters)
		throws IOException
	{
		super(queueInfoBytes, numCounters);
	}

	/**
	 * Gets the type of container this classes stores information for.
	 *
	 * @return the container type of this {@link ContainerInfo}.
	 */
	@Override
	public ContainerType getContainerType()
	{
		return ContainerType.QUEUE;
	}

	/**
	 * Bumps the counter and marks slot 19 as the latest change; the other increment methods do the
	 * same with their own slot.
	 */
	public void incrementNumElement()
	{
		this.numElement++;
		this.changedCounterIndex = COUNTER_INDEX_QUEUE_ELEMENT;
	}

	public void incrementNumOffer()
	{
		this.numOffer++;
		this.changedCounterIndex = COUNTER_INDEX_QUEUE_OFFER;
	}

	public void incrementNumPeek()
	{
		this.numPeek++;
		this.changedCounterIndex = COUNTER_INDEX_QUEUE_PEEK;
	}

	public void incrementNumPoll()
	{
		this.numPoll++;
		this.changedCounterIndex = COUNTER_INDEX_QUEUE_POLL;
	}

	public void incrementNumRemoveNoArg()
	{
		this.numRemoveNoArg++;
		this.changedCounterIndex = COUNTER_INDEX_QUEUE_REMOVE_NO_ARG;
	}

	public int getNumElement()
	{
		return this.numElement;
	}

	public int getNumOffer()
	{
		return this.numOffer;
	}

	public int getNumPeek()
	{
		return this.numPeek;
	}

	public int getNumPoll()
	{
		return this.numPoll;
	}

	public int getNumRemoveNoArg()
	{
		return this.numRemoveNoArg;
	}

	@Override
	public int getTotalNumberOfApiAccesses()
	{
		// For example, a parent sum of 6 plus 3 offers and 3 polls gives 12.
		int result = super.getTotalNumberOfApiAccesses();
		result += this.numElement;
		result += this.numOffer;
		result += this.numPeek;
		result += this.numPoll;
		result += this.numRemoveNoArg;

		return result;
	}

	@Override
	public void write(DataOutputStream out)
		throws IOException
	{
		// Parent data first, then five ints, 20 bytes, which read consumes in the same order.
		super.write(out);

		out.writeInt(this.numElement);
		out.writeInt(this.numOffer);
		out.writeInt(this.numPeek);
		out.writeInt(this.numPoll);
		out.writeInt(this.numRemoveNoArg);
	}

	@Override
	public void read(DataInputStream in)
		throws IOException
	{
		super.read(in);

		this.numElement = in.readInt();
		this.numOffer = in.readInt();
		this.numPeek = in.readInt();
		this.numPoll = in.readInt();
		this.numRemoveNoArg = in.readInt();
	}
}
