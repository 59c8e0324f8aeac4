package org.lv.lego.graphics.charting;

import java.awt.Color;

/**
 * A plottable variable with a fixed name and color; subclasses give its current value.
 */
public abstract class AbstractPlottableVariable implements PlottableVariable
{
   private final String name;
   private final Color  color;


   /**
    * Name and color are fixed for the life of the variable and are stored exactly as given, nulls
    * included.
    */
   public AbstractPlottableVariable(String name, Color color)
   {
      this.name  = name;
      this.color = color;
   }


   public String getName()
   {
      return name;
   }


   public Color getColor()
   {
      return color;
   }
}
