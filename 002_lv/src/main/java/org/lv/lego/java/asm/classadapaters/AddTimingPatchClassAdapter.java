/*
 * Wraps every method whose name equals methodToInstrument with an AddTimerMethodAdapter, so the
 * matched methods get start and exit timing code. Only the name is compared, so all overloads with
 * that name are instrumented. Methods of interfaces are left untouched.
 */
package org.lv.lego.java.asm.classadapaters;

import org.lv.lego.java.asm.LateBindingClassAdapter;
import org.lv.lego.java.asm.methodadapaters.AddTimerMethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class AddTimingPatchClassAdapter extends LateBindingClassAdapter {
    private final String methodToInstrument;
    private final int patchTypeOrdinal;
    private final int classId;
    /**
     * Index of the local variable slot where each instrumented method stores its System.nanoTime()
     * start value; it is passed on unchanged to every AddTimerMethodAdapter.
     */
    private int elapsedTimeLocaVarIndex;
    private boolean isInterface;

    public AddTimingPatchClassAdapter(String methodToInstrument, int patchTypeOrdinal, int classId, int elapsedTimeLocaVarIndex) {
        this.methodToInstrument = methodToInstrument;
        this.patchTypeOrdinal = patchTypeOrdinal;
        this.classId = classId;
        this.elapsedTimeLocaVarIndex = elapsedTimeLocaVarIndex;
    }

    public void visit(int version, int access, String className, String signature, String superName, String[] interfaces) {
        cv.visit(version, access, className, signature, superName, interfaces);
        // ASM calls visit before any visitMethod, so this flag is set before the interface check
        // below reads it.
        isInterface = (access & Opcodes.ACC_INTERFACE) != 0;
    }

    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
        MethodVisitor result = cv.visitMethod(access, name, descriptor, signature, exceptions);
        // A null result means the next visitor dropped the method, so there is nothing to wrap.
        if (!isInterface && result != null && name.equals(methodToInstrument)) {
            result = new AddTimerMethodAdapter(result, patchTypeOrdinal, classId, elapsedTimeLocaVarIndex);
        }
        return result;
    }
}
