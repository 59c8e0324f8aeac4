package org.lv.lego.java.jvm.instructions.flow.switches;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.lowlevel.LowLevelKit;

/**
 * <code>TableSwitch<code> represents the jump table
 * instruction of the Java Virtual Machine.
 *
 * <PRE>
 *  (1 byte)      non-modifiable
 * ----------------------------
 *  tableswitch
 *  [0-3] byte padding
 *  (4 bytes)     modifiable
 *  default
 *  (4 bytes)     non-modifiable
 *  low
 *  (4 bytes)     non-modifiable
 *  high
 *
 *  for
 *
 *  (4 x (high-low+1) bytes)
 *          modifiable
 *  offsets
 * </PRE>
 */
public final class TableSwitch extends AbstractSwitch {
    /** <code>low</code> is the minimum value of the keys. */
    private int low;
    /** <code>high</code> is the maximum value of the keys. */
    private int high;
    /** high - low + 1 */
    private int numJumpOffsets;
    private int[] jumpOffsets;
    
    public TableSwitch(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        
        assertOpcodeIs(170);
        
        
        // low and high follow default. The offsets start at aligned+12, with one 4-byte entry per
        // key in low..high inclusive.
        low = LowLevelKit.extract32bit(methodCode, alignedOffset + 4);
        high = LowLevelKit.extract32bit(methodCode, alignedOffset + 8);
        
        // This must run before the allocation below, because it sets numJumpOffsets.
        validateLowHigh();
        
        jumpOffsets = new int[numJumpOffsets];
        int firstJumpOffsetIndex = alignedOffset + 12;
        for (int i = 0; i < numJumpOffsets; i++) {
            int jump = LowLevelKit.extract32bit(methodCode, firstJumpOffsetIndex + (i * 4));
            validateJump(jump);
            jumpOffsets[i] = jump;
        }
        
        instructionSize = calcSizeOfSwitch();
    }
    
    /**
     * Builds a table switch from its parts.
     * @param defaultJump
     * @param low
     * @param high
     * @param jumpOffsets
     */
    public TableSwitch(int defaultJump, int low, int high, int[] jumpOffsets) {
        super(170, defaultJump);
        this.low = low;
        this.high = high;
        validateLowHigh();
        
        // The caller's array must hold exactly one entry per key. It is stored by reference, not
        // copied.
        if (jumpOffsets.length != numJumpOffsets) {
            String msg = "Jump offsets table length does not match (low, high): " +
            numJumpOffsets + " != " + high + " - " + low + " -1";
            throw new IllegalArgumentException(msg);
        }
        this.jumpOffsets = jumpOffsets;
        instructionSize = calcSizeOfSwitch();
    }
    
    private void validateLowHigh() {
        if (low > high) {
            throw new IllegalArgumentException(
                    "low has to be <= high (low = " + low + " high = " + high + ")");
        }
        // The range is inclusive. For example, low = -1 and high = 2 gives 4 entries.
        numJumpOffsets = high - low + 1;
    }
    
    protected void writeArguments(OutputStream out, int offset) throws IOException {
        super.writeArguments(out, offset);
        DataOutputStream dataOutputStream = new DataOutputStream(out);
        dataOutputStream.writeInt(low);
        dataOutputStream.writeInt(high);
        
        // The constructors tie jumpOffsets.length to high - low + 1, so this writes exactly the
        // table size.
        for (int i = 0; i < jumpOffsets.length; i++) {
            dataOutputStream.writeInt(jumpOffsets[i] + alignmentDifference);
        }
    }
    
    protected int calcSizeOfSwitch() {
        int tableSize = (high - low + 1) * 4;
        // The size is opcode + padding + default + low + high + table. For example, low 0, high 2
        // and padding 3 gives 1+3+4+4+4+12 = 28.
        int switchSize = 1 + paddingAmount + 4 + 4 + 4 + tableSize;
        return switchSize;
    }
}
