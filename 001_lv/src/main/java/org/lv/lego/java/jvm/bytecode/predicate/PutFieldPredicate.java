/*
 * Field-accessor predicate fixed to the putfield opcode, 181, with optional field filtering.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

public class PutFieldPredicate extends FieldAccessorPredicate
{

    public PutFieldPredicate()
    {
        super(181); // putfield
    }

}
