/*
 * Static method call with opcode 184. It drops the receiver word from the inherited stack count,
 * since no object is popped.
 */
package org.lv.lego.java.jvm.instructions.flow.invoke;

import org.lv.lego.java.classfile.ClassFile;

public class InvokeStatic extends AbstractInvokeInstruction {

    public InvokeStatic() {
        this(0);
    }

    public InvokeStatic(int methodRefIndex) {
        super(184, methodRefIndex);
    }

    public InvokeStatic(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        assertOpcodeIs(184);
    }

    public boolean isStaticMethod() {
        return true;
    }

    public boolean isInstanceMethod() {
        return false;
    }

    /**
     * Removes the receiver word the base count includes; e.g. arguments (int, long) give 4 - 1 =
     * 3.
     */
    public int getWordsConsumed() {
        return super.getWordsConsumed() - 1;
    }


    /**
     * Prints a freshly built call with index 0 through toString.
     */
    public static void main(String[] args) {
        System.out.println(new InvokeStatic(0));
    }
}
