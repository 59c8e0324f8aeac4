/*
 * Represents iconst_m1 through iconst_5, where the pushed constant is encoded in the opcode itself
 * rather than in an operand.
 */
package org.lv.lego.java.jvm.instructions.constants;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.util.ParamKit;

/**
 * Represents an "iconst_n" instruction (where n ranges from -1 to 5).
 *
 */
public class Iconst extends JVMInstruction {

    private static final int MIN_CONSTANT = -1;
    private static final int MAX_CONSTANT = 5;


    public Iconst(int constant) {
        // The opcode is derived from the constant: iconst_0 is 0x03, so -1 gives 0x02 and 5 gives
        // 0x08. The range check must follow because super() has to come first.
        super(0x03 + constant);
        ParamKit.checkWithinRange(constant, "constant", MIN_CONSTANT, MAX_CONSTANT);
    }

    public Iconst(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
    }

}
