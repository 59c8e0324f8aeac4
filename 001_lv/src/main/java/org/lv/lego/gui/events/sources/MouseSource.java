/*
 * Names the method pair for adding and removing AWT mouse listeners.
 */
package org.lv.lego.gui.events.sources;

import java.awt.event.MouseListener;

public interface MouseSource
{
    public void addMouseListener(MouseListener l);

    public void removeMouseListener(MouseListener l);

}
