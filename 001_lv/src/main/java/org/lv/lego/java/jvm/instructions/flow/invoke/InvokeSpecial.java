/*
 * Non-virtual instance call with opcode 183. The no-argument and index constructors build it from
 * scratch, while the byte-array constructor decodes it and checks the opcode. As an instance call,
 * its stack use includes the receiver word counted by getWordsConsumed.
 */
package org.lv.lego.java.jvm.instructions.flow.invoke;

import org.lv.lego.java.classfile.ClassFile;

public class InvokeSpecial extends AbstractInvokeInstruction {

    private static final int THIS_INSTRUCTION = 183;

    public InvokeSpecial() {
        this(0);
    }

    public InvokeSpecial(int methodRefIndex) {
        super(THIS_INSTRUCTION, methodRefIndex);
    }

    public InvokeSpecial(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        assertOpcodeIs(THIS_INSTRUCTION);
    }

    public boolean isInstanceMethod() {
        return true;
    }

    public boolean isStaticMethod() {
        return false;
    }
}
