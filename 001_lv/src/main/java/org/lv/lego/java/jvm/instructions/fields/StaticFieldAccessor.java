package org.lv.lego.java.jvm.instructions.fields;

import org.lv.lego.java.classfile.ClassFile;

/**
 * Represents a getstatic or putstatic JVM instruction.
 *
 */
public abstract class StaticFieldAccessor extends FieldAccessor {

    /**
     * CTor for the case that creates the object but does not attach it to
     * anything.
     */
    public StaticFieldAccessor(int opcode) {
        // The field index defaults to 0 through FieldAccessor(int).
        super(opcode);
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
    public StaticFieldAccessor(byte[] methodCode, int offset,
            ClassFile enclosure) {
        super(methodCode, offset, enclosure);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isStaticAccess() {
        // Overrides the false default so that getstatic and putstatic report static access.
        return true;
    }

}
