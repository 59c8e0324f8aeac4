/*
 * Matches any instruction whose opcode equals the one given at construction.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

import org.lv.lego.java.jvm.JVMConstants;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

public class SameOpcodePredicate
        extends AbstractInstructionPredicate
{

    private int opcode;

    public SameOpcodePredicate(int opcode)
    {
        this.opcode = opcode;
    }


    public boolean matches(JVMInstruction instruction)
    {

        if (instruction.getOpcode() == opcode)
        {
            return true;
        }

        return false;
    }


    /**
     * Replaces the base form, whose brackets stay empty. The output instead names the opcode
     * through JVMConstants.OPCODE_NAMES, so a maintainer sees which instruction is matched.
     */
    @Override
    public String toString()
    {

        StringBuffer sb = new StringBuffer("SameOpcodePredicate[");

        sb.append(JVMConstants.OPCODE_NAMES.get(opcode));

        sb.append(']');

        return sb.toString();
    }
}
