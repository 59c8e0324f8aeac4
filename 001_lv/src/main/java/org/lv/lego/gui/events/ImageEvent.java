package org.lv.lego.gui.events;

import java.awt.Image;
import java.util.EventObject;

/**
 * Class ImageEvent describes image transfers from visual controls.
 *
 */
public class ImageEvent extends EventObject {
	
	private Image eventImage;
	
	/**
	 * Constructs ImageEvent
	 * @param circuit - the object where this event is originated.
	 * @param image - the instance of rendered image
	 */
	public ImageEvent(Object circuit, Image image) {
		// EventObject throws IllegalArgumentException for a null circuit.
		super(circuit);
		// The reference is stored as given, without copying; null is accepted.
		eventImage = image;
	}
	
	/**
	 * @return the image
	 */
	public Image getImage() {
		return eventImage;
	}
}
