/*
 * Action labelled "Clone" with the copy icon. Firing it calls doClone on the list given through
 * setUserManagedList.
 */
package org.lv.lego.gui.swing.usermanaged.list.actions;

import java.awt.event.ActionEvent;

import org.lv.lego.gui.swing.icons.GenericIcons;

public class CloneAction extends AbstractUserManagedListAction
{
    public CloneAction()
    {
        super("Clone", GenericIcons.getInstance().getCopyIcon());
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        userManagedList.doClone();
    }
}
