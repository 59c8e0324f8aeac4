package org.lv.apps.java.collectionspy;

import org.lv.lego.apps.logging.LogChannel;

/**
 * The general log channel of CollectionSpy, for messages that belong to no subsystem's channel.
 */
public final class CollectionSpyLog {

	/**
	 * One channel for all general messages, named after the program and created when this class
	 * loads.
	 */
	private static final LogChannel LOG_CHANNEL = LogChannel.getLogger("CollectionSpy");

	private CollectionSpyLog() {
	}

	public static void debug(String message) {
		LOG_CHANNEL.log(message);
	}
}
