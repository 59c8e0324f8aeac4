/*
 * Base for instruction predicates. Its toString gives the short class name from JavaKit followed
 * by an empty pair of brackets.
 */
package org.lv.lego.java.jvm.bytecode.predicate;

import org.lv.lego.java.util.JavaKit;

public abstract class AbstractInstructionPredicate
        implements InstructionPredicate
{


    @Override
    public String toString()
    {

        StringBuffer sb = new StringBuffer(JavaKit.shortClassName(getClass()));

        sb.append("[");

        sb.append("");

        sb.append(']');

        return sb.toString();
    }


}
