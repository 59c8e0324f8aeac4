/*
 * Decodes ldc and ldc_w. The width flag chooses a one- or two-byte pool index; the index is
 * resolved to a value entry at parse time, and that entry drives getType, equality and printing.
 * writeArguments reuses the same flag, so the index is emitted in the width it was read.
 */
package org.lv.lego.java.jvm.instructions.constants;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.constants.AbstractValueCPE;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.streams.StreamsKit;

/**
 * Represents a "ldc" or "ldc_w" instruction.
 *
 */
public class LoadConstant extends JVMInstruction {

    /**
     * Fixed at construction: true means a two-byte index (ldc_w), false a one-byte index (ldc).
     */
    private boolean wideVariety;
    protected AbstractValueCPE valueCPE;
    protected int constantIndex;


    public LoadConstant(
            byte[] methodCode, int offset, ClassFile enclosure,
            boolean wideVariety) {
        super(methodCode, offset, enclosure);
        this.wideVariety = wideVariety;
        if (wideVariety) {
            constantIndex = LowLevelKit.extract16bit(methodCode, offset + 1);
        } else {
            // The mask turns the signed byte into 0..255; for example, byte 0xC8 would otherwise
            // be -56 instead of index 200.
            constantIndex = methodCode[offset + 1] & 0xff;
        }
        // The entry must be a value entry for the cast below. With assertions disabled, any other
        // entry type fails at the cast with a ClassCastException.
        ConstantPoolEntry cpEntry = constantPool.get(constantIndex);
        assert cpEntry instanceof AbstractValueCPE :
                "LoadConstant() expected constant pool entry, but saw " +
                cpEntry;
        this.valueCPE = (AbstractValueCPE) cpEntry;
    }

    public Class getType() {
        return valueCPE.getType();
    }

    protected void writeArguments(OutputStream out)
    throws IOException {
        // The width must match the parsed form. In the narrow case write keeps only the low eight
        // bits, which is enough because the index came from one byte.
        if (wideVariety) {
            StreamsKit.write2Bytes(out, constantIndex);
        } else {
            out.write(constantIndex);
        }
    }

    /**
     * Two loads are equal when their pool entries hold equal values. For example, two instructions
     * pointing at different entries that both hold "abc" compare equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof LoadConstant)) {
            return false;
        }
        LoadConstant other = (LoadConstant) obj;
        Object constantValue = this.valueCPE.getValue();
        Object otherConstantValue = other.valueCPE.getValue();

        return constantValue.equals(otherConstantValue);
    }

    /**
     * Appends " #" and the constant after the superclass text, wrapping String constants in double
     * quotes to set them apart from numbers.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" #");
        Object constantValue = this.valueCPE.getValue();
        boolean isStringConstant = constantValue instanceof String;
        if (isStringConstant) {
            sb.append('"');
        }
        sb.append(constantValue);
        if (isStringConstant) {
            sb.append('"');
        }
        return sb.toString();
    }

}
