/*
 * Virtual instance call, built with opcode 182 or decoded from bytecode. The receiver makes
 * getWordsConsumed count one word beyond the arguments.
 */
package org.lv.lego.java.jvm.instructions.flow.invoke;

import org.lv.lego.java.classfile.ClassFile;

public class InvokeVirtual extends AbstractInvokeInstruction {

    public InvokeVirtual() {
        super(182, 0);
    }

    public InvokeVirtual(int methodRefIndex) {
        super(182, methodRefIndex);
    }

    public InvokeVirtual(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
    }

    public boolean isInstanceMethod() {
        return true;
    }

    public boolean isStaticMethod() {
        return false;
    }
}
