/*
 * Base for jumps that always transfer control. The constructor decodes the signed offset after the
 * opcode, 4 bytes when wide and 2 otherwise. writeArguments re-encodes it in that same width, and
 * getByte exposes it one byte at a time. The target instruction is not derived from the offset
 * here; callers link it with setTargetInstruction.
 */
package org.lv.lego.java.jvm.instructions.flow;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.streams.StreamsKit;

public class UnconditionalBranch extends JVMInstruction implements BranchInstruction {

    private int branchOffset;
    /**
     * Stays null until a caller resolves the offset to an instruction.
     */
    private JVMInstruction targetInstruction;

    public UnconditionalBranch(byte[] methodCode, int offset, ClassFile classFile, boolean prefixedByWide) {
        super(methodCode, offset, classFile, prefixedByWide);

        if (prefixedByWide) {
            branchOffset = LowLevelKit.extract32bit(methodCode, offset + 1);
        } else {
            // The cast to short sign-extends the 16-bit value, so bytes 0xFF 0xFE give -2, a
            // backward jump.
            branchOffset = (short) LowLevelKit.extract16bit(methodCode, offset + 1);
        }
    }

    /**
     * The width picked at decode time also applies to a later offset set through setBranchOffset.
     */
    protected void writeArguments(OutputStream out) throws IOException {
        if (prefixedByWide) {
            StreamsKit.write4Bytes(out, branchOffset);
        } else {
            StreamsKit.write2Bytes(out, branchOffset);
        }
    }

    public int getBranchOffset() {
        return branchOffset;
    }

    public void setBranchOffset(int offset) {
        branchOffset = offset;
    }

    public JVMInstruction getTargetInstruction() {
        return targetInstruction;
    }

    public void setTargetInstruction(JVMInstruction targetInstruction) {
        this.targetInstruction = targetInstruction;
    }

    /**
     * n counts bytes from 1. The wide form passes index 4-n to extractByte, and the narrow form
     * maps 1 and 2 to 1 and 0. Any other n in the narrow form returns -1.
     */
    protected int getByte(int n) {
        if (prefixedByWide) {
            return LowLevelKit.extractByte(branchOffset, 4 - n);
        } else if ((n == 1) || (n == 2)) {
            return LowLevelKit.extractByte(branchOffset, 2 - n);
        } else {
            return -1;
        }
    }
}
