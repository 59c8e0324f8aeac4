/*
 * Counts calls to the general collection operations on one watched container, layered on
 * ContainerInfo. Each increment method raises one int field and records a fixed index from 9 to 18
 * in the inherited changedCounterIndex. The colorFadeStartTimes array gets 19 slots so every index
 * fits. getTotalNumberOfApiAccesses, write and read each call the superclass first and then handle
 * these ten counts, so subclasses can extend the same chain. A main method prints object sizes
 * computed by ReflectionKit.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.lego.java.util.ReflectionKit;

public class CollectionInfo extends ContainerInfo {
	/**
	 * Fixed indices 9 to 18, one per counted operation. The iterator counter sits at 13 here, even
	 * though write stores it last.
	 */
	public static final int COUNTER_INDEX_COLLECTION_ADD = 9;
	public static final int COUNTER_INDEX_COLLECTION_ADD_ALL = 10;
	public static final int COUNTER_INDEX_COLLECTION_CONTAINS = 11;
	public static final int COUNTER_INDEX_COLLECTION_CONTAINS_ALL = 12;
	public static final int COUNTER_INDEX_COLLECTION_ITERATOR = 13;
	public static final int COUNTER_INDEX_COLLECTION_REMOVE = 14;
	public static final int COUNTER_INDEX_COLLECTION_REMOVE_ALL = 15;
	public static final int COUNTER_INDEX_COLLECTION_RETAIN_ALL = 16;
	public static final int COUNTER_INDEX_COLLECTION_TO_ARRAY = 17;
	public static final int COUNTER_INDEX_COLLECTION_TO_ARRAY_T = 18;

	/**
	 * One past the last index (18 + 1 = 19).
	 */
	public static final int NUM_COLLECTION_COUNTERS = 19;

	private int numAdd;

	private int numAddAll;

	private int numContains;

	private int numContainsAll;

	private int numIterator;

	private int numRemove;

	private int numRemoveAll;

	private int numRetainAll;

	private int numToArray;

	private int numToArrayArray;

	/**
	 * Assigns colorFadeStartTimes after super() so its length covers index 18.
	 */
	public CollectionInfo(Object collection) {
		super(collection);

		super.colorFadeStartTimes = new long[NUM_COLLECTION_COUNTERS];
	}

	/**
	 * Deserialising constructor. It passes 19 through the protected constructor, which subclasses
	 * can call with their own counts.
	 */
	public CollectionInfo(byte[] bytes) throws IOException {
		this(bytes, NUM_COLLECTION_COUNTERS);
	}

	protected CollectionInfo(byte[] bytes, int numCounters) throws IOException {
		super(bytes, numCounters);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo#
	 * getContainerType()
	 */
	@Override
	public ContainerType getContainerType() {
		return ContainerType.PLAIN_COLLECTION;
	}

	/**
	 * Each increment raises one count and overwrites changedCounterIndex, so only the last
	 * operation's index is kept.
	 */
	public void incrementAdds() {
		numAdd++;
		changedCounterIndex = COUNTER_INDEX_COLLECTION_ADD;
	}

	public void incrementAddAlls() {
		numAddAll++;
		changedCounterIndex = COUNTER_INDEX_COLLECTION_ADD_ALL;
	}

	public void incrementContains() {
		numContains++;
		changedCounterIndex = COUNTER_INDEX_COLLECTION_CONTAINS;
	}

	public void incrementContainsAlls() {
		numContainsAll++;
		changedCounterIndex = COUNTER_INDEX_COLLECTION_CONTAINS_ALL;
	}

	public void incrementIterators() {
		numIterator++;
		changedCounterIndex = COUNTER_INDEX_COLLECTION_ITERATOR;
	}

	public void incrementRemoves() {
		numRemove++;
		changedCounterIndex = COUNTER_INDEX_COLLECTION_REMOVE;
	}

	public void incrementRemoveAlls() {
		numRemoveAll++;
		changedCounterIndex = COUNTER_INDEX_COLLECTION_REMOVE_ALL;
	}

	public void incrementRetainAlls() {
		numRetainAll++;
		changedCounterIndex = COUNTER_INDEX_COLLECTION_RETAIN_ALL;
	}

	public void incrementToArrays() {
		numToArray++;
		changedCounterIndex = COUNTER_INDEX_COLLECTION_TO_ARRAY;
	}

	public void incrementToArrayTs() {
		numToArrayArray++;
		changedCounterIndex = COUNTER_INDEX_COLLECTION_TO_ARRAY_T;
	}

	/**
	 * @return the numAdds
	 */
	public int getNumAdds() {
		return numAdd;
	}

	/**
	 * @return the numAddAlls
	 */
	public int getNumAddAlls() {
		return numAddAll;
	}

	/**
	 * @return the numContains
	 */
	public int getNumContains() {
		return numContains;
	}

	/**
	 * @return the numContainsAlls
	 */
	public int getNumContainsAlls() {
		return numContainsAll;
	}

	/**
	 * @return the numIterators
	 */
	public int getNumIterators() {
		return numIterator;
	}

	/**
	 * @return the numRemoves
	 */
	public int getNumRemoves() {
		return numRemove;
	}

	/**
	 * @return the numRemoveAlls
	 */
	public int getNumRemoveAlls() {
		return numRemoveAll;
	}

	/**
	 * @return the numRetainAlls
	 */
	public int getNumRetainAlls() {
		return numRetainAll;
	}

	/**
	 * @return the numToArrays
	 */
	public int getNumToArrays() {
		return numToArray;
	}

	/**
	 * @return the numToArrayTs
	 */
	public int getNumToArrayTs() {
		return numToArrayArray;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo#
	 * getTotalNumberOfApiAccesses()
	 */
	@Override
	public int getTotalNumberOfApiAccesses() {
		// Adds all ten counts to the ContainerInfo total. For example, an inherited 0 with 5 adds
		// and 2 contains gives 7.
		int accesses = super.getTotalNumberOfApiAccesses();

		accesses += numAdd;
		accesses += numAddAll;
		accesses += numContains;
		accesses += numContainsAll;
		accesses += numIterator;
		accesses += numRemove;
		accesses += numRemoveAll;
		accesses += numRetainAll;
		accesses += numToArray;
		accesses += numToArrayArray;

		return accesses;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo#write
	 * (java.io.DataOutputStream)
	 */
	@Override
	public void write(DataOutputStream out) throws IOException {
		// Writes ten ints after the superclass data. numIterator comes last, not in its field or
		// index position, and read follows the same order, so the two methods must change
		// together.
		super.write(out);

		out.writeInt(numAdd);
		out.writeInt(numAddAll);
		out.writeInt(numContains);
		out.writeInt(numContainsAll);
		out.writeInt(numRemove);
		out.writeInt(numRemoveAll);
		out.writeInt(numRetainAll);
		out.writeInt(numToArray);
		out.writeInt(numToArrayArray);
		out.writeInt(numIterator);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo#read
	 * (java.io.DataInputStream)
	 */
	@Override
	public void read(DataInputStream in) throws IOException {
		// Reads in write's order, with numIterator last. Moving it anywhere else would give its
		// value to another field.
		super.read(in);

		numAdd = in.readInt();
		numAddAll = in.readInt();
		numContains = in.readInt();
		numContainsAll = in.readInt();
		numRemove = in.readInt();
		numRemoveAll = in.readInt();
		numRetainAll = in.readInt();
		numToArray = in.readInt();
		numToArrayArray = in.readInt();
		numIterator = in.readInt();
	}

	/**
	 * Prints the sizes that ReflectionKit.sizeOf reports for the ContainerInfo and CollectionInfo
	 * classes, without creating any instance.
	 */
	public static void main(String[] args) {
		System.out.println("ContainerInfo size in bytes: "
				+ ReflectionKit.sizeOf(ContainerInfo.class));
		System.out.println("CollectionInfo size in bytes: "
				+ ReflectionKit.sizeOf(CollectionInfo.class));
	}

}
