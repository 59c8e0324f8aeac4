package org.lv.lego.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Attached to Java classes/interfaces that can safely be used with Java
 * <code>HashXXX</code> data structures.
 * <p>
 * <b>Hashable requirements</b><br>
 * Java <code>HashMap, HashSet, Hashtable</code> etc. require two things: you
 * must define both the <code>equals()</code> and the <code>hashCode()</code>
 * methods for the key elements. Not doing so can lead to quite disastrous and
 * hard-to-find bugs.
 * <p>
 * <b>Implementation requirements</b><br>
 * The way in which these methods are implement, must adhere to the following
 * rules:
 * <ol>
 * <li>any two objects that are equals (as declared by the equals() method)
 * MUST return the same hashCode()
 * <li>any two objects that are not equals CAN give the same hashcode.
 * <li>two differing objects SHOULD give a differing hashcode because this
 * increases runtime performance overall for a set of such objects.
 * </ol>
 * <b>Annotation values</b><br>
 * This interface requires you to answer one simple question: Does the class,
 * where you place this annotation, state which fields it relies on for the
 * hashcode and equals methods?
 */

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Hashable {
	/**
	 * Source-only retention, so the synopsis is gone after compiling and cannot be read by
	 * reflection. It should name the fields that equals() and hashCode() rely on.
	 */
	String synopsis();
}
