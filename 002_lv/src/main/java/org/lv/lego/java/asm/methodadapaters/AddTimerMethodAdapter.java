package org.lv.lego.java.asm.methodadapaters;

import org.lv.apps.java.collectionspy.engine.staticfacades.PatchGateway;
import org.lv.lego.java.util.ParamKit;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class AddTimerMethodAdapter extends MethodAdapter {

    private static final String NANO_TIME_METHOD = "nanoTime";
    private static final String JAVA_LANG_SYSTEM = "java/lang/System";

    /**
     * record ordinal indicating patch type
     */
    private int patchTypeOrdinal;
    private int classId;
    private int elapsedTimeLocaVarIndex;

    public AddTimerMethodAdapter(MethodVisitor methodVisitor, int patchTypeOrdinal, int classId, int elapsedTimeLocaVarIndex) {
        super(methodVisitor);
        // The ordinal is pushed with BIPUSH, which takes a signed byte, so only 0..127 is accepted
        // here.
        this.patchTypeOrdinal = ParamKit.checkWithinRange(patchTypeOrdinal, "methodId", 0, 0x7F);
        // classId is pushed with SIPUSH, so it must fit a signed short (-32768..32767). It is not
        // checked here.
        this.classId = classId;
        this.elapsedTimeLocaVarIndex = elapsedTimeLocaVarIndex;
    }

    /**
     * Use the given local variable for holding execution start time.
     * Initialize it by calling {@code System.nanoTime()} at method start.
     */
    public void visitCode() {
        mv.visitCode();
        mv.visitMethodInsn(Opcodes.INVOKESTATIC, JAVA_LANG_SYSTEM, "nanoTime", "()J");
        // The start time is a long and takes two local slots, elapsedTimeLocaVarIndex and the next
        // one. Neither slot may be used by the method's own parameters or locals.
        mv.visitVarInsn(Opcodes.LSTORE, elapsedTimeLocaVarIndex);
    }

    // RETURN = 177
    // ARETURN = 176
    // DRETURN = 175
    // FRETURN = 174
    // IRETURN = 173
    // LRETURN = 172
    // ATHROW = 191
    // to intercept all returns and thrown exceptions, which effectively capture all method exits

    /**
     * Compute elapsed execution time and invoke PatchGateway before
     * return or abnormal exit.
     */
    public void visitInsn(int opcode) {
        // 172..177 are the six return opcodes and ATHROW covers explicit throws. An exception
        // raised inside a callee with no ATHROW in this method passes by without a timing call.
        if ((opcode >= 172 && opcode <= 177) || opcode == Opcodes.ATHROW) {
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, JAVA_LANG_SYSTEM, "nanoTime", "()J");
            mv.visitVarInsn(Opcodes.LLOAD, elapsedTimeLocaVarIndex);
            // The stack now holds the elapsed nanoseconds as a long. classId and the ordinal
            // follow, matching the (JII)V descriptor. Any return value below them is left in place
            // for the original instruction.
            mv.visitInsn(Opcodes.LSUB);
            mv.visitIntInsn(Opcodes.SIPUSH, classId);
            mv.visitIntInsn(Opcodes.BIPUSH, patchTypeOrdinal);
            String patchGatewayClassName = PatchGateway.class.getName().replace('.','/');
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, patchGatewayClassName, "timingGate", "(JII)V");
        }
        mv.visitInsn(opcode); // emit original instruction
    }

    /**
     * Pointless to specify max stack and max locals; ASM takes care of this.
     */
    public void visitMaxs(int maxStack, int maxLocals) {
        // The timing code pushes extra values, so the incoming stack and local sizes are stale and
        // are not forwarded.
        mv.visitMaxs(0, 0);
    }

}
