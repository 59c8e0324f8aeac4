package org.lv.lego.debug;

/**
 * Utilities for debugging.
 */
public final class DebugKit {

    /**
     * Replicate Java's <code>toString()</code> as provided by the
     * JVM's implementation of <code>Object</code> on any object.
     *
     * @param object   the object to produce the string for
     *
     * @return         <code>object.toString()</code> as would be returned
     *                 by the basic JVM-implementation, independent of
     *                 which <code>toString()</code> would be used by
     *                 non-<code>Object</code> subclasses.
     */
    public static String toStringLikeObject(Object object) {
        // A null argument gives "null", matching string concatenation of a null reference.
        if (object == null) return "null";

        String className = object.getClass().getName();
        // The identity hash is used, so an overridden hashCode() or toString() does not change the
        // result.
        int idHashcode = System.identityHashCode(object);

        return className + "@" + Integer.toHexString(idHashcode);
    }


    /**
     * Produces a string for objects - null-tolerant
     * Strings are wrapped in quotation marks, other objects get
     * their normal <code>toString()</code>.
     *
     * @param some   the object to produce a string for
     *
     * @return       <code>some as string</code> or <code>"&lt;null&gt;"</code>
     *               if <code>some</code> is null.
     */
    public static String nullTolerantToString(Object some) {
        // "<null>" is distinct from "null", and the quotes added to Strings keep the String "null"
        // distinguishable from a null reference.
        if (some == null) {
            return "<null>";
        } else if (some instanceof String) {
            return "\"" + ((String)(some)) + "\"";
        } else {
            return some.toString();
        }
    }




}
