/*
 * Represents aconst_null, which has no operands. It can be built standalone with opcode 0x01 or
 * parsed from bytecode with an opcode check.
 */
package org.lv.lego.java.jvm.instructions.constants;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

/**
 * Represents an "aconst_null" instruction.
 *
 */
public class AconstNull extends JVMInstruction {

    public AconstNull() {
        super(0x01);
    }

    public AconstNull(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
        assertOpcodeIs(0x01);
    }

}
