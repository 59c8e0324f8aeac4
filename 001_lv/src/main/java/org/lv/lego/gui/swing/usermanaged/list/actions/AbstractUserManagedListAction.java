/*
 * Base class for list actions. It holds the UserManagedList that subclasses forward to, and it
 * starts every action disabled until setEnabled(true) is called.
 */
package org.lv.lego.gui.swing.usermanaged.list.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import org.lv.lego.gui.swing.usermanaged.list.UserManagedList;
import org.lv.lego.gui.swing.usermanaged.list.UserManagedObject;

public abstract class AbstractUserManagedListAction<E extends UserManagedObject> extends AbstractAction implements UserManagedListAction 
{
    protected UserManagedList<E> userManagedList;

    public AbstractUserManagedListAction(String name, Icon icon) 
    {
        super(name, icon);
        this.setEnabled(false);
    }

    /**
     * This must be called before the action fires, because subclasses use the field without
     * checking it.
     */
    public void setUserManagedList(UserManagedList userManagedList)
    {
        this.userManagedList = userManagedList;
    }
}
