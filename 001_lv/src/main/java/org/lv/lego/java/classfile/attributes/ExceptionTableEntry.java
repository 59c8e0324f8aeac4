/*
 * Models one exception-table row of a method's code. It reads and writes the four unsigned 16-bit
 * fields start, end, handler and catch type, and resolves the catch type through the constant
 * pool. To survive code insertion, recordInstructionsAtOffsets first pins each offset to the
 * instruction found there in the parent code attribute's byte code sequence. After the code has
 * been changed, recalcOffsetsDueToCodeInsertion reads the offsets back from those instructions.
 * The instruction fields are transient, so a deserialized entry must be recorded again before
 * recalculating.
 */
package org.lv.lego.java.classfile.attributes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

import org.lv.lego.java.classfile.constants.ClassCPE;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

/**
 * An entry in a Code attribute's exception table.  Holds offsets into
 * the instruction sequence for the start of the try block, end of try
 * block, and the beginning of the handler (catch block).  The catch type
 * is a constant pool index, unless it is 0, meaning 'catch Throwable'.
 */
public class ExceptionTableEntry implements Serializable {

    private static final long serialVersionUID = 0L;

    private int startPC;
    private int endPC;
    private int handlerPC;
    /**
     * Zero means the handler catches any throwable; otherwise it is a constant pool index of a
     * class entry.
     */
    private final int catchTypeIndex;

    private final ConstantPool constantPool;
    private transient JVMInstruction startInstruction;
    private transient JVMInstruction endInstruction;
    private transient JVMInstruction handlerInstruction;
    private final transient CodeAttribute parentCodeAttribute;

    public ExceptionTableEntry(DataInputStream classStream,
                               ConstantPool constantPool,
                               CodeAttribute parentCodeAttribute) throws IOException {
        this.constantPool = constantPool;
        this.parentCodeAttribute = parentCodeAttribute;
        startPC = classStream.readUnsignedShort();
        endPC = classStream.readUnsignedShort();
        // Checked before the remaining fields are read, so a bad entry throws IOException and
        // leaves the stream partway through the entry; equal start and end pass this check.
        assertValidStartEndRelationship();
        handlerPC = classStream.readUnsignedShort();
        catchTypeIndex = classStream.readUnsignedShort();
    }

    public void write(DataOutputStream out) throws IOException {
        // The setters do not validate, so the start-before-end rule is checked again here before
        // anything is written.
        assertValidStartEndRelationship();
        // writeShort keeps only the low 16 bits, matching the unsigned shorts read in the
        // constructor.
        out.writeShort(startPC);
        out.writeShort(endPC);
        out.writeShort(handlerPC);
        out.writeShort(catchTypeIndex);
    }

    private void assertValidStartEndRelationship() throws IOException {
        if (startPC > endPC) {
            throw new IOException("start cannot be bigger than end: " + startPC + " > " + endPC);
        }
    }

    public int getStartPC() {
        return startPC;
    }

    public int getEndPC() {
        return endPC;
    }

    public int getHandlerPC() {
        return handlerPC;
    }


    public void setStartPC(int newStartPC) {
        startPC = newStartPC;
    }

    public void setEndPC(int newEndPC) {
        endPC = newEndPC;
    }

    public void setHandlerPC(int newHandlerPC) {
        handlerPC = newHandlerPC;
    }

    /**
     * Sets all three with no check; write rejects the result later if start exceeds end.
     */
    public void setOffsets(int newStartPC, int newEndPC, int newHandlerPC) {
        startPC = newStartPC;
        endPC = newEndPC;
        handlerPC = newHandlerPC;
    }

    public void recordInstructionsAtOffsets() {
        ByteCodeSequence byteCodeSequence = parentCodeAttribute.getByteCodeSequence();

        // A null result means no instruction begins at that offset; it is only reported on
        // standard output, not thrown.
        startInstruction = byteCodeSequence.getInstructionAtByteOffset(startPC);
        endInstruction = byteCodeSequence.getInstructionAtByteOffset(endPC);
        handlerInstruction = byteCodeSequence.getInstructionAtByteOffset(handlerPC);

        if (startInstruction == null)
            System.out.println("Problem, start instruction not found for offset " + startPC);
        if (endInstruction == null)
            System.out.println("Problem, end instruction not found for offset " + endPC);
        if (handlerInstruction == null)
            System.out.println("Problem, handler instruction not found for offset " + handlerPC);
    }


    public void recalcOffsetsDueToCodeInsertion() {
        ByteCodeSequence byteCodeSequence = parentCodeAttribute.getByteCodeSequence();

        // Requires recordInstructionsAtOffsets to have run on this instance, since the start and
        // handler instructions are dereferenced without a null check.
        startPC = startInstruction.getOpcodeOffset();
        // an end_pc at the code's end (exclusive) has no instruction: it stays at the end
        endPC = (endInstruction != null) ? endInstruction.getOpcodeOffset() : byteCodeSequence.sizeInBytes();
        handlerPC = handlerInstruction.getOpcodeOffset();
    }


    public String getCatchTypeName() {
        if (catchTypeIndex == 0)
            return "!ExceptionTableEntry:Any catch type!";
        ClassCPE classCPE = constantPool.getClassCPE(catchTypeIndex);
        return classCPE.getTypeName();
    }

    public Class<Throwable> getCatchType() {
        if (catchTypeIndex == 0)
            return Throwable.class;
        ClassCPE classCPE = constantPool.getClassCPE(catchTypeIndex);
        return classCPE.getType();
    }

    /**
     * end_pc is exclusive, so it may equal the code length, while start and handler must lie
     * inside; with codeLength 10, endPC 10 passes but startPC 10 returns false.
     */
    public boolean assertOffsetsWithin(int codeLength) {
        if (startPC >= codeLength) return false;
        if (endPC > codeLength) return false;
        if (handlerPC >= codeLength) return false;
        return true;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ExceptionTableEntry[");
        sb.append(startPC);
        sb.append(", ");
        sb.append(endPC);
        sb.append(", ");
        sb.append(handlerPC);
        sb.append(']');
        return sb.toString();
    }
}
