package org.lv.lego.java.asm.methodvisitors;

/**
 * Determines the next free index available for inserting new local variables, by locating the last
 * used index.
 * 
 */
public final class NextLocalVarIndexFinderMethodVisitor extends DefaultMethodVisitor {

    /**
     * Starts at 1 rather than 0, so the next free index returned is never below 3 even when no
     * variable instruction is visited.
     */
    private int maxLocalVarIndex = 1; // because this is at [0], and will be used

    
    /**
     * Only the highest index seen matters. A long or double stored here also takes the slot after
     * it, which getNextAvailableIndex allows for.
     */
    @Override
    public void visitVarInsn(int opcode, int varIndex) { // opcode - one of ILOAD, LLOAD, FLOAD, DLOAD, ALOAD, ISTORE,
                                                        // LSTORE, FSTORE, DSTORE, ASTORE or RET.
        maxLocalVarIndex = Math.max(maxLocalVarIndex, varIndex);
    }


    /**
     * Index points after the last - and thus can be used for next, without mutating existing code.
     */
    public int getNextAvailableIndex() {
        // Adds 2 rather than 1 in case the highest slot holds a long or double, which use two
        // slots. For example, a highest index of 5 gives 7, so slot 6 stays untouched.
        return maxLocalVarIndex + 2;
    }
}
