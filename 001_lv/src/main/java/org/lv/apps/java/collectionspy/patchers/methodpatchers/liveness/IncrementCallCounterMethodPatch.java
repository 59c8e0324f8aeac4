/*
 * Inserts into an overridden hashCode() or equals() method a call to a static gateway method,
 * passing the receiver, two nulls, the patch type and an id for the receiver's class. The
 * constructor registers the class once and keeps its id; getSequenceToInsert builds a new sequence
 * with that id on each call.
 */
package org.lv.apps.java.collectionspy.patchers.methodpatchers.liveness;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.engine.realtime.PatchedElementClassRegister;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.AbstractSequenceInsertingMethodPatch;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.instructions.constants.AconstNull;
import org.lv.lego.java.jvm.instructions.constants.Sipush;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeStatic;
import org.lv.lego.java.jvm.instructions.loadstore.load.ALoad_N;

public class IncrementCallCounterMethodPatch extends
        AbstractSequenceInsertingMethodPatch
{
    private int registeredUserClassID;

    public IncrementCallCounterMethodPatch(PatchType patchType,
                                            MethodInfo methodInfo, 
                                            Class classToPatch) 
    {
        // The superclass constructor has already run by the time an unsupported patch type makes
        // this throw IllegalArgumentException.
        super(methodInfo, patchType);
        // Only overridden hashCode() and equals() methods are supported
        if (patchType != PatchType.PATCH_TYPE_OVERRIDDEN_HASHCODE && 
            patchType != PatchType.PATCH_TYPE_OVERRIDDEN_EQUALS) 
            throw new IllegalArgumentException("Not for " + patchType);

        // Registered once per patch instance; the returned id is reused by every sequence this
        // patch builds.
        registeredUserClassID = 
            PatchedElementClassRegister.registerUserClass(classToPatch);
    }

    @Override
    protected ByteCodeSequence getSequenceToInsert() {
        ByteCodeSequence insertedByteCodeSequence = new ByteCodeSequence();
        // Local 0 holds the receiver, since hashCode() and equals() are instance methods.
        insertedByteCodeSequence.add(new ALoad_N(0));
        insertedByteCodeSequence.add(new AconstNull());
        insertedByteCodeSequence.add(new AconstNull());
        patchType.addPatchTypePushingInstructionTo(insertedByteCodeSequence);
        // The class id is pushed with sipush, so it must fit in a signed 16-bit value.
        insertedByteCodeSequence.add(new Sipush(registeredUserClassID));
        insertedByteCodeSequence.add(new InvokeStatic(targetMethodRefCPEIndex));

        return insertedByteCodeSequence;
    }
}
