/*
 * Action labelled "New" that calls doNew on the attached list. Unlike its siblings, it can start
 * enabled.
 */
package org.lv.lego.gui.swing.usermanaged.list.actions;

import java.awt.event.ActionEvent;

import org.lv.lego.gui.swing.icons.GenericIcons;

public class NewAction extends AbstractUserManagedListAction
{
    public NewAction()
    {
        this(false);
    }

    public NewAction(boolean initialEnabledState)
    {
        super("New", GenericIcons.getInstance().getNewIcon());
        // This overrides the disabled state set by the base constructor.
        setEnabled(initialEnabledState);
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        userManagedList.doNew();
    }
}
