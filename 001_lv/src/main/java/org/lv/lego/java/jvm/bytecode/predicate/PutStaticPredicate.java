/*
 * Field-accessor predicate fixed to the putstatic opcode, 179, with optional field filtering.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

public class PutStaticPredicate extends FieldAccessorPredicate
{

    public PutStaticPredicate()
    {
        super(179); // putstatic
    }


}
