/*
 * Shared base for the four field access instructions. Parsing reads a two-byte field-ref index and
 * resolves it in the constant pool; name, type and owner are then fetched from that entry on first
 * request and cached. The static and instance subclasses override the access-kind queries, and the
 * concrete classes add stack word counts.
 */
package org.lv.lego.java.jvm.instructions.fields;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.constants.references.FieldRefCPE;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneShortArg;

/**
 * Abstract superclass of getstatic, putstatic, getfield, putfield instructions.
 * Offer lightweight access to a {@link FieldRefCPE}; the field details are
 * fetched lazily from it.
 *
 */
public abstract class FieldAccessor
extends AbstractInstructionTakingOneShortArg {


    /**
     * Kept in step with shortArgument by setFieldIndex, which ensures the written operand matches.
     */
    protected int fieldIndex;
    private FieldRefCPE fieldRefCPE;
    /**
     * These caches are null until the matching getter first fills them from fieldRefCPE.
     */
    protected String          fieldName;
    protected String          fieldTypeName;
    protected String  fieldDeclaringClassName;
    protected Class fieldType;
    protected Class fieldDeclaringClass;
    protected String fieldDescriptor;


    public FieldAccessor(int opcode) {
        this(opcode, 0);
    }

    /**
     * Builds an unattached accessor. fieldRefCPE stays null, so the lazy getters cannot be used on
     * such an instance.
     */
    public FieldAccessor(int opcode, int fieldIndex) {
        super(opcode, fieldIndex);
        setFieldIndex(fieldIndex);
    }

    public FieldAccessor(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
        setFieldIndex(shortArgument);
        // Without a constant pool only the index is kept, and fieldRefCPE stays null.
        if (constantPool == null) {
            return;
        }
        fieldRefCPE = constantPool.getFieldRefCPE(fieldIndex);
    }

    public int getFieldIndex() {
        return fieldIndex;
    }

    public void setFieldIndex(int fieldIndex) {
        this.fieldIndex = fieldIndex;
        // Indexes above 32767 become negative shorts; for example, 40000 is stored as -25536.
        shortArgument = (short) fieldIndex;
    }

    public FieldRefCPE getFieldRefCPE() {
        return fieldRefCPE;
    }

    /**
     * Each lazy getter needs a resolved fieldRefCPE and returns the cached value on later calls. A
     * null result from the entry is looked up again on the next call.
     */
    public String getFieldName() {
        if (fieldName == null) {
            fieldName = fieldRefCPE.getFieldName();
        }
        return fieldName;
    }

    public String getFieldTypeName() {
        if (fieldTypeName == null) {
            fieldTypeName = fieldRefCPE.getFieldTypeName();
        }
        return fieldTypeName;
    }

    public Class getFieldType() {
        if (fieldType == null) {
            fieldType = fieldRefCPE.getFieldType();
        }
        return fieldType;
    }

    public String getFieldDeclaringClassName() {
        if (fieldDeclaringClassName == null) {
            fieldDeclaringClassName = fieldRefCPE.getOwningClassName();
        }
        return fieldDeclaringClassName;
    }

    public Class getFieldDeclaringClass() {
        if (fieldDeclaringClass == null) {
            fieldDeclaringClass = fieldRefCPE.getDeclaringClass();
        }
        return fieldDeclaringClass;
    }

    /**
     * Both access-kind queries default to false. The static and instance subclasses each override
     * one of them to true.
     */
    public boolean isStaticAccess() {
        // Default implementation.
        return false;
    }

    public boolean isInstanceAccess() {
        // Default implementation.
        return false;
    }

    /**
     * The index comparison runs only after the superclass equality passes, and the cast relies on
     * that.
     */
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        FieldAccessor other = ((FieldAccessor) obj);
        if (fieldIndex != other.fieldIndex) {
            return false;
        }
        return true;
    }

    /**
     * Reads the cache fields directly, not through the getters, so the owner and name print as
     * null until getFieldDeclaringClassName and getFieldName have been called.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(' ');
        sb.append(fieldDeclaringClassName);
        sb.append('.');
        sb.append(fieldName);
        return sb.toString();
    }

}
