/*
 * Marks a type or method that uses reflection, recording why; the compiler discards the mark.
 */
package org.lv.lego.annotations.reflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface UsesReflection {
	// Required, since no default is given, so every use must state a reason.
	String why();
}
