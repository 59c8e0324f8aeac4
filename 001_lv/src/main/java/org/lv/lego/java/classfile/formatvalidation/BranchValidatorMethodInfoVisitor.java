/*
 * Checks, for each method with code, that every branch instruction's target offset maps to an
 * instruction in the method's ByteCodeSequence, and throws ClassFormatError otherwise. Methods
 * without code and non-branch instructions are skipped. The inner visitor captures the same
 * sequence it walks, so it can look up targets during the walk.
 */
package org.lv.lego.java.classfile.formatvalidation;

import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.visitors.MethodInfoVisitor;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequenceVisitor;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.flow.BranchInstruction;

public class BranchValidatorMethodInfoVisitor implements MethodInfoVisitor {
	
	

	@Override
	public void visit(final MethodInfo methodInfo) {
		if (!methodInfo.hasCode()) {
			return;
		}
		
		final ByteCodeSequence byteCodeSequence = methodInfo.getByteCodeSequence();
		ByteCodeSequenceVisitor byteCodeSequenceVisitor = new ByteCodeSequenceVisitor() {
			
			
			@Override
			public void visit(JVMInstruction instruction) {
				if (!(instruction instanceof BranchInstruction)) {
					return;
				}
				
				final BranchInstruction branchInstruction = (BranchInstruction) instruction;
				//convert branch relative offset to absolute offset
				final int branchOffset = branchInstruction.getBranchOffset();
				final int opcodeOffset = instruction.getOpcodeOffset();
				// Branch offsets are relative to the branch opcode's own offset: a branch at byte
				// 10 with offset -4 targets byte 6.
				final int targetOffset = opcodeOffset + branchOffset;
				
				final JVMInstruction instructionAtBranchTarget = byteCodeSequence.getInstructionAtByteOffset(targetOffset);
				
				if (instructionAtBranchTarget == null) {
					throw new ClassFormatError("No target instruction for " + instruction + " in " + methodInfo);
				}
				
			}
			
		};
		
		byteCodeSequence.visit(byteCodeSequenceVisitor);
		
		
	}

	
	
}
