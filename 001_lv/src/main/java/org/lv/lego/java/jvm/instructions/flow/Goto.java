/*
 * Unconditional jump that takes its offset decoding, re-encoding and target linking unchanged from
 * UnconditionalBranch.
 */
package org.lv.lego.java.jvm.instructions.flow;

import org.lv.lego.java.classfile.ClassFile;

public class Goto extends UnconditionalBranch {

    public Goto(byte[] methodCode, int offset, ClassFile classFile, boolean prefixedByWide) {
        super(methodCode, offset, classFile, prefixedByWide);
    }
}
