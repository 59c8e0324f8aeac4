/*
 * Fixes the Predicate type parameter to Object, so any node value can be tested.
 */
package org.lv.lego.gui.swing.tree.predicate;

import org.lv.lego.predicate.Predicate;

public interface TreeModelNodePredicate extends Predicate<Object> {
}
