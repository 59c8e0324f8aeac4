/*
 * A charted variable supplies its current integer sample, legend name and series color.
 */
package org.lv.lego.graphics.charting;

import java.awt.Color;

public interface PlottableVariable
{
   Integer  getValue();
   String   getName();
   Color    getColor();
}
