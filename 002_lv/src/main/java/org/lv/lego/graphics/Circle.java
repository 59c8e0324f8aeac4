package org.lv.lego.graphics;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Polygon;

import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.math.ConvertKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * <p/>
 * A class to draw circular images
 */
public class Circle implements Testable {

    //------------------------------------------------------------------------
    // PRIVATE MEMBERS
    //------------------------------------------------------------------------
    private double circleRadius;
    private double innerRadius;
    private double outerRadius;
    private double cx;
    private double cy;
    private boolean anglesInDegrees;

    /**
     * Constructs a Circle with default coordinates (50, 50) and a radius of 100
     */
    public Circle() {
        // x and y are the centre, not a corner.
        this(50, 50, 100);
    }

    /**
     * Constructs a Circle at position (cx, cy) and radius of 100. The angles are
     * assumed to be in radians.
     */
    public Circle(double cx, double cy) {
        this(cx, cy, 100);
    }

    /**
     * Constructs a Circle at position (cx, cy) and the specified radius. The angles are
     * assumed to be in radians.
     */
    public Circle(double cx, double cy, double radius) {
        this(cx, cy, radius, false);
    }

    /**
     * Constructs a Circle at position (cx, cy) and the specified radius. The
     * units for the angles are specified in the parameter anglesInDegrees.
     */
    public Circle(double cx, double cy, double radius, boolean anglesInDegrees) {
        this.cx = cx;
        this.cy = cy;
        this.circleRadius = radius;
        this.anglesInDegrees = anglesInDegrees;
        this.outerRadius = circleRadius;
        // The inner radius defaults to half the circle radius and the outer radius to the full
        // one. Both are shared by drawRadial, drawArrow and drawHand.
        this.innerRadius = circleRadius / 2;
    }

    /**
     * Enables/disables the use of degree units in the angle argument of this
     * object methods.
     */
    public void useDegrees(boolean degreesOn) {
        // Both this and useRadians set the same flag, so the last call wins.
        this.anglesInDegrees = degreesOn;
    }

    /**
     * Enables/disables the use of radians units in the angle argument of this
     * object methods.
     */
    public void useRadians(boolean radiansOn) {
        this.anglesInDegrees = !radiansOn;
    }

    public void setInnerRadius(double smallRadiusPct) {
        // A fraction of circleRadius, rounded to whole pixels; radius 400 at 0.7 gives 280. The
        // +0.5 rounds only non-negative values, since the cast truncates toward zero.
        this.innerRadius = (int) (smallRadiusPct * circleRadius + 0.5);
    }

    public void setOuterRadius(double largeRadiusPct) {
        this.outerRadius = (int) (largeRadiusPct * circleRadius + 0.5);
    }

    /**
     * sets the inner and outer radial sizes
     */
    public void setRadialSize(double smallRadiusPct, double largeRadiusPct) {
        setInnerRadius(smallRadiusPct);
        setOuterRadius(largeRadiusPct);
    }

    public void draw(Graphics g) {
        int width = (int) (circleRadius * 2);
        int topLeftX = (int) (cx - circleRadius + 0.5);
        int topLeftY = (int) (cy - circleRadius + 0.5);

        // drawOval's outline spans width + 1 pixels, so passing width - 1 makes it 2 × radius
        // pixels across.
        g.drawOval(topLeftX, topLeftY, width - 1, width - 1);
    }

    public void fill(Graphics g) {
        int width = (int) (circleRadius * 2);
        int topLeftX = (int) (cx - circleRadius + 0.5);
        int topLeftY = (int) (cy - circleRadius + 0.5);

        g.fillOval(topLeftX, topLeftY, width - 1, width - 1);
    }

    /**
     * Spreads numRadials lines evenly over the whole circle in the current unit, starting at angle
     * 0. Four radials in degrees land at 0, 90, 180 and 270.
     */
    public void drawRadials(Graphics g, int numRadials) {
        if (anglesInDegrees) {
            drawRadials(g, numRadials, 0, 360);
        } else {
            drawRadials(g, numRadials, 0, 2 * Math.PI);
        }
    }

    public void drawRadials(Graphics g, int numRadials, double startAngle, double stopAngle) {
        // Expects numRadials > 0 and stopAngle > startAngle. The stop angle itself is excluded, so
        // a full circle does not draw angle 0 twice.
        double angleIncrement = (stopAngle - startAngle) / numRadials;
        for (double angle = startAngle; angle < stopAngle; angle += angleIncrement) {
            drawRadial(g, angle);
        }
    }

    /**
     * y is subtracted, so angles run counter-clockwise from 3 o'clock as in mathematics, unlike
     * screen angles.
     */
    public void drawRadial(Graphics g, double angle) {
        if (anglesInDegrees) {
            angle = ConvertKit.toRadians(angle);
        }

        // reminder: graphics vertical y axis sign is opposite of mathematics sign
        int x1 = (int) (cx + innerRadius * Math.cos(angle) + 0.5);
        int y1 = (int) (cy - innerRadius * Math.sin(angle) + 0.5);
        int x2 = (int) (cx + outerRadius * Math.cos(angle) + 0.5);
        int y2 = (int) (cy - outerRadius * Math.sin(angle) + 0.5);

        g.drawLine(x1, y1, x2, y2);
    }

    public void drawArrow(Graphics g, double angle, double baseWidth) {
        if (anglesInDegrees) {
            angle = ConvertKit.toRadians(angle);
            baseWidth = ConvertKit.toRadians(baseWidth);
        }

        Polygon arrow = new Polygon();

        // draw 1st side of polygon
        baseWidth /= 2;
        int x = (int) (cx + innerRadius * Math.cos(angle - baseWidth) + 0.5);
        int y = (int) (cy - innerRadius * Math.sin(angle - baseWidth) + 0.5);
        arrow.addPoint(x, y);

        // draw 2nd side of polygon
        x = (int) (cx + innerRadius * Math.cos(angle + baseWidth) + 0.5);
        y = (int) (cy - innerRadius * Math.sin(angle + baseWidth) + 0.5);
        arrow.addPoint(x, y);

        // draw arrow tip
        x = (int) (cx + outerRadius * Math.cos(angle) + 0.5);
        y = (int) (cy - outerRadius * Math.sin(angle) + 0.5);
        arrow.addPoint(x, y);

        g.fillPolygon(arrow);
    }

    /**
     * Draws a filled hand from the center of the circle to its tip on the
     * outer radius at the specified angle; the sides widen out to the inner
     * radius by handWidth on either side of the angle.
     */
    public void drawHand(Graphics g, double angle, double handWidth) {
        // Unlike drawArrow, handWidth is not halved: each side sits the full handWidth away from
        // the angle.
        if (anglesInDegrees) {
            angle = ConvertKit.toRadians(angle);
            handWidth = ConvertKit.toRadians(handWidth);
        }

        Polygon hand = new Polygon();

        // draw base
        hand.addPoint((int) (cx + 0.5), (int) (cy + 0.5));

        // add 1st side of polygon
        int x = (int) (cx + innerRadius * Math.cos(angle - handWidth) + 0.5);
        int y = (int) (cy - innerRadius * Math.sin(angle - handWidth) + 0.5);
        hand.addPoint(x, y);

        // create tip of hand
        x = (int) (cx + outerRadius * Math.cos(angle) + 0.5);
        y = (int) (cy - outerRadius * Math.sin(angle) + 0.5);
        hand.addPoint(x, y);

        // add 2nd side of polygon
        x = (int) (cx + innerRadius * Math.cos(angle + handWidth) + 0.5);
        y = (int) (cy - innerRadius * Math.sin(angle + handWidth) + 0.5);
        hand.addPoint(x, y);

        g.fillPolygon(hand);
    }

    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        int windowSize = 800;
        int radius = windowSize / 2;

        Frame f = out.newFrame(windowSize, windowSize, true);

        Circle circle = new Circle(radius, radius, radius, true);

        Graphics g = f.getGraphics();
        for (int angle = 0; angle < 360; angle++) {
            GUIKit.wipeComponent(f, Color.white);
            circle.draw(g);
            // Turns the loop counter into a clockwise angle from 12 o'clock. The long hand moves
            // five times as fast.
            int clockwiseAngle = 90 - angle;
            // The radii are shared state, so they must be set again before each drawHand.
            circle.setOuterRadius(0.8);
            circle.setInnerRadius(0.7);
            circle.drawHand(g, (clockwiseAngle * 5), 5.0);
            circle.setOuterRadius(0.6);
            circle.setInnerRadius(0.3);
            circle.drawHand(g, clockwiseAngle, 8.0);
            int delay = interactiveTest ? 80 : 80;
            out.delay(delay);
        }
    }

    public static void main(String args[]) {
        new Circle().z_generateSelfTestReport(new SelfTestPrintStream(Circle.class), true);
    }
}
