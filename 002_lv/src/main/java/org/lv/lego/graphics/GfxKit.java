package org.lv.lego.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Window;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.math.ConvertKit;
import org.lv.lego.math.geometry.GeometryKit;

/**
 * This class draws graphics, such as centered strings
 */
public final class GfxKit
{
  //////////////// Line drawing ////////////////

  public static void drawHorizontal(Graphics g, int x1, int x2, int y)
  {
    g.drawLine(x1, y, x2, y);
  }

  public static void drawVertical(Graphics g, int y1, int y2, int x)
  {
    g.drawLine(x, y1, x, y2);
  }

  public static void drawHorizontals(Graphics g, int x1, int x2, int y, int dy,
                                     int numLines)
  {
    // A count of zero or less draws nothing. Each line is dy further on, and dy may be negative.
    while (numLines-- > 0)
    {
      drawHorizontal(g, x1, x2, y);
      y += dy;
    }
  }

  public static void drawVerticals(Graphics g, int y1, int y2, int x, int dx,
                                   int numLines)
  {
    while (numLines-- > 0)
    {
      drawVertical(g, y1, y2, x);
      x += dx;
    }
  }

  /**
   * Draw a grid
   *
   * @param g The graphics context
   * @param gridRectangle Where to draw the grid
   * @param columns Columns in the grid
   * @param rows Number of rows in the grid
   */
  public static void drawGrid(Graphics g, Rectangle gridRectangle, int columns,
                              int rows)
  {
    // Extract parameters
    int horizontalWidth = gridRectangle.width;
    int verticalHeight = gridRectangle.height;
    int leftX = gridRectangle.x;
    int topY = gridRectangle.y;

    // Compute other parameters
    int rightX = leftX + horizontalWidth;
    int botY = topY + verticalHeight;

    // Compute the major lines
    int columnWidth = horizontalWidth / columns;
    // Integer division, so columns and rows must be non-zero or this throws ArithmeticException.
    // Any remainder is left over at the right and bottom: with height 100 and 3 rows, horizontals
    // are at 0, 33, 66 and 99, while verticals still run to 100.
    int rowHeight = verticalHeight / rows;

    // ... and draw them
    drawHorizontals(g, leftX, rightX, topY, rowHeight, rows + 1);
    drawVerticals(g, topY, botY, leftX, columnWidth, columns + 1);
  }

  //////////////// Rectangle Drawing ////////////////

  public static void drawRect(Graphics g, Rectangle rect)
  {
    g.drawRect(rect.x, rect.y, rect.width, rect.height);
  }

  public static void fillRect(Graphics g, Rectangle rect)
  {
    g.fillRect(rect.x, rect.y, rect.width, rect.height);
  }

  //////////////// Plot individual pixels ////////////////

  /**
   * Ensure the pixel is plotted even on unclearable Graphics objects
   * @param g The Graphics object on which to plot the pixel
   * @param x The X coordinate of the pixel to plot
   * @param y The Y coordinate of he pixel to plot
   */
  public static void plotPixel(Graphics g, int x, int y)
  {
    // A line whose two ends coincide draws exactly one pixel.
    g.drawLine(x, y, x, y);
  }

  /**
   * Returns the pixel at the given position in a MemoryImageSource MAL
   * @param x X postion of pixel, 0 <= x < imageWidth
   * @param y Y posiiton of pixel, 0 <= y < imageHeight
   * @param pixels Pixel array, created from the MemoryImageSource MAL
   * @param imageWidth Width of the entire image, from the MemoryImageSource MAL
   */  
  public static int readPixel(int x, int y, int[] pixels, int imageWidth)
  {
    // Row-major layout with no bounds check: an x of imageWidth or more reads into the next row.
    return pixels[y * imageWidth + x];
  }

  //////////////// String Drawing ////////////////
   /**
   * Draws the string centered in the window
   */
  public static void drawCenteredString(Window window, Graphics g, String string)
  {
    drawCenteredString(g, string, window.getSize());
  }

  /**
   * Draws the string centered in the given width and height
   */
  public static void drawCenteredString(Graphics g, String string, int width,
                                        int height)
  {
    Dimension rect = new Dimension(width, height);
    drawCenteredString(g, string, rect, g.getFontMetrics(), 0, 0);
  }

  /**
   * Draws the string centered in the Dimension, shifted vertically by y
   */
  public static void drawHorizontallyCenteredString(Graphics g, String string,
                                                    Dimension rect, int y)
  {
    drawCenteredString(g, string, rect, g.getFontMetrics(), 0, y);
  }

  /**
   * Draws the string centered in the Dimension, shifted horizontally by x
   */
  public static void drawVerticallyCenteredString(Graphics g, String string,
                                                  Dimension rect, int x)
  {
    drawCenteredString(g, string, rect, g.getFontMetrics(), x, 0);
  }

  /**
   * Draws the string centered in the Rectangle
   */
   public static void drawCenteredString(Graphics g, String string,
                                        Dimension rect)
  {
    drawCenteredString(g, string, rect, g.getFontMetrics(), 0, 0);
  }

  /**
   * Draws the string centered using the FontMetrics
   */
  private static void drawCenteredString(Graphics g, String string,
                                        Dimension rect, FontMetrics fontMetrics,
                                        int xTweak, int yTweak)
  {
    // Check the parameters
    ParamKit.checkNonNull(g ,"g");
    ParamKit.checkNonNull(string, "string");
    ParamKit.checkNonNull(rect, "rect");
    ParamKit.checkNonNull(fontMetrics, "fontMetrics");

    double stringWidth = fontMetrics.stringWidth(string);
    double stringHeight = fontMetrics.getAscent();
    // Halves are taken in int arithmetic before widening, so a width of 101 gives a centre of
    // 50.0.
    double centerX = rect.width / 2;
    double centerY = rect.height / 2;

    // I'm not sure the following is correct when the descent exceeds the ascent
    int centerBoxX = (int)(centerX - stringWidth / 2);
    // The baseline sits half the ascent below the centre, so the ascent area straddles the centre
    // line and the descent is not counted.
    int centerBoxY = (int)(centerY + stringHeight / 2);

    // Shift by the caller's offsets
    centerBoxX += xTweak;
    centerBoxY += yTweak;

    g.drawString(string, centerBoxX, centerBoxY);
  }

  /**
   * Draws the string centered on the given coordinates - uses g.getFontMetrics
   * to find the dimensions of the string
   */
   public static void drawCenteredString(Graphics g, String string,
                                         Point centerPoint)
   {
     FontMetrics fm = g.getFontMetrics();
     int stringWidth = fm.stringWidth(string);
     int stringAscent = fm.getAscent();
     int x = centerPoint.x - (stringWidth / 2);
     // Same placement as the Dimension version, but measured from an arbitrary point and without
     // null checks.
     int y = centerPoint.y + (stringAscent / 2);

     g.drawString(string, x, y);
   }

  //////////////// Draw Text Labels Filled With Color ////////////////

  public static Rectangle drawLabel(Graphics g, String text, int x, int y,
                                    Color fillColor)
  {
    return drawLabel(g, text, x, y, fillColor, Color.black);
  }

  /**
   * Draws a string label with a filled colored background, suitable for use
   * in a graph.
   * @param g Graphics object on which to write the text
   * @param text Text to write
   * @param x X coordinate of the label's center
   * @param y Y coordinate of the label's center
   * @param fillColor Background color
   * @param outlineColor Color of the label's border
   * @return The rectangle in which the label was drawn (which can be useful
   * to, e.g., detect if the mouse pointer is in the label for tooltip
   * information or the like)
   */
  public static Rectangle drawLabel(Graphics g, String text, int x, int y,
                                    Color fillColor, Color outlineColor)
  {
    return drawLabel(g, text, x, y, fillColor, outlineColor, true);
  }

  public static Rectangle drawLabel(Graphics g, String text, int x, int y,
                                    Color fillColor, Color outlineColor,
                                    boolean centered)
  {
    return drawLabel(g, text, x, y, fillColor, outlineColor, centered,
                     new Dimension(8, 0));
  }

  public static Rectangle drawLabel(Graphics g, String text, int x, int y,
                                    Color fillColor, Color outlineColor,
                                    boolean centered, Dimension padding)
  {
    int horizontalPadding = padding.width;
    int verticalPadding = padding.height;
    Color currentColor = g.getColor();
    FontMetrics fm = g.getFontMetrics();
    // Widen the label a bit for alignment
    int w = fm.stringWidth(text) + horizontalPadding;
    int h = fm.getHeight() + verticalPadding;
    int halfWidth = w / 2;
    int halfHeight = h / 2;
    int labelX = x;
    int labelY = y;
    // When centered, x and y are the label's centre. Otherwise they are its top-left corner, and
    // they are moved to the centre so the text placement below works for both cases.
    if (centered)
    {
      labelX -= halfWidth;
      labelY -= halfHeight;
    }
    else
    {
      x += halfWidth;
      y += halfHeight;
    }

    g.setColor(fillColor);
    g.fillRect(labelX, labelY, w, h);
    g.setColor(outlineColor);
    // drawRect covers width + 1 pixels, so w - 1 keeps the outline inside the w by h filled area.
    g.drawRect(labelX, labelY, w - 1, h - 1);
    // The caller's colour is restored before the text is drawn, so the text uses that colour, not
    // fillColor or outlineColor.
    g.setColor(currentColor);
    // Center string in the picture (it's centered when x & y have h/2 & w/2 deducted)
    g.drawString(text, x - (w - horizontalPadding) / 2, y - halfHeight + fm.getAscent());

    // The returned rectangle matches the drawn outline, not the filled area, which is one pixel
    // larger each way.
    return new Rectangle(labelX, labelY, w - 1, h - 1);
  }

  /**
   * Gets the width (in pixels) of the widest String in an array
   * @param strings Array of Strings
   * @param g Graphics object. The FontMetrics will be obtained from this.
   * @return Width in pixels, to that the result could be used as the width()
   * parameter of another drawing method, e.g. setSize(widestStringWidth())
   */
  public static int widestStringWidth(String[] strings, Graphics g)
  {
    return widestStringWidth(strings, g.getFontMetrics());
  }

  /**
   * Gets the width (in pixels) of the widest String in an array
   * @param strings Array of Strings
   * @param fm FontMetrics which will be used to mesaure the width of the array
   * elements
   * @return Width in pixels, to that the result could be used as the width()
   * parameter of another drawing method, e.g. setSize(widestStringWidth())
   */
  public static int widestStringWidth(String[] strings, FontMetrics fm)
  {
    int widestStringIndex = widestString(strings, fm);
    // An empty array has no widest entry, so the width is 0.
    if (widestStringIndex < 0)
    {
      return 0;
    }
    return fm.stringWidth(strings[widestStringIndex]);
  }

  public static int widestString(String[] strings, Graphics g)
  {
    return widestString(strings, g.getFontMetrics());
  }

  /**
   * Returns the index of the widest String in the array, or -1 if it is empty
   */
  public static int widestString(String[] strings, FontMetrics fm)
  {
    // Starting at -1 lets a zero-width string, such as an empty one, still be chosen. Ties keep
    // the earliest index. An empty array returns -1.
    int maxWidth = -1;
    int indexOfWidestString = -1;
    for (int index = 0; index < strings.length; index++)
    {
      String aString = strings[index];
      int width = fm.stringWidth(aString);
      if (width > maxWidth)
      {
        maxWidth = width;
        indexOfWidestString = index;
      }
    }
    return indexOfWidestString;
  }

  //////////////// Drawing Arrows ////////////////
  public static void drawArrow(Graphics g, int x1, int y1, float angle,
                               int radius)
  {
    // Defaults place the head at the far end, 25 pixels long, closed and filled.
    drawArrow(g, x1, y1, angle, radius, 1, 25, true, true);
  }

  public static void drawArrow(Graphics g, int x1, int y1, int x2, int y2,
                               float arrowHeadPosition, int arrowHeadSize)
  {
    drawArrow(g, x1, y1, x2, y2, arrowHeadPosition, arrowHeadSize, true, true);
  }

  public static void drawArrow(Graphics g, int x1, int y1, float angle,
                               int radius, float arrowHeadPosition,
                               int arrowHeadSize)
  {
    drawArrow(g, x1, y1, angle, radius, arrowHeadPosition, arrowHeadSize,
              true, true);
  }

  public static void drawArrow(Graphics g, int x1, int y1, float angle,
                               int radius, float arrowHeadPosition,
                               int arrowHeadSize, boolean closedArrowHead,
                               boolean filledArrowHead)
  {
    // angle is in degrees. Screen y grows downwards, so the sine term is subtracted to make
    // positive angles point up. With angle 90 and radius 50, x2 = x1 and y2 = y1 - 50.
    int x2 = x1 + (int)(radius * Math.cos(ConvertKit.toRadians(angle)));
    int y2 = y1 - (int)(radius * Math.sin(ConvertKit.toRadians(angle)));

    drawArrow(g, x1, y1, x2, y2, arrowHeadPosition, arrowHeadSize,
              closedArrowHead, filledArrowHead);
  }

  /**
   * Draws an arrow on a Graphics
   * @param g The Graphics on which to draw the arrow
   * @param x1 X-coordinate of the line's starting point
   * @param y1 Y-coordinate of the line's starting point
   * @param x2 X-coordinate of the line's end point (not really the end point, it's the
   * destination point of the arrow)
   * @param y2 Y-coordinate of the line's end point
   * @param arrowHeadPosition 0.0-1.0, 1.0 = the arrowhead is at the very end of the line;
   *                          0.0 = the arrowhead is at the start of the line; 0.6 would take
   *                          the arrow 60% of the way down the line.
   * @param arrowHeadSize The size of the arrow head
   * @param closedArrowHead True if the arrowhead should be drawn with its bottom end joined
   * (ie, like a narrow triangle), false if open (ie, like a "v")
   * @param filledArrowHead True if the arrowhead should be filled, false to just draw the
   * outline of the arrowhead
   */
  public static void drawArrow(Graphics g, int x1, int y1, int x2, int y2,
                               float arrowHeadPosition, int arrowHeadSize,
                               boolean closedArrowHead,
                               boolean filledArrowHead)
  {
      // Draw the base line
      g.drawLine(x1, y1, x2, y2);

      // Angle of the line relative to the horizontal
      double arrowAngle = GeometryKit.lineAngle(x1, y1, x2, y2);

      // Find the position of the triangle's constituent points  [x3,y3]

      // Length of line
      double lineLength = GeometryKit.distance(x1, y1, x2, y2);

      // The base of the arrowhead is found by stepping along L1 a distance of L1 less an amount that corresponds
      // to the height of the arrowhead. Ie, ah_base = L1 - x. This point then multiplied by the cos(arrowAngle) and sin(arrowAngle)
      // and these values added to [x1,y1] to give one point of the arrowhead. You'll need to add 0.5 to x1, y1 before
      // applying the cos(arrowAngle) and sin(arrowAngle) multipliers to get good line joining.
      // Step 1 of 2: find the vertex point
      double arrowLength = arrowHeadPosition * lineLength;
      double cosOfArrowAngle = Math.cos(arrowAngle);
      double sinOfArrowAngle = Math.sin(arrowAngle);
      // The tip lies arrowHeadPosition of the way from (x1,y1) towards (x2,y2), stepping along
      // (cos, sin) of arrowAngle. With 1.0 it lands on (x2,y2), give or take truncation. If
      // arrowLength is less than arrowHeadSize, the base falls behind the line's start.
      int arrowTipX = x1 + (int)(arrowLength * cosOfArrowAngle);
      int arrowTipY = y1 + (int)(arrowLength * sinOfArrowAngle);
      // Find the other two vertices. First, find the base of the triangle ([x3, y3]) given
      // that L1 less the length of the arrowhead is the length of the base of the triangle:
      double arrowHeadBaseX = x1 + 0.5 + (arrowLength - arrowHeadSize) * cosOfArrowAngle;
      double arrowHeadBaseY = y1 + 0.5 + (arrowLength - arrowHeadSize) * sinOfArrowAngle;

      // ... turned 90 degrees to the line
      double baseSize = arrowHeadSize * 0.5;

      // Find one extremity of the arrow head's bottom
      int arrowLeftX = (int)(arrowHeadBaseX + baseSize * Math.cos(arrowAngle + (Math.PI / 2.0)));
      int arrowLeftY = (int)(arrowHeadBaseY + baseSize * Math.sin(arrowAngle + (Math.PI / 2.0)));
      // ... and the other
      int arrowRightX = (int)(arrowHeadBaseX + baseSize * Math.cos(arrowAngle - (Math.PI / 2.0)));
      int arrowRightY = (int)(arrowHeadBaseY + baseSize * Math.sin(arrowAngle - (Math.PI / 2.0)));

      if (closedArrowHead)
      {
        // Create the arrow head
        Polygon arrowHeadPolygon = new Polygon();
        arrowHeadPolygon.addPoint(arrowTipX, arrowTipY);
        arrowHeadPolygon.addPoint(arrowLeftX, arrowLeftY);
        arrowHeadPolygon.addPoint(arrowRightX, arrowRightY);
  
        if (filledArrowHead)
        {
          g.fillPolygon(arrowHeadPolygon);
        }
        else
        {
          g.drawPolygon(arrowHeadPolygon);
        }
      }
      else
      {
        // Draw the two lines
        g.drawLine(arrowTipX, arrowTipY, arrowLeftX, arrowLeftY);
        g.drawLine(arrowTipX, arrowTipY, arrowRightX, arrowRightY);
      }
  }

  //////////////// Drawing Pie Slices ////////////////
  /**
   * Fills a pie slice
   * @param g Graphics object on which to draw the pie slice
   * @param x Centre x position of the complete pie circle
   * @param y Centre y position of the complete pie circle
   * @param radius Circle radius
   * @param direction Angle bearing for the slice, in degrees (ie, 90 for north)
   * @param size Size of the slice, in degrees
   */
  public static void fillPieSlice(Graphics g, int x, int y, int radius,
                                  int direction, int size)
  {
    // Create the top left corner and width & height
    int diameter = radius * 2;
    int width = diameter;
    int height = diameter;
    // Keep the pie in the given position
    x -= radius;
    y -= radius;
    // (In an arc) start angle and sweep angle
    int startAngle = direction - (size / 2);
    int arcAngle = size;

    g.fillArc(x, y, width, height, startAngle, arcAngle);
  }

  public static void drawPieSlice(Graphics g, int x, int y, int radius,
                                  int direction, int size)
  {
    // Create the top left corner and width & height
    int diameter =  radius * 2;
    int width = diameter;
    int height = diameter;
    // Keep the pie in the given position
    x -= radius;
    y -= radius;
    // (In an arc) start angle and sweep angle
    int startAngle = direction - (size / 2);
    int arcAngle = size;

    g.drawArc(x, y, width, height, startAngle, arcAngle);
  }
}
