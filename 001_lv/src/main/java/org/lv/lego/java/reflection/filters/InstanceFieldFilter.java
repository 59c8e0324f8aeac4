/*
 * Matches fields whose static bit is clear, whatever their other modifiers.
 */
package org.lv.lego.java.reflection.filters;

import java.lang.reflect.Modifier;

/**
 * Matches only instance fields.
 * 
 */
public class InstanceFieldFilter extends ModifierFieldFilter {

	public InstanceFieldFilter() {
		super(0, Modifier.STATIC);
	}
}
