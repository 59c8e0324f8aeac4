/*
 * Gives ASM a method visitor whose callbacks all ignore their input and whose annotation callbacks
 * return null, so a subclass overrides just the events it needs. ASM delivers the annotation
 * events first, then visitCode and the code events, and last visitMaxs and visitEnd.
 */
package org.lv.lego.java.asm.methodvisitors;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;

/**
 * A MethodVisitor that does nothing; subclasses override what they need.
 */
public class DefaultMethodVisitor implements MethodVisitor {

    /**
     * A null result from the three annotation callbacks makes the reader skip the annotation's
     * values.
     */
    public AnnotationVisitor visitAnnotationDefault() {
        return null;
    }

    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
        return null;
    }

    public AnnotationVisitor visitParameterAnnotation(int parameter, String desc, boolean visible) {
        return null;
    }

    public void visitAttribute(Attribute attribute) {
    }

    public void visitCode() {
    }

    public void visitFrame(int type, int nLocal, Object[] local, int nStack, Object[] stack) {
    }

    public void visitInsn(int opcode) {
    }

    public void visitIntInsn(int opcode, int operand) {
    }

    public void visitVarInsn(int opcode, int var) {
    }

    public void visitTypeInsn(int opcode, String type) {
    }

    public void visitFieldInsn(int opcode, String owner, String name, String desc) {
    }

    public void visitMethodInsn(int opcode, String owner, String name, String desc) {
    }

    public void visitJumpInsn(int opcode, Label label) {
    }

    /**
     * Labels mark code positions; jump, switch, try-catch, local variable and line number events
     * refer to them.
     */
    public void visitLabel(Label label) {
    }

    public void visitLdcInsn(Object constant) {
    }

    public void visitIincInsn(int var, int increment) {
    }

    public void visitTableSwitchInsn(int min, int max, Label dflt, Label[] labels) {
    }

    public void visitLookupSwitchInsn(Label dflt, int[] keys, Label[] labels) {
    }

    public void visitMultiANewArrayInsn(String desc, int dims) {
    }

    public void visitTryCatchBlock(Label start, Label end, Label handler, String type) {
    }

    public void visitLocalVariable(String name, String desc, String signature, Label start, Label end, int index) {
    }

    public void visitLineNumber(int line, Label start) {
    }

    /**
     * Comes after every instruction of the method, with its stack and local variable limits.
     */
    public void visitMaxs(int maxStack, int maxLocals) {
    }

    public void visitEnd() {
    }
}
