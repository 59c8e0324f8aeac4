/*
 * Gives the head of a queue or deque, leaving it in place, through one lazily made shared
 * instance.
 */
package org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.peekers;

import java.util.Queue;

import org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.ElementPeeker;

/**
 * Peeks the head of a queue (or deque), without removing it.
 */
public final class QueueElementPeeker implements ElementPeeker {

	private static QueueElementPeeker instance;

	private QueueElementPeeker() {
	}

	public Object peekElement(Object container) {
		// peek() returns null on an empty queue, which is this peeker's empty case too.
		return ((Queue) container).peek();
	}

	public static synchronized QueueElementPeeker getInstance() {
		if (instance == null) {
			instance = new QueueElementPeeker();
		}
		return instance;
	}
}
