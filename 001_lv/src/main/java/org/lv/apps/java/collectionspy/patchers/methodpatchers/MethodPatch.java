package org.lv.apps.java.collectionspy.patchers.methodpatchers;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.lego.java.classfile.infos.MethodInfo;

/**
 * A {@link MethodPatch} modifies the bytecode of a method through {@link #patchMethod() }.<br/>
 * <br/>
 * {@link MethodPatch} implementations can be disabled through {@link #isEnabled()}.
 */
public interface MethodPatch extends Comparable<MethodPatch> {
    
    /**
     * Patches the {@link MethodInfo} of this {@link MethodPatch}, and sets the patched code
     * into its host class file so it takes effect.
     */
    public void patchMethod();
    
    /**
     * Returns the {@link MethodInfo} of the patched method.
     * 
     * @return The {@link MethodInfo} of the patched method.
     */
    public MethodInfo getMethodInfo();

    /**
     * By default returns <code>true</code>, except in particular cases.
     * 
     * @return <code>true</code> iff this {@link MethodPatch} implementation should do its job.
     */
    public boolean isEnabled();
    
    /**
     * Returns the {@link PatchType} of this {@link MethodPatch}.
     * 
     * @return The {@link PatchType} of this {@link MethodPatch}.
     */
    public PatchType getPatchType();
}
