/*
 * Adds a clone counter and a stored int, set through setOwnedHashMapIdentityHashCode, to the
 * CollectionInfo data kept for an observed set. incrementNumSetClones bumps the count and records
 * slot 19 in changedCounterIndex. write and read append and consume both ints after the parent's
 * data in the same order.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

public class SetInfo extends CollectionInfo
{

	private int numSetClones;
	/**
	 * Not a call counter: it has no slot index and changes only through its setter or read.
	 */
	private int ownedHashMapIdentityHashCode;

	public final static int COUNTER_INDEX_SET_CLONE = 19;

	/**
	 * One past the top slot, 19 + 1 = 20, the size of colorFadeStartTimes.
	 */
	public final static int NUM_SET_COUNTERS = 20;

	public SetInfo(Object container)
	{
		super(container);

		this.colorFadeStartTimes = new long[NUM_SET_COUNTERS];
	}

	public SetInfo(byte[] setInfoBytes)
		throws IOException
	{
		this(setInfoBytes, NUM_SET_COUNTERS);
	}

	/**
	 * For subclasses that need more than 20 counter slots.
	 */
	protected SetInfo(byte[] setInfoBytes, int numCounters)
		throws IOException
	{
		super(setInfoBytes, numCounters);
	}

	public void incrementNumSetClones()
	{
		this.numSetClones++;
		this.changedCounterIndex = COUNTER_INDEX_SET_CLONE;
	}

	public int getNumSetClones()
	{
		return this.numSetClones;
	}

	public int getOwnedHashMapIdentityHashCode()
	{
		return this.ownedHashMapIdentityHashCode;
	}

	public void setOwnedHashMapIdentityHashCode(int ownedHashMapIdentityHashCode)
	{
		this.ownedHashMapIdentityHashCode = ownedHashMapIdentityHashCode;
	}

	@Override
	public void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);

		// Clone count first, then the stored int, 8 bytes in all; read takes them back in this
		// order.
		out.writeInt(this.numSetClones);
		out.writeInt(this.ownedHashMapIdentityHashCode);
	}

	@Override
	public void read(DataInputStream in)
		throws IOException
	{
		super.read(in);

		this.numSetClones = in.readInt();
		this.ownedHashMapIdentityHashCode = in.readInt();
	}

	@Override
	public ContainerType getContainerType()
	{
		return ContainerType.SET;
	}
}
