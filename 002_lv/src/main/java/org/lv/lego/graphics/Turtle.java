/*
 * Moves a pen position across an AWT Graphics along a heading, drawing a line for each forward
 * step while the pen is down. Heading changes go through recalcDxDy, which keeps the unit
 * direction (dx, dy) in step with the heading that forward uses. A non-null Graphics must be set
 * with useGraphics before forward runs with the pen down, because drawLine is called on it
 * unchecked. blit draws nothing itself: it only calls each registered listener, and those decide
 * how the image is shown.
 */
package org.lv.lego.graphics;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import org.lv.lego.gui.events.ImageEvent;
import org.lv.lego.gui.events.listeners.ImageEventListener;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * This class implements Turtle graphics, producing a Logo turtle.
 */

public final class Turtle implements Testable {

      /**
       * Kept as doubles and only cast to int when drawing, so rounding does not build up over many
       * steps.
       */
      private double x, y; // Turtle position, coordinates
      /**
       * Derived from heading; home sets them directly to (0, -1), the same as cos and negated sin
       * of pi/2.
       */
      private double dx, dy; // Direction, normalized
      private double heading; // Heading in radians
      private Graphics g; // Where the action is
      private Color penColor = Color.black;
      private Color paperColor;
      private boolean penDown;
      private Vector listeners;

      public Turtle() {
            this(null);
      }

      public Turtle(Graphics g) {
            useGraphics(g);
            home();
            listeners = new Vector();
      }

      public final void useGraphics(Graphics g) {
            this.g = g;
            if (g != null) g.setColor(penColor);
      }

      public void wipeSurface() {
            if (g == null) return;
            g.setColor(paperColor);
            // Covers -2000 to 3000 on both axes of the current translated system, so the
            // self-test's origin at (400, 600) in an 800x800 image is fully erased.
            g.fillRect(-2000, -2000, 5000, 5000); // Erase the current site
            g.setColor(penColor);
      }

      public void setPaperColor(Color value) {
            paperColor = value;
      }

      public Color getPaperColor() {
            return paperColor;
      } // Return the color used for erasing

      public void setPenColor(Color value) {
            // Calling value.equals means a null color throws a NullPointerException.
            if (!value.equals(penColor)) {
                  penColor = value;
                  if (g != null) g.setColor(penColor);
            }
      }

      public Color getPenColor() {
            return penColor;
      }

      public void penDown() {
            penDown = true;
      }

      public void penUp() {
            penDown = false;
      }

      public void setHeading(double value) {
            heading = value;
            recalcDxDy();
      }

      public double getHeading() {
            return heading;
      }

      public final void home() {
            penDown = true;
            x = 0.5;
            y = 0.5; // center
            heading = Math.PI / 2; // North
            dx = 0;
            dy = -1;
      }

      public void forward(double d) {
            double xTo = x + d * dx;
            double yTo = y + d * dy;
            if (penDown) {
                  // The casts truncate rather than round, so a position of 0.5 draws from pixel 0.
                  g.drawLine((int) x, (int) y, (int) xTo, (int) yTo);
            }
            x = xTo;
            y = yTo;
      }

      /**
       * Same as turnLeft: a positive angle in radians turns counterclockwise on screen.
       */
      public void rotate(double angle) {
            heading += angle;
            recalcDxDy();
      }

      public void turnLeft(double angle) {
            heading += angle;
            recalcDxDy();
      }

      public void turnRight(double angle) {
            heading -= angle;
            recalcDxDy();
      }

      public void blit() {
            int numListeners = listeners.size();
            for (int i = 0; i < numListeners; i++) {
                  ImageEventListener listener = (ImageEventListener) listeners.elementAt(i);
                  // Listeners always get a null event and must not rely on its contents.
                  listener.on(null);
            }
      }

      public void addImageEventListener(ImageEventListener listener) {
            listeners.add(listener);
      }

      public void removeImageEventListener(ImageEventListener listener) {
            listeners.remove(listener);
      }

      private void recalcDxDy() {
            dx = Math.cos(heading);
            // Graphics y grows downward, so the sine is negated: heading pi/2 gives dy = -1,
            // moving up the screen.
            dy = -Math.sin(heading); // Y-axis upside down (Java reasons)
      }

      /**
      * A test program. Draws a star pattern and then an animated, growing tree
      * into an offscreen image, which is copied to a frame on each blit.
      */
      public void z_generateSelfTestReport(SelfTestPrintStream out, 
                  boolean interactiveTest) {
            Frame f = out.newFrame(800, 800);
            final Graphics fg = f.getGraphics();
            final Image offscreenImage = f.createImage(800, 800);
            
            addImageEventListener(new ImageEventListener() {
                  public void on(ImageEvent ie) {
                        fg.drawImage(offscreenImage, 2, 10, f);
                  }
            });
            Graphics g = offscreenImage.getGraphics();
            // Moves the origin so the home point sits at pixel (400, 600) of the 800x800 image.
            g.translate(400, 600);
            useGraphics(g);
            setPenColor(Color.red);
            setPaperColor(Color.white);
            for (int i = 0; i < 1000; i++) {
                  forward(400);
                  turnLeft(27.05634032562221);
                  // (i & 63) == 0 is true at i = 0, 64, 128 and so on, so blit runs 16 times over
                  // the 1000 steps.
                  if ( (i & 63) == 0) blit();
            }

            final double maxAngle = 45.0/180.0*Math.PI;
            int i = 0;
            // About 5000 frames at 0.0002 per step; each one clears the surface, redraws from
            // home, and shows every eighth frame.
            for (double p = 0.0; p < 1.0; p+=0.0002) {
                  wipeSurface();
                  home();
                  double size = p * 800.0;
                  // The branch angle grows from 0 toward 2 * maxAngle, which is pi/2.
                  double angle = 2.0 * p * maxAngle;
                  drawTree(this, size, angle, 6);
                  if ((i & 7) == 0) blit();
                  i++;
            }

      }

      /**
       * Draws a three-way branching tree and leaves the turtle at the same position and heading it
       * started with. Each level halves the size and scales the angle by 0.8; at depth 6 this
       * gives 3^6 = 729 leaf strokes.
       */
      private static void drawTree(Turtle turtle, double size, 
                  double branchAngle, int recurseLevel) {
            if (recurseLevel == 0) {
                  turtle.forward(size);
                  turtle.forward(-size);
                  return;
            }
            
            turtle.forward(size / 3.0);

            // The turns +a, -a, -a, +a send the branches left, straight and right, and add up to
            // zero, so the heading is restored at the end.
            turtle.turnLeft(branchAngle);
            drawTree(turtle, size / 2.0, branchAngle*0.8, recurseLevel-1);

            turtle.turnRight(branchAngle);
            drawTree(turtle, size / 2.0, branchAngle*0.8, recurseLevel-1);

            turtle.turnRight(branchAngle);
            drawTree(turtle, size / 2.0, branchAngle*0.8, recurseLevel-1);

            turtle.turnLeft(branchAngle);

            // Backs down the trunk's first third to the starting point, drawing over it again if
            // the pen is down.
            turtle.forward(-size / 3.0);
      }
      
      
      public static void main(String[] args) {
            // Starts with a null Graphics; the self-test supplies one through useGraphics before
            // any drawing.
            Turtle turtle = new Turtle();
            SelfTestPrintStream d = new SelfTestPrintStream(Turtle.class);
            turtle.z_generateSelfTestReport(d, true);
      }
}
