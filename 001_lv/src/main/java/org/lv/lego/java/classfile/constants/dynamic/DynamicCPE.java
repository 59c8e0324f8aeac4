package org.lv.lego.java.classfile.constants.dynamic;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;

/**
 * CONSTANT_Dynamic (tag 17, Java 11) or CONSTANT_InvokeDynamic (tag 18, Java 7): the index of a
 * bootstrap method in the BootstrapMethods attribute, and the index of a name and type.
 */
public class DynamicCPE extends ConstantPoolEntry {

    private static final long serialVersionUID = 0L;

    private final CPEType type;
    private int bootstrap_method_attr_index;
    private int name_and_type_index;
    /**
     * Kept only so that toString can show the name and type entry.
     */
    private ConstantPool constantPool;


    /**
     * @param type DYNAMIC or INVOKE_DYNAMIC
     */
    public DynamicCPE(CPEType type, DataInputStream classStream, ConstantPool constantPool) throws IOException {
        this.type = type;
        this.constantPool = constantPool;
        read(classStream);
    }


    @Override
    public void read(DataInputStream classStream) throws IOException {
        // The caller has already consumed the tag byte. This reads the bootstrap method index,
        // then the name and type index, both as u2.
        bootstrap_method_attr_index = classStream.readUnsignedShort();
        name_and_type_index = classStream.readUnsignedShort();
    }


    @Override
    public void write(DataOutputStream out) throws IOException {
        out.writeByte(type.ordinal());
        // Same field order as read, after the tag byte.
        out.writeShort(bootstrap_method_attr_index);
        out.writeShort(name_and_type_index);
    }


    public CPEType getType() {
        return type;
    }


    public int getBootstrapMethodAttrIndex() {
        return bootstrap_method_attr_index;
    }


    public int getNameAndTypeIndex() {
        return name_and_type_index;
    }


    @Override
    public String toString() {
        return (type == CPEType.DYNAMIC ? "Dynamic" : "InvokeDynamic") + "[bootstrap method "
            + bootstrap_method_attr_index + ", " + constantPool.get(name_and_type_index) + "]";
    }
}
