package org.lv.lego.java.classfile.predicates.field;

import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.predicate.Predicate;

/**
 * the predicate to be applied for the FieldInfo. Relying on java-generics means that any predicates we plug in here have
 * to be of the type Predicate<FieldInfo>, which leads to duplicate classes like AndPredicate, etc. getting created here.
 * This becomes especially complicated in cases where we apply a predicate "through" another i.e. if we need a filter,
 * which is applied on the Pair<ClassInfo, FieldInfo> object; then it could be Predicate<Pair<ClassInfo, FieldInfo>>
 * not a Predicate<FieldInfo>
 *
 */
public interface FieldInfoPredicate extends Predicate<FieldInfo> {

}
