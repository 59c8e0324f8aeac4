/*
 * Action labelled "Edit" with the icon from getNewIcon. Firing it calls doEdit on the list given
 * through setUserManagedList.
 */
package org.lv.lego.gui.swing.usermanaged.list.actions;

import java.awt.event.ActionEvent;

import org.lv.lego.gui.swing.icons.GenericIcons;

public class EditAction extends AbstractUserManagedListAction
{
    public EditAction()
    {        
        super("Edit", GenericIcons.getInstance().getNewIcon());
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        userManagedList.doEdit();
    }
}
