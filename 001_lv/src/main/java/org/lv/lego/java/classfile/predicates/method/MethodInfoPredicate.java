package org.lv.lego.java.classfile.predicates.method;

import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.predicate.Predicate;

/**
 * the predicate to be applied for the MethodInfo. Relying on java-generics means that any predicates we plug in here have
 * to be of the type Predicate<MethodInfo>, which leads to duplicate classes like AndPredicate, etc. getting created here.
 * This becomes especially complicated in cases where we apply a predicate "through" another i.e. if we need a filter,
 * which is applied on the Pair<ClassInfo, MethodInfo> object; then it could be Predicate<Pair<ClassInfo, MethodInfo>>
 * not a Predicate<MethodInfo>
 *
 */
public interface MethodInfoPredicate extends Predicate<MethodInfo> {

}
