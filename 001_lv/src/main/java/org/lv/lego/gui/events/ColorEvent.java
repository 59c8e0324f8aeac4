package org.lv.lego.gui.events;

import java.awt.Color;

import org.lv.lego.event.GenericEvent;

/**
 *  Class ColorEvent is used on various stages of editing colors by controls.
 *
 */
public class ColorEvent extends GenericEvent<Color> {




    /**
     * Constructs a Color Event with the specified value.
     *
     * @param source the color value carried by the event.
     */
    public ColorEvent(final Color source) {
        // The color is handed to GenericEvent as the event's carried value.
        super(source);
    }
}
