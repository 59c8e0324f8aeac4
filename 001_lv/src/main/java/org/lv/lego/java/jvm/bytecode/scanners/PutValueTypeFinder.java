package org.lv.lego.java.jvm.bytecode.scanners;

import java.util.HashMap;
import java.util.Map;

import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.interpreter.OperandType;

/**
 * Determines the type of the value that the PUT instruction at a given offset
 * puts into its field.
 *
 */
public class PutValueTypeFinder
        extends MethodAnalyser
{

    /**
     * Only the put at this byte offset is recorded; every other put is still popped.
     */
    private final int putInstructionOffset;

    /**
     * Maps the putInstructionOffset to the (assumed!) actual reference type that
     * is put into the field
     */
    private Map<Integer, String> putReferenceTypes;


    public PutValueTypeFinder(MethodInfo methodInfo, int putInstructionOffset)
    {
        super(methodInfo, false);

        this.putInstructionOffset = putInstructionOffset;

        putReferenceTypes = new HashMap<Integer, String>();
    }


    @Override
    protected void handle_putfield(byte[] bytecode, int offset)
    {
        // The value sits above the object ref, so it is popped inside analysePutInstruction first,
        // then the object ref is discarded.
        analysePutInstruction(offset);
        operandStack.discardTOS(); // that's the usual object ref
    }


    @Override
    protected void handle_putstatic(byte[] bytecode, int offset)
    {
        // putstatic has no object ref, so only the value is popped.
        analysePutInstruction(offset);
    }


    private void analysePutInstruction(int putOffset)
    {
        // The pop runs before the offset test, so the stack stays balanced for puts that are not
        // of interest.
        OperandType valueToPutInField = operandStack.rawPop();

        if (putOffset != putInstructionOffset)
        {
            // this is not the PUT instruction of interest
            return;
        }

        String valueTypeName = valueToPutInField.getTypeName();

        putReferenceTypes.put(putOffset, valueTypeName);
    }


    /**
     * Holds at most one entry, keyed by the offset of interest. It stays empty if that offset was
     * never reached as a put. The map itself is returned.
     */
    public Map<Integer, String> getPutReferenceTypes()
    {
        return putReferenceTypes;
    }

}
