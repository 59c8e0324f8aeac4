/*
 * Names the method pair for adding and removing AWT mouse motion listeners on a source.
 */
package org.lv.lego.gui.events.sources;

import java.awt.event.MouseMotionListener;

public interface MouseMotionSource
{
    public void addMouseMotionListener(MouseMotionListener l);

    public void removeMouseMotionListener(MouseMotionListener l);

}
