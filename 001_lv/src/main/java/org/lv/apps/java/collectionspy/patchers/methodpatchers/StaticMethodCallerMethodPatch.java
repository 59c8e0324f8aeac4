package org.lv.apps.java.collectionspy.patchers.methodpatchers;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.instructions.constants.AconstNull;
import org.lv.lego.java.jvm.instructions.constants.Iconst;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeStatic;
import org.lv.lego.java.jvm.instructions.loadstore.load.ALoad_N;

/**
 * {@link MethodPatch} that patches a method by inserting
 * a static {@link InvokeStatic invoke} bytecode sequence at a given byte offset.
 */
public class StaticMethodCallerMethodPatch extends AbstractSequenceInsertingMethodPatch {
    
    private int sequenceInsertOffset;

    /**
     * Constructor..
     * 
     * @param methodInfo The {@link MethodInfo} of the patched method.
     * @param methodType The {@link PatchType} of the patch.
     * 
     * @throws IllegalArgumentException if <code>methodInfo</code> is abstract or native.
     */
    public StaticMethodCallerMethodPatch(MethodInfo methodInfo, PatchType methodType) {

        // Offset 0 inserts at the start of the method.
        this(methodInfo, methodType, DEFAULT_SEQUENCE_INSERT_OFFSET);
    }

    /**
     * Constructor..
     * 
     * @param methodInfo The {@link MethodInfo} of the patched method.
     * @param methodType The {@link PatchType} of the patch.
     * @param sequenceInsertOffset The offset at which to insert the sequence.
     * 
     * @throws IllegalArgumentException if <code>methodInfo</code> is abstract or native.
     */
    public StaticMethodCallerMethodPatch(MethodInfo methodInfo, PatchType methodType, int sequenceInsertOffset) {

        super(methodInfo, methodType);
        
        this.sequenceInsertOffset = sequenceInsertOffset;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ByteCodeSequence getSequenceToInsert() {
        
        // Five values are pushed, matching the gateway's extra stack depth of 5. gate() returns
        // void, so the stack is back to its prior state afterwards.
        ByteCodeSequence insertedByteCodeSequence = new ByteCodeSequence();

        // A negative index means the method has no element argument.
        int elementArgumentIndex = patchType.getElementArgumentIndex();

        /// If the tracked object is an "element" argument, load it;
        //// for element mutators load "this", otherwise push null
        if (elementArgumentIndex >= 0) {
            
            // The +1 skips slot 0, which holds "this". This assumes the earlier parameters each
            // take one slot; long and double take two. For example, element index 0 loads slot 1.
            insertedByteCodeSequence.add(new ALoad_N(elementArgumentIndex + 1));
        } else if (patchType == PatchType.PATCH_TYPE_ELEMENT_MUTATOR) {
            
            // For element mutators the receiver itself is reported as the element.
            insertedByteCodeSequence.add(new ALoad_N(0));
        } else {
            
            insertedByteCodeSequence.add(new AconstNull());
        }
        

        /// Do the same thing for the "value" object of 
        //// the current object-logging method, if any
        if (patchType.patchedMethodTakesValueAsSecondArgument()) {
            
            // Slot 2 is the second parameter, assuming the first parameter takes one slot.
            insertedByteCodeSequence.add(new ALoad_N(2));
        } else {
            
            insertedByteCodeSequence.add(new AconstNull());
        }
        

        /// "this" as 3rd argument, except for mutators which get null
        if (patchType != PatchType.PATCH_TYPE_ELEMENT_MUTATOR) {
            
            insertedByteCodeSequence.add(new ALoad_N(0));
        } else {
        	
        	// Element mutators already passed "this" as the first argument.
        	insertedByteCodeSequence.add(new AconstNull());
        }

        /// Push the patch type constant
        patchType.addPatchTypePushingInstructionTo(insertedByteCodeSequence);
        
        /// Last int argument of the patch gateway method
        insertedByteCodeSequence.add(new Iconst(0));

        /// Inject the static invoke instruction
        insertedByteCodeSequence.add(new InvokeStatic(targetMethodRefCPEIndex));

        return insertedByteCodeSequence;
    }
    
    
    /**
     * {@inheritDoc}
     */
    protected int getByteInsertionOffset() {
        
        return sequenceInsertOffset;
    }
}
