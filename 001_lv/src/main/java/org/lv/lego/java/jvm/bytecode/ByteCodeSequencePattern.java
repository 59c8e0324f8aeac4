/*
 * A MatchPattern whose elements are InstructionPredicate objects matched against JVMInstruction
 * values, for pattern matching over decoded bytecode sequences.
 */
package org.lv.lego.java.jvm.bytecode;

import java.util.ArrayList;
import java.util.List;

import org.lv.lego.java.jvm.bytecode.predicate.InstructionPredicate;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.predicate.MatchPattern;

public class ByteCodeSequencePattern extends MatchPattern<InstructionPredicate, JVMInstruction> {

    /**
     * Starts from a new, empty ArrayList of predicates.
     */
    public ByteCodeSequencePattern() {
        this(new ArrayList<InstructionPredicate>());
    }


    public ByteCodeSequencePattern(List<InstructionPredicate> anInstructionPredicateList) {
        super(anInstructionPredicateList);
    }

}
