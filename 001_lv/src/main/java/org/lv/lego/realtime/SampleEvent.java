package org.lv.lego.realtime;

import java.util.EventObject;

/**
 * Tells that a new {@link Sample} was taken.
 */
public class SampleEvent extends EventObject {

	private final Sample sample;

	public SampleEvent(Object source, Sample sample) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
		this.sample = sample;
	}

	public Sample getSample() {
		return sample;
	}
}
