/*
 * Matches instructions that have one fixed opcode. When addMatching has filled the filter set, the
 * instruction's field reference must also be in that set. While the set is empty, every
 * instruction with that opcode matches.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

import java.util.Set;

import org.lv.lego.adt.jdk.sets.ListSet;
import org.lv.lego.java.classfile.constants.references.FieldRefCPE;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.fields.FieldAccessor;

public class FieldAccessorPredicate
    extends AbstractInstructionPredicate
{

    private final int opcode;

    private Set<FieldRefCPE> matchingFieldRefs;


    public FieldAccessorPredicate(int opcode)
    {
        this.opcode = opcode;

        matchingFieldRefs = new ListSet<>();

    }


    public boolean matches(JVMInstruction instruction)
    {
        if (instruction.getOpcode() != opcode)
        {
            return false;
        }


        // The opcode check above means the cast only runs on instructions with this predicate's
        // opcode. The constructor's opcode must therefore be one whose instructions are
        // FieldAccessor objects.
        FieldAccessor fieldAccessor = (FieldAccessor) instruction;

        FieldRefCPE fieldRefCPE = fieldAccessor.getFieldRefCPE();



        // An empty filter set means no restriction, so any instruction with the opcode matches.
        if (matchingFieldRefs.size() == 0)
        {
            return true;
        }

        if (matchingFieldRefs.contains(fieldRefCPE))
        {
            return true;
        }


        return false;
    }


    public void addMatching(FieldRefCPE fieldRefCPE)
    {
        matchingFieldRefs.add(fieldRefCPE);
    }

}
