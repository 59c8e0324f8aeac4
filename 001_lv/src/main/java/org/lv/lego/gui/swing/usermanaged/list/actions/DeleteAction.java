/*
 * Action labelled "Delete" with the delete icon. Firing it calls doDelete on the list given
 * through setUserManagedList.
 */
package org.lv.lego.gui.swing.usermanaged.list.actions;

import java.awt.event.ActionEvent;

import org.lv.lego.gui.swing.icons.GenericIcons;

public class DeleteAction extends AbstractUserManagedListAction
{
    public DeleteAction()
    {
        super("Delete", GenericIcons.getInstance().getDeleteIcon());
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        userManagedList.doDelete();        
    }
}
