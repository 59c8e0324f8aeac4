package org.lv.lego.java.jvm.interpreter;

import org.lv.lego.java.util.ParamKit;

/** represents the stack onto which operators and operands are pushed during method execution in the JVM.
 * It also allows for execution of many of the stack related opcode instructions. Some of the operations are not available
 * as direct opcode instructions, like push(), rawPop();
 */
public class OperandStack implements Cloneable {
	/* ******************************************************
	 * CONSTANTS
	 * ******************************************************
	 */
	/** maxumum size of operand stack. */
	public static final int MAX_OPERAND_STACK_SIZE = 512;
	
	/* ******************************************************
	 * INSTANCE VARIABLES
	 * ******************************************************
	 */
	private OperandType[] stack = new OperandType[MAX_OPERAND_STACK_SIZE];
	
	/** index to the top of the stack. Really it's the first available stack slot, and hence the index where we can push a value.  */
	protected int topOfStackIndex = 0;
	
	/* ******************************************************
	 * BASE OPERATIONS - PUSH, POP, DUP, PEEK
	 * ******************************************************
	 */
	
	/** pushes a given operandType onto the operand stack.
	 */
	public final void push(OperandType operandType) {
		// Null is rejected so that every entry below topOfStackIndex can have methods called on it
		// by peeks, wordDepth() and equals(). Pushing beyond 512 entries throws
		// ArrayIndexOutOfBoundsException.
		ParamKit.checkNonNull(operandType, "operandType", "Pushing null on stack ");
		stack[topOfStackIndex++] = operandType;
	}

	/** removes and returns the TOS operand, without any checks. 
	 */
	public final OperandType rawPop() {
		// On an empty stack the array access throws ArrayIndexOutOfBoundsException.
		return stack[--topOfStackIndex];
	}
	
	/** removes the tos operand, without returning it.
	 */
	public final void pop() {
		// A long or double is a single entry, but pop is only for single word values; such values
		// must go through pop2.
		OperandType tosValue = peekTOS();
		if (tosValue.isDoubleWordType()) {
			throw new IllegalOperandStackStateException("pop cannot be fed a double word TOS.");
		}
		discardTOS();
	}
	
	
	/** pops the tos value either as two single word vars or one double word var
	 */
	public final void pop2() {
		// Each entry is one operand. A double word TOS is therefore one entry, while two single
		// words are two entries.
		OperandType tosValue = peekTOS();
		int itemsToPop = 2;
		if (tosValue.isDoubleWordType()) {
			// top item is double word value, so pop just one item.
			itemsToPop = 1;
		} else {
			// top item is single word, so we pop 2 values. Confirm there are 2 single word values on the stack 
			OperandType nosValue = peekNOS();
			// A single word on top of a long or double would split the double word value, so this
			// is rejected.
			if (nosValue.isDoubleWordType()) {
				throw new IllegalOperandStackStateException("pop2 cannot be fed a single word followed by double word value.");
			}
		}
		
		discardTOSValues(itemsToPop);
	}
	
	
	/** duplicate the operand at the top of the operand stack. Only valid for TOS values which are NOT type long or double.
	 */
	public final void dup() {
		// For example, [long, int] gives [long, int, int], while [int, long] throws because TOS is
		// the long.
		OperandType tos = peekTOS();
		if (tos.isDoubleWordType()) {
			throw new IllegalOperandStackStateException("dup() cannot act on TOS that's a "+tos);
		}
		
		push(tos);
	}
	
	
	/** if the operand on the top of the operand stack is of type long or double, dup2 duplicates it.
	 * Otherwise both top values must be single word types. In this case dup2 duplicates the two values as if they were pushed in the order 2 and 1.
	 */
	public final void dup2() {
		OperandType w1 = peekTOS();
		if (w1.isDoubleWordType()) {
			// only value is w1, and it's a double word type.
			push(w1);
		} else {
			// Checked here because peekNOS on a one-entry stack would read index -1.
			if (size() < 2) {
				throw new IllegalOperandStackStateException("Not enough operands on stack for dup2: "+this);
			}
			
			OperandType w2 = peekNOS();
			if (w2.isDoubleWordType()) {
				throw new IllegalOperandStackStateException("dup2 can't work on "+w1+" followed by "+w2);
			}
			
			// ok, we are good, both are singles.
			// push in w2, w1 order.
			push(w2);
			// [.., a, b] becomes [.., a, b, a, b]; the pair keeps its order.
			push(w1);
		}
	}
	
	
	/** JVM dup_x1.
	 * 
	 * <p>
	 * MUST me single word types ONLY.
	 */
	public void dup_x1() {
		// Both values are popped before the type check, so if the check throws they are already
		// gone from the stack.
		OperandType w1 = rawPop();
		OperandType w2 = rawPop();
		if (w1.isDoubleWordType() || w2.isDoubleWordType()) {
			throw new IllegalOperandStackStateException("Not single word types: "+w1+", "+w2);
		}
		
		// ok it's kosher.
		push(w1);
		push(w2);
		// [.., w2, w1] becomes [.., w1, w2, w1].
		push(w1);
	}
	
	
	/** JVM dup_x2.
	 * 
	 * <p>
	 * TOS must be a single word value; it is duplicated below either one double word value or two single word values.
	 */
	public void dup_x2() {
		// w1 popped, must be a single word.
		OperandType w1 = rawPop();
		if (w1.isDoubleWordType()) {
			throw new IllegalOperandStackStateException("TOS has to be single word value, not "+w1);
		}
		
		// whether one or two more values are taken depends on whether nos is a double word value.
		OperandType w2 = rawPop();
		OperandType w3 = null;
		boolean nosIsDoubleWord = false;
		// A double word NOS takes the place of both w2 and w3 in JVM terms, so no further entry is
		// popped.
		if (w2.isDoubleWordType()) {
			// nos is a double word type.
			nosIsDoubleWord = true;
		} else {
			// nos is a single word value, so our working set is 3 items now.
			w3 = rawPop();
		}
		
		// we are ok.
		push(w1);
		if (nosIsDoubleWord) {
			// only need the 2nd last item from bottom.
			push(w2);
		} else {
			// we need the 3rd last item
			push(w3);
			push(w2);
		}
		// With singles, [.., w3, w2, w1] becomes [.., w1, w3, w2, w1]. With a long w2, [.., w2,
		// w1] becomes [.., w1, w2, w1].
		push(w1);
	}
	
	

	/** JMV dup2_x1 (Duplicate the top one or two operand values and insert --the duplicated values two values down the stack).
	 * 
	 * <p>
	 * Case1: w1, w2, w3 (w1 at top of stack) all single words then we get w2, w1, w3, w2, w1 (w1 at top)
	 * <p>
	 * Case2: w1 double word, w2 single word (w1 at top): w1, w2, w1
	 */
	public void dup2_x1() {
		OperandType w1 = rawPop();
		// A double word w1 stands for both words of the pair to duplicate, so only one single word
		// value goes beneath the copy.
		if (w1.isDoubleWordType()) {
			OperandType w2 = rawPop();
			if (w2.isDoubleWordType()) {
				throw new IllegalOperandStackStateException("w2 cannot be double when w1 is double");
			}
			
			push(w1);
			push(w2);
			push(w1);
		} else {
			// w1 single, so w2 has to be single too.
			OperandType w2 = rawPop();
			if (w2.isDoubleWordType()) {
				throw new IllegalOperandStackStateException("w2 cannot be double when w1 is single");
			}
			
			OperandType w3 = rawPop();
			if (w3.isDoubleWordType()) {
				throw new IllegalOperandStackStateException("w3 cannot be double when w1 and w2 are single");
			}
			
			push(w2);
			push(w1);
			push(w3);
			push(w2);
			push(w1);
		}
	}
	
	
	/** JMV dup2_x2 (Duplicate the top one or two operand values and insert the duplicated values down the stack).
	 * 
	 * <p>
	 * Case1: w1, w2, w3, w4 (w1 at top of stack) all single words then we get: w2, w1, w4, w3, w2, w1 (w1 at top)
	 * <p>
	 * Case2: w1 and w3 both double words (w1 at top): w1, w3, w1
	 */
	public void dup2_x2() {
		OperandType w1 = rawPop();
		// Four shapes are handled: double over double, double over two singles, two singles over a
		// double, and four singles.
		if (w1.isDoubleWordType()) {
			// w1 is a double word value, taking the place of w1 and w2.
			OperandType w21 = w1;
			
			OperandType w3 = rawPop();
			if (w3.isDoubleWordType()) {
				// w3 is a double word value too, taking the place of w3 and w4.
				OperandType w43 = w3;
				
				push(w21);
				push(w43);
				// [.., w3, w1], both double word, becomes [.., w1, w3, w1].
				push(w21);
				
			} else {
				OperandType w4 = rawPop();
				if (w4.isDoubleWordType()) {
					throw new IllegalOperandStackStateException("w4 cannot be double when w3 is single");
				}
				
				push(w21);
				push(w4);
				push(w3);
				// [.., w4, w3, w1] becomes [.., w1, w4, w3, w1].
				push(w21);
			}
			
		} else {
			// w1 single, so w2 has to be single too.
			OperandType w2 = rawPop();
			if (w2.isDoubleWordType()) {
				throw new IllegalOperandStackStateException("w2 cannot be double when w1 is single");
			}
			
			OperandType w3 = rawPop();
			if (w3.isDoubleWordType()) {
				// w3 is a double word value, taking the place of w3 and w4.
				OperandType w43 = w3;
				
				push(w2);
				push(w1);
				push(w43);
				push(w2);
				// [.., w3, w2, w1] with a double word w3 becomes [.., w2, w1, w3, w2, w1].
				push(w1);
				
			} else {
				OperandType w4 = rawPop();
				if (w4.isDoubleWordType()) {
					throw new IllegalOperandStackStateException("w4 cannot be double when w3 is single");
				}
				
				push(w2);
				push(w1);
				push(w4);
				push(w3);
				push(w2);
				push(w1);
				
			}
		}
	}

	
	
	
	/** JVM swap --note that there is no swap2 opcode.
	 * 
	 * <p>
	 * MUST both be single word types.
	 */
	public void swap() {
		OperandType tos = rawPop();
		OperandType nos = rawPop();
		if (tos.isDoubleWordType() || nos.isDoubleWordType()) {
			throw new IllegalOperandStackStateException("Not single word types: "+tos+", "+nos);
		}
		
		// ok it's kosher.
		push(tos);
		// Pushing tos first leaves it underneath, which exchanges the pair.
		push(nos);
	}
	
	
	
	/** returns the topmost operand from the opernad stack. 
	 */
	public final OperandType peekTOS() {
		// topOfStackIndex is the next free slot, so TOS sits one below it. On an empty stack this
		// throws ArrayIndexOutOfBoundsException.
		return stack[topOfStackIndex - 1];
	}
	
	/** @return the nos orperand.
	 */
	public final OperandType peekNOS() {
		// Needs at least two entries; with fewer the array access throws.
		return stack[topOfStackIndex - 2];
	}
	
	
	/** allows peeking into the stack to a depth of peekDepth. if peekDepth is 0, this is the same as peeking at the tos.
	 * If peekDepth is 1, then this peeks at the nos. 
	 * <p>
	 * WARNING: USE WITH CAUTION. NO CHECKS ARE DONE TO ENSURE THAT THE PEEK DEPTH CORRESPONDS TO A SINGLE WORD TYPE AND NOT 
	 * THE HALFWAY/LATER HALF OF A DOUBLE WORD TYPE OPERAND. 
	 * <p>
	 * 
	 * This method should be used by JMV instructions which have the <i>potential</i> of referencing other operands on the stack. For 
	 * example, <code>invokevirtual</code>. Most standard functionality uses only peekTOS().
	 * 
	 * @param peekDepth
	 * @see #peekTOS()
	 */
	public final OperandType deepPeek(int peekDepth) {
		// Depth counts entries, and each long or double is one entry. For example, in [a, long,
		// b], depth 2 reaches a.
		return stack[topOfStackIndex - 1 - peekDepth];
	}
	
	
	
	/* ******************************************************
	 * ADVANCED OPERATIONS - REPLACE, GETARRAY
	 * ******************************************************
	 */
	/** discards the topmost operand on the stack.
	 * @see #discardTOSValues(int)
	 */
	public final void discardTOS() {
		// Throws when the stack was already empty.
		topOfStackIndex--;
		if (topOfStackIndex < 0) {
			throw new ArrayIndexOutOfBoundsException("No more Values on stack to discard.");
		}
	}
	
	
	/** discards the specified number of elements from the top of the opernad stack. It checks to make sure that it doesn't try to discard too many,
	 * and if there are too few elements, it throws an {@link ArrayIndexOutOfBoundsException}.
	 * 
	 * <p>
	 * Discarding double word elements has to be done with great care.
	 */
	public final void discardTOSValues(int n) {
		// n counts entries, not words. For example, size 3 with n = 2 leaves size 1.
		topOfStackIndex -= n;
		if (topOfStackIndex < 0) {
			throw new ArrayIndexOutOfBoundsException("No more Values on stack to discard.");
		}
	}
	
	
	
	/**
	 * No type check is made, so replacing a single word with a long changes wordDepth(). On an
	 * empty stack this throws ArrayIndexOutOfBoundsException.
	 */
	public final OperandType replaceTOSBy(OperandType newValue) {
		OperandType previousValue = stack[topOfStackIndex - 1];
		stack[topOfStackIndex - 1] = newValue;
		return previousValue;
	}
	
	
	
	/** the number of operands on the stack. Remember that if there are double word operands (long and double types), then there would be more words than operands.
	 */
	public final int size() {
		return topOfStackIndex;
	}
	
	
	/** the depth in terms of words (remember that some operands would be of double word types, like long and double, which take 2 words). 
	 * This is different from {@link #size()} because of this.
	 */
	public final int wordDepth() {
		// For example, [int, long, float] has size 3 but a word depth of 4.
		int stackDepthInWords = 0;
		for (int i = 0; i < topOfStackIndex; i++) {
			OperandType operandType = stack[i];
			stackDepthInWords += (operandType.isDoubleWordType() ? 2 : 1);
		}
		return stackDepthInWords;
	}
	
	
	/** pre-initialized array of OperandType instances. */
	public OperandType[] getValuesArray() {
		// This is the live backing array of 512 slots, not a copy. Only entries below size() are
		// current, and writes to it change this stack.
		return stack;
	}
	
	
	
	

	/* ******************************************************
	 * TO, HASHCODE AND EQUALS
	 * ******************************************************
	 */
	@Override
	public OperandStack clone() {
		try {
			// super.clone() copies topOfStackIndex and the array reference. The OperandType
			// entries stay shared, so user info added to an entry is seen by both stacks.
			OperandStack copy = (OperandStack)super.clone();
			// the copy gets its own slots so that it is independent of this stack.
			copy.stack = stack.clone();
			return copy;
		} catch (CloneNotSupportedException exception) {
			// we still implement Cloneable, so this is illegal.
			throw new IllegalStateException("clone() failed.. even though we implement Cloneable??");
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		OperandStack other = (OperandStack)obj;
		
		// first check quickly if both topOfStackIndex's are the same.
		if (this.topOfStackIndex != other.topOfStackIndex) {
			return false;
		}
		
		// ok. iterate and compare.
		OperandType[] stackA = this.stack;
		OperandType[] stackB = other.stack;
		// Only live entries are compared; slots above topOfStackIndex are ignored. OperandType
		// does not override equals, so entries must be the very same instances.
		for (int i = 0; i < topOfStackIndex; i++) {
			if (!stackA[i].equals(stackB[i])) {
				return false;
			}
		}
		// ok, EQUAL.
		return true;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("OperandStack[");
		for (int i = 0; i < topOfStackIndex; i++) {
			OperandType operand = stack[i];
			sb.append(operand);
			sb.append(", ");
		}
		sb.append(']');
		return sb.toString(); 
	}
	
	
	/* ******************************************************
	 * TEST
	 * ******************************************************
	 */
	public static void main(String[] args) {
		OperandStack stack = new OperandStack();
		stack.push(OperandType.INT_OPERANDTYPE);
		stack.push(OperandType.INT_OPERANDTYPE);
		stack.push(OperandType.FLOAT_OPERANDTYPE);
		
		System.out.println(stack);

		
	}
	

}
