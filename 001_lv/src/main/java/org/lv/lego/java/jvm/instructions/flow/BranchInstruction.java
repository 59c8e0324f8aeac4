/*
 * Contract for jump instructions: a signed offset relative to the instruction's own address, plus
 * a separately linked target instruction.
 */
package org.lv.lego.java.jvm.instructions.flow;

import org.lv.lego.java.jvm.instructions.JVMInstruction;

public interface BranchInstruction {
    
    int getBranchOffset();
    void setBranchOffset(int offset);
    JVMInstruction getTargetInstruction();
    void setTargetInstruction(JVMInstruction jvmInstruction);
}
