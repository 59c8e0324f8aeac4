/*
 * Names a Comparator of reflected methods as its own type.
 */
package org.lv.lego.comparators;

import java.lang.reflect.Method;
import java.util.Comparator;

public interface MethodComparator
extends Comparator<Method> {
} // end interface
