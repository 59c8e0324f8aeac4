/*
 * Snapshots the operand stack, local variable types and pc at one point of a method scan, with a
 * flag marking a catch block start, so the scan can resume there later.
 */
package org.lv.lego.java.jvm.interpreter;

class MethodScanningContext {
	
	/* ******************************************************
	 * VARIABLES
	 * ******************************************************
	 */
	OperandStack operandStack;
	OperandType[] localVars;
	int pc;
	
	/** true if this context is the begining of a catch {} block. */
	private boolean isCatchBlock;

	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	MethodScanningContext(OperandStack operandStack, OperandType[] localVars, int pc) {
		// OperandStack.clone gives the copy its own slot array, so later pushes and pops on the
		// source leave this snapshot unchanged; the OperandType objects stay shared.
		this.operandStack = operandStack.clone();
		// A shallow array copy: slots are independent, but the OperandType objects are shared, and
		// a null argument throws NullPointerException here.
		this.localVars = localVars.clone();
		this.pc = pc;
	}

	/* ******************************************************
	 * LOGIC
	 * ******************************************************
	 */
	void setIsCatchBlock(boolean isCatchBlock) {
		this.isCatchBlock = isCatchBlock;
	}
	
	boolean isExceptionCatchBlock() {
		return isCatchBlock;
	}
	
	/* ******************************************************
	 * TO
	 * ******************************************************
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("MethodScanningContext[");
		sb.append("pc= ");
		sb.append(pc);
		sb.append(", tos= ");
		// Counts operands, not words, so a long or double on the stack adds one here.
		sb.append(operandStack.size());
		sb.append(", isCatchBlock? ");
		sb.append(isCatchBlock);
		
		sb.append(']');
		return sb.toString();
	}
}
