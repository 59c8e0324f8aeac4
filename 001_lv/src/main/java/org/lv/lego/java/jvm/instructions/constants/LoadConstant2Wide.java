/*
 * Represents ldc2_w, which loads a long or double constant. Its two-byte pool index is parsed
 * entirely by the shared superclass.
 */
package org.lv.lego.java.jvm.instructions.constants;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneShortArg;

/**
 * Represents a "ldc2_w" instruction.
 *
 */
public class LoadConstant2Wide extends AbstractInstructionTakingOneShortArg {

    public LoadConstant2Wide(byte[] methodCode, int offset,
            ClassFile enclosure) {
        super(methodCode, offset, enclosure);
    }

}
