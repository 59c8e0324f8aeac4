/*
 * Gives ASM a class visitor whose every callback ignores its input, so subclasses override only
 * the events they care about.
 */
package org.lv.lego.java.asm.classvisitors;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;

/**
 * A ClassVisitor that does nothing (and visits no members); subclasses override what they need.
 */
public class DefaultClassVisitor implements ClassVisitor {

   public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
   }

   public void visitSource(String source, String debug) {
   }

   public void visitOuterClass(String owner, String name, String desc) {
   }

   /**
    * Returning null from this and from visitField and visitMethod tells the ASM class reader to
    * skip the contents of that annotation, field or method, so a subclass must return its own
    * visitor to see them.
    */
   public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
      return null;
   }

   public void visitAttribute(Attribute attribute) {
   }

   public void visitInnerClass(String name, String outerName, String innerName, int access) {
   }

   public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
      return null;
   }

   public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
      return null;
   }

   public void visitEnd() {
   }
}
