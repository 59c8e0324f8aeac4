/*
 * Binds the generic event listener contract to ColorEvent as a named type.
 */
package org.lv.lego.gui.events.listeners;

import org.lv.lego.event.GenericEventListener;
import org.lv.lego.gui.events.ColorEvent;

public interface ColorEventListener
    extends GenericEventListener<ColorEvent>
{
}
