/*
 * Represents the narrow ldc form. LoadConstant is told to read a one-byte pool index, and equality
 * is restricted to other Ldc objects.
 */
package org.lv.lego.java.jvm.instructions.constants;

import org.lv.lego.java.classfile.ClassFile;

/**
 * Represents an "ldc" instruction.
 *
 */
public class Ldc extends LoadConstant {

    public Ldc(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure, false);
    }

    /**
     * Compares the values in the pool entries, not the indices. An Ldc never equals an Ldcw, even
     * when both load the same value.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Ldc)) {
            return false;
        }
        Ldc other = (Ldc) obj;
        Object constantValue = this.valueCPE.getValue();
        Object otherConstantValue = other.valueCPE.getValue();

        return constantValue.equals(otherConstantValue);
    }

}
