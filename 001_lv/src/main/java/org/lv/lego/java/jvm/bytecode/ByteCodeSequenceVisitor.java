package org.lv.lego.java.jvm.bytecode;

import org.lv.lego.designpattern.Visitor;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

/**
 * Declares no methods of its own. Implementors see only the Visitor contract for JVMInstruction.
 */
public interface ByteCodeSequenceVisitor extends Visitor<JVMInstruction> {

    // nothing, it's just a convenience name

}
