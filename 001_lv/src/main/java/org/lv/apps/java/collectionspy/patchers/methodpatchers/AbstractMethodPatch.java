package org.lv.apps.java.collectionspy.patchers.methodpatchers;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ParamKit;

/**
 * Abstract {@link MethodPatch} implementing the {@link MethodPatch#patchMethod() } invariant :
 * after patching the bytecode, the patched {@link ByteCodeSequence} is set back into the host {@link ClassFile},
 * so that each MethodPatch implementation's clients do not need to do this.
 */
public abstract class AbstractMethodPatch implements MethodPatch {
    
    /** The {@link MethodInfo} object that the raw bytecode has to be patched for. */
    protected MethodInfo methodInfo;
    
    /** The {@link PatchType} of the {@link MethodPatch} . */
    protected final PatchType patchType;
    
    /**The host {@link ClassFile} of the {@link AbstractMethodPatch}'s {@link #methodInfo} */
    protected ClassFile classFile;
    
    /** The host {@link ConstantPool} of the {@link AbstractMethodPatch}'s {@link #methodInfo} */
    protected ConstantPool constantPool;
    
    /** 
     * The patch index.
     */
    private static int patchIndex = 0;
    

    /**
     * Constructor.
     * 
     * @param methodInfo The {@link MethodInfo} object that the raw bytecode has to be patched for.
     * @param methodType The {@link PatchType} of the {@link MethodPatch} .
     * 
     * @throws IllegalArgumentException If <code>methodInfo</code> is <code>null</code>, abstract or native. 
     */
    public AbstractMethodPatch(MethodInfo methodInfo, PatchType methodType) {
      
        // Checked first, because every later step dereferences methodInfo.
        this.methodInfo = ParamKit.checkNonNull(methodInfo, "methodInfo");

    
        // patchType is stored without a null check.
        this.patchType = methodType;
        
        // Abstract and native methods carry no bytecode to patch. classFile and constantPool are
        // only set on this path.
        if (!methodInfo.isAbstract() && !methodInfo.isNative()) {
            
            classFile = methodInfo.getClassFile();
            constantPool = classFile.getConstantPool();
        } else {
            
            throw new IllegalArgumentException("No patching of " + methodInfo + " possible (in " + this + ")");
        }

        
    }
    
    /**
     * Patches the bytecode, then sets the patched {@link ByteCodeSequence} into the host {@link ClassFile}.
     */
    public final void patchMethod() {
        
        /// Patch the byte code
        patchByteCode();
        
        // This is read only after patchByteCode() so the edited code is what is set back into the
        // class file. Reversing the order would store the unpatched code.
        ByteCodeSequence patchedByteCodeSequence = methodInfo.getByteCodeSequence();
        
        classFile.setByteCodeSequence(methodInfo, patchedByteCodeSequence);
    }
    
    /**
     * Patches the bytecode of its corresponding method info.
     * 
     * @see #patchMethod()
     */
    protected abstract void patchByteCode();
    
    
    /**
     * {@inheritDoc}
     */
    public final MethodInfo getMethodInfo() {
        
        return methodInfo;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isEnabled() {
        
        // Every patch is enabled unless a subclass overrides this.
        return true;
    }
    
    


    /**
     * Returns 0.
     * 
     * {@inheritDoc}
     */
    protected int getExtraOperandStackDepth() {
        
        // Zero leaves max_stack unchanged.
        return 0;
    }

    /**
     * Returns 0.
     * 
     * {@inheritDoc}
     */
    protected int getExtraLocalVariables() {
        
        // Zero leaves max_locals unchanged.
        return 0;
    }



    /**
     * {@inheritDoc}
     */
    public final PatchType getPatchType() {
        
        return patchType;
    }



    /**
     * {@inheritDoc}
     */
    public int compareTo(MethodPatch o) {
        
        // Ordering uses only the method's string form, so two patches of the same method compare
        // as 0 whatever their type.
        return methodInfo.toString().compareTo(o.getMethodInfo().toString());
    }
    
    
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        
        return JavaKit.shortClassName(getClass()) + "[" + patchType + ", " + methodInfo + "]";
    }
}
