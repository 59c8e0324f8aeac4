/*
 * Models a new instruction. A parsed instance resolves its two-byte operand against the enclosing
 * class's constant pool once, caching the class entry and its type name for the getters.
 */
package org.lv.lego.java.jvm.instructions.alloc;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.constants.ClassCPE;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneShortArg;

/**
 * Represents a "new" instruction.
 *
 */
public class New extends AbstractInstructionTakingOneShortArg {

    private int typeIndex;
    private String typeString;
    private ClassCPE classCPE;

    /**
     * Builds an unattached instance with opcode 0xbb. Index, entry and type name keep their
     * defaults, so getType and getClassCPE return null.
     */
    public New() {
        super(0xbb);
    }

    public New(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
        assertOpcodeIs(0xbb);
        typeIndex = shortArgument;
        // Lookup happens here because constantPool is only available once the superclass has
        // parsed the instruction. shortArgument holds the pool index it read.
        classCPE = constantPool.getClassCPE(typeIndex);
        typeString = classCPE.getTypeName();
    }

    public String getType() {
        return typeString;
    }

    public ClassCPE getClassCPE() {
        return classCPE;
    }
}
