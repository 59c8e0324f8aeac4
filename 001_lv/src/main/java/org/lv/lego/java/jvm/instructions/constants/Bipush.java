/*
 * Represents bipush. The one-byte operand is handled by the shared superclass, and the opcode is
 * 0x10 both when built from a value and when parsed.
 */
package org.lv.lego.java.jvm.instructions.constants;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneByteArg;

/**
 * Represents a "bipush" instruction.
 *
 */
public class Bipush extends AbstractInstructionTakingOneByteArg {

    public Bipush(int byteValue) {
        super(0x10, byteValue);
    }

    public Bipush(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
        assertOpcodeIs(0x10);
    }

}
