package org.lv.lego.java.asm.classvisitors;

import java.io.IOException;

import org.lv.lego.java.asm.methodvisitors.NextLocalVarIndexFinderMethodVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Class for running a method visitor on the methods of a class that have a given name.
 * Methods of interfaces are not visited.
 */
final public class MethodVisitorRunnerClassVisitor extends DefaultClassVisitor {
   
   
   /** Name of method to visit and let internal <code>methodVisitor</code> visit. */
   private final String targetMethod;
   
   /** True if we are given an interface class to scan. */
   private boolean isInterface;
   
   /** MethodVisitor that visits target method (read: <code>targetMethod</code>). */
   private final MethodVisitor methodVisitor;
   
   
   /**
    * Constructor describing the required parameters.
    * @param methodToInstrument    name of method to search for in class being analyzed
    * @param methodVisitor         bytecode adapter that gets invoked when method is located
    */
   public MethodVisitorRunnerClassVisitor(String methodToInstrument, MethodVisitor methodVisitor) {
      // Both fields are final, so the target name and the method visitor are fixed for the life of
      // this instance.
      super();
      this.targetMethod = methodToInstrument;      
      this.methodVisitor = methodVisitor;
   }

   @Override
   public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
      // Remember whether the class is an interface; its methods are not visited.
      isInterface = ((access & Opcodes.ACC_INTERFACE) != 0);
   }
   
   @Override
   public MethodVisitor visitMethod(int flags, String name, String descriptor, String signature, String[] throwedExceptions) {
      // Matches on name only, so every overload gets the same visitor. Constructors would need the
      // name "<init>".
      if (!isInterface && name.equals(targetMethod)) {
         return methodVisitor;
      } else {
         // Returning null tells ASM to skip the method's body entirely.
         return null;
      }
   }
   
   
   public static void main(String argv[]) throws IOException {
      // Reads the String class file through the class loader's resources; this throws IOException
      // if it cannot be found.
      ClassReader cr = new ClassReader("java.lang.String");
      
      // VisitMethod on "hashCode()" method on java.lang.String class. 
      NextLocalVarIndexFinderMethodVisitor nextLocalVarFinder = new NextLocalVarIndexFinderMethodVisitor();
      ClassVisitor cv = new MethodVisitorRunnerClassVisitor("hashCode", nextLocalVarFinder);
      // With flags 0, debug information and frames are kept and passed to the visitors.
      cr.accept(cv, 0);
      
      // Print out the result.
      System.out.println(new StringBuilder("Next local var index: ").append(nextLocalVarFinder.getNextAvailableIndex()).toString());
   }
}
