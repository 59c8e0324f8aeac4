package org.lv.lego.annotations.reflection;

/**
 * When Class A uses Reflection to access B, this annotation should be used on
 * Class B. It will make it easier for the unsuspecting programmer to know if he
 * should use care when changing class B.
 * 
 */
public @interface ReflectionTarget {

	/**
	 * What object, which uses reflection, is using <b>this</b> target class
	 * which is annotated.
	 */
	String targets();
}
