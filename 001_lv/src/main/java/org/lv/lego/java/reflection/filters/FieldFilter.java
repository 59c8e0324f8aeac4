package org.lv.lego.java.reflection.filters;

import java.lang.reflect.Field;

import org.lv.lego.predicate.Predicate;

/**
 * Filters match or filter out fields in one way or another. Several
 * filters can be combined in a chain of filters.
 * 
 */
public interface FieldFilter extends Predicate<Field> {

}
