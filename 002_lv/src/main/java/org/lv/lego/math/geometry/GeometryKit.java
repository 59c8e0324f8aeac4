package org.lv.lego.math.geometry;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public final class GeometryKit implements Testable {


    /** Return the tile number of the tile in which the point [x,y]
    *  lies, given a tile width and height,
    *  and a number of tiles per row.
    */
    public static int tileNumber(final int x, final int y,
                                 final int tileWidth, final int tileHeight,
                                 final int tilesPerRow) {
        // Integer division truncates toward zero, so -9 < x < 10 with tileWidth 10 all give column
        // 0. Example: [25,10] with 10x10 tiles and 4 per row gives column 2, row 1, tile 6. A zero
        // tile width or height throws ArithmeticException.
        final int column = x / tileWidth;
        final int row = y / tileHeight;
        final int tileNumber = row * tilesPerRow + column;
        return tileNumber;
    }


    /** Return a new random point inside the given Rectangle */
    public static Point newRandomPointIn(final Rectangle rectangle) {
        final Point point = new Point();
        return randomizePointIn(rectangle, point);
    }

    /** Given an existing Point object and a Rectangle,
    *  set the point coordinates randomly inside the given Rectangle
    */
    public static Point randomizePointIn(final Rectangle rectangle, final Point point) {
        // Math.random() is in [0,1), so x lies in rect.x .. rect.x+width-1 and never on the right
        // or bottom edge. A zero width always gives rect.x.
        int x = (int)(Math.random() * rectangle.width);  x += rectangle.x;
        int y = (int)(Math.random() * rectangle.height); y += rectangle.y;
        point.x = x;
        point.y = y;
        return point;
    }

    /** Return a new Rectangle object, scaled by an "amplification" factor
    *  (i.e. multiplield by "amp"). The original rectangle is centered at the
    *  new rectangle. A scale factor of 1.0 will just return a rectangle
    *  which is identical to the original.
    *  Example:
    *          amp=.5  amp=1.0  amp=1.3       amp=2.0
    *          +---+   +----+   +-----+       +-------+
    *          |   |   |    |   |  .  |       |   *   |
    *          |   |   | .  |   |  .  |       |       |
    *          |   |   |    |   |     |       |  *    |
    *          +---+   +----+   +-----+       +-------+
    */
    public static Rectangle scaleDimensionByPercent(final Rectangle rect, final double scaleFactor) {
        int newWidth = (int)Math.round(rect.width * scaleFactor);
        int newHeight = (int)Math.round(rect.height * scaleFactor);
        // The offset keeps the centre, truncating odd differences toward zero. Example:
        // (10,10,20,10) at 0.5 gives width 10, height 5 and origin (15,12). (10,10,20,10) at 1.3
        // gives width 26 and x = 10 + (-6)/2 = 7.
        final int newX = rect.x + (rect.width - newWidth) / 2;
        final int newY = rect.y + (rect.height - newHeight) / 2;
        final Rectangle scaledRectangle = new Rectangle(newX, newY, newWidth, newHeight);
        return scaledRectangle;
    }
    
    
    /** Return a Dimension object, scaled by an "amplification" factor
     * (i.e. multiplield by "amp").
     */
    public static Dimension scaleDimensionByPercent(final Dimension dim, final double scaleFactor) {
        int newWidth = (int)Math.round(dim.width * scaleFactor);
        int newHeight = (int)Math.round(dim.height * scaleFactor);
        final Dimension scaledDimension = new Dimension(newWidth, newHeight);
        return scaledDimension;
    }


    /** Return the angle of the line p1 p2 anchored at p1, measured in radians
     *  (NOTE: if y coords take the top of the screen as zero
     *  then angle increases when you move down the screen,
     *  so the axis is upside down)
    */
    public static double lineAngle(final Point p1, final Point p2) {
        return lineAngle(p1.x, p1.y, p2.x, p2.y);
    }
    
    /** Return the angle of the line [x1,y1] [x2,y2] anchored at [x1,y1], measured in radians
    */
    public static double lineAngle(final int x1, final int y1, final int x2, final int y2) {
        final int dx = x2 - x1;
        final int dy = y2 - y1;
        // atan2 gives a result in (-pi, pi], so [0,0]->[0,-100] yields -pi/2, not 3pi/2. Two equal
        // points give 0.
        final double angle = Math.atan2(dy, dx);
        return angle;
    }
    
    /** Calculate distance between [x1,y1] and [x2,y2]
     */
    public static double distance(final int x1, final int y1, final int x2, final int y2) {
        final int dx = x2 - x1;
        final int dy = y2 - y1;
        // dx and dy are squared in int arithmetic, so the sum of squares must stay below 2^31
        // (roughly |dx|, |dy| < 32768 together).
        final double distance = Math.sqrt(dx*dx + dy*dy);
        return distance;
    }
    
    public static Point midPoint(final int x1, final int y1, final int x2, final int y2) {
        // Division truncates toward zero: the midpoint of 1 and 2 is 1, and of -3 and 0 is -1.
        final int mx = (x1 + x2) / 2;
        final int my = (y1 + y2) / 2;
        return new Point(mx, my);
    }
    
    
    // rectangle = (x,y, width,height,)
    /** Convert a Rectangle to a Polygon made of 4 points :
     *  upper left corner, upper right, lower right,
     *  lower left, in that order.
     */
    public static Polygon rectangleToPolygon(final Rectangle rect) {
        int x = rect.x;
        int y = rect.y;
        final int[] xpoints = new int[4];
        final int[] ypoints = new int[4];
        xpoints[0] = x; ypoints[0] = y;
        // Right and bottom corners use x+width and y+height, the outer edge of the rectangle.
        xpoints[1] = x + rect.width; ypoints[1] = y;
        xpoints[2] = x + rect.width; ypoints[2] = y + rect.height;
        xpoints[3] = x; ypoints[3] = y + rect.height;
        final Polygon polygon = new Polygon(xpoints, ypoints, 4);
        return polygon;
    }
    
    public static Point parsePoint(final String pointString) {
        // Tokens are split on whitespace, so "10 99" gives (10,99). Tokens after the second are
        // ignored. Fewer than two throws NoSuchElementException; a non-integer throws
        // NumberFormatException.
        final StringTokenizer tokenizer = new StringTokenizer(pointString);
        final int x = Integer.parseInt(tokenizer.nextToken());
        final int y = Integer.parseInt(tokenizer.nextToken());
        final Point p = new Point(x,y);
        return p;
    }


    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        // lineAngle()
        for (double a = 0; a < 2 * Math.PI; a += .1) {
            int x = (int)(100.0 * Math.cos(a));
            int y = (int)(100.0 * Math.sin(a));
            out.println("Angle " + a + " -> x= " + x + " y= " + y);
            double angle = lineAngle(0, 0, x, y);
            out.println("Angle " + angle);
            out.println();
        }
        out.println("Angle for   0 degrees: " + lineAngle(0,0,  100,0));
        out.println("Angle for  90 degrees: " + lineAngle(0,0,  0,100));
        out.println("Angle for 180 degrees: " + lineAngle(0,0,  -100,0));
        out.println("Angle for 270 degrees: " + lineAngle(0,0,  0,-100));
        
        Object[] argValues = {
            "0 0", "10 99", "-5 2001", "20000000 -20000000"
        };
        Class[] argTypes = { String.class };
        out.testStaticMethod("parsePoint", argTypes, argValues);
    }

    public static void main(String[] args) {
        new GeometryKit().z_generateSelfTestReport(new SelfTestPrintStream(GeometryKit.class), true);
    }
}
