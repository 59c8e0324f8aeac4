package org.lv.lego.java.reflection;

import java.lang.reflect.Array;

import org.lv.lego.java.util.ParamKit;

/**
 * Accesses a named array field in an object, and gets its length.
 *
 */

public class ArrayFieldLengthGetter extends ArrayFieldGetter {
    



    /**
     * This constructor is only to be used when the array field
     * resides in a superclass of the objects that will be passed
     * to the getArrayLength(Object) method: the field reference cannot be
     * initialised in such a case until the getArrayLength(Object) method is
     * called with a non-null object, whose class is then searched.
     */
    public ArrayFieldLengthGetter(String arrayFieldName) {
	super(arrayFieldName);
    }

    public ArrayFieldLengthGetter(Class sourceClass, String arrayFieldName) {
        super(sourceClass, arrayFieldName);
    }




    /**
     * Works also when the object's class is not the one that declares
     * the array field.
     *
     * @return the length of the target array field, or -1 if the array
     * could not be read or is null. If no such field, throws
     * IllegalArgumentException.
     */

    public int getArrayLength(Object objectHavingArray) {
        ParamKit.checkNonNull(objectHavingArray, "objectHavingArray");
        Object array = getArray(objectHavingArray);
        // Returning -1 keeps a null or unreadable array apart from an empty one, which gives 0.
        if (array == null) {
            return -1;
        }
        else {
            // Array.getLength accepts any array. The field was already checked to be an array of
            // objects.
            return Array.getLength(array);
        }

    }

}
