package org.lv.apps.java.collectionspy.patchers.methodpatchers;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.lego.java.classfile.attributes.CodeAttribute;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;

/**
 * Abstract implementation of {@link MethodPatch}, that patch a method by inserting
 * a {@link ByteCodeSequence} (defined by {@link #getSequenceToInsert()}) at
 * a specified byte offset (defined by {@link #getByteInsertionOffset()}).
 */
public abstract class AbstractSequenceInsertingMethodPatch extends AbstractGatewayCallingMethodPatch {
    
    /** Insert the {@link ByteCodeSequence} at the beginning of the method. */
    protected static final int DEFAULT_SEQUENCE_INSERT_OFFSET = 0;
    
    /** Insert the {@link ByteCodeSequence} before the last byte of the method. */
    public static final int BEFORE_FINAL_RETURN_SEQUENCE_INSERT_OFFSET = -1;


    /**
     * Constructor..
     * 
     * @param methodInfo The {@link MethodInfo} of the patched method.
     * @param patchType The {@link PatchType} of the patch.
     * 
     * @throws IllegalArgumentException if <code>methodInfo</code> is abstract or native.
     */
    public AbstractSequenceInsertingMethodPatch(MethodInfo methodInfo, PatchType patchType) {
        
        super(methodInfo, patchType);
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void patchByteCode() {
        
        ByteCodeSequence byteCodeSequenceToInsert = getSequenceToInsert();
        
        int byteInsertionOffset = getByteInsertionOffset();
        
        if (byteInsertionOffset == BEFORE_FINAL_RETURN_SEQUENCE_INSERT_OFFSET) {
            
            int methodLength = methodInfo.getCodeAttribute().getMethodLength();
            
            // Assumes the method ends with a one-byte return, so the code goes just before it. For
            // example, a length of 10 gives offset 9. Only -1 is mapped; other values pass through
            // as given.
            byteInsertionOffset = methodLength - 1;
        }
        
        // Insertion comes before the max_stack and max_locals updates, which apply to the code
        // attribute of the patched method.
        methodInfo.insertAtByteOffset(byteInsertionOffset, byteCodeSequenceToInsert);
        
        
        CodeAttribute codeAttribute = methodInfo.getCodeAttribute();

        // Increment the value in the MAX_STACK field
        codeAttribute.incrementMaxStack(getExtraOperandStackDepth());
        
        // Increment the value in the MAX_LOCALS field. With zero meaning no changes ..
        codeAttribute.incrementMaxLocals(getExtraLocalVariables());
    }
    
    
    /**
     * Returns the {@link ByteCodeSequence} to insert into the modified {@link MethodInfo} method.
     * 
     * This {@link ByteCodeSequence} will be inserted, at the corresponding offset, 
     * by {@link #patchByteCode()}.
     * 
     * @return The {@link ByteCodeSequence} to insert into the modified {@link MethodInfo} method.
     */
    protected abstract ByteCodeSequence getSequenceToInsert();
    
    /**
     * Returns the byte offset at which the {@link ByteCodeSequence} to insert 
     * has to be inserted, in the modified {@link MethodInfo} method.
     * 
     * @return The byte offset at which the {@link ByteCodeSequence} to insert 
     * has to be inserted, in the modified {@link MethodInfo} method.
     */
    protected int getByteInsertionOffset() {
        
        // Offset 0 is before the method's first instruction.
        return DEFAULT_SEQUENCE_INSERT_OFFSET;
    }
    
}
