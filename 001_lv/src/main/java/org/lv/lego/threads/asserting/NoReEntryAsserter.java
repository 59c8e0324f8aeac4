package org.lv.lego.threads.asserting;

/**
 * For discovering re-entrancy problems.  Re-entrancy can happen when
 * one method calls another which calls back into the original method
 * again.  This will throw an {@link IllegalStateException} if such
 * happens.
 */
public final class NoReEntryAsserter {

  private int enterExit;

  /**
   * The counter is 0 outside a marked section and 1 inside it, so a second markStart before the
   * matching markStop counts as re-entry.
   */
  public synchronized void markStart() {
    if (enterExit != 0) {
      throw new IllegalStateException("Detected reentrancy.");
    }
    enterExit++;
  }

  public synchronized void markStop() {
    // A markStop without a prior markStart leaves the counter at -1 and throws.
    enterExit--;
    if (enterExit != 0) {
      throw new IllegalStateException("Reentrancy Enter/exit out of balance on exit.");
    }
  }

}
