package org.lv.lego.java.classfile.constants;

import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;

/**
 * Abstract class for constant pool entries comprising values.
 */
public abstract class AbstractValueCPE extends ConstantPoolEntry {

    /**
     * Null when the no-argument constructor is used. Subclasses that resolve indices need it set
     * before any lookup.
     */
    protected ConstantPool constantPool;

    public AbstractValueCPE() {
    }

    public AbstractValueCPE(ConstantPool constantPool) {
        this.constantPool = constantPool;
    }


    /**
     * Simple accessor. Where applicable (that is, where meaningful), returns the Type of this
     * constant value.  For example, for a ClassCPE, this returns the actual class that this
     * ClassCPE represents.
     */
    public abstract Class getType();


    public abstract Object getValue();
}
