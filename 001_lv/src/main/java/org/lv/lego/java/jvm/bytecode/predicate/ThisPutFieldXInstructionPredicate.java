/*
 * Narrows the this-based putfield match to the single field index given at construction.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.fields.PutField;

public class ThisPutFieldXInstructionPredicate
        extends ThisPutFieldInstructionPredicate
{

    private int fieldIndex;


    public ThisPutFieldXInstructionPredicate(int fieldIndex)
    {
        this.fieldIndex = fieldIndex;
    }


    @Override
    public boolean matches(JVMInstruction instruction)
    {
        // The superclass check runs first, so the cast below only happens for putfield on this.
        // For example, with index 5, a this-based putfield of index 7 fails.
        if (!super.matches(instruction))
        {
            return false;
        }

        PutField putField = (PutField) instruction;

        if (putField.getFieldIndex() == fieldIndex)
        {
            return true;
        }


        return false;
    }


}
