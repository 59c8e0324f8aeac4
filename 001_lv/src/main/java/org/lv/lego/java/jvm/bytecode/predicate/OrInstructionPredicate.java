/*
 * Lets the generic Or combinator over JVM instructions be used wherever an InstructionPredicate is
 * expected, adding no behaviour of its own.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.predicate.logic.Or;

public class OrInstructionPredicate
    extends Or<JVMInstruction>
    implements InstructionPredicate
{

    public OrInstructionPredicate()
    {
        super();
    }

}
