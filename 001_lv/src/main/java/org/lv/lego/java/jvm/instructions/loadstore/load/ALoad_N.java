package org.lv.lego.java.jvm.instructions.loadstore.load;

import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;
import org.lv.lego.java.util.ParamKit;

/** compact represenation of aload_n opcodes (0x2a - 0x2d). ALoad_0 is 0x2a, ALoad_1 is 0x2b, ALoad_2 is 0x2c and ALoad_3 is 0x2d.  
 */
public class ALoad_N extends LocalVariableAccessor {
	/* ******************************************************
	 * CONSTANTS
	 * ******************************************************
	 */
	/** implicit arg is one of 0, 1, 2 or 3 */
	private static final int MIN_ARG = 0;
	private static final int MAX_ARG = 3;
	/** we extract the implicit argument from bits 0 and 1 of this opcode. */
	private static final int IMPLICIT_ARG_MASK = 0x03;
	

	public ALoad_N(int implicitLocalVariableIndex) {
		// Bits 0 and 1 of the index pick the opcode. For example, index 2 gives 0x2a + 2 = 0x2c
		// (aload_2). The masking runs before the range check, so an out of range index still
		// yields a valid opcode at this point.
		super(0x2a + (implicitLocalVariableIndex & IMPLICIT_ARG_MASK));
		
		// The index is then checked against MIN_ARG..MAX_ARG (0 to 3) by ParamKit.
		this.localVariableIndex = ParamKit.checkWithinRange(implicitLocalVariableIndex, "localVariableIndex", MIN_ARG, MAX_ARG);
		implicitIndex = true;
	}
	
	
	public static void main(String[] args) {
		System.out.println(new ALoad_N(0));
		System.out.println(new ALoad_N(1));
		System.out.println(new ALoad_N(2));
		System.out.println(new ALoad_N(3));
	}

}
