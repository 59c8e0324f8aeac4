/*
 * Branch on a non-null reference; the offset constructor sets opcode 199, and the decoding
 * constructor insists on it.
 */
package org.lv.lego.java.jvm.instructions.flow.ifs;

import org.lv.lego.java.classfile.ClassFile;

public class IfNonNull extends If {

    public IfNonNull(int branchOffset) {
        super(199, branchOffset);
    }

    public IfNonNull(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        assertOpcodeIs(199);
    }
}
