/*
 * Names the method pair for adding and removing AWT action listeners.
 */
package org.lv.lego.gui.events.sources;

import java.awt.event.ActionListener;

public interface ActionSource
{
    public void addActionListener(ActionListener l);

    public void removeActionListener(ActionListener l);

}
