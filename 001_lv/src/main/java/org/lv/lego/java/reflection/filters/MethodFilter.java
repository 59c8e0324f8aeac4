package org.lv.lego.java.reflection.filters;

import java.lang.reflect.Method;

import org.lv.lego.predicate.Predicate;

/**
 * Filters match or filter out methods in one way or another. Several
 * filters can be combined in a chain of filters.
 * 
 */
public interface MethodFilter extends Predicate<Method> {

}
