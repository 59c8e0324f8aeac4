package org.lv.lego.comparators;

import java.util.Comparator;

/**
 * Use this when you want a cheap-and-nasty comparator.
 * 
 * Objects are compared by their {@code toString()} values.
 */
public final class GenericComparator
implements Comparator {

	/**
	 * Use singleton access for this class.
	 */
	public static final GenericComparator SINGLETON =
		new GenericComparator();


	/**
	 * Private constructor to enforce singleton access of this class.
	 */
	private GenericComparator() {
	} // end constructor


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compare(Object o1, Object o2) {

		// Null arguments throw NullPointerException. Distinct objects with equal toString()
		// compare as 0, so a sorted set keeps only one of them.
		final String s1 = o1.toString();
		final String s2 = o2.toString();

		return s1.compareTo(s2);
	} // end compare()

} // end class
