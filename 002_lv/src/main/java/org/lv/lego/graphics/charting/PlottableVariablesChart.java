/*
 * Keeps a list of variables with add and remove only; rendering does nothing, and removing an
 * unknown variable throws IllegalArgumentException.
 */
package org.lv.lego.graphics.charting;

import java.util.List;

import org.lv.lego.java.Generics;

public class PlottableVariablesChart
{
   private List<PlottableVariable>   variables = Generics.newArrayList();


   public void renderPlottables()
   {
   }


   void addPlottableVariable(PlottableVariable plottableVariable)
   {
      variables.add(plottableVariable);
   }


   void removePlottableVariable(PlottableVariable plottableVariable)
   {
      boolean removed = variables.remove(plottableVariable);
      if (!removed)
         throw new IllegalArgumentException("Don't know this "+plottableVariable);
   }
}
