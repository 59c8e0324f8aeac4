package org.lv.lego.java.jvm.instructions.fields;

import org.lv.lego.java.classfile.ClassFile;

/**
 * Represents a "putfield" instruction.
 *
 */
public class PutField extends InstanceFieldAccessor {

    /**
     * CTor for the case that creates the object but does not attach it to
     * anything.
     */
    public PutField() {
        this(0);
    }

    /**
     * CTor for the case that creates the object but does not attach it to
     * anything.
     */
    public PutField(int fieldIndex) {
        // 0xb5 is the putfield opcode.
        super(0xb5, fieldIndex);
    }

    /**
     * CTor for the case that parses the "putfield" instruction out of a code
     * byte array and attaches it to its containing class.
     *
     * @param methodCode
     *        byte array containing a method body.
     *
     * @param offset
     *        offset within the method body's byte array where the "putfield"
     *        instruction begins.
     *
     * @param enclosure
     *        the class within which the method containing this instruction
     *        exists.
     */
    public PutField(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
        assertOpcodeIs(0xb5);
    }

    /**
     * {@inheritDoc}
     */
    public int getWordsConsumed() {
        // Needs a resolved field reference, so only instances parsed with a constant pool can
        // answer.
        String fieldTypeName = getFieldTypeName();
        // putfield pops the object reference plus the value: 1 + 2 = 3 words for long or double, 1
        // + 1 = 2 otherwise.
        if (fieldTypeName.equals("double") ||
                fieldTypeName.equals("long") ) {
            return 3;
        }
        return 2;
    }

}
