package org.lv.lego.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.time.TimeAndDateKit;

/**
 * <p>Class which can be used to write values to component graphics, eg, times
 * or bank account debits and credits. The display has optional embedded slope
 * to make the numbers look a little more realistic.
 *
 * This class can draw 13 distinct characters: numbers 0-9, minus, exponent
 * and colon, plus a decimal point.</p>
 */
public class SevenSegmentDigits implements Testable
{
  // Indices of the non-numeric characters
  private static final int DIGIT_MINUS = 10;
  private static final int DIGIT_EXPONENT = 11;
  private static final int DIGIT_COLON = 12;

  // The character is drawn from the segment vertices. ORIGIN_X and ORIGIN_Y are
  // relative to the segment vertices
  private static final int ORIGIN_X = 207;   // Segment vertex 0's x value
  private static final int ORIGIN_Y = 53;   // Segment vertex 0's y value
  private static final int SEGMENT_WIDTH = 230;
  private static final int SEGMENT_HEIGHT = 227;

  private final double ITALIC_PERCENT = 0.150;       // 15% slope

  // Seven segment display coordinates
  private static final int[] SEGMENT_VERTICES = new int[]
    {
      ORIGIN_X,  ORIGIN_Y,        // 0
      385,       53,              // 1
      ORIGIN_X,  280,             // 2
      385,       280,             // 3
      240,       75,              // 4
      360,       75,              // 5
      240,       258,             // 6
      360,       258,             // 7
      ORIGIN_X,  159,             // 8
      385,       159,             // 9
      240,       144,             // 10
      360,       144,             // 11
      240,       176,             // 12
      360,       176,             // 13
      276,       90,              // 14
      316,       90,              // 15
      276,       130,             // 16
      316,       130,             // 17
      276,       200,             // 18
      316,       200,             // 19
      276,       240,             // 20
      316,       240};            // 21
  // Segments connect the vertices
  private static final int[][] SEGMENT_DEFINITIONS = new int[][]
    {
      // A
      { 0, 1, 5, 4 },
      // B
      { 0, 4, 10, 8 },
      // C
      { 1, 5, 11, 9 },
      // D
      { 8, 10, 11, 9 , 13, 12},
      // E
      { 8, 12, 6, 2 },
      // F
      { 9, 13, 7, 3 },
      // G
      { 6, 7, 3, 2 },
      // H
      { 14, 15, 17, 16 },
      // I
      { 18, 19, 21, 20}
    };

  // Define the letters we'll use - this needs to match the letters used
  // in SEGMENT_DEFINITIONS, substracting 'A' from each letter before use
  // as a SEGMENT_DEFINITIONS array element value  
  private static final String[] DIGIT_DEFINITIONS =
  new String[]
  {
    "ABCEFG",
    "CF",
    "ACDEG",
    "ACDFG",
    "BCDF",
    "ABDFG",
    "BDEFG",
    "ACF",
    "ABCDEFG",
    "ABCDF",
    "D",                // Hyphen / minus
    "ABDEG",            // Exponent
    "HI"
  };

  // Graphics
  private Image[] digits;

  // Drawing the image e.g. to slope it and to support different digit widths
  private Dimension scale;

  // Full width of a digit image, including the italic slope
  private int digitWidth;

  // Used when creating the digits
  private Component component;
  private Color foreground;
  private Color background;

  // The adjusted digit width less the base of the italization - the maximum
  // number of horizontal pixels that the italization can cause an increase
  // in the top height but no increase in the bottom
  private int italicRange;

  private int decimalPointWidth;
  private int decimalPointHeight;
  private int decimalPointXOffset;
  private int decimalPointYOffset;

  /**
   * Every field is left unset, so drawing with this instance would fail. main uses it only to
   * reach the self-test, which builds its own instances.
   */
  public SevenSegmentDigits()
  {
  }

  /**
   * Constructor
   *
   * @param scale_ Seven segment digit's size
   * @param component_ Component on which the characters will be drawn
   */
  public SevenSegmentDigits(Dimension scale_, Component component_)
  {
    this(scale_, Color.black, Color.red, component_);
  }

  /**
   * Constructor
   *
   * @param scale_ The width and height of the digit. Because of slope,
   * the width may need to include a few pixels for the digit to keep it
   * from running off.
   * @param foreground_ Foreground color for the digits
   * @param background_ Background color for the digits
   * @param component_ Component on which the characters will be drawn
   */
  public SevenSegmentDigits(Dimension scale_, Color foreground_,
                            Color background_, Component component_)
  {
    // Save the supplied parameters
    scale = scale_;
    foreground = foreground_;
    background = background_;
    component = component_;

    digitWidth = scale_.width;
    // This narrows the caller's Dimension in place, and scale refers to that same object. It must
    // happen before renderDigit, which scales vertices to the narrowed width. With a width of 30,
    // the scaled width is 25 and italicRange is 5.
    scale_.width = (int)(scale_.width * (1.0 - ITALIC_PERCENT));
    italicRange = digitWidth - scale_.width;

    // Create the digits
    int numDigits = DIGIT_DEFINITIONS.length;
    digits = new Image[numDigits];
    for (int digit = 0; digit < numDigits; digit++)
    {
      digits[digit] = renderDigit(digit);
    }

    // Calculate the decimal point width
    decimalPointWidth = scale_.width / 6;
    decimalPointHeight = scale_.height / 10;

    // The point fills the bottom-right corner of the narrowed digit box. For 30x35 it is 4 by 3
    // pixels at offset (21, 32).
    decimalPointXOffset = scale_.width - decimalPointWidth;
    decimalPointYOffset = scale_.height - decimalPointHeight;
  }

  /**
   * Returns the image for the specified digit
   *
   * @param digit Digit for how the image to be displayed
   *
   * @return The image for the specified digit
   */
  public Image digitImage(int digit)
  {
    return digits[digit];
  }

  /**
   * Draws a digit on a Graphics
   *
   * @param digit The digit to render - a number between 0 and 12. For example,
   * digit 10 will draw a minus (-) sign.
   * @param g The Graphics on which to draw the digit
   * @param x The X position on the Graphics for where to draw the digit
   * @param y The Y position on the Graphics for where to draw the digit
   * @return The new x position - this is used by other drawing methods to help
   * draw numbers and times
   */
  public int drawDigit(int digit, Graphics g, int x, int y)
  {
    g.drawImage(digits[digit], x, y, component);
    // The advance is the full sloped width, so neighbouring glyphs do not overlap.
    return x + digitWidth;
  }

  /**
   * Extracts the hours, minutes and seconds from a time in milliseconds
   * (eg, from <code>System.currentTimeMillis();</code> and draws them in
   * a format which includes colons.
   *
   * @param time Time in milliseconds
   * @param g The Graphics on which to draw the digit
   * @param x The X position on the Graphics for where to draw the digit
   * @param y The Y position on the Graphics for where to draw the digit
   */
  public void drawTime(long time, Graphics g, int x, int y)
  {
    int[] hms = TimeAndDateKit.toHoursMinutesSeconds(time);

    drawTime(hms[0], hms[1], hms[2], g, x, y);
  }

  /**
   * Draws time in the format HH:MM:SS
   * @param hours Hours
   * @param minutes Minutes
   * @param seconds Seconds
   * @param g The Graphics on which to draw the digit
   * @param x The X position on the Graphics for where to draw the digit
   * @param y The Y position on the Graphics for where to draw the digit
   */
  public void drawTime(int hours, int minutes, int seconds, Graphics g,
                       int x, int y)
  {
    x = draw00To99(hours, g, x, y);
    x = drawDigit(DIGIT_COLON, g, x, y);
    x = draw00To99(minutes, g, x, y);
    x = drawDigit(DIGIT_COLON, g, x, y);
    x = draw00To99(seconds, g, x, y);
  }

  public int draw00To99(int number, Graphics g, int x, int y)
  {
    // number must be 0 to 99. A tens value above 9 picks the non-numeric glyphs or runs past the
    // array.
    int units = number % 10;
    int tens = number / 10;
    x = drawDigit(tens, g, x, y);
    x = drawDigit(units, g, x, y);
    return x;
  }

  /**
   * Draws a double-precision decimal number as given by Double.toString,
   * with the mantissa right-aligned in 17 digit slots and any exponent
   * drawn after it.
   *
   * @param number Number to draw
   * @param g Graphics object
   * @param x X position to draw the number
   * @param y Y position to draw the number
   */
  public void drawDouble(double number, Graphics g, int x, int y)
  {
    // Find the string-ized version of the number
    int digitIndex = 0;
    int digitX = 0;
    String doubleStr = Double.toString(number);

    // Is the number's first character a minus sign?
    boolean isNegative = (doubleStr.charAt(0) == '-');

    // Scan the string to find exponent form
    int exponentPos = doubleStr.indexOf('E');
    int decimalPos = doubleStr.indexOf('.');
    // exponentLength is the number of characters in the exponent portion of the... erm.. exponent
    // (e.g. the part that comes after the exponent: Ex. 1.23456789E-20 => 4 characters: E, -, 2 and 0)
    int exponentLength = 0;

    // Start off with all digits and shave it down as we go along
    int significantDigits = doubleStr.length();

    // Handle minus sign
    if (isNegative)
    {
      // Draw the sign
      g.drawImage(digitImage(DIGIT_MINUS), x, y, component);
      // Remove the minus and deal with the rest of it
      significantDigits--;
      digitIndex = 1;
    }

    // Does the value have an exponent?
    if (exponentPos != -1)
    {
      // Yes
      exponentLength = doubleStr.length() - exponentPos;
      significantDigits -= exponentLength;
    }

    if (decimalPos != -1)
    {
      // The decimal point doesn't take a digit slot
      significantDigits--;
    }

    // The mantissa is right-aligned so its last digit is in slot 16. For "0.1", the 0 goes in slot
    // 15 and the 1 in slot 16. The minus sign always sits at slot 0.
    int digitSlot = 17 - significantDigits;

    // Draw the digits (called the mantissa if there is an exponent)
    while (significantDigits > 0)
    {
      char digitChar = doubleStr.charAt(digitIndex++);
      // Is it a period?
      if (digitChar == '.')
      {
        // Yes - just draw it
        g.fillRect(digitX + decimalPointXOffset,
                   y + decimalPointYOffset,
                   decimalPointWidth,
                   decimalPointHeight);
      }
      else
      {
        // No, it's a digit
        int digit = digitChar - '0';

        digitX = x + (digitSlot * digitWidth);
        g.drawImage(digits[digit], digitX, y, component);
        // Consume
        significantDigits--;
        digitSlot++;
      }
    }

    // Handle the exponent, if any
    if (exponentPos != -1)
    {
      // Draw the exponent glyph after the mantissa
      g.drawImage(digitImage(DIGIT_EXPONENT), x + (digitSlot * digitWidth), y, component);
      // Does it have a minus sign?
      char nextChar = doubleStr.charAt(exponentPos + 1);
      if (nextChar == '-')
      {
        // Yes - Draw the minus between the exponent glyph and exponent digits
        g.drawImage(digitImage(DIGIT_MINUS), x + ((digitSlot + 1) * digitWidth), y, component);
        digitSlot++;
        // Skip the E and the minus so digitIndex lands on the first exponent digit.
        digitIndex = exponentPos + 2;
        // Remove the E and the -
        exponentLength -= 2;
      }
      else
      {
        digitIndex = exponentPos + 1;
        // Remove the E from the number of characters
        exponentLength--;
      }
      // Increment the number of digits drawn
      digitSlot++;

      // Draw the exponent
      for (int e = 0; e < exponentLength; e++)
      {
        // Ex: "1.23456789E-15"
        int digit = doubleStr.charAt(digitIndex++) - '0';
        digitX = x + (digitSlot * digitWidth);
        g.drawImage(digits[digit], digitX, y, component);
        digitSlot++;
      }
    }
  }

  /**
   * Renders the digit into a new off-screen image
   */
  private Image renderDigit(int digitNumber)
  {
    // Create an off-screen image to draw the digits on
    Image digitImage = component.createImage(digitWidth, scale.height);
    Graphics g = digitImage.getGraphics();

    // Set the background color
    g.setColor(background);
    g.fillRect(0, 0, digitImage.getWidth(null), digitImage.getHeight(null));
    g.setColor(foreground);

    String segments = DIGIT_DEFINITIONS[digitNumber];

    // Render the digit's segments
    for(int segment=0; segment<segments.length(); segment++)
    {
      // Find the segment number from the segment letter
      int segmentIndex = segments.charAt(segment) - 'A';
      renderSegment(g, segmentIndex);
    }

    return(digitImage);
  }

  private void renderSegment(Graphics g, int segment)
  {
    int[] segmentVertices = SEGMENT_DEFINITIONS[segment];

    Polygon polygon = new Polygon();
    // Get the vertices
    for (int vertexIndex : segmentVertices)
    {
      // Adjust x and y for scale factor, considering that we've already translated
      // the origin
      int x = SEGMENT_VERTICES[(vertexIndex * 2) + 0] - ORIGIN_X;
      int y = SEGMENT_VERTICES[(vertexIndex * 2) + 1] - ORIGIN_Y;
      // Get the value of x and y as a proportion
      double normX = x / (double)SEGMENT_WIDTH;
      double normY = y / (double)SEGMENT_HEIGHT;
      // Adjust the values to the scale
      int polyX = (int)(normX * scale.width);
      int polyY = (int)(normY * scale.height);
      // Shift higher vertices further to the right
      polyX = (int)(polyX + ((1.0 - normY) * italicRange));
      // Add the adjusted x and y values to the polygon
      polygon.addPoint(polyX, polyY);
    }

    // Finished the polygon - now fill the graphics object
    g.fillPolygon(polygon);
  }

  //////////////// Testable implementation ////////////////
  
  public void z_generateSelfTestReport(SelfTestPrintStream out,
                                        boolean interactiveTest)
  {
    Frame frame = out.newFrame(700, 450);
    SevenSegmentDigits lcd =
      new SevenSegmentDigits(new Dimension(30, 35), frame);
    Graphics g = frame.getGraphics();
    g.translate(10, 30);

    int y = 0;
    lcd.drawDouble(0.0, g, 0, y++ * 40);
    lcd.drawDouble(-0.0, g, 0, y++ * 40);
    lcd.drawDouble(0.1, g, 0, y++ * 40);
    lcd.drawDouble(255.9, g, 0, y++ * 40);
    lcd.drawDouble(-10.3, g, 0 ,y++ * 40);
    lcd.drawDouble(-1.2e9, g, 0, y++ * 40);
    lcd.drawDouble(1.99925e-252, g, 0, y++ * 40);
    lcd.drawDouble(-1.99925e-252, g, 0, y++ * 40);
    lcd.drawDouble(Math.PI, g, 0, y++ * 40);
    lcd.drawDouble(-Math.PI, g, 0, y++ * 40);

    out.delay(3000);
    g.clearRect(0, 0, 2000, 2000);

    // Test HH:MM:SS drawing method
    lcd = new SevenSegmentDigits(new Dimension(50, 60), frame);
    for(int i=0; i<100; i++)
    {
      out.delay(230);
      lcd.drawTime(System.currentTimeMillis(), g, 30, 100);
    }
  }

  public static void main(String[] args)
  {
    new SevenSegmentDigits().z_generateSelfTestReport(
            new SelfTestPrintStream(SevenSegmentDigits.class), true);
  }
  
}
