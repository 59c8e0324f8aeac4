/*
 * Decodes an Exceptions attribute, the list of exception classes a member declares, from the
 * attribute's raw info bytes. It turns each stored constant pool index into a class name or a
 * Class object through the constant pool. Names are resolved once and cached, while Class objects
 * are resolved again on every call.
 */
package org.lv.lego.java.classfile.attributes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.ClassCPE;
import org.lv.lego.java.classfile.infos.AttributeInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;

/**
 * Represents "Exceptions" attribute of a class member.
 * <p>
 * Example, for a method that throws Exception, RemoteException:
 * <pre>
 *    Exceptions: count=2   RemoteException   Exception
 * </pre>
 */
public class ExceptionsAttribute extends AttributeInfo {

    public static final String NAME = "Exceptions";

    private final int number_of_exceptions;
    private final short[] exception_index_table;

    private String[] exceptionTypeNames;

    public ExceptionsAttribute(DataInputStream classStream,
                               ConstantPool constantPool) throws IOException {
        super(classStream, constantPool);
        // The superclass has already taken the attribute payload into info; it is parsed again
        // through its own stream, so the outer class stream is not advanced further here.
        ByteArrayInputStream bis = new ByteArrayInputStream(info);
        classStream = new DataInputStream(bis);
        number_of_exceptions = (short) classStream.readUnsignedShort();
        exception_index_table = new short[number_of_exceptions];
        for (int i = 0; i < number_of_exceptions; i++) {
            exception_index_table[i] = (short) classStream.readUnsignedShort();
        }
    }


    public String[] getExceptionTypeNames() {
        // The returned array is the cached instance itself, so changes a caller makes to it show
        // in later calls and in toString.
        if (exceptionTypeNames == null) {
            exceptionTypeNames = new String[number_of_exceptions];
            for (int i = 0; i < number_of_exceptions; i++) {
                ClassCPE classCPE = constantPool.getClassCPE(exception_index_table[i]);
                exceptionTypeNames[i] = classCPE.getTypeName();
            }
        }
        return exceptionTypeNames;
    }


    /**
     * Builds a fresh array on each call, resolving every index again through ClassCPE.getType.
     */
    public Class[] getExceptions() {
        Class[] exceptions = new Class[number_of_exceptions];
        for (int i = 0; i < number_of_exceptions; i++) {
            ClassCPE classCPE = constantPool.getClassCPE(exception_index_table[i]);
            Class clazz = classCPE.getType();
            exceptions[i] = clazz;
        }
        return exceptions;
    }


    public int getNumberOfExceptions() {
        return number_of_exceptions;
    }


    @Override
    public String toString() {
        // Fills the name cache, which the loop below reads directly from the field.
        getExceptionTypeNames();
        StringBuffer sb = new StringBuffer();
        sb.append("ExceptionsAttribute[");
        for (int i = 0; i < number_of_exceptions; i++) {
            sb.append(exceptionTypeNames[i]);
            if (i != number_of_exceptions - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
