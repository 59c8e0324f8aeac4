/*
 * Swing Action that is bound to a UserManagedList before it is used.
 */
package org.lv.lego.gui.swing.usermanaged.list.actions;

import javax.swing.Action;

import org.lv.lego.gui.swing.usermanaged.list.UserManagedList;

public interface UserManagedListAction extends Action {
    void setUserManagedList(UserManagedList userManagedList);
}
