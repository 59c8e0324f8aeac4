/*
 * Inserts a short bytecode sequence before each listed invoke instruction in one method. The
 * sequence copies stack values and passes them, with the field-binding patch type and a
 * per-position patch id, to a static gateway method. The constructor orders the positions from
 * last to first and points both template sequences at the gateway's constant-pool entry. For each
 * position, patchByteCode picks the put template or the other template, sets its operands and
 * inserts a clone at the instruction's offset, then raises the method's max stack and max locals
 * once. The templates and their configurable instructions are static and shared by every instance.
 */
package org.lv.apps.java.collectionspy.patchers.methodpatchers.fieldbinding;

import java.util.Collections;
import java.util.List;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.AbstractGatewayCallingMethodPatch;
import org.lv.lego.java.classfile.attributes.CodeAttribute;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.bytecode.CodePosition;
import org.lv.lego.java.jvm.instructions.constants.Sipush;
import org.lv.lego.java.jvm.instructions.flow.invoke.AbstractInvokeInstruction;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeStatic;
import org.lv.lego.java.jvm.instructions.loadstore.load.ALoad;
import org.lv.lego.java.jvm.instructions.loadstore.store.AStore;
import org.lv.lego.java.jvm.instructions.stack.Dup;

/**
 * In methods that invoke methods that mutate/query containers that are
 * associated with fields, insert code that explicitly binds these containers.
 * 
 */
public class InvokeOnContainerMethodPatch extends
AbstractGatewayCallingMethodPatch {

    // Viz comments in preparePutSequenceForInsert()
    private static final int EXTRA_OPERAND_STACK_DEPTH = 4;  
    /**
     * Two slots, firstNewLocalVarIndex and the one after it, which every put insertion in the
     * method reuses.
     */
    private static final int EXTRA_LOCAL_VARIABLES = 2;      

    /**
     * Templates built once in the static block; each insertion reconfigures one of them and
     * inserts a clone of it.
     */
    private static ByteCodeSequence PUT_PATCH_SEQUENCE;
    private static ByteCodeSequence OTHER_PATCH_SEQUENCE;

    static {
        initPutSequencePatch();
        initOtherSequencePatch();
    }
    /**
     * Kept as fields because the put template holds these same objects, so setting an operand here
     * changes what the next clone of that template carries.
     */
    private static AStore astoreAInPutSequence;
    private static AStore astoreBInPutSequence;
    private static ALoad aloadAInPutSequence;
    private static ALoad aloadBInPutSequence;
    private static ALoad aloadCInPutSequence;

    private static Sipush sipushInPutSequence;
    private static InvokeStatic invokeStaticInPutSequence;
    private static void initPutSequencePatch() {
        initPutSequenceInstructions();
        PUT_PATCH_SEQUENCE = new ByteCodeSequence();
        PUT_PATCH_SEQUENCE.add(astoreAInPutSequence);
        PUT_PATCH_SEQUENCE.add(astoreBInPutSequence);
        PUT_PATCH_SEQUENCE.add(aloadAInPutSequence);
        PUT_PATCH_SEQUENCE.add(aloadBInPutSequence);
        PUT_PATCH_SEQUENCE.add(aloadCInPutSequence);
        PUT_PATCH_SEQUENCE.add(new Dup());
        addSequenceTailInstructions(PUT_PATCH_SEQUENCE, 
                                    sipushInPutSequence, 
                                    invokeStaticInPutSequence);
    }
    private static void initPutSequenceInstructions() {
        astoreAInPutSequence = new AStore();
        astoreBInPutSequence = new AStore(); 
        aloadAInPutSequence = new ALoad();
        aloadBInPutSequence = new ALoad();
        aloadCInPutSequence = new ALoad();
        sipushInPutSequence = new Sipush();
        invokeStaticInPutSequence = new InvokeStatic();
    }

    private static Sipush sipushInOtherSequence;
    private static InvokeStatic invokeStaticInOtherSequence;
    /**
     * Other template: duplicate the top stack value twice, so a stack ending in Y becomes one
     * ending in Y Y Y before the common tail.
     */
    private static void initOtherSequencePatch() {
        sipushInOtherSequence = new Sipush();
        invokeStaticInOtherSequence = new InvokeStatic();
        OTHER_PATCH_SEQUENCE = new ByteCodeSequence();
        OTHER_PATCH_SEQUENCE.add(new Dup());
        OTHER_PATCH_SEQUENCE.add(new Dup());
        addSequenceTailInstructions(OTHER_PATCH_SEQUENCE, 
                                    sipushInOtherSequence,
                                    invokeStaticInOtherSequence);
    }

    private static void addSequenceTailInstructions(
            ByteCodeSequence byteCodeSequence,
            Sipush sipush, 
            InvokeStatic invokeStatic)
    {
        // The patch type value is pushed before the patch id, so the static call receives them in
        // that order as its last arguments.
        PatchType.PATCH_TYPE_FIELD_BINDING.addPatchTypePushingInstructionTo(byteCodeSequence);
        byteCodeSequence.add(sipush);
        byteCodeSequence.add(invokeStatic);
    }

    private final List<CodePosition> codePositions;
    private final int firstNewLocalVarIndex;

    public InvokeOnContainerMethodPatch(List<CodePosition> codePositions, 
                                        int firstNewLocalVarIndex) 
    {
        // Only the first position's method is patched, so every position must belong to that
        // method; an empty list throws IndexOutOfBoundsException here.
        super(codePositions.get(0).getMethodInfo(), PatchType.PATCH_TYPE_FIELD_BINDING);

        this.firstNewLocalVarIndex = firstNewLocalVarIndex;

        // Sorting then reversing makes the loop visit positions from last to first, so inserting
        // bytes at one offset does not shift positions still to be patched; the caller's list is
        // sorted in place and kept.
        Collections.sort(codePositions);
        Collections.reverse(codePositions); // To prevent byteOffset problems
        this.codePositions = codePositions;

        // These instructions are static, so the gateway index from the most recently constructed
        // instance is the one every later insertion uses.
        invokeStaticInPutSequence.setMethodRefIndex(targetMethodRefCPEIndex);
        invokeStaticInOtherSequence.setMethodRefIndex(targetMethodRefCPEIndex);
    }

    @Override
    protected void patchByteCode() {
        for (CodePosition codePosition : codePositions)
            patchInvokeInstruction(codePosition);

        CodeAttribute codeAttribute = methodInfo.getCodeAttribute();
        // Raised once after all insertions, however many positions were patched; the depth of 4
        // comes from the stack trace above preparePutSequenceForInsert.
        codeAttribute.incrementMaxStack(EXTRA_OPERAND_STACK_DEPTH);
        codeAttribute.incrementMaxLocals(EXTRA_LOCAL_VARIABLES);
    }

    private void patchInvokeInstruction(CodePosition codePosition) {
        // Both keys must have been set on the position: the invoke instruction and an Integer
        // patch id, whose unboxing throws NullPointerException if it is absent.
        AbstractInvokeInstruction invoke = 
            (AbstractInvokeInstruction) codePosition
            .getAssociatedUserInfo("instruction");
        String invokedMethodName = invoke.getMethodName();

        int patchId = (Integer) codePosition
            .getAssociatedUserInfo("fieldPatchInfo_ID");

        ByteCodeSequence codeTemplateToInsert;
        // Only the invoked method's name is checked, so any method called put, whatever its owner
        // or descriptor, gets the two-local put template, and every other name gets the double-dup
        // template.
        if (invokedMethodName.equals("put")) { 
            preparePutSequenceForInsert(patchId);
            codeTemplateToInsert = PUT_PATCH_SEQUENCE;
        }
        else {
            prepareOtherSequenceForInsert(patchId);
            codeTemplateToInsert = OTHER_PATCH_SEQUENCE;
        }

        int insertionByteOffset = codePosition.getInstructionOffset();
        // A clone is inserted rather than the shared template, which is reconfigured for the next
        // position.
        ByteCodeSequence templateInstanceToInsert = 
            (ByteCodeSequence) codeTemplateToInsert.clone();
        methodInfo.insertAtByteOffset(insertionByteOffset, 
                                      templateInstanceToInsert);
    }

    /*===========================================================================*
     * Operand stack depth signature of put call: (retRef, argRef, container)
     * (4 before 3 argument local variable indices = 0, 1, 2)
     * at code position 3 (stack depth 4) (signature is above)
     * 00[astore_1] 01[astore_2]        // stack depth 2
     * 02[aload_1]  03[aload_2]         // 4
     * 04[aload]    cpeIndex            // 4    (not yet instrumented)
     * 06[dup] ...should stay here...   // 5
     * 07[aload_1]  08[aload_2]         // 6
     * 09[sipush]   22                  // 7
     * 12[invokestatic] index of RTS    // 4
     * 15[dup]                          // 5
     * 16[aload_2]                      // 6
     * 17[areturn]
     *
     * So max stack needs an increment of 4, and 2 new local variables are needed.
     *===========================================================================*/
    private void preparePutSequenceForInsert(int patchId) {
        // Sipush carries a signed 16-bit operand, so patch ids are meaningful only from -32768 to
        // 32767.
        sipushInPutSequence.setShortArgument(patchId);

        // Stores go to base then base+1, and loads read base+1, base, base+1: with a stack ending
        // in X Y, Y goes to base and X to base+1. The first two reloads restore X Y, and the third
        // load plus dup adds X X.
        int baseLocalVarIndex = firstNewLocalVarIndex;
        astoreAInPutSequence.setLocalVariableIndex(baseLocalVarIndex);
        astoreBInPutSequence.setLocalVariableIndex(baseLocalVarIndex + 1);
        aloadAInPutSequence.setLocalVariableIndex(baseLocalVarIndex + 1);
        aloadBInPutSequence.setLocalVariableIndex(baseLocalVarIndex);
        aloadCInPutSequence.setLocalVariableIndex(baseLocalVarIndex + 1);
    }

    private void prepareOtherSequenceForInsert(int patchId) {
        sipushInOtherSequence.setShortArgument(patchId);
    }

    @Override
    public boolean isEnabled() {
        // Returns false for every instance, whatever positions it was given.
        return false;
    }
}
