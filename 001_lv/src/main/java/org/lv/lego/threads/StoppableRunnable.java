package org.lv.lego.threads;

/**
 * A Runnable whose run() can be asked to finish early.
 */
public interface StoppableRunnable extends Runnable {

	/**
	 * Asks the running logic to stop as soon as it can.
	 */
	public void stop();

}
