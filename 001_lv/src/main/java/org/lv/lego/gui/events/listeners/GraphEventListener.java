/*
 * Declares three callbacks for graph scrolling and for rescaling each axis, each receiving a
 * GraphEvent.
 */
package org.lv.lego.gui.events.listeners;

import java.util.EventListener;

import org.lv.lego.gui.events.GraphEvent;

public interface GraphEventListener
    extends EventListener
{
    public void graphScrolled(GraphEvent e);

    public void graphRescaledY(GraphEvent e);

    public void graphRescaledX(GraphEvent e);

}
