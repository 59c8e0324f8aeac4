/*
 * Counts calls to the methods NavigableSet adds for one observed container, on top of the counters
 * inherited from SortedSetInfo. Each increment bumps an int field and records its slot in
 * changedCounterIndex; the slot numbers are fixed literals from 26 to 36 and are not derived from
 * a parent constant. The total adds the 11 counters to the parent's sum, and write and read append
 * and consume them after the parent's data in one shared order.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

public final class NavigableSetInfo extends SortedSetInfo
{

	/**
	 * Call counters, one per tracked method; they change only through the increment methods or
	 * when read loads them from a stream.
	 */
	private int numCeiling;
	private int numDescendingIterator;
	private int numDescendingSet;
	private int numFloor;
	private int numHeadSetBoolean;
	private int numHigher;
	private int numLower;
	private int numPollFirst;
	private int numPollLast;
	private int numSubSetBoolean;
	private int numTailSetBoolean;

	/**
	 * Literal slots 26 through 36. They must stay distinct and above every index the parent
	 * classes use, since each one names its own entry of colorFadeStartTimes.
	 */
	public final static int COUNTER_INDEX_NAVIGABLE_SET_CEILING = 26;
	public final static int COUNTER_INDEX_NAVIGABLE_SET_DESCENDING_ITERATOR = 27;
	public final static int COUNTER_INDEX_NAVIGABLE_SET_DESCENDING_SET = 28;
	public final static int COUNTER_INDEX_NAVIGABLE_SET_FLOOR = 29;
	public final static int COUNTER_INDEX_NAVIGABLE_SET_HEAD_SET_BOOLEAN = 30;
	public final static int COUNTER_INDEX_NAVIGABLE_SET_HIGHER = 31;
	public final static int COUNTER_INDEX_NAVIGABLE_SET_LOWER = 32;
	public final static int COUNTER_INDEX_NAVIGABLE_SET_POLL_FIRST = 33;
	public final static int COUNTER_INDEX_NAVIGABLE_SET_POLL_LAST = 34;
	public final static int COUNTER_INDEX_NAVIGABLE_SET_SUB_SET = 35;
	public final static int COUNTER_INDEX_NAVIGABLE_SET_TAIL_SET = 36;

	/**
	 * One past the top slot, 36 + 1 = 37, so every index above fits in colorFadeStartTimes.
	 */
	public final static int NUM_NAVIGABLE_SET_COUNTERS = 37;

	public NavigableSetInfo(Object container)
	{
		super(container);
		// Runs after the parent constructors and replaces the fade array they set with a 37-entry
		// one, so slot 36 is in range.
		this.colorFadeStartTimes = new long[NUM_NAVIGABLE_SET_COUNTERS];
	}

	public NavigableSetInfo(byte[] navigableMapInfoBytes)
		throws IOException
	{
		// Passes the 37-counter count up through the parent's two-argument constructor, so the
		// parent does not fall back to its own smaller count.
		super(navigableMapInfoBytes, NUM_NAVIGABLE_SET_COUNTERS);
	}

	public int getNumCeiling()
	{
		return this.numCeiling;
	}

	public int getNumDescendingIterator()
	{
		return this.numDescendingIterator;
	}

	public int getNumDescendingSet()
	{
		return this.numDescendingSet;
	}

	public int getNumFloor()
	{
		return this.numFloor;
	}

	public int getNumHeadSetBoolean()
	{
		return this.numHeadSetBoolean;
	}

	public int getNumHigher()
	{
		return this.numHigher;
	}

	public int getNumLower()
	{
		return this.numLower;
	}

	public int getNumPollFirst()
	{
		return this.numPollFirst;
	}

	public int getNumPollLast()
	{
		return this.numPollLast;
	}

	public int getNumSubSetBoolean()
	{
		return this.numSubSetBoolean;
	}

	public int getNumTailSetBoolean()
	{
		return this.numTailSetBoolean;
	}

	/**
	 * Each increment method bumps its counter and overwrites changedCounterIndex, so only the
	 * latest changed slot is kept.
	 */
	public void incrementNumCeiling()
	{
		this.numCeiling++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_CEILING;
	}

	public void incrementNumDescendingIterator()
	{
		this.numDescendingIterator++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_DESCENDING_ITERATOR;
	}

	public void incrementNumDescendingSet()
	{
		this.numDescendingSet++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_DESCENDING_SET;
	}

	public void incrementNumFloor()
	{
		this.numFloor++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_FLOOR;
	}

	public void incrementNumHeadSetBoolean()
	{
		this.numHeadSetBoolean++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_HEAD_SET_BOOLEAN;
	}

	public void incrementNumHigher()
	{
		this.numHigher++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_HIGHER;
	}

	public void incrementNumLower()
	{
		this.numLower++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_LOWER;
	}

	public void incrementNumPollFirst()
	{
		this.numPollFirst++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_POLL_FIRST;
	}

	public void incrementNumPollLast()
	{
		this.numPollLast++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_POLL_LAST;
	}

	public void incrementNumSubSetBoolean()
	{
		this.numSubSetBoolean++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_SUB_SET;
	}

	public void incrementNumTailSetBoolean()
	{
		this.numTailSetBoolean++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_SET_TAIL_SET;
	}

	@Override
	public int getTotalNumberOfApiAccesses()
	{
		// Parent total first, then the 11 counters; for example, a parent sum of 4 plus 2 floor
		// calls and 1 pollLast call gives 7.
		int result = super.getTotalNumberOfApiAccesses();

		result += this.numCeiling;
		result += this.numDescendingIterator;
		result += this.numDescendingSet;
		result += this.numFloor;
		result += this.numHeadSetBoolean;
		result += this.numHigher;
		result += this.numLower;
		result += this.numPollFirst;
		result += this.numPollLast;
		result += this.numSubSetBoolean;
		result += this.numTailSetBoolean;

		return result;
	}

	@Override
	public void write(DataOutputStream out)
		throws IOException
	{
		// Parent data first, then 11 ints, 44 bytes, in the same order that read consumes them.
		super.write(out);

		out.writeInt(this.numCeiling);
		out.writeInt(this.numDescendingIterator);
		out.writeInt(this.numDescendingSet);
		out.writeInt(this.numFloor);
		out.writeInt(this.numHeadSetBoolean);
		out.writeInt(this.numHigher);
		out.writeInt(this.numLower);
		out.writeInt(this.numPollFirst);
		out.writeInt(this.numPollLast);
		out.writeInt(this.numSubSetBoolean);
		out.writeInt(this.numTailSetBoolean);
	}

	@Override
	public void read(DataInputStream in)
		throws IOException
	{
		// Mirrors write field for field; reordering either method alone would load each value into
		// the wrong counter.
		super.read(in);

		this.numCeiling = in.readInt();
		this.numDescendingIterator = in.readInt();
		this.numDescendingSet = in.readInt();
		this.numFloor = in.readInt();
		this.numHeadSetBoolean = in.readInt();
		this.numHigher = in.readInt();
		this.numLower = in.readInt();
		this.numPollFirst = in.readInt();
		this.numPollLast = in.readInt();
		this.numSubSetBoolean = in.readInt();
		this.numTailSetBoolean = in.readInt();
	}

	@Override
	public ContainerType getContainerType()
	{
		return ContainerType.NAVIGABLE_SET;
	}
}
