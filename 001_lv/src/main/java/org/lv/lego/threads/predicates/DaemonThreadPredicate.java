package org.lv.lego.threads.predicates;

import org.lv.lego.threads.ThreadPredicate;

/**
 * Passes any threads whose {@link Thread#isDaemon()} property is true.
 *
 */
public class DaemonThreadPredicate implements ThreadPredicate {

  public boolean matches(final Thread t) {
    // A null thread never matches.
    if (t == null) {
      return false;
    }
    return t.isDaemon();
  }

}
