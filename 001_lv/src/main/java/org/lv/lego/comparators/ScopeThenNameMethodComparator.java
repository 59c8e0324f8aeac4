package org.lv.lego.comparators;

import java.lang.reflect.Method;

/**
 * This class compares {@link Method}'s first by
 * <ol>
 * <li>access scope (larger scope first), and next by</li>
 * <li>name</li>
 * </ol>
 */
public final class ScopeThenNameMethodComparator
extends NameMethodComparator {

	/**
	 * This comparator is responsible for sorting by scope.
	 * 
	 * Note that if two methods are of equal scope, then
	 * the scope comparator yields 0, so we then invoke the
	 * {@link NameMethodComparator} to finally sort by name,
	 * i.e. to insulate against TreeSet's tendency to drop
	 * dupes out.
	 */
	private MemberScopeComparator memberScopeComparator =
		new MemberScopeComparator();

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compare(Method m1, Method m2) {
		final int scopeDifference =
			memberScopeComparator.compare(m1, m2);
		if (scopeDifference != 0) {
			// Negated so the wider scope comes first. Public (3) against private (0) gives 3,
			// returned as -3, so the public method sorts before the private one.
			return -scopeDifference;
		}
		// Equal scope falls back to name, so overloads of equal scope still compare as 0.
		return super.compare(m1, m2);
	} // end compare()

} // end class
