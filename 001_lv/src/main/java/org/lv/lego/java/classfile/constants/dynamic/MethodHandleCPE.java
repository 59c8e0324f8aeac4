package org.lv.lego.java.classfile.constants.dynamic;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;

/**
 * CONSTANT_MethodHandle (tag 15, Java 7): a reference kind (1..9) and the index of the
 * field/method/interface method reference it handles.
 */
public class MethodHandleCPE extends ConstantPoolEntry {

    private static final long serialVersionUID = 0L;

    private int reference_kind;
    private int reference_index;
    private ConstantPool constantPool;


    public MethodHandleCPE(DataInputStream classStream, ConstantPool constantPool) throws IOException {
        this.constantPool = constantPool;
        read(classStream);
    }


    @Override
    public void read(DataInputStream classStream) throws IOException {
        reference_kind = classStream.readUnsignedByte();
        reference_index = classStream.readUnsignedShort();
    }


    @Override
    public void write(DataOutputStream out) throws IOException {
        out.writeByte(CPEType.METHOD_HANDLE.ordinal());
        out.writeByte(reference_kind);
        out.writeShort(reference_index);
    }


    public int getReferenceKind() {
        return reference_kind;
    }


    public int getReferenceIndex() {
        return reference_index;
    }


    @Override
    public String toString() {
        return "MethodHandle[kind=" + reference_kind + ", " + constantPool.get(reference_index) + "]";
    }
}
