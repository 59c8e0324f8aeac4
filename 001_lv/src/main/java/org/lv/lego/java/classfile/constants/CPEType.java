package org.lv.lego.java.classfile.constants;

/**
 * Various values for the 'tag' that identifies a constant pool entry.  The order of these
 * constants is very important, since their ordinal values are actually referenced by the
 * classfile itself.
 */
public enum CPEType {

    /**
     * Placeholder, so that each ordinal equals the class file tag. Tags 0, 2, 13 and 14 are
     * unassigned.
     */
    _UNUSED_0,

    UTF8, //1
    _UNUSED_2,

    INTEGER, // 3
    FLOAT, // 4

    LONG, // 5

    DOUBLE, // 6
    CLASS,  //7
    STRING, //8
    FIELD_REF, // 9
    METHOD_REF, // 10
    INTERFACE_METHOD_REF, // 11

    NAME_AND_TYPE,//12
    _UNUSED_13, _UNUSED_14, METHOD_HANDLE, METHOD_TYPE, DYNAMIC, INVOKE_DYNAMIC, MODULE, PACKAGE; // 15-20 (Java 7, 9, 11)

    /**
     * values() builds a new array on every call. This one is shared for tag lookups, and must not
     * be modified.
     */
    public static final CPEType[] VALUES = values();

}
