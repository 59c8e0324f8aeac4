/*
 * Holds an optional pair of foreground and background colors, with value equality, a cached hash
 * and a text form. toString writes each color as its RGB integer with a comma between them and
 * leaves a side empty when it is null, and valueOf splits on the comma and passes each part to
 * ColorKit.stringToColor. The hash is computed lazily and reset to 0 by either setter, so changing
 * a color in place changes the hash that hash-based collections see.
 */
package org.lv.lego.graphics.color;

import java.awt.Color;
import java.io.Serializable;

import org.lv.lego.graphics.ColorKit;

public class ForegroundAndBackground implements Serializable
{
   private static final long serialVersionUID = 0L;

   private static final String COLOR_SEPARATOR = ",";

   /**
    * Cached hash, where 0 means not yet computed, so a pair whose real hash is 0 is recomputed on
    * each call.
    */
   private int hashCode;

   private Color foreground;
   private Color background;

   public ForegroundAndBackground()
   {
      this(null, null);
   }


   public ForegroundAndBackground(Color foreground, Color background)
   {
      this.foreground = foreground;
      this.background = background;
   }


   public Color getForeground()
   {
      return foreground;
   }


   public Color getBackground()
   {
      return background;
   }


   public void setForeground(Color foreground)
   {
      this.foreground = foreground;
      hashCode = 0;
   }


   public void setBackground(Color background)
   {
      this.background = background;
      hashCode = 0;
   }


   public static ForegroundAndBackground valueOf(String foregroundAndBackgroundString)
   {
      // String.split drops trailing empty parts: "123," gives one part, so the background stays
      // null, while ",123" gives two parts with an empty foreground string.
      String[] colors = foregroundAndBackgroundString.split(COLOR_SEPARATOR);
      Color foregroundColor = null;
      Color backgroundColor = null;

      switch (colors.length)
      {
         case 1:
         case 2:
            foregroundColor = ColorKit.stringToColor(colors[0]);
            if (colors.length == 2)
            {
               backgroundColor = ColorKit.stringToColor(colors[1]);
            }
            ForegroundAndBackground fb = new ForegroundAndBackground(foregroundColor, backgroundColor);
            return fb;
         // Reached for text made only of commas, such as ",", where split removes every empty
         // part.
         case 0:
            return new ForegroundAndBackground();
         // Three or more parts are not a pair, so null is returned.
         default:
            return null;
      }
   }


   public boolean equals(Object object)
   {
      if (object == null)
      {
         return false;
      }

      if (!(object instanceof ForegroundAndBackground))
      {
         return false;
      }

      ForegroundAndBackground fb = (ForegroundAndBackground) object;

      boolean foregroundEquals;

      // A null color matches only another null.
      if (foreground == null)
      {
         foregroundEquals = foreground == fb.getForeground();
      }
      else
      {
         foregroundEquals = foreground.equals(fb.getForeground());
      }

      boolean backgroundEquals;

      if (background == null)
      {
         backgroundEquals = background == fb.getBackground();
      }
      else
      {
         backgroundEquals = background.equals(fb.getBackground());
      }

      if (foregroundEquals && backgroundEquals)
      {
         return true;
      }

      return false;
   }


   public int hashCode()
   {
      int result = hashCode;

      if (result == 0)
      {
         // Standard 17/31 combining; with both colors null the result is 31*(31*17) = 16337.
         result = 17;
         result = 31 * result + checkColorHash(foreground);
         result = 31 * result + checkColorHash(background);

         hashCode = result;
      }

      return result;
   }


   /**
    * With both colors null this gives ","; with only an opaque black foreground it gives
    * "-16777216,".
    */
   public String toString()
   {
      StringBuilder sb = new StringBuilder();

      checkAndAddColor(foreground, sb);
      sb.append(COLOR_SEPARATOR);
      checkAndAddColor(background, sb);

      return sb.toString();
   }


   private static void checkAndAddColor(Color color, StringBuilder stringBuilder)
   {
      if (color != null)
      {
         // getRGB includes the alpha bits, so opaque colors print as negative numbers.
         String colorString = String.valueOf(color.getRGB());
         stringBuilder.append(colorString);
      }
   }


   private static int checkColorHash(Color color)
   {
      return (color == null) ? 0 : color.hashCode();
   }
}
