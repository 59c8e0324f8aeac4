package org.lv.lego.java.reflection;

import java.lang.reflect.Field;

import org.lv.lego.java.util.ParamKit;

/**
 * Accesses and gets named array field from an object.
 *
 */

public class ArrayFieldGetter {

    private final String arrayFieldName;
    /**
     * Null until resolved. Once found it is reused for every later object, even one of another
     * class.
     */
    private Field arrayField;


    /**
     * This constructor is only to be used when the array field
     * resides in a superclass of the objects that will be passed
     * to the getArray(Object) method: the field reference cannot be
     * initialised in such a case until the getArray(Object) method is
     * called with a non-null object, whose class is then searched.
     */
    public ArrayFieldGetter(String arrayFieldName) {
	this.arrayFieldName = 
	    ParamKit.checkNonNull(arrayFieldName, "arrayFieldName");
    }


    public ArrayFieldGetter(Class sourceClass, String arrayFieldName) {
        ParamKit.checkNonNull(sourceClass, "sourceClass");
	this.arrayFieldName = 
	    ParamKit.checkNonNull(arrayFieldName, "arrayFieldName");
	// Resolves eagerly. It throws IllegalArgumentException if no class in the chain declares the
	// field, or if the field is not an array of objects.
	findArrayField(sourceClass, arrayFieldName);
    }




    /**
     * Gets the array held in the named field of the given object, looking
     * the field up in the object's class hierarchy if it is not known yet.
     * 
     * @param objectHavingArray the object whose field will be accessed. Must
     * not be null, because its class is needed to find the field.
     *
     * @return the object in the target array field, or null if it could not
     * be read. If no such field, throws IllegalArgumentException.
     */
    public Object getArray(Object objectHavingArray) {
        ParamKit.checkNonNull(objectHavingArray, "objectHavingArray");
        // Lazy lookup for the one-argument constructor. The search starts at the runtime class and
        // walks up the superclasses.
        if (arrayField == null) {
            Class sourceClass = objectHavingArray.getClass();
            findArrayField(sourceClass, arrayFieldName);
        }

        Object array = null;
        try {
            // If the object's class does not hold this field, the exception is printed and null is
            // returned, not thrown.
            array = arrayField.get(objectHavingArray);
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return array;
    }



    /**
     * Searches the declared fields of each class from sourceClass upward, so private fields are
     * found. The nearest declaration wins, and a wrong type there throws without looking further
     * up.
     */
    private void findArrayField(Class sourceClass,
                                    String arrayFieldName) {
        Class containerClass = sourceClass;
        while (containerClass != null) {
            try {
                this.arrayField = 
                    containerClass.getDeclaredField(arrayFieldName);

                Class<?> arrayType = arrayField.getType();
                        
                if (!arrayType.isArray()) {
                    throw new IllegalArgumentException(
                        arrayFieldName + 
                        " is not an array field declared in " + 
                        containerClass);
                }
                else {
                    if (arrayType.getComponentType().isPrimitive()) {
                        throw new IllegalArgumentException(
                        arrayFieldName +
                        " is an array of primitives. Need array of objects.");
                    }
                }
                // Needed to read private or protected fields.
                arrayField.setAccessible(true);
            } 
            catch (SecurityException e) {
                fatal(e, containerClass, arrayFieldName);
            }
            catch (NoSuchFieldException e) {
                // At Object, getSuperclass returns null, which ends the loop.
                containerClass = containerClass.getSuperclass();
                continue;
            }
            break;
        }
        // Still null only when no class in the chain declares the name.
        if (this.arrayField == null) {
            throw new IllegalArgumentException("Could not find field " + 
                                                    sourceClass + "." + 
                                                    arrayFieldName);
        }
    }



    /**
     * Always throws, so the search loop never resumes after an access failure.
     */
    private void fatal(Exception e, Class sourceClass, 
                       String arrayFieldName) {
        String iaeReason = String.format("Cannot access field %s.%s because %s",
                                         sourceClass, arrayFieldName, e);
        throw new IllegalArgumentException(iaeReason);
    }
}
