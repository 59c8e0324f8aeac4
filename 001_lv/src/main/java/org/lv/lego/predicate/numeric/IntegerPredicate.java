/*
 * Narrows Predicate to Integer arguments and adds no methods of its own.
 */
package org.lv.lego.predicate.numeric;

import org.lv.lego.predicate.Predicate;

public interface IntegerPredicate extends Predicate<Integer> {}
