package org.lv.lego.threads;

/**
 * One-shot meeting point between two threads: one thread waits for a kick,
 * another gives it. A kick given before the wait is not lost.
 */
public final class RendezVous {

	private boolean kicked;

	/**
	 * Releases the waiting thread (or the next one to wait).
	 */
	public synchronized void kick() {
		// Nothing resets the flag, so every later wait returns at once.
		kicked = true;
		notifyAll();
	}

	/**
	 * Waits until kicked.
	 */
	public void waitForKick() {
		waitForKick(0);
	}

	/**
	 * Waits until kicked, or until the timeout (in seconds; 0 = no timeout) has passed.
	 * @return true if kicked, false if the timeout passed first (or the thread got interrupted).
	 */
	public synchronized boolean waitForKick(int timeoutInSeconds) {
		// Multiplied as a long, so a large number of seconds cannot overflow int.
		long deadline = System.currentTimeMillis() + timeoutInSeconds * 1000L;
		try {
			// Loops to absorb spurious wakeups. The time left is worked out again after each wait.
			while (!kicked) {
				if (timeoutInSeconds <= 0) {
					wait();
				} else {
					long left = deadline - System.currentTimeMillis();
					if (left <= 0) {
						break;
					}
					wait(left);
				}
			}
		} catch (InterruptedException interrupted) {
			// Restores the interrupt flag for the caller and returns whether a kick came.
			Thread.currentThread().interrupt();
		}
		return kicked;
	}

} // end class
