/*
 * Binds the generic event listener contract to FontEvent as a named type.
 */
package org.lv.lego.gui.events.listeners;

import org.lv.lego.event.GenericEventListener;
import org.lv.lego.gui.events.FontEvent;

public interface FontEventListener
    extends GenericEventListener<FontEvent>
{
}
