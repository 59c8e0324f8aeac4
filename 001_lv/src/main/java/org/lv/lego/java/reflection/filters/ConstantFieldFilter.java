package org.lv.lego.java.reflection.filters;

import java.lang.reflect.Modifier;

/**
 * Use to selectively include only fields that have the public, static and
 * final modifiers.
 *
 */
public class ConstantFieldFilter extends ModifierFieldFilter {
	public ConstantFieldFilter() {
		// Mask and required value are equal, so public, static and final must all be set. Any
		// other modifier is ignored.
		super(Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL,
				Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL);
	}
}
