/*
 * Strips NOP instructions from a method while its bytecode passes down an ASM visitor chain,
 * forwarding every other zero-operand instruction unchanged.
 */
package org.lv.lego.java.asm.methodadapaters;

import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Remove a NOP instruction when it is visited.
 */
public class RemoveNopMethodAdapter extends MethodAdapter {
   
   public RemoveNopMethodAdapter(MethodVisitor next) {
    super(next);
   }

   @Override
   public void visitInsn(int opcode) {
      // A NOP is simply not forwarded, so the next visitor never sees it and it is left out of the
      // output.
      if (!(opcode == Opcodes.NOP)) {
         mv.visitInsn(opcode);
      }
   }
}
