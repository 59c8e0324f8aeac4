/*
 * Carries one request for the validator queue: the class to examine, plus the instance and the
 * container that prompted it, either of which may be null. Two requests are equal when their
 * classes are equal, whatever instance or container they carry.
 */
package org.lv.apps.java.collectionspy.threading.queueprocessors.validation;

import org.lv.lego.java.util.ParamKit;

public final class ClassToValidate {
    private final Object hashable;

    private final Class hashableClass;

    private final Object container;

    /**
     * Only the class goes through the ParamKit check; hashable and container are stored as given.
     */
    public ClassToValidate(Class hashableClass, Object hashable, Object container) {
        this.hashableClass = ParamKit.checkNonNull(hashableClass, "hashableClass");
        this.hashable = hashable;
        this.container = container;
    }

    public Class getHashableClass() {
        return hashableClass;
    }

    public Object getHashable() {
        return hashable;
    }

    public Object getContainer() {
        return container;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ClassToValidate other = (ClassToValidate) obj;
        if (hashableClass == null) {
            if (other.hashableClass != null)
                return false;
        } else if (!hashableClass.equals(other.hashableClass))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints only the class name, e.g. ClassToValidate[java.lang.Integer].
        StringBuffer sb = new StringBuffer("ClassToValidate[");
        sb.append(hashableClass.getName());
        sb.append(']');
        return sb.toString();
    }

}
