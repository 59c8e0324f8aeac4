package org.lv.lego.graphics.color.colorizer;

import java.awt.Color;

/**
 * A colorizer that makes zero valued Numbers be drawn in a "dimmed" color, 
 * and the rest in a "normal" color.
 * 
 */
public class DimmedZeroesValueColorizer implements ValueColorizer<Number>
{
	// Fields --------------------------------------------------------------------------------------
	
	private final Color normalColor;
	private final Color dimmedColor;


	// Constructors --------------------------------------------------------------------------------

	public DimmedZeroesValueColorizer(Color normalColor, Color dimmedColor)
	{
		this.normalColor=normalColor;
		this.dimmedColor=dimmedColor;
	}

	
    // Delegated Methods ---------------------------------------------------------------------------

	/**
	 * @see org.lv.lego.graphics.color.colorizer.ValueColorizer#calculateColorFor(java.lang.Object)
	 */
	public Color calculateColorFor(Number value)
	{
		// longValue() truncates toward zero, so 0.4 or -0.9 count as zero and get the dimmed
		// color, while 1.0 does not. A null value throws NullPointerException.
		return value.longValue()==0
				? dimmedColor
                : normalColor;
	}

}
