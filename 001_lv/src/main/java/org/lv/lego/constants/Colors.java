/*
 * Holds shared AWT colors as constants, built once when the class loads.
 */
package org.lv.lego.constants;

import java.awt.Color;
import java.awt.Paint;

public final class Colors {

	/**
	 * INVISIBLE has alpha zero, so painting with it draws nothing.
	 */
	public static final Color
	INVISIBLE = new Color(0.0f, 0.0f, 0.0f, 0.0f),
	PURPLE = new Color(Integer.parseInt("7D26CD", 16)),
	LIGHT_BLUE = new Color(0.8f, 0.8f, 1.0f),
	DARK_BLUE = new Color(0.0f, 0.0f, 0.4f),
	LIGHT_CYAN = Color.CYAN.brighter(),
	DARK_CYAN = Color.CYAN.darker()
	;

	
	public static final Paint
	OFF_WHITE = new Color(250, 250, 250)
	;

	
} // end class
