package org.lv.lego.java.classfile.constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.util.JavaKit;

/**
 * Represents a ClassCPE -- a constant used in a class file to represent a class.  Stores its
 * type name, as well as the Class itself, if the class can be created.  Call getTypeName()
 * for the name of its associated class, and getType() for the actual Class object.
 */
public class ClassCPE extends AbstractValueCPE {

    private short class_name_index;
    private String className;
    private Class type;


    /**
     * No pool is set, so getTypeName returns null until one is.
     */
    public ClassCPE() {
        super(null);
    }

    public ClassCPE(int classNameIndex, ConstantPool constantPool) {
        super(constantPool);
        class_name_index = (short) classNameIndex;
    }


    public ClassCPE(DataInputStream classStream, ConstantPool constantPool)
            throws IOException {
        this.constantPool = constantPool;
        read(classStream);
    }


    @Override
    public void read(DataInputStream classStream) throws IOException {
        class_name_index = (short) classStream.readUnsignedShort();
    }


    @Override
    public void write(DataOutputStream out) throws IOException {
        out.writeByte(CPEType.CLASS.ordinal());
        // The tag byte comes first, taken from the enum ordinal. read() does not read it back and
        // starts at the index.
        out.writeShort(class_name_index);
    }


    public String getTypeName() {
        if (className != null) return className;
        if (constantPool == null) return null;

        String jvmClassName = constantPool.getString(class_name_index);
        // The pool holds names with '/' separators. They are converted and cached, so
        // java/lang/String becomes java.lang.String.
        className = jvmClassName.replace('/', '.');
        return className;
    }


    @Override
    public Class getType() {
        if (type != null)
            return type;

        // Only the int array descriptor is mapped here. Every other name, other array descriptors
        // included, goes to JavaKit.classForName.
        if (getTypeName().equals("[I")) {
            type = int[].class;
            return type;
        }

        type = JavaKit.classForName(getTypeName());
        return type;
    }


    @Override
    public String toString() {
        return "ClassCPE(" + getTypeName() + ")";
    }


    @Override
    public Object getValue() {
        System.out.println("getValue() on ClassCPE... why?");
        return null;
    }
}
