package org.lv.lego.threads.predicates;

import org.lv.lego.threads.ThreadPredicate;

/**
 * Passes all threads except daemon threads.
 *
 */
public class PlainThreadPredicate implements ThreadPredicate {

  public boolean matches(final Thread t) {
    // A null thread never matches, even though it is not a daemon.
    if (t == null) {
      return false;
    }
    return ! t.isDaemon();
  }

}
