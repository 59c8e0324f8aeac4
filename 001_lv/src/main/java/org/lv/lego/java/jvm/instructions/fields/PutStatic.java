/*
 * Represents putstatic. It adds only the stack word count of the consumed value, which depends on
 * the field's type name.
 */
package org.lv.lego.java.jvm.instructions.fields;

import org.lv.lego.java.classfile.ClassFile;

/**
 * Represents a "putstatic" instruction.
 *
 */
public class PutStatic extends StaticFieldAccessor {

    public PutStatic(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
    }

    /**
     * {@inheritDoc}
     */
    public int getWordsConsumed() {
        // Long and double values take two stack words; every other type takes one. No object
        // reference is popped for a static store.
        if (getFieldTypeName().equals("double") ||
                getFieldTypeName().equals("long") ) {
            return 2;
        }
        return 1;
    }

}
