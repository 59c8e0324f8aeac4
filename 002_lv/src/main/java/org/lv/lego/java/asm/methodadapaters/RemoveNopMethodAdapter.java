/*
 * Drops each NOP instruction from a method's bytecode; every other instruction and visit passes on
 * unchanged to the wrapped visitor.
 */
package org.lv.lego.java.asm.methodadapaters;

import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class RemoveNopMethodAdapter extends MethodAdapter {
    public RemoveNopMethodAdapter(MethodVisitor methodVisitor) {
        super(methodVisitor);
    }


    public void visitInsn(int opcode) {
        if (opcode != Opcodes.NOP) {
            mv.visitInsn(opcode);
        }
    }

}
