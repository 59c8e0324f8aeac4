/*
 * Shared base for the JVM switch instructions: parses the 4-byte-aligned operand area after the
 * opcode and reads the default jump. On writing, it pads for the new offset and shifts jumps by
 * the change in alignment. Subclasses must call super.writeArguments before writing their own
 * jumps, because that call sets alignmentDifference, which they use.
 */
package org.lv.lego.java.jvm.instructions.flow.switches;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.lowlevel.LowLevelKit;

public abstract class AbstractSwitch extends JVMInstruction {
    private static final int BIG_LEAP = 65536;
    protected int defaultJump;
    protected int alignedOffset;
    protected int instructionSize;
    
    private int originalAlignment;
    protected int alignmentDifference;
    /** 0 - 3 0..3 padding zeroes */
    protected int paddingAmount;
    
    
    public AbstractSwitch(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        
        // Operands start at the next multiple of 4 after the opcode byte: an opcode at 5 gives 9 &
        // ~3 = 8, so padding fills bytes 6 and 7, and paddingAmount is 3 - 1 = 2.
        alignedOffset = (offset + 4) & (~3);
        originalAlignment = offset & 3;
        paddingAmount = 3 - originalAlignment;
        defaultJump = LowLevelKit.extract32bit(methodCode, alignedOffset);
        
        validateJump(defaultJump);
    }
    
    /**
     * Built without bytecode, so alignedOffset, originalAlignment and paddingAmount stay 0.
     */
    public AbstractSwitch(int opcode, int defaultJump) {
        super(opcode);
        this.defaultJump = defaultJump;
    }
    
    /**
     * Accepts jumps from 0 to 65536 inclusive; anything else throws IllegalArgumentException.
     */
    protected static void validateJump(int jump) {
        if (jump < 0) {
            throw new IllegalArgumentException("Negative switch jump ! " + jump);
        }
        if (jump > BIG_LEAP) {
            throw new IllegalArgumentException("Big leap switch jump ! " + jump);
        }
    }
    
    protected void writeArguments(OutputStream out, int instructionOffset) throws IOException {
        int newAlignment = instructionOffset & 3;
        // Moving from offset 5 (alignment 1) to offset 6 (alignment 2) gives -1, which is added to
        // the default jump and to the subclass jumps.
        alignmentDifference = originalAlignment - newAlignment;
        
        DataOutputStream dataOutputStream = new DataOutputStream(out);
        
        // padding
        final int numberOfPaddingZeroes = 3 - (instructionOffset & 3);
        for (int i = 0; i < numberOfPaddingZeroes; i++) {
            dataOutputStream.write(0);
        }
        dataOutputStream.writeInt(defaultJump + alignmentDifference);
    }
    
    public int getLength() {
        // the padding follows the offset the switch stands at now, as writeArguments writes it
        return instructionSize - paddingAmount + 3 - (getOpcodeOffset() & 3);
    }
    
    protected abstract int calcSizeOfSwitch();
}
