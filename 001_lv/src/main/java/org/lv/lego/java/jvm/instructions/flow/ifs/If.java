/*
 * Conditional branch whose signed 16-bit offset lives in the inherited shortArgument, so decoding,
 * encoding and the offset accessors all share that one field. Subclasses fix the opcode, and
 * toString shows the absolute target address when the instruction's own position is known.
 */
package org.lv.lego.java.jvm.instructions.flow.ifs;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneShortArg;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.flow.BranchInstruction;
import org.lv.lego.lowlevel.BinHexKit;

public class If extends AbstractInstructionTakingOneShortArg implements BranchInstruction {

    private JVMInstruction targetInstruction;

    public If(int opcode, int branchOffset) {
        super(opcode, branchOffset);
    }

    public If(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
    }

    public int getBranchOffset() {
        return (int) shortArgument;
    }

    public void setBranchOffset(int offset) {
        // The cast keeps only the low 16 bits, so an offset outside -32768..32767 wraps, e.g.
        // 40000 becomes -25536.
        shortArgument = (short) offset;
    }

    public JVMInstruction getTargetInstruction() {
        return targetInstruction;
    }

    public void setTargetInstruction(JVMInstruction targetInstruction) {
        this.targetInstruction = targetInstruction;
    }

    @Override
    public String toString() {
        short branchOffset = shortArgument;
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(' ');

        // An offset of -1 marks an instruction with no known position, so "???" is printed instead
        // of an address.
        if (offset != -1) {
            // The target is the instruction's own address plus the offset, e.g. 0x20 + (-6) =
            // 0x1A.
            int targetInstructionAddress = offset + branchOffset;
            sb.append(" 0x");
            sb.append(BinHexKit.shortToHex(targetInstructionAddress));
        }else{
            sb.append("???");
        }

        sb.append(" (");

        // Only positive offsets get an explicit '+'; negative ones carry their own sign and zero
        // gets none.
        if (branchOffset > 0) {
            sb.append('+');
        }

        sb.append(branchOffset);

        sb.append(")");
        return sb.toString();
    }
}
