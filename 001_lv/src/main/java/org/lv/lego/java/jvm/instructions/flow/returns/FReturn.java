/*
 * Models the JVM freturn instruction, opcode 0xae: built from the opcode alone, or parsed from
 * method bytecode at an offset and checked with assertOpcodeIs.
 */
package org.lv.lego.java.jvm.instructions.flow.returns;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

public class FReturn extends JVMInstruction implements XReturn {
    private static final int THIS_INSTRUCTION = 0xae;
    
    public FReturn() {
        super(THIS_INSTRUCTION);
    }
    
    public FReturn(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        assertOpcodeIs(THIS_INSTRUCTION);
    }
}
