/*
 * Subroutine jump that reuses UnconditionalBranch decoding and encoding as is and checks no opcode
 * of its own.
 */
package org.lv.lego.java.jvm.instructions.flow;

import org.lv.lego.java.classfile.ClassFile;

public class Jsr extends UnconditionalBranch {

    public Jsr(byte[] methodCode, int offset, ClassFile classFile, boolean prefixedByWide) {
        super(methodCode, offset, classFile, prefixedByWide);
    }
}
