/*
 * Stateless predicate matching both switch instructions, tableswitch (170) and lookupswitch (171).
 * The private constructor leaves INSTANCE as the only way to obtain one.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

import org.lv.lego.java.jvm.instructions.JVMInstruction;

public final class SwitchInstructionPredicate
        extends AbstractInstructionPredicate
{
    public static SwitchInstructionPredicate INSTANCE = new SwitchInstructionPredicate();

    private SwitchInstructionPredicate()
    {
    }

    public boolean matches(JVMInstruction instruction)
    {

        int opcode = instruction.getOpcode();


        if (opcode == 170) // tableswitch
        {
            return true;
        }

        if (opcode == 171) // lookupswitch
        {
            return true;
        }


        return false;
    }
}
