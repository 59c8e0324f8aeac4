package org.lv.lego.java.classfile.constants.dynamic;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;

/**
 * CONSTANT_MethodType (tag 16, Java 7): the index of a method descriptor.
 */
public class MethodTypeCPE extends ConstantPoolEntry {

    private static final long serialVersionUID = 0L;

    private int descriptor_index;
    private ConstantPool constantPool;


    public MethodTypeCPE(DataInputStream classStream, ConstantPool constantPool) throws IOException {
        this.constantPool = constantPool;
        read(classStream);
    }


    @Override
    public void read(DataInputStream classStream) throws IOException {
        descriptor_index = classStream.readUnsignedShort();
    }


    @Override
    public void write(DataOutputStream out) throws IOException {
        out.writeByte(CPEType.METHOD_TYPE.ordinal());
        out.writeShort(descriptor_index);
    }


    public String getDescriptor() {
        return constantPool.getString(descriptor_index);
    }


    @Override
    public String toString() {
        return "MethodType[" + getDescriptor() + "]";
    }
}
