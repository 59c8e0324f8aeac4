package org.lv.apps.java.collectionspy.patchers.methodpatchers;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.TargetJVMMethod;

/**
 * Abstract {@link MethodPatch}, for {@link MethodPatch}es calling a method.
 */
public abstract class AbstractMethodCallingMethodPatch extends AbstractMethodPatch {
    
    /**
     * Methodref index in the host constant pool. It is set once here and used by subclasses as the
     * invokestatic operand.
     */
    protected int targetMethodRefCPEIndex;
    

    /**
     * Constructor..
     * 
     * @param methodInfo The {@link MethodInfo} object of the patched method.
     * @param methodType The {@link PatchType} of the patch.
     * 
     * @throws IllegalArgumentException if <code>methodInfo</code> is abstract or native.
     */
    public AbstractMethodCallingMethodPatch(MethodInfo methodInfo, PatchType methodType) {

        super(methodInfo, methodType);
        
        // This runs inside the constructor, before subclass fields are initialized.
        // Implementations must not depend on instance state.
        TargetJVMMethod targetJVMMethod = getTargetJVMMethod();
        String targetClassName = targetJVMMethod.getDeclaringClassName();
        String targetStaticMethodName = targetJVMMethod.getMethodName();
        String targetStaticMethodJVMSignature = targetJVMMethod.getArgumentsAndReturnTypeSignature();

        // -1 means no Methodref for the target exists yet. Reusing an existing entry avoids
        // duplicate entries in the pool.
        targetMethodRefCPEIndex = constantPool.getMethodRefIndex(targetJVMMethod);
        
        /// Add the necessary CP entries, if necessary
        if (targetMethodRefCPEIndex == -1) {
        
            /// Add the method to the ConstantPool
            targetMethodRefCPEIndex = constantPool.addCPEsNeededForExtraMethodCall(
                    targetClassName, targetStaticMethodName, targetStaticMethodJVMSignature
            );
        }
    }
    

    /**
     * Returns the {@link TargetJVMMethod} of the method
     * that this {@link AbstractMethodCallingMethodPatch} implementation calls.
     * 
     * @return The {@link TargetJVMMethod} of the method that this {@link AbstractMethodCallingMethodPatch} implementation calls.
     */
    protected abstract TargetJVMMethod getTargetJVMMethod();
}
