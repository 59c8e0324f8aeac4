package org.lv.lego.streams.event;

import java.util.EventListener;

/**
 * Told when a stream's bytes stop matching the bytes they are compared with.
 */
public interface StreamDifferenceListener extends EventListener {

	/**
	 * Called by DiffNotifierOutputStream on the thread that writes to it or closes it.
	 */
	public void streamDifference(StreamDifferenceEvent streamDifferenceEvent);

}
