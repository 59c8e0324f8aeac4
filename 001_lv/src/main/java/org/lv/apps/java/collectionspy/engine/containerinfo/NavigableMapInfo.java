/*
 * Tracks how often each method that NavigableMap adds to SortedMap is called on one observed
 * container, stacked on the sorted-map, map and base counters inherited from SortedMapInfo. Each
 * increment method bumps one int field and stores that counter's slot in changedCounterIndex. The
 * slot numbers continue past the parent's, so every counter in the chain owns a distinct entry of
 * colorFadeStartTimes. getTotalNumberOfApiAccesses adds these 18 fields to the parent's sum, and
 * write and read append or consume them after the parent's data in one fixed order, so the two
 * methods must stay in step.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

/**
 * NavigableMapInfo can hold the information regarding a {@link java.util.NavigableMap} object.
 * It defines the activity counters for all added methods of {@link java.util.NavigableMap}.
 *
 */
public final class NavigableMapInfo extends SortedMapInfo
{

	/**
	 * Call counters, one per tracked method; each changes only through its increment method or
	 * when read overwrites it from a stream.
	 */
	private int numCeilingEntry;
	private int numCeilingKey;
	private int numDescendingKeySet;
	private int numDescendingMap;
	private int numFirstEntry;
	private int numFloorEntry;
	private int numFloorKey;
	private int numHeadMapBoolean;
	private int numHigherEntry;
	private int numHigherKey;
	private int numLastEntry;
	private int numLowerEntry;
	private int numLowerKey;
	private int numNavigableKeySet;
	private int numPollFirstEntry;
	private int numPollLastEntry;
	private int numSubMapKBooleanKBoolean;
	private int numTailMapKBoolean;

	/**
	 * Slots continue right after the parent's last slot: with NUM_SORTED_MAP_COUNTERS at 24,
	 * ceilingEntry gets slot 24 and tailMap gets 41, so no index collides with one the parent
	 * hands out.
	 */
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_CEILING_ENTRY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 0;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_CEILING_KEY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 1;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_DESCENDING_KEY_SET = SortedMapInfo.NUM_SORTED_MAP_COUNTERS
		+ 2;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_DESCENDING_MAP = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 3;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_FIRST_ENTRY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 4;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_FLOOR_ENTRY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 5;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_FLOOR_KEY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 6;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_HEAD_MAP_BOOLEAN = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 7;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_HIGHER_ENTRY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 8;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_HIGHER_KEY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 9;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_LAST_ENTRY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 10;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_LOWER_ENTRY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 11;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_LOWER_KEY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 12;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_NAVIGABLE_KEY_SET = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 13;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_POLL_FIRST_ENTRY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 14;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_POLL_LAST_ENTRY = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 15;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_SUB_MAP = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 16;
	public final static int COUNTER_INDEX_NAVIGABLE_MAP_TAIL_MAP = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 17;

	/**
	 * One past the highest index, 24 + 18 = 42, so every index above is a valid position in
	 * colorFadeStartTimes.
	 */
	public final static int NUM_NAVIGABLE_MAP_COUNTERS = SortedMapInfo.NUM_SORTED_MAP_COUNTERS + 18;

	public NavigableMapInfo(Object container)
	{
		super(container);
		// Runs after the parent constructors, whose SortedMapInfo step allocated only 24 entries;
		// without this larger array, an index such as 41 would fall outside it.
		this.colorFadeStartTimes = new long[NUM_NAVIGABLE_MAP_COUNTERS];
	}

	/**
	 * Rebuilds an instance from serialized bytes, passing the count of 42 up through
	 * SortedMapInfo's two-argument constructor instead of letting that parent use its own count of
	 * 24.
	 */
	public NavigableMapInfo(byte[] navigableMapInfoBytes)
		throws IOException
	{
		super(navigableMapInfoBytes, NUM_NAVIGABLE_MAP_COUNTERS);
	}

	/**
	 * Plain accessors returning the raw counts accumulated since construction or loaded by the
	 * last read; nothing in this class resets them.
	 */
	public int getNumCeilingEntry()
	{
		return this.numCeilingEntry;
	}

	public int getNumCeilingKey()
	{
		return this.numCeilingKey;
	}

	public int getNumDescendingKeySet()
	{
		return this.numDescendingKeySet;
	}

	public int getNumDescendingMap()
	{
		return this.numDescendingMap;
	}

	public int getNumFirstEntry()
	{
		return this.numFirstEntry;
	}

	public int getNumFloorEntry()
	{
		return this.numFloorEntry;
	}

	public int getNumFloorKey()
	{
		return this.numFloorKey;
	}

	public int getNumHeadMapBoolean()
	{
		return this.numHeadMapBoolean;
	}

	public int getNumHigherEntry()
	{
		return this.numHigherEntry;
	}

	public int getNumHigherKey()
	{
		return this.numHigherKey;
	}

	public int getNumLastEntry()
	{
		return this.numLastEntry;
	}

	public int getNumLowerEntry()
	{
		return this.numLowerEntry;
	}

	public int getNumLowerKey()
	{
		return this.numLowerKey;
	}

	public int getNumNavigableKeySet()
	{
		return this.numNavigableKeySet;
	}

	public int getNumPollFirstEntry()
	{
		return this.numPollFirstEntry;
	}

	public int getNumPollLastEntry()
	{
		return this.numPollLastEntry;
	}

	public int getNumSubMapKBooleanKBoolean()
	{
		return this.numSubMapKBooleanKBoolean;
	}

	public int getNumTailMapKBoolean()
	{
		return this.numTailMapKBoolean;
	}

	/**
	 * Every increment method follows the same two steps: bump the counter, then record which slot
	 * changed. The slot is overwritten on each call, so only the most recent change is held. Being
	 * an int, a counter wraps to a negative value past Integer.MAX_VALUE.
	 */
	public void incrementNumCeilingEntry()
	{
		this.numCeilingEntry++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_CEILING_ENTRY;
	}

	public void incrementNumCeilingKey()
	{
		this.numCeilingKey++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_CEILING_KEY;
	}

	public void incrementNumDescendingKeySet()
	{
		this.numDescendingKeySet++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_DESCENDING_KEY_SET;
	}

	public void incrementNumDescendingMap()
	{
		this.numDescendingMap++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_DESCENDING_MAP;
	}

	public void incrementNumFirstEntry()
	{
		this.numFirstEntry++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_FIRST_ENTRY;
	}

	public void incrementNumFloorEntry()
	{
		this.numFloorEntry++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_FLOOR_ENTRY;
	}

	public void incrementNumFloorKey()
	{
		this.numFloorKey++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_FLOOR_KEY;
	}

	public void incrementNumHeadMapBoolean()
	{
		this.numHeadMapBoolean++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_HEAD_MAP_BOOLEAN;
	}

	public void incrementNumHigherEntry()
	{
		this.numHigherEntry++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_HIGHER_ENTRY;
	}

	public void incrementNumHigherKey()
	{
		this.numHigherKey++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_HIGHER_KEY;
	}

	public void incrementNumLastEntry()
	{
		this.numLastEntry++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_LAST_ENTRY;
	}

	public void incrementNumLowerEntry()
	{
		this.numLowerEntry++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_LOWER_ENTRY;
	}

	public void incrementNumLowerKey()
	{
		this.numLowerKey++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_LOWER_KEY;
	}

	public void incrementNumNavigableKeySet()
	{
		this.numNavigableKeySet++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_NAVIGABLE_KEY_SET;
	}

	public void incrementNumPollFirstEntry()
	{
		this.numPollFirstEntry++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_POLL_FIRST_ENTRY;
	}

	public void incrementNumPollLastEntry()
	{
		this.numPollLastEntry++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_POLL_LAST_ENTRY;
	}

	/**
	 * Reports under COUNTER_INDEX_NAVIGABLE_MAP_SUB_MAP, slot 40, which is distinct from the
	 * parent's COUNTER_INDEX_SORTED_MAP_SUB_MAP at slot 22, so the two subMap counters are tracked
	 * apart.
	 */
	public void incrementNumSubMapKBooleanKBoolean()
	{
		this.numSubMapKBooleanKBoolean++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_SUB_MAP;
	}

	public void incrementNumTailMapKBoolean()
	{
		this.numTailMapKBoolean++;
		this.changedCounterIndex = COUNTER_INDEX_NAVIGABLE_MAP_TAIL_MAP;
	}

	@Override
	public int getTotalNumberOfApiAccesses()
	{
		// Starts from the parent's total so the result covers every level of the chain; for
		// example, a parent sum of 10 with 3 ceilingKey and 2 pollFirstEntry calls gives 15.
		int result = super.getTotalNumberOfApiAccesses();
		result += this.numCeilingEntry;
		result += this.numCeilingKey;
		result += this.numDescendingKeySet;
		result += this.numDescendingMap;
		result += this.numFirstEntry;
		result += this.numFloorEntry;
		result += this.numFloorKey;
		result += this.numHeadMapBoolean;
		result += this.numHigherEntry;
		result += this.numHigherKey;
		result += this.numLastEntry;
		result += this.numLowerEntry;
		result += this.numLowerKey;
		result += this.numNavigableKeySet;
		result += this.numPollFirstEntry;
		result += this.numPollLastEntry;
		result += this.numSubMapKBooleanKBoolean;
		result += this.numTailMapKBoolean;

		return result;
	}

	@Override
	public void write(DataOutputStream out)
		throws IOException
	{
		// Parent data goes first so read can mirror it; the 18 counters follow as 4-byte
		// big-endian ints, 72 bytes in all, in the order listed.
		super.write(out);

		out.writeInt(this.numCeilingEntry);
		out.writeInt(this.numCeilingKey);
		out.writeInt(this.numDescendingKeySet);
		out.writeInt(this.numDescendingMap);
		out.writeInt(this.numFirstEntry);
		out.writeInt(this.numFloorEntry);
		out.writeInt(this.numFloorKey);
		out.writeInt(this.numHeadMapBoolean);
		out.writeInt(this.numHigherEntry);
		out.writeInt(this.numHigherKey);
		out.writeInt(this.numLastEntry);
		out.writeInt(this.numLowerEntry);
		out.writeInt(this.numLowerKey);
		out.writeInt(this.numNavigableKeySet);
		out.writeInt(this.numPollFirstEntry);
		out.writeInt(this.numPollLastEntry);
		out.writeInt(this.numSubMapKBooleanKBoolean);
		out.writeInt(this.numTailMapKBoolean);
	}

	@Override
	public void read(DataInputStream in)
		throws IOException
	{
		// Must consume exactly what write produced, parent first and then the counters in the same
		// order; if the stream ends early, readInt throws an EOFException partway through, leaving
		// the remaining fields unchanged.
		super.read(in);

		this.numCeilingEntry = in.readInt();
		this.numCeilingKey = in.readInt();
		this.numDescendingKeySet = in.readInt();
		this.numDescendingMap = in.readInt();
		this.numFirstEntry = in.readInt();
		this.numFloorEntry = in.readInt();
		this.numFloorKey = in.readInt();
		this.numHeadMapBoolean = in.readInt();
		this.numHigherEntry = in.readInt();
		this.numHigherKey = in.readInt();
		this.numLastEntry = in.readInt();
		this.numLowerEntry = in.readInt();
		this.numLowerKey = in.readInt();
		this.numNavigableKeySet = in.readInt();
		this.numPollFirstEntry = in.readInt();
		this.numPollLastEntry = in.readInt();
		this.numSubMapKBooleanKBoolean = in.readInt();
		this.numTailMapKBoolean = in.readInt();
	}

	@Override
	public ContainerType getContainerType()
	{
		// Overrides SortedMapInfo's SORTED_MAP answer so callers can tell this info apart from a
		// plain sorted map.
		return ContainerType.NAVIGABLE_MAP;
	}
}
