/*
 * Binds the generic event listener contract to ImageEvent as a named type.
 */
package org.lv.lego.gui.events.listeners;

import org.lv.lego.event.GenericEventListener;
import org.lv.lego.gui.events.ImageEvent;

public interface ImageEventListener
    extends GenericEventListener<ImageEvent>
{
}
