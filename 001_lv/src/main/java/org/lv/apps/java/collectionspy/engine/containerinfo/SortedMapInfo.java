/*
 * Counts calls to comparator, firstKey, headMap, lastKey, subMap and tailMap on an observed sorted
 * map, on top of MapInfo's counters. Each increment bumps an int and records its slot, 18 to 23,
 * in changedCounterIndex. The total adds the six counters to the parent's sum, and write and read
 * append and consume them after the parent's data in one order. NUM_SORTED_MAP_COUNTERS is the
 * base from which NavigableMapInfo numbers its own slots.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

/**
 * SortedMapInfo can hold the information regarding a {@link java.util.SortedMap} object.
 * It defines the activity counters for all added methods of {@link java.util.SortedMap}.
 *
 */
public class SortedMapInfo extends MapInfo
{

	private int numComparator;
	private int numFirstKey;
	private int numHeadMap;
	private int numLastKey;
	private int numSubMap;
	private int numTailMap;

	/**
	 * Slots 18 to 23 follow MapInfo's, and each names one entry of colorFadeStartTimes.
	 */
	public final static int COUNTER_INDEX_SORTED_MAP_COMPARATOR = 18;
	public final static int COUNTER_INDEX_SORTED_MAP_FIRST_KEY = 19;
	public final static int COUNTER_INDEX_SORTED_MAP_HEAD_MAP = 20;
	public final static int COUNTER_INDEX_SORTED_MAP_LAST_KEY = 21;
	public final static int COUNTER_INDEX_SORTED_MAP_SUB_MAP = 22;
	public final static int COUNTER_INDEX_SORTED_MAP_TAIL_MAP = 23;

	/**
	 * One past the top slot, 23 + 1 = 24. It sizes colorFadeStartTimes and is also where
	 * NavigableMapInfo's slots begin, so changing it shifts all of those.
	 */
	public final static int NUM_SORTED_MAP_COUNTERS = 24;

	public SortedMapInfo(Object container)
	{
		super(container);

		// Replaces the array MapInfo's constructor set, so slot 23 is in range.
		this.colorFadeStartTimes = new long[NUM_SORTED_MAP_COUNTERS];
	}

	public SortedMapInfo(byte[] sortedSetInfoBytes)
		throws IOException
	{
		this(sortedSetInfoBytes, NUM_SORTED_MAP_COUNTERS);
	}

	/**
	 * Public so that NavigableMapInfo can pass 42 here instead of 24.
	 */
	public SortedMapInfo(byte[] sortedSetInfoBytes, int numCounters)
		throws IOException
	{
		super(sortedSetInfoBytes, numCounters);
	}

	public int getNumComparator()
	{
		return this.numComparator;
	}

	public int getNumFirstKey()
	{
		return this.numFirstKey;
	}

	public int getNumHeadMap()
	{
		return this.numHeadMap;
	}

	public int getNumLastKey()
	{
		return this.numLastKey;
	}

	public int getNumSubMap()
	{
		return this.numSubMap;
	}

	public int getNumTailMap()
	{
		return this.numTailMap;
	}

	/**
	 * Bumps the counter and marks slot 18 as the latest change; the other increment methods follow
	 * the same pattern.
	 */
	public void incrementNumComparator()
	{
		this.numComparator++;
		this.changedCounterIndex = COUNTER_INDEX_SORTED_MAP_COMPARATOR;
	}

	public void incrementNumFirstKey()
	{
		this.numFirstKey++;
		this.changedCounterIndex = COUNTER_INDEX_SORTED_MAP_FIRST_KEY;
	}

	public void incrementNumHeadMap()
	{
		this.numHeadMap++;
		this.changedCounterIndex = COUNTER_INDEX_SORTED_MAP_HEAD_MAP;
	}

	public void incrementNumLastKey()
	{
		this.numLastKey++;
		this.changedCounterIndex = COUNTER_INDEX_SORTED_MAP_LAST_KEY;
	}

	public void incrementNumSubMap()
	{
		this.numSubMap++;
		this.changedCounterIndex = COUNTER_INDEX_SORTED_MAP_SUB_MAP;
	}

	public void incrementNumTailMap()
	{
		this.numTailMap++;
		this.changedCounterIndex = COUNTER_INDEX_SORTED_MAP_TAIL_MAP;
	}

	@Override
	public int getTotalNumberOfApiAccesses()
	{
		// For example, a parent sum of 5 plus 2 firstKey calls and 1 subMap call gives 8.
		int result = super.getTotalNumberOfApiAccesses();
		result += this.numComparator;
		result += this.numFirstKey;
		result += this.numHeadMap;
		result += this.numLastKey;
		result += this.numSubMap;
		result += this.numTailMap;

		return result;
	}

	@Override
	public void write(DataOutputStream out)
		throws IOException
	{
		// Parent data first, then six ints, 24 bytes, which read must consume in the same order
		// before any subclass fields.
		super.write(out);

		out.writeInt(this.numComparator);
		out.writeInt(this.numFirstKey);
		out.writeInt(this.numHeadMap);
		out.writeInt(this.numLastKey);
		out.writeInt(this.numSubMap);
		out.writeInt(this.numTailMap);
	}

	@Override
	public void read(DataInputStream in)
		throws IOException
	{
		super.read(in);

		this.numComparator = in.readInt();
		this.numFirstKey = in.readInt();
		this.numHeadMap = in.readInt();
		this.numLastKey = in.readInt();
		this.numSubMap = in.readInt();
		this.numTailMap = in.readInt();
	}

	@Override
	public ContainerType getContainerType()
	{
		return ContainerType.SORTED_MAP;
	}
}
