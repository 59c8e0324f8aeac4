/*
 * Gives a list's first element, or null when it is empty, through one lazily made shared instance.
 */
package org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.peekers;

import java.util.List;

import org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.ElementPeeker;

/**
 * Peeks the first element of a list.
 */
public final class ListElementPeeker implements ElementPeeker {

	private static ListElementPeeker instance;

	private ListElementPeeker() {
	}

	public Object peekElement(Object container) {
		List list = (List) container;
		// Another thread can empty the list between isEmpty() and get(0); the exception that
		// follows is read as an empty list.
		try {
			return list.isEmpty() ? null : list.get(0);
		} catch (RuntimeException changedByAnotherThread) {
			return null;
		}
	}

	public static synchronized ListElementPeeker getInstance() {
		if (instance == null) {
			instance = new ListElementPeeker();
		}
		return instance;
	}
}
