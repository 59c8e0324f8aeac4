package org.lv.lego.java.jvm.bytecode.scanners;

import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.fields.InstanceFieldAccessor;
import org.lv.lego.java.jvm.interpreter.BasicByteCodeInterpreter;
import org.lv.lego.java.jvm.interpreter.OperandType;

/**
 *
 * locates all getfield and putfield instructions,
 * and then determines if they are used in conjunction
 * with this. The ByteCodeSequence for the method containing those
 * instructions then has its references to those instructions
 * updated to mark them as a this-based access or not
 *
 *
 *
 */
public class ThisFieldsUsageAnalyser
    extends BasicByteCodeInterpreter
{

    /**
     * Instructions in this sequence receive the this-access flag.
     */
    private ByteCodeSequence byteCodeSequence;


    public ThisFieldsUsageAnalyser(MethodInfo methodInfo)
    {
        super(methodInfo, false);

        byteCodeSequence = methodInfo.getByteCodeSequence();
    }


    public void analyse()
    {
        // Here we simply scan the entire code sequence, looking for getfield and putfield instructions.
        // When we locate these instruction, we determine from the opstack if they are used in conjunction
        // with "this"

        byte[] code = byteCodeSequence.getOriginalBytes();

        scanAllMethodCode(code);
    }


    /**
     * Handles getfield instructions
     */
    @Override
    protected void handle_getfield(byte[] bytecode, int offset)
    {

        // Pops the object ref and records whether it is this.
        storeAnalysisResultInByteCodeSequenceInstruction(offset);

        // A reference value is pushed whatever the field's type.
        operandStack.push(OperandType.UNKNOWN_REF_VALUE);
        // NOTE: We do NOT pass in any user info
    }


    /**
     * Handles putfield instructions
     */
    @Override
    protected void handle_putfield(byte[] bytecode, int offset)
    {
        // discard the value to be stored, leaving the object ref on TOS

        operandStack.discardTOS();

        // The object ref is now on TOS, where storeAnalysisResultInByteCodeSequenceInstruction
        // expects it.
        storeAnalysisResultInByteCodeSequenceInstruction(offset);
    }


    /**
     * Pops the object ref from TOS. The instruction at the offset must be an
     * InstanceFieldAccessor, which is why it is only called from the getfield and putfield
     * handlers.
     */
    private void storeAnalysisResultInByteCodeSequenceInstruction(int offset)
    {
        // Instruction already parsed for us

        OperandType objectRef = operandStack.rawPop();

        boolean accessesThis = objectRef.isThis();

        JVMInstruction instruction = byteCodeSequence.getInstructionAtByteOffset(offset);

        InstanceFieldAccessor instanceFieldAccessor = (InstanceFieldAccessor) instruction;

        instanceFieldAccessor.setThisAccess(accessesThis);
    }

}
