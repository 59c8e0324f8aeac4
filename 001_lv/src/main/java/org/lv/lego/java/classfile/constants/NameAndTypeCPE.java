/*
 * Represents a constant pool name-and-type entry: two pool indices, one for a member name and one
 * for its descriptor. read and write handle the two indices; write also emits the tag byte, while
 * read expects it already consumed. getName and getTypeDescriptor resolve the indices through the
 * constant pool on first use and cache the strings.
 */
package org.lv.lego.java.classfile.constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;
import org.lv.lego.test.self.SelfTestPrintStream;

public class NameAndTypeCPE extends ConstantPoolEntry {

    private short name_index;
    private short descriptor_index;
    /**
     * Left null by the no-arg constructor; getName and getTypeDescriptor dereference it on their
     * first call.
     */
    private ConstantPool constantPool;

    private String name;
    private String typeDescriptor;

    public NameAndTypeCPE() {
    }


    public NameAndTypeCPE(int name_index,
                          int descriptor_index,
                          ConstantPool constantPool) {
        this.name_index = (short) name_index;
        this.descriptor_index = (short) descriptor_index;
        this.constantPool = constantPool;
    }


    public NameAndTypeCPE(DataInputStream classStream,
                          ConstantPool constantPool) throws IOException {
        this.constantPool = constantPool;
        read(classStream);
    }


    @Override
    public void read(DataInputStream classStream) throws IOException {
        name_index = (short) classStream.readUnsignedShort();
        descriptor_index = (short) classStream.readUnsignedShort();
    }


    @Override
    public void write(DataOutputStream out) throws IOException {
        // Tag byte 12, the ordinal of NAME_AND_TYPE, followed by the two indices makes five bytes.
        out.writeByte(CPEType.NAME_AND_TYPE.ordinal());
        out.writeShort(name_index);
        out.writeShort(descriptor_index);
    }


    public int getNameIndex() {
        return name_index;
    }


    public int getDescriptorIndex() {
        return descriptor_index;
    }


    public String getName() {
        if (name == null)
            name = constantPool.getString(name_index);
        return name;
    }

    /**
     * Returns the "type descriptor" string, such as "[B" or "I" or "Ljava/lang/String;"
     */
    public String getTypeDescriptor() {
        if (typeDescriptor == null)
            typeDescriptor = constantPool.getString(descriptor_index);
        return typeDescriptor;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("NameAndType[");
        sb.append("name=");
        sb.append(getName());
        sb.append(", type descriptor=");
        sb.append(getTypeDescriptor());
        sb.append("]");
        return sb.toString();
    }


    public static void main(String[] args) {
        NameAndTypeCPE nameAndTypeCPE = new NameAndTypeCPE();
        // Runs the inherited self-test report on an entry built by the no-arg constructor,
        // printing to a SelfTestPrintStream for this class.
        nameAndTypeCPE.z_generateSelfTestReport(new SelfTestPrintStream(NameAndTypeCPE.class), true);
    }

}
