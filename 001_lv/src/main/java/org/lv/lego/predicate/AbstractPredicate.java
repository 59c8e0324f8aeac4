package org.lv.lego.predicate;

import org.lv.lego.java.util.JavaKit;

/**
 * Support class providing a common toString() for predicates.
 */
public abstract class AbstractPredicate<A> implements Predicate<A> {

	/**
	 * Short class name followed by empty brackets; no predicate state is shown.
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(JavaKit.shortClassName(getClass()))).append("[]").toString();
	}

}
