/*
 * Models a newarray instruction, whose single operand byte is a primitive array type code. It can
 * be built directly from a code or parsed from bytecode, and it is written back as that one byte
 * after the opcode.
 */
package org.lv.lego.java.jvm.instructions.alloc;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

/**
 * Represents a "newarray" instruction.
 *
 */
public class NewArray extends JVMInstruction {

    private byte arrayTypeCode;

    public NewArray(byte arrayTypeCode) {
        super(0xbc);
        this.arrayTypeCode = arrayTypeCode;
    }

    public NewArray(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
        assertOpcodeIs(0xbc);
        // The type code is the byte right after the opcode, so the instruction spans two bytes.
        arrayTypeCode = methodCode[offset + 1];
    }

    public byte getArrayTypeCode() {
        // Only checked when assertions are enabled. A zero code, from a zero argument or a zero
        // byte in the bytecode, is otherwise returned as is.
        assert arrayTypeCode != 0 : "NewArray JVM instruction object has " +
                "arrayType == 0.";
        return arrayTypeCode;
    }

    /**
     * Equality looks only at the array type code, so two newarray instructions at different
     * offsets that create the same element type compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof NewArray)) {
            return false;
        }
        NewArray otherOpcode = (NewArray) other;
        if (arrayTypeCode != otherOpcode.getArrayTypeCode()) {
            return false;
        }
        return true;
    }

    protected void writeArguments(OutputStream out) throws IOException {
        // OutputStream.write keeps the low eight bits, so a negative byte is written back with the
        // same bit pattern it was read with.
        out.write(arrayTypeCode);
    }

}
