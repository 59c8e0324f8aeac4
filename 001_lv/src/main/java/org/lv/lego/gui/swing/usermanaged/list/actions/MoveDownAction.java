/*
 * Action labelled "Move Down" with the move-down icon. Firing it calls doMoveDown on the list
 * given through setUserManagedList.
 */
package org.lv.lego.gui.swing.usermanaged.list.actions;

import java.awt.event.ActionEvent;

import org.lv.lego.gui.swing.icons.GenericIcons;

public class MoveDownAction extends AbstractUserManagedListAction
{
    public MoveDownAction()
    {
        super("Move Down", GenericIcons.getInstance().getMoveDownIcon());
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        userManagedList.doMoveDown();
    }
}
