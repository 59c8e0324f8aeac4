/*
 * Remembers the first thread to call assertSameThread and throws IllegalStateException whenever a
 * different thread calls it afterwards.
 */
package org.lv.lego.threads.asserting;

/**
 * For discovering cross-thread access problems.
 */
public final class SingleThreadedAsserter {

  private Thread firstThread;

  public synchronized void assertSameThread() {
    Thread currentThread = Thread.currentThread();

    // The first caller becomes the owner for good, since nothing resets this field.
    if (firstThread == null) {
      firstThread = currentThread;
    }

    if (firstThread != currentThread) {
      throw new IllegalStateException("Code is being executed by more than one thread! First: " + firstThread + ", Current: " + currentThread);
    }
  }

}
