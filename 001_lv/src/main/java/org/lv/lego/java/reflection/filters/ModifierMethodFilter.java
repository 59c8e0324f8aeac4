/*
 * Tests a method's modifier bits against an expected pattern, comparing only the bits set in
 * dontCareMask.
 */
package org.lv.lego.java.reflection.filters;

import java.lang.reflect.Method;

/**
 * Basic filter for dealing with method modifiers.
 * 
 */
public class ModifierMethodFilter implements MethodFilter {

	private int modifiers, dontCareMask;

	public ModifierMethodFilter(int modifiers, int dontCareMask) {
		this.modifiers = modifiers;
		this.dontCareMask = dontCareMask;
	}

	public boolean matches(Method method) {
		int methodModifiers = method.getModifiers();
		// Only masked bits survive; e.g. mask PUBLIC|STATIC with modifiers PUBLIC accepts public
		// non-static methods.
		methodModifiers &= dontCareMask;
		if (methodModifiers == modifiers) {
			return true;
		} else {
			return false;
		}
	}
}
