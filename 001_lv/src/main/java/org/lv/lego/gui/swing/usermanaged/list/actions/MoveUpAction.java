/*
 * Action labelled "Move Up" with the move-up icon. Firing it calls doMoveUp on the list given
 * through setUserManagedList.
 */
package org.lv.lego.gui.swing.usermanaged.list.actions;

import java.awt.event.ActionEvent;

import org.lv.lego.gui.swing.icons.GenericIcons;

public class MoveUpAction extends AbstractUserManagedListAction
{
    public MoveUpAction()
    {
        super("Move Up", GenericIcons.getInstance().getMoveUpIcon());
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        userManagedList.doMoveUp();
    }
}
