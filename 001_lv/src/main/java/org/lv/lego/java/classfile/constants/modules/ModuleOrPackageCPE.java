package org.lv.lego.java.classfile.constants.modules;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;

/**
 * CONSTANT_Module (tag 19) or CONSTANT_Package (tag 20), Java 9 (module-info classes only):
 * the index of the module's or package's name.
 */
public class ModuleOrPackageCPE extends ConstantPoolEntry {

    private static final long serialVersionUID = 0L;

    private final CPEType type;
    private int name_index;
    private ConstantPool constantPool;


    /**
     * @param type MODULE or PACKAGE
     */
    public ModuleOrPackageCPE(CPEType type, DataInputStream classStream, ConstantPool constantPool) throws IOException {
        this.type = type;
        this.constantPool = constantPool;
        read(classStream);
    }


    @Override
    public void read(DataInputStream classStream) throws IOException {
        name_index = classStream.readUnsignedShort();
    }


    @Override
    public void write(DataOutputStream out) throws IOException {
        out.writeByte(type.ordinal());
        out.writeShort(name_index);
    }


    public CPEType getType() {
        return type;
    }


    public String getName() {
        return constantPool.getString(name_index);
    }


    @Override
    public String toString() {
        return (type == CPEType.MODULE ? "Module[" : "Package[") + getName() + "]";
    }
}
