package org.lv.lego.comparators;

import java.util.Comparator;

/**
 * This class gives a quick way to invert the ordering
 * of a {@link Comparator}.
 * 
 * @param <T>
 */
public class OrderInvertingComparator<T>
implements Comparator<T> {

	/**
	 * A {@link Comparator} to invert.
	 */
	private Comparator delegateComparator;
	
	
	/**
	 * Constructor.
	 * 
	 * @param delegateComparator
	 */
	public OrderInvertingComparator(Comparator<T> delegateComparator) {
		// The delegate is not checked here. A null delegate fails only on the first compare.
		this.delegateComparator = delegateComparator;
	} // end constructor


	/**
	 * Swapping the arguments, rather than negating the result, avoids trouble when the delegate
	 * returns Integer.MIN_VALUE.
	 */
	public int compare(T o1, T o2) {
		/*
		 * Pass the arguments in reverse order.
		 */
		return delegateComparator.compare(o2, o1);
	} // end compare()

	
} // end class
