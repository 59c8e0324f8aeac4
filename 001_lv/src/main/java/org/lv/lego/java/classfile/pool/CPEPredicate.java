/*
 * Marker type for predicates that test single constant pool entries.
 */
package org.lv.lego.java.classfile.pool;

import org.lv.lego.predicate.Predicate;

public interface CPEPredicate extends Predicate<ConstantPoolEntry> {

}
