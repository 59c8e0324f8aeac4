/*
 * Predicate over Threads, used by ThreadKit.selectThreads and the counting methods.
 */
package org.lv.lego.threads;

import org.lv.lego.predicate.Predicate;

public interface ThreadPredicate extends Predicate<Thread> {
}
