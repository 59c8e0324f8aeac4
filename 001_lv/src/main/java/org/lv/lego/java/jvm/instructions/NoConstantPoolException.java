package org.lv.lego.java.jvm.instructions;

import org.lv.lego.lowlevel.BinHexKit;

/**
 * <p>Thrown if the constant pool of an instruction is needed
 * but no constant pool is available.</p>
 */
public class NoConstantPoolException extends RuntimeException {
    
    /**
     * @param instruction the instruction whose constant pool was missing
     */
    public NoConstantPoolException(JVMInstruction instruction) {
        // The opcode is printed in hex; every valid opcode (0..201) fits in one byte.
        super("Unable to access constant pool because no CP available; instruction: 0x"+
              BinHexKit.byteToHex(instruction.getOpcode()));
    }
}
