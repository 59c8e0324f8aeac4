/*
 * Matches putfield instructions (opcode 181) whose PutField is flagged as an access on this. The
 * predicate only reads that flag, so it must have been set beforehand.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.fields.PutField;

public class ThisPutFieldInstructionPredicate
        extends AbstractInstructionPredicate
{

    public boolean matches(JVMInstruction instruction)
    {

        if (instruction.getOpcode() != 181) // putfield
        {
            return false;
        }

        PutField putField = (PutField) instruction;

        return putField.isThisAccess();
    }

}
