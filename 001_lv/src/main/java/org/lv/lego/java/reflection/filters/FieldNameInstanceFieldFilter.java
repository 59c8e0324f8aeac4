/*
 * Matches only non-static fields with exactly the given name, checking the static bit through the
 * superclass before comparing names.
 */
package org.lv.lego.java.reflection.filters;

import java.lang.reflect.Field;

/**
 * Matches all instance fields with specific name.
 * 
 */
public final class FieldNameInstanceFieldFilter extends InstanceFieldFilter {
	
	private final String fieldName;
	
	public FieldNameInstanceFieldFilter(final String fieldName) {
		super();
		this.fieldName = fieldName;
	}

	@Override
	public boolean matches(Field field) {
		boolean isInstanceField = super.matches(field);
		if (isInstanceField) {
			// A null fieldName never matches, because equals with null is false.
			if (field.getName().equals(fieldName)) {
				return true;
			}
		}
		return false;
	}
}
