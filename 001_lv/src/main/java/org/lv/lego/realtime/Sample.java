package org.lv.lego.realtime;

import java.io.Serializable;

/**
 * One sampled value of a quantity that varies in time, with the time it was taken.
 */
public class Sample implements Serializable {

	private static final long serialVersionUID = 0L;

	private final long timestamp;
	private final double value;

	/**
	 * A sample taken now.
	 */
	public Sample(double value) {
		// The timestamp comes from the wall clock, so it follows any change to the system clock.
		this(System.currentTimeMillis(), value);
	}

	/**
	 * @param timestamp when the sample was taken, in milliseconds since the epoch
	 */
	public Sample(long timestamp, double value) {
		// The timestamp is kept as given, with no check against the current time.
		this.timestamp = timestamp;
		this.value = value;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public double getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "Sample(" + timestamp + ", " + value + ")";
	}
}
