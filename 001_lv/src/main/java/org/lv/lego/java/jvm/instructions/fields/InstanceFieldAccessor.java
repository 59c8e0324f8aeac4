package org.lv.lego.java.jvm.instructions.fields;

import org.lv.lego.java.classfile.ClassFile;

/**
 * Represents a getfield or putfield JVM instruction.
 *
 */
public abstract class InstanceFieldAccessor extends FieldAccessor {

    /**
     * isThisAccess means something only once thisAccessAnalysisPerformed is true, and
     * setThisAccess sets both.
     */
    private boolean isThisAccess;
    private boolean thisAccessAnalysisPerformed;

    /**
     * CTor for the case that creates the object but does not attach it to
     * anything.
     */
    public InstanceFieldAccessor(int opcode) {
        this(opcode, 0);
    }

    /**
     * CTor for the case that creates the object but does not attach it to
     * anything.
     */
    public InstanceFieldAccessor(int opcode, int fieldIndex) {
        super(opcode, fieldIndex);
    }

    /**
     * CTor for the case that parses the instruction out of a code byte array
     * and attaches it to its containing class.
     *
     * @param methodCode
     *        array which represents the bytecode of a JVM method.
     *
     * @param offset
     *        offset in the byte array where the instruction starts.
     *
     * @param enclosure
     *        the class file within which the method whose code this instruction
     *        is part of exists.
     */
    public InstanceFieldAccessor(byte[] methodCode, int offset,
            ClassFile enclosure) {
        super(methodCode, offset, enclosure);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isInstanceAccess() {
        // Lets callers tell getfield and putfield from getstatic and putstatic without using
        // instanceof.
        return true;
    }

    /**
     * Tells whether the field accessor is scoped by the 'this' keyword.
     *
     * @return true if this field accessor accesses a 'this' field, false
     *         otherwise.
     *
     * @throws IllegalStateException
     *         if <code>setThisAccess()</code> hasn't been called yet.
     */
    public boolean isThisAccess() {
        // Asking before the analysis has run throws, rather than returning a default false that
        // could be taken as an answer.
        if (!thisAccessAnalysisPerformed) {
            throw new IllegalStateException(
                    "'this' analysis not yet performed, so don't know.");
        }
        return isThisAccess;
    }

    /**
     * May be called again; the last value wins, and the analysis stays marked as done.
     */
    public void setThisAccess(boolean isThisAccess) {
        thisAccessAnalysisPerformed = true;
        this.isThisAccess = isThisAccess;
    }


}
