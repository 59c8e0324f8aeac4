/*
 * Models the JVM void return instruction, opcode 0xb1: built from the opcode alone, or parsed from
 * method bytecode at an offset and checked with assertOpcodeIs.
 */
package org.lv.lego.java.jvm.instructions.flow.returns;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

public class Return extends JVMInstruction implements XReturn {
    private static final int THIS_INSTRUCTION = 0xb1;
    
    public Return() {
        super(THIS_INSTRUCTION);
    }
    
    public Return(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        assertOpcodeIs(THIS_INSTRUCTION);
    }
}
