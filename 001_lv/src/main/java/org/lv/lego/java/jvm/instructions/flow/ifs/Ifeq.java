/*
 * ifeq instruction; the no-argument constructor starts with offset 0, to be set later through
 * setBranchOffset.
 */
package org.lv.lego.java.jvm.instructions.flow.ifs;

import org.lv.lego.java.classfile.ClassFile;

public class Ifeq extends If {

    private static final int THIS_INSTRUCTION = 153;

    public Ifeq() {
        super(THIS_INSTRUCTION, 0);
    }

    public Ifeq(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        assertOpcodeIs(THIS_INSTRUCTION);
    }
}
