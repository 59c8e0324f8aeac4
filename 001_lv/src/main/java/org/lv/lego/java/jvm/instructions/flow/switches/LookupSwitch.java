/*
 * Parses a lookupswitch (opcode 171) from bytecode. After the base reads the default jump, it
 * reads npairs at alignedOffset + 4, then npairs key/jump pairs of 8 bytes each, validating every
 * jump. It writes the same layout back with jumps shifted by alignmentDifference.
 */
package org.lv.lego.java.jvm.instructions.flow.switches;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.lowlevel.LowLevelKit;

/**
 * <code>LookupSwtich<code> is a
 * implementation of <code>lookupswitch<code> instruction
 * of the Java Virtual Machine.
 *
 */
public final class LookupSwitch extends AbstractSwitch {
    private static final int OBSCENE_NUMBER_OF_LOOKUPSWITCH_NPAIRS = 999;
    private int npairs;
    private int[] matchAndOffsetPairs;
    
    public LookupSwitch(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        
        assertOpcodeIs(171);
        
        npairs = LowLevelKit.extract32bit(methodCode, alignedOffset + 4);
        
        // These checks run only when Java assertions are enabled; the upper bound of 999 is
        // exclusive.
        assert npairs >= 0 : "npairs has to be >= 0 (=" + npairs + ")";
        assert npairs < OBSCENE_NUMBER_OF_LOOKUPSWITCH_NPAIRS : "Obscene lookupswitch npairs: " + npairs;
        
        // Interleaved: element 2i holds pair i's match key, and element 2i+1 holds its jump.
        matchAndOffsetPairs = new int[npairs * 2];
        
        int firstPairIndex = alignedOffset + 8;
        for (int i = 0; i < npairs; i++) {
            int pairIndex = i * 2;
            matchAndOffsetPairs[pairIndex] = LowLevelKit.extract32bit(methodCode, firstPairIndex + (pairIndex * 4));
            int jumpOffset = LowLevelKit.extract32bit(methodCode, firstPairIndex + ((pairIndex + 1) * 4));
            validateJump(jumpOffset);
            matchAndOffsetPairs[pairIndex + 1] = jumpOffset;
        }
        instructionSize = calcSizeOfSwitch();
    }
    
    protected void writeArguments(OutputStream out, int offset) throws IOException {
        // Must run first, since it sets the alignmentDifference used below.
        super.writeArguments(out, offset);
        DataOutputStream dataOutputStream = new DataOutputStream(out);
        dataOutputStream.writeInt(npairs);
        
        for (int i = 0; i < npairs; i++) {
            // Match keys are written unchanged; only the jumps are shifted.
            dataOutputStream.writeInt(matchAndOffsetPairs[i * 2]);
            dataOutputStream.writeInt(matchAndOffsetPairs[i * 2 + 1] + alignmentDifference);
        }
    }
    
    protected int calcSizeOfSwitch() {
        int tableSize = npairs * 8;
        // Uses the padding from parsing; npairs 2 with padding 2 gives 1 + 2 + 4 + 4 + 16 = 27.
        int switchSize = 1 + paddingAmount + 4 + 4 + tableSize;
        return switchSize;
    }
}
