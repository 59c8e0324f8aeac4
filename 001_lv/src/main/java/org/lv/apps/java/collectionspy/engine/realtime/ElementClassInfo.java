package org.lv.apps.java.collectionspy.engine.realtime;

import java.io.Serializable;

/**
 * The hashCode() and equals() usage of one element class: how often each was
 * called and how long the calls took in total. Collected by the agent and
 * shown in the tool's Elements tab.
 */
public final class ElementClassInfo implements Serializable {
	/**
	 * Sent from agent to tool: both sides must have the same fields for the fixed version number
	 * to hold.
	 */
	private static final long serialVersionUID = 0L;

	private final String elementClassName;

	/**
	 * int counters: past Integer.MAX_VALUE calls they wrap to negative values.
	 */
	private int hashCodeTimesCalled;
	private int equalsTimesCalled;

	private long hashCodeElapsedNanos;
	private long equalsElapsedNanos;

	/** Whether the counters changed since this info was last sent to the tool. */
	private boolean changed;

	public ElementClassInfo(String elementClassName) {
		this.elementClassName = elementClassName;
	}

	public void incrementNumberOfHashCodeCalls() {
		hashCodeTimesCalled++;
		changed = true;
	}

	public void incrementNumberOfEqualsCalls() {
		equalsTimesCalled++;
		changed = true;
	}

	public void addHashCodeElapsedNanos(long elapsedNanos) {
		hashCodeElapsedNanos += elapsedNanos;
		changed = true;
	}

	public void addEqualsElapsedNanos(long elapsedNanos) {
		equalsElapsedNanos += elapsedNanos;
		changed = true;
	}

	public String getElementClassName() {
		return elementClassName;
	}

	public int getHashCodeTimesCalled() {
		return hashCodeTimesCalled;
	}

	public int getEqualsTimesCalled() {
		return equalsTimesCalled;
	}

	public long getHashCodeElapsedNanos() {
		return hashCodeElapsedNanos;
	}

	public long getEqualsElapsedNanos() {
		return equalsElapsedNanos;
	}

	public boolean isChanged() {
		return changed;
	}

	/**
	 * Cleared after a send; any later increment or added time sets it again.
	 */
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	@Override
	public String toString() {
		return elementClassName + "[hashCode() x" + hashCodeTimesCalled + ", " + hashCodeElapsedNanos
				+ "ns; equals() x" + equalsTimesCalled + ", " + equalsElapsedNanos + "ns]";
	}
}
