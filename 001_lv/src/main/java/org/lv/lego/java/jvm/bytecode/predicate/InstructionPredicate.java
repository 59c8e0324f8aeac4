/*
 * Narrows the generic Predicate to JVM instructions, so instruction predicates share one type.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.predicate.Predicate;

public interface InstructionPredicate
    extends Predicate<JVMInstruction>
{

}
