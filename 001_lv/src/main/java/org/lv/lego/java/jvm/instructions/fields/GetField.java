package org.lv.lego.java.jvm.instructions.fields;

import org.lv.lego.java.classfile.ClassFile;

/**
 * Represents a "getfield" instruction.
 *
 */
public class GetField extends InstanceFieldAccessor {

    /**
     * CTor for the case that creates the object but does not attach it to
     * anything.
     */
    public GetField() {
        // Index 0 leaves the instruction without a usable field until setFieldIndex is called.
        this(0);
    }

    /**
     * CTor for the case that creates the object but does not attach it to
     * anything.
     */
    public GetField(int fieldIndex) {
        super(0xb4, fieldIndex);
    }

    /**
     * CTor for the case that parses the "getfield" instruction out of a code
     * byte array and attaches it to its containing class.
     *
     * @param methodCode
     *        byte array containing a method body.
     *
     * @param offset
     *        offset within the method body's byte array where the "getfield"
     *        instruction begins.
     *
     * @param enclosure
     *        the class within which the method containing this instruction
     *        exists.
     */
    public GetField(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
        // 0xb4 is the getfield opcode; the superclass has already decoded the field index by this
        // point.
        assertOpcodeIs(0xb4);
    }

    /**
     * {@inheritDoc}
     */
    public int getWordsProduced() {
        // Only long and double take two stack words; every other type, references included, takes
        // one.
        if (getFieldTypeName().equals("double") ||
                getFieldTypeName().equals("long") ) {
            return 2;
        }
        return 1;
    }

}
