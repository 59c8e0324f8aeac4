/*
 * Represents getstatic. It adds only the stack word count of the pushed value, which depends on
 * the field's type name.
 */
package org.lv.lego.java.jvm.instructions.fields;

import org.lv.lego.java.classfile.ClassFile;

/**
 * Represents a "getstatic" instruction.
 *
 */
public class GetStatic extends StaticFieldAccessor {

    public GetStatic(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
    }

    /**
     * {@inheritDoc}
     */
    public int getWordsProduced() {
        // Long and double values take two stack words; every other type takes one.
        if (getFieldTypeName().equals("double") ||
                getFieldTypeName().equals("long") ) {
            return 2;
        }
        return 1;
    }

}
