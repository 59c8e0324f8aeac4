/*
 * Draws an analog clock with AWT inside the square whose top-left corner is (x, y) and whose side
 * is twice the radius. drawFace paints the tick marks. draw turns a Date into angles in degrees,
 * erases the previous hands with the background color and redraws all three hands in the
 * foreground color. Erasing depends on the angles saved by the previous draw call, so draw should
 * be called repeatedly on the same surface over an already painted face.
 */
package org.lv.lego.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AnalogClock {
    private int radius;
    private int ox, oy;
    private Color fg, bg;

    /**
     * Angles in degrees as produced by draw; the Old values hold the previous call's angles and
     * start at 0.
     */
    private int secondsAngle, secondsAngleOld;
    private int minutesAngle, minutesAngleOld;
    private int hoursAngle;

    private int secondsLength;
    private int minutesLength, minutesLength2;
    private int hoursLength, hoursLength2;

    /**
     * Factor that converts degrees to radians before calling Math.cos and Math.sin.
     */
    private final double toRadians = Math.PI / 180.0;


    public AnalogClock(final int x, final int y, final int radius, final Color fg, final Color bg) {
        ox = x + radius;
        oy = y + radius;
        this.radius = radius;
        this.fg = fg;
        this.bg = bg;

        // Hand lengths scale with the radius; for radius 100 they are 88, 85 and 75, and the
        // widest points of the minute and hour hands sit at 68 and 52.
        secondsLength = (int) (0.88 * radius);
        minutesLength = (int) (0.85 * radius);
        hoursLength = (int) (0.75 * radius);

        minutesLength2 = (int) (0.80 * minutesLength);
        hoursLength2 = (int) (0.70 * hoursLength);

    }

    public void drawFace(final Graphics g) {
        // A mark every 6 degrees gives 60 marks; the 12 at multiples of 30 are drawn as three
        // lines one degree apart.
        for (int angle = 0; angle < 360; angle += 6) {
            if (angle % 30 == 0) {
                // hour mark
                drawRadialLine(g, angle - 1, radius - 6, radius - 2);
                drawRadialLine(g, angle, radius - 8, radius);
                drawRadialLine(g, angle + 1, radius - 6, radius - 2);
            } else {
                // minute mark
                drawRadialLine(g, angle, radius - 4, radius);
            }
        }
    }

    public void draw(final Graphics g, final Date time) {

        Calendar cal = new GregorianCalendar();
        cal.setTime(time);

        // -90 degrees is the 12 o'clock start angle
        secondsAngle = -90 + cal.get(Calendar.SECOND) * 6;
        minutesAngle = -90 + cal.get(Calendar.MINUTE) * 6;
        // HOUR runs 0 to 11, so each hour adds 30 degrees.
        hoursAngle = -90 + cal.get(Calendar.HOUR) * 30;
        // Integer division gives half a degree per minute, so 3:30 puts the hour hand at -90 + 90
        // + 15 = 15.
        hoursAngle += (cal.get(Calendar.MINUTE) * 6) / 12;

        //------------------------------------------------------------------
        // erase the old image and draw the changed
        //------------------------------------------------------------------
        g.setColor(bg);
        // When the minute changes, a disk of radius secondsLength is cleared; for radius 100 it
        // reaches 88, short of the tick marks that start at 92.
        if (minutesAngle != minutesAngleOld) {
            g.fillOval(ox - secondsLength, oy - secondsLength, 2 * secondsLength, 2 * secondsLength);
        } else {
            drawSeconds(g, secondsAngleOld);
        }
        g.setColor(fg);
        drawSeconds(g, secondsAngle);
        drawMinutes(g, minutesAngle);
        drawHours(g, hoursAngle);

        // Saved so the next call can erase these hands.
        secondsAngleOld = secondsAngle;
        minutesAngleOld = minutesAngle;
    }


    public void drawSeconds(final Graphics g, final int angle) {
        drawRadialLine(g, angle, 0, secondsLength);
    }

    public void drawMinutes(final Graphics g, final int angle) {
        drawHand(g, angle, 3, minutesLength, minutesLength2);
    }

    public void drawHours(final Graphics g, final int angle) {
        drawHand(g, angle, 6, hoursLength, hoursLength2);
    }

    /**
     * Screen y grows downward, so angle 0 points at 3 o'clock and larger angles turn clockwise;
     * coordinates are truncated by the int casts.
     */
    void drawRadialLine(final Graphics g, final int angle, final int innerR, final int outerR) {
        int x1 = ox + (int) (innerR * Math.cos(angle * toRadians));
        int y1 = oy + (int) (innerR * Math.sin(angle * toRadians));
        int x2 = ox + (int) (outerR * Math.cos(angle * toRadians));
        int y2 = oy + (int) (outerR * Math.sin(angle * toRadians));
        g.drawLine(x1, y1, x2, y2);
    }

    /**
     * Fills a four-point outline: the centre, two side points at intermediateLength offset by
     * handThickness degrees on either side, and the tip at totalLength.
     */
    void drawHand(final Graphics g, final int angle, final int handThickness, int totalLength, int intermediateLength) {
        Polygon hand = new Polygon();
        hand.addPoint(ox, oy);
        int x, y;
        x = ox + (int) (intermediateLength * Math.cos((angle - handThickness) * toRadians));
        y = oy + (int) (intermediateLength * Math.sin((angle - handThickness) * toRadians));
        hand.addPoint(x, y);
        x = ox + (int) (totalLength * Math.cos(angle * toRadians));
        y = oy + (int) (totalLength * Math.sin(angle * toRadians));
        hand.addPoint(x, y);
        x = ox + (int) (intermediateLength * Math.cos((angle + handThickness) * toRadians));
        y = oy + (int) (intermediateLength * Math.sin((angle + handThickness) * toRadians));
        hand.addPoint(x, y);
        g.fillPolygon(hand);
    }

}
