/*
 * Models JVM instructions that take a local variable index, keeping it either implied by the
 * opcode or as an explicit one- or two-byte operand. Parsing fills the index from the bytecode.
 * setLocalVariableIndex picks the opcode form and the wide flag, and writeArguments and toString
 * then follow implicitIndex and prefixedByWide.
 */
package org.lv.lego.java.jvm.instructions.loadstore;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.jvm.JVMConstants;
import org.lv.lego.java.jvm.JVMKit;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.streams.StreamsKit;

/**
 * <code>LocalVariableAccessor<code> represents
 * access to local variables. This means all
 * load and store instructions their short
 * aliases and the incrememnt instruction <code>Iinc</code>.
 *
 */
public class LocalVariableAccessor extends JVMInstruction {
    /**
     * Highest index that has a dedicated opcode form with no operand.
     */
    private static final int MAX_IMPLICIT_LOCAL_VAR_INDEX = 3;
    /**
     * Highest index that fits in a one-byte operand; larger indexes need wide.
     */
    private static final int MAX_NON_WIDE_LOCAL_VAR_INDEX = 0xff;
    
    protected int localVariableIndex;
    /**
     * True when the opcode itself encodes the index, so no operand is written.
     */
    protected boolean implicitIndex;
    
    /**
     * @param opcode
     */
    public LocalVariableAccessor(int opcode) {
        super(opcode);
    }
    
    public LocalVariableAccessor(byte[] methodCode, int offset) {
        this(methodCode, offset, false);
    }
    
    public LocalVariableAccessor(byte[] methodCode, int offset, boolean wide) {
            super(methodCode, offset, wide);
            
            try {
                // An entry of -1 means the opcode carries an explicit operand; opcodes past the
                // table's end are caught below and also fall through to reading one.
                int value = JVMKit.implicitLoadStoreValue[opcode];
                if (value != -1) {
                    localVariableIndex = value;
                    implicitIndex = true;
                    return;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            
            if (wide) {
                localVariableIndex = LowLevelKit.extract16bit(methodCode, offset + 1);
            } else {
                // Masking keeps indexes 128 to 255 from turning negative.
                localVariableIndex = methodCode[offset + 1] & 0xff;
            }
        }
    
    public int getLocalVariableIndex() {
        return localVariableIndex;
    }
    
    /**
     * Uses short instructions
     * for indexes <= 3 and determines
     * whether the index need wide instructions
     * based on the value given to this method.
     * @param localVariableIndex
     */
    public void setLocalVariableIndex(int localVariableIndex) {
        int previousLocalVariableIndex = this.localVariableIndex;
        this.localVariableIndex = localVariableIndex;
        
        implicitIndex = true;
        // Example: index 2 takes the implied form, base opcode plus 2; index 300 takes the normal
        // opcode and, being over 255, a wide two-byte operand.
        if (localVariableIndex > MAX_IMPLICIT_LOCAL_VAR_INDEX) {
            implicitIndex = false;
        }
        
        if (implicitIndex) {
            // now only need to set opcode
            opcode = (short) ((int) JVMConstants.TO_IMPLICIT_INDEX_INSTRUCTION[opcode] +
                    localVariableIndex);
        } else {
            opcode = JVMConstants.TO_NORMAL_INDEX_INSTRUCTION[opcode];
        }
        
        // Decided apart from the opcode choice: only indexes over 255 need the wide form.
        prefixedByWide = true;
        if (localVariableIndex <= MAX_NON_WIDE_LOCAL_VAR_INDEX) {
            prefixedByWide = false;
        }
    }
    /**
     * Checks whether the instruction is a <code>Lload</code>,
     * <code>Dload</code>, <code>Lstore</code>, <code>Dstore</code>.
     * @return
     */
    public boolean isDoubleWordAccessor() {
        return false;
    }
    
    protected void writeArguments(OutputStream out) throws IOException {
        if (implicitIndex) {
            // do nothing
        } else {
            if (prefixedByWide) {
                StreamsKit.write2Bytes(out, localVariableIndex);
            } else {
                out.write(localVariableIndex);
            }
        }
    }
    
    /**
     * The index is appended only when it is an operand, not when it is implied by the opcode.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        if (!implicitIndex) {
            sb.append(" ");
            sb.append(localVariableIndex);
        }
        return sb.toString();
    }
}
