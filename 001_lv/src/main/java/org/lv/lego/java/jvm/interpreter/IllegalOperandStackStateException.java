package org.lv.lego.java.jvm.interpreter;

/** operand stack is in an illegal state, like invalid TOS or insufficient operands.
 */
public class IllegalOperandStackStateException extends IllegalStateException {
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public IllegalOperandStackStateException(String message) {
		// Since this extends IllegalStateException it is unchecked, so stack operations need not
		// declare it.
		super(message);
	}


	public IllegalOperandStackStateException(String message, Throwable cause) {
		super(message, cause);
	}

}
