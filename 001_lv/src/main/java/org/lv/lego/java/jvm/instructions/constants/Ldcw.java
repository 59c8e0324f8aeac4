/*
 * Represents the ldc_w form. LoadConstant is told to read a two-byte pool index, and equality is
 * restricted to other Ldcw objects.
 */
package org.lv.lego.java.jvm.instructions.constants;

import org.lv.lego.java.classfile.ClassFile;

/**
 * Represents an "ldc_w" instruction.
 *
 */
public class Ldcw extends LoadConstant {

    public Ldcw(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure, true);
    }

    /**
     * Compares the values in the pool entries, not the indices. An Ldcw never equals an Ldc that
     * loads the same value.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Ldcw)) {
            return false;
        }
        Ldcw other = (Ldcw) obj;
        Object constantValue = this.valueCPE.getValue();
        Object otherConstantValue = other.valueCPE.getValue();

        return constantValue.equals(otherConstantValue);
    }

}
