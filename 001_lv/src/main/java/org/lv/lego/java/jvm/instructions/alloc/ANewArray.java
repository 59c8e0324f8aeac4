/*
 * Wraps an anewarray instruction parsed from method bytecode. The shared superclass reads its
 * two-byte operand, and this class only checks that the opcode at the offset is 189.
 */
package org.lv.lego.java.jvm.instructions.alloc;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneShortArg;

/**
 * Represents an "anewarray" instruction.
 *
 */
public class ANewArray extends AbstractInstructionTakingOneShortArg {

    public ANewArray(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
        assertOpcodeIs(189);
    }

}
