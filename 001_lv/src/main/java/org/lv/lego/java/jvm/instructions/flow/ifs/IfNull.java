/*
 * Branch on a null reference; the offset constructor sets opcode 198, and the decoding constructor
 * insists on it.
 */
package org.lv.lego.java.jvm.instructions.flow.ifs;

import org.lv.lego.java.classfile.ClassFile;

public class IfNull extends If {

    public IfNull(int branchOffset) {
        super(198, branchOffset);
    }

    public IfNull(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        assertOpcodeIs(198);
    }
}
