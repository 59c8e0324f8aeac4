/*
 * Tests a field's modifier bits against an expected pattern, comparing only the bits set in
 * dontCareMask.
 */
package org.lv.lego.java.reflection.filters;

import java.lang.reflect.Field;

/**
 * Basic filter for dealing with field modifiers.
 * 
 */
public class ModifierFieldFilter implements FieldFilter {

	private int modifiers, dontCareMask;

	public ModifierFieldFilter(int modifiers, int dontCareMask) {
		this.modifiers = modifiers;
		this.dontCareMask = dontCareMask;
	}

	public boolean matches(Field field) {
		int fieldModifiers = field.getModifiers();
		// Clears unmasked bits first; e.g. mask STATIC with modifiers 0 accepts any non-static
		// field.
		fieldModifiers &= dontCareMask;
		if (fieldModifiers == modifiers) {
			return true;
		} else {
			return false;
		}
	}
}
