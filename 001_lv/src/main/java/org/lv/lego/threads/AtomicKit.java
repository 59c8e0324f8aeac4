package org.lv.lego.threads;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Utilities for the java.util.concurrent.atomic types.
 */
public final class AtomicKit {

	private AtomicKit() {
	}

	/**
	 * Atomically inverts the flag; returns the new value.
	 */
	public static boolean toggle(AtomicBoolean flag) {
		while (true) {
			boolean current = flag.get();
			// Retried until no other thread has changed the flag between get and compareAndSet.
			if (flag.compareAndSet(current, !current)) {
				return !current;
			}
		}
	}

} // end class
