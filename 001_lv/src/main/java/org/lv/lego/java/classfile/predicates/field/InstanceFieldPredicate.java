/*
 * Accepts a field exactly when its FieldInfo reports it as an instance field.
 */
package org.lv.lego.java.classfile.predicates.field;

import org.lv.lego.java.classfile.infos.FieldInfo;

public class InstanceFieldPredicate implements FieldInfoPredicate {
    
    @Override
    public boolean matches(FieldInfo field) {
        return field.isInstance();
    }
}
