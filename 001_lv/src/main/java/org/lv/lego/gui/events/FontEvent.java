package org.lv.lego.gui.events;

import java.awt.Font;

import org.lv.lego.event.GenericEvent;

/**
 *  Class FontEvent is used on various stages of editing fonts by controls.
 *
 */
public class FontEvent extends GenericEvent<Font> {


    /**
     * Constructs a Font Event with the specified value.
     *
     * @param source the font value carried by the event.
     */
    public FontEvent(final Font source) {
        // The font is handed to GenericEvent as the event's carried value.
        super(source);
    }
}
