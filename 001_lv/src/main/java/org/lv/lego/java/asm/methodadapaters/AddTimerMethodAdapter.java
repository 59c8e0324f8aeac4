package org.lv.lego.java.asm.methodadapaters;

import org.lv.apps.java.collectionspy.engine.staticfacades.PatchGateway;
import org.lv.lego.java.util.ParamKit;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Add timing code to a method: the <TT>System.nanoTime()</TT> at method entry is saved in a local variable,
 * and before every return or <TT>ATHROW</TT> instruction the elapsed time is sent, along with the class ID
 * and patch type ordinal, to <TT>PatchGateway.timingGate()</TT>.
 *
 * @see org.lv.lego.java.asm.classadapaters.AddTimingPatchClassAdapter
 * @see org.lv.apps.java.collectionspy.engine.staticfacades.PatchGateway
 */

public class AddTimerMethodAdapter extends MethodAdapter {

   /** Method name to invoke when projecting timing info. */
   private static final String NANO_TIME_METHOD = "nanoTime";

   /** Name of system class to adress for invokation of nanoTime() method. */
   private static final String JAVA_LANG_SYSTEM = "java/lang/System";

   /** Patch type ordinal, sent to <code>timingGate()</code>. */
   private int patchTypeOrdinal;

   /** Class ID, sent to <code>timingGate()</code>. */
   private int classId;

   /** Local variable index of long (64 bit signed number) used to hold starting time for method. */
   private int elapsedTimeLocaVarIndex;


   /**
    * Add instructions to seed starting time, compute the elapsed time of the method, and transmit this data
    * to <code>PatchGateway.timingGate()</code>.
    *
    * @param mv                        next Method Visitor in chain.
    * @param ordinal                   patch type ordinal, 0 to 127
    * @param classId                   class ID
    * @param elapsedTimeLocaVarIndex   index of 64-bit signed long that can be used to hold starting timestamp.
    */
   public AddTimerMethodAdapter(MethodVisitor mv, int ordinal, int classId, int elapsedTimeLocaVarIndex) {
      super(mv);
      // BIPUSH carries a signed byte, so the ordinal is limited to 0..0x7F. The error message
      // names it "methodId".
      this.patchTypeOrdinal = ParamKit.checkWithinRange(ordinal, "methodId", 0, 0x7F);
      // Emitted with SIPUSH, which carries a signed 16-bit operand, so classId must lie in
      // -32768..32767.
      this.classId = classId;
      // A long uses two slots, so both this index and the next one must be free in the patched
      // method.
      this.elapsedTimeLocaVarIndex = elapsedTimeLocaVarIndex;
   }


   /** Invoke <code>System.nanoTime()</code> when entering this method, save it in timing calculation variable. */
   @Override
   public void visitCode() {
      mv.visitCode();
      // The start time is stored before any original instruction runs, so all paths out of the
      // method can read it.
      mv.visitMethodInsn(Opcodes.INVOKESTATIC, JAVA_LANG_SYSTEM, NANO_TIME_METHOD, "()J");
      mv.visitVarInsn(Opcodes.LSTORE, elapsedTimeLocaVarIndex);
   }


   /**
    * Before every return and <code>ATHROW</code> instruction, add code that reports how long this method
    * invocation took.
    * 
    * @param opcode         opcode of the visited instruction
    */
   @Override
   public void visitInsn(int opcode) {
      // IRETURN through RETURN is a contiguous opcode range covering all six return forms. ATHROW
      // covers explicit throws here; exceptions propagating from callees skip the report.
      if ((opcode >= Opcodes.IRETURN && opcode <= Opcodes.RETURN) || opcode == Opcodes.ATHROW) {

         // Push nanotime.
         mv.visitMethodInsn(Opcodes.INVOKESTATIC, JAVA_LANG_SYSTEM, NANO_TIME_METHOD, "()J");

         // Push saved start time.
         mv.visitVarInsn(Opcodes.LLOAD, elapsedTimeLocaVarIndex);

         // Elapsed time = now - start.
         mv.visitInsn(Opcodes.LSUB);
         
         // Send along the class ID and patch type ordinal.
         mv.visitIntInsn(Opcodes.SIPUSH, classId); // Class event ID.
         // The stack now holds long, int, int on top of any return value, matching the "(JII)V"
         // call below.
         mv.visitIntInsn(Opcodes.BIPUSH, patchTypeOrdinal); // Patch type ordinal.

         // Get name of Callback (i.e., collector) class (would be "org.lv.apps.java.collectionspy.engine.staticfacades.PatchGateway")
         String patchGatewayClassName = PatchGateway.class.getName().replace('.', '/');
         // The call consumes exactly what was pushed, so the return value or exception is back on
         // top for the original instruction.
         mv.visitMethodInsn(Opcodes.INVOKESTATIC, patchGatewayClassName, "timingGate", "(JII)V");
      }
      mv.visitInsn(opcode);
   }
   
   /** Passes zero maximums on, leaving their computation to the class writer. */
   @Override
   public void visitMaxs(int maxStack, int maxLocals) {
      // The added code needs up to four more stack slots (two longs), so the incoming values would
      // be too small.
      mv.visitMaxs(  0, 0);
   }
}
