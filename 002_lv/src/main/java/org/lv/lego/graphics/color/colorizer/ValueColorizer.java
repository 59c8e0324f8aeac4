package org.lv.lego.graphics.color.colorizer;

import java.awt.Color;

/**
 * @param <T> the type of the values to be colored
 * 
 */
public interface ValueColorizer<T>
{
	// Methods -------------------------------------------------------------------------------------
	
	/**
	 * @param value
	 * @return a Java Color object representing the color that should be used to draw the passed value.
	 */
	public Color calculateColorFor(T value);
}
