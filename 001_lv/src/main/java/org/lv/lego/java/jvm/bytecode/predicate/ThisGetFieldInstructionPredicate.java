/*
 * Matches getfield instructions (opcode 180) whose GetField is flagged as an access on this. The
 * predicate only reads that flag, so it must have been set beforehand.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.fields.GetField;

public class ThisGetFieldInstructionPredicate
        extends AbstractInstructionPredicate
{

    public boolean matches(JVMInstruction instruction)
    {

        if (instruction.getOpcode() != 180) // getfield
        {
            return false;
        }

        GetField getField = (GetField) instruction;

        return getField.isThisAccess();
    }

}
