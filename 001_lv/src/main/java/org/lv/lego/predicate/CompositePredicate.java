/*
 * Keeps the child predicates, in order, for subclasses such as And and Or to walk in matches();
 * more can be added after construction.
 */
package org.lv.lego.predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Superclass for all logical combinations of Predicate, for example with &
 * and | over subexpressions. 
 */
public abstract class CompositePredicate<A> extends AbstractPredicate<A> {

	protected List<Predicate<A>> predicates;

	@SuppressWarnings("unchecked")
	public CompositePredicate(Predicate<A>... predicates) {
		List<Predicate<A>> readOnlyList = Arrays.asList(predicates);
		// Copied into an ArrayList because the Arrays.asList view has a fixed size, and add or
		// addAll on it would throw UnsupportedOperationException.
		this.predicates = new ArrayList<Predicate<A>>( readOnlyList );
	}

	public void add(Predicate<A> predicate){ predicates.add(predicate); }

	public void addAll(Predicate<A>... morePredicates) {
		predicates.addAll(Arrays.asList(morePredicates));
	}

	public int length() { return predicates.size(); }

}
