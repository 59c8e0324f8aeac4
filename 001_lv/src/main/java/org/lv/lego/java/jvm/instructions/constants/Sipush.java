/*
 * Represents sipush. The two-byte operand is stored by the shared superclass, and the opcode is
 * 0x11 whether built from a value or parsed.
 */
package org.lv.lego.java.jvm.instructions.constants;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneShortArg;

/**
 * Represents a "sipush" instruction.
 *
 */
public class Sipush extends AbstractInstructionTakingOneShortArg {

    /**
     * CTor that sets the pushed value to 0.
     */
    public Sipush() {
        this(0);
    }

    public Sipush(int shortValue) {
        // The cast keeps the low 16 bits; for example, 70000 becomes 4464.
        super(0x11, (short) shortValue);
    }

    public Sipush(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
        assertOpcodeIs(0x11);
    }

}
