package org.lv.lego.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.GeneralPath;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

import org.lv.lego.adt.generic.Pair;
import org.lv.lego.debug.DebugSupport;
import org.lv.lego.gui.awt.masteringjavabeans.axis.YAxis;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.math.MathKit;
import org.lv.lego.math.pairs.FloatPair;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.time.TimeAndDateKit;

/**
 Simple bar graph.

 <!-- SCR_CMT
 This class implements a simple 1D bar graph display.
 The bar values are non-negative numbers. The origin of
 the graph is in the lower left corner of the canvas.
 No labels for the graph are provided, since we don't know about the
 semantics of the bars and the values -- we just have a bunch of numbers.
 However, the bar graph implements mouse interaction, where the
 current bar and it's value is reported on demand.
 -->
 */
public class BarGraph extends Canvas
    implements MouseMotionListener, KeyListener, Testable
{

  /**
   Fixed, externally set canvas size.
   */

  private static final int PREFERRED_WIDTH = 500, PREFERRED_HEIGHT = 350;
  /**
   * Width in pixels kept free on the left for the Y axis image; bar x positions and mouse hit
   * tests are all offset by it.
   */
  private static final int Y_AXIS_WIDTH = 50;
  private float[] values;
  private Image graphImage;
  private Image graphImage2;
  private int graphWidth, graphHeight;
  /**
   * Drawing unit recomputed by initGraph() from the canvas width and the bar count; every bar, gap
   * and 3-D offset is a multiple of it.
   */
  private float in;
  private float barSpacing;
  private float scaleFactor;
  /**
   * Top of the value scale: the largest value plus 10%, so the tallest bar never reaches the top
   * edge.
   */
  private float maxWorldHeight; // not necessary equal max of values == 'peak'
  private int selectedBar, previousSelectedBar;
  private boolean selectedBarChanged;
  private PropertyChangeSupport butler;
  private DebugSupport debug;

  public BarGraph ()
  {
    initBarGraphObject(PREFERRED_WIDTH, PREFERRED_HEIGHT);
  }

  public BarGraph (int values[])
  {
    initBarGraphObject(PREFERRED_WIDTH, PREFERRED_HEIGHT);
    setData(values);
  }

  public BarGraph (float values[])
  {
    initBarGraphObject(PREFERRED_WIDTH, PREFERRED_HEIGHT);
    setData(values);
  }

  private void initBarGraphObject(int width, int height)
  {
    graphWidth = width;
    graphHeight = height;
    butler = new PropertyChangeSupport(this);
    addMouseMotionListener(this);
    addKeyListener(this);
    // Key events only arrive while the canvas has focus, which the arrow key selection depends on.
    requestFocus();
    debug = new DebugSupport(this, "BarGraph");
  }

  /**
   Renders a graph with the given values.
   */

  public void setData(int values[])
  {
    float fvals[] = new float[values.length];
    for (int i = 0; i < values.length; i++)
      fvals[i] = values[i];
    setData(fvals);
  }

  public void setData(long values[])
  {
    float fvals[] = new float[values.length];
    for (int i = 0; i < values.length; i++)
      fvals[i] = values[i];
    setData(fvals);
  }

  public void setData(float values[])
  {
    // The array is kept by reference, not copied, so later changes by the caller show up on the
    // next full render.
    this.values = values;
    FloatPair fp = ArrayKit.minAndMax(values);
    // Example: a maximum of 14 gives a scale top of 15.4.
    maxWorldHeight = fp.b * 1.1f; // max always + 10%
    // Dropping both buffers makes the next paint() rebuild the graph for the new values and scale.
    graphImage = null;
    graphImage2 = null;
    repaint();
  }

  public float[] getData()
  {
    return values;
  }

  /**
   Fixed preferred size of the graph.
   */

  public Dimension preferredSize()
  {
    return new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);
  }

  /**
   Must override this to fool pack()
   */

  public Dimension getPreferredSize()
  {
    return preferredSize();
  }

  /**
  setBounds is called by setSize so it's a good place to scrap some graphics
  */
  
  public void setBounds(int x, int y, int width, int height){
  	debug.println(new StringBuilder("setBounds(").append(x).append(", ").
      append(y).append(", ").append(width).append(", ").append(height).
      append(")").toString());
    // The buffers were sized for the old bounds, so they are dropped and rebuilt on the next
    // paint.
    graphImage = null;
    graphImage2 = null;
    
    graphWidth = width;
    graphHeight = height;
    
    super.setBounds(x, y, width, height);
  }

  
  /*
   Reduce the default flickering from Canvas.update(Graphics).
   */

  public void update(Graphics g)
  {
    // Canvas.update() clears the background before painting; the buffer image covers the whole
    // area, so skipping the clear avoids flicker.
    paint (g);
  }

  public void paint(Graphics g)
  {
    // If we have properly rendered all the graphics state on the canvas,
    // but the selectedBar just changed, we can request a optimized render
    if (selectedBarChanged)
    {
      Graphics2D g2 = (Graphics2D) g;
      // Fast path: only the two affected bars are redrawn on screen, with no full render.
      paintBar(g2, selectedBar, values[selectedBar], true);
      paintBar(g2, previousSelectedBar, values[previousSelectedBar], false);
      if (graphImage2 != null)
      {
        // The same two bars are also drawn into the buffer, so a later full repaint from
        // graphImage2 shows the current selection.
        Graphics2D gBuf = (Graphics2D) graphImage2.getGraphics();
        paintBar(gBuf, selectedBar, values[selectedBar], true);
        paintBar(gBuf, previousSelectedBar, values[previousSelectedBar], false);
      }
      // Cleared so the next paint, e.g. after the window was uncovered, copies the whole buffer
      // again.
      selectedBarChanged = false;
    }
    else
    {
      if (graphImage2 == null)
        optimizedRenderGraph();
      // Now we can assume that graphImage2 has been set fully
      if (graphImage2 != null)
        g.drawImage(graphImage2, 0, 0, this); // paint graphImage2 on screen
    }
  }

  /*
   1. Full render:
     - graphImage and graphImage2 are both null, e.g. the graph was just
       created or resized
     - the graph is rendered into graphImage, copied into graphImage2, and
       the selected bar is painted on top of the copy

   2. Selected bar changed:
     - e.g. the mouse moved over a new bar or an arrow key was pressed
     - selectedBarChanged is set, and paint() only repaints the newly
       selected bar and the previously selected bar
   */

  private void optimizedRenderGraph()
  {
    debug.println("Optimized render (graph copy + selected bar paint)");
    if (graphImage == null)
      renderGraph();

    if (graphImage2 == null)
    {
      debug.println("Allocating graphImage2");
      graphImage2 = createImage(graphWidth, graphHeight);
    }

    // graphImage holds the bars without any highlight, so copying it and drawing the selected bar
    // on top gives the displayed picture without a full redraw.
    Graphics2D g2 = (Graphics2D) graphImage2.getGraphics();
    g2.drawImage(graphImage, 0, 0, this);
    paintBar(g2, selectedBar, values[selectedBar], true);
  }

  /*
   Render the entire graph: axes, bars, etc
   */

  private void renderGraph()
  {
    debug.println("Rendering graph from scratch");
    // Unit and scale must be computed before anything is drawn, and again after each resize or
    // data change.
    initGraph();
    if (graphImage == null)
    {
      debug.println("Allocating graphImage");
      graphImage = createImage(graphWidth, graphHeight);
      if (graphImage == null) // no image while the canvas is not displayable
        return;
    }
    Graphics2D g2 = (Graphics2D) graphImage.getGraphics();
    drawAxes(g2);
    int numBars = values.length;
    for (int i = 0; i < numBars; i++)
      paintBar(g2, i, values[i], false);
  }

  private void initGraph()
  {
    // Max width == 1in + (4in * NB) + 1in.
    // In case we're normalizing against the max world coord (graph height),
    // which is typically greater than max value, we need some blank space
    // at the top of the Y axis. This is chosen to be 3 inches.

    float inCount = 4 * values.length + 2;
    in = (graphWidth - Y_AXIS_WIDTH) / inCount;
    // Example: 500 pixels wide and 11 bars give (500 - 50) / 46, about 9.78 pixels per unit, and a
    // bar pitch of about 39.1 pixels.
    barSpacing = 4.0f * in;

    float maxGraphHeight = graphHeight - 3.0f * in;
    // Pixels per value unit. With a height of 350, the unit above and a scale top of 15.4: (350 -
    // 29.3) / 15.4, about 20.8.
    scaleFactor = maxGraphHeight / maxWorldHeight;
  }

  private void drawAxes(Graphics2D g2)
  {
    // Jump axis up 3 inches to allow room at the bottom
    int shearDistance = (int) (3 * in);

    YAxis yAxis = new YAxis("", 0, maxWorldHeight);
    Image axisImage = yAxis.renderAxis(new Dimension(Y_AXIS_WIDTH,
        graphHeight), Color.black, Color.lightGray);
    // The axis image is shifted up by the same amount as the horizontal axis, so that its zero
    // lines up with oY.
    g2.drawImage(axisImage, 0, -shearDistance, this);

    int oX = Y_AXIS_WIDTH;
    int oY = graphHeight - shearDistance;
    int topY = 0;
    int rightX = graphWidth;
    g2.drawLine(0, graphHeight, oX, oY); // diagonal
    g2.drawLine(oX, oY, oX, topY); // vertical axis
    g2.drawLine(oX, oY, rightX, oY); // horizontal axis

    // draw just above the horizontal axis
    List divisions = yAxis.getMajorDivisions();
    // Division y positions are in axis image coordinates and are moved up by the shear distance to
    // match the shifted axis.
    drawHorizontalLines(g2, divisions, oX, rightX, shearDistance);
    g2.setColor(Color.lightGray);
    divisions = yAxis.getMinorDivisions();
    drawHorizontalLines(g2, divisions, oX, rightX, shearDistance);
  }

  private void drawHorizontalLines(Graphics2D g2, List divisions, int oX,
      int rightX, int shearDistance)
  {
    for (int i = 0; i < divisions.size(); i++)
    {
      Pair p = (Pair) divisions.get(i);
      int y = (Integer) p.getFirstObject();
      y -= shearDistance;
      g2.drawLine(oX, y, rightX, y);
    }
  }



  private void paintBar(Graphics2D g2, int barNumber, float barValue,
      boolean highlight)
  {
    // Paint the 3-D side of the bar
    float yBottom = graphHeight - in;
    // A bar's height is its value times scaleFactor; its base sits one unit above the bottom edge.
    float barHeight = barValue * scaleFactor;
    float yTop = yBottom - barHeight;
    float xLeft = Y_AXIS_WIDTH + in + barNumber * barSpacing;
    GeneralPath gp = new GeneralPath();
    gp.moveTo(xLeft, yTop);
    // The darker side polygon reaches one unit up and one unit right of the front face, which
    // gives the 3-D look.
    gp.lineTo(xLeft + 1.1f * in, yTop - in);
    gp.lineTo(xLeft + 3 * in, yTop - in);
    gp.lineTo(xLeft + 3 * in, yBottom - in);
    gp.lineTo(xLeft + 2 * in, yBottom);
    gp.lineTo(xLeft + 2 * in, yTop);
    gp.closePath();
    Color barColor = (highlight) ? Color.blue : Color.green;
    g2.setColor(barColor.darker());
    g2.fill(gp);

    // Paint the front face of the bar
    g2.setColor(barColor);
    // The extra pixel of width and the + 0.5 rounding of the height keep truncation gaps from
    // showing between the front face and its side.
    g2.fillRect((int) xLeft, (int) yTop, (int) (2 * in) + 1,
        (int) (barHeight + 0.5f));
  }

  public void mouseDragged(MouseEvent mouseEvent)
  {
  }

  /*
   Select the bar under the x coord of the cursor.
   */

  public void mouseMoved(MouseEvent mouseEvent)
  {
    int x = mouseEvent.getX();
    int barNumber = barNumberForMouseX(x);
    setSelectedBar(barNumber);
  }

  private int barNumberForMouseX(int x)
  {
    // Casting truncates toward zero, so x positions just left of the first bar still give 0;
    // values that are still out of range are clamped in setSelectedBar().
    int barNumber = (int) ((x - Y_AXIS_WIDTH - (2 * in)) / barSpacing);
    return barNumber;
  }

  /**
   Move the selected bar left and right.
   */

  public void keyPressed(KeyEvent keyEvent)
  {
    int key = keyEvent.getKeyCode();
    if (key == KeyEvent.VK_LEFT)
    {
      int barNumber = selectedBar - 1;
      setSelectedBar(barNumber);
    }
    else if (key == KeyEvent.VK_RIGHT)
    {
      int barNumber = selectedBar + 1;
      setSelectedBar(barNumber);
    }
  }

  public void keyTyped(KeyEvent keyEvent)
  {
  }

  public void keyReleased(KeyEvent keyEvent)
  {
  }


  public int getSelectedBar()
  {
    return selectedBar;
  }

  /**
   Set the currently selected bar.
   <p/>
   Will fire a property change for the "selectedBar" property.
   (This is only for informational purposes. To change the value of the
   property, you must call setSelectedBar.)
   */

  public void setSelectedBar(int barNumber)
  {
    // The clamp keeps mouse positions past either end and arrow presses at the first or last bar
    // on a valid index.
    barNumber = MathKit.clamp(barNumber, 0, values.length - 1);
    // When nothing changes, no event is fired and no repaint happens.
    if (barNumber == selectedBar)
      return;
    selectedBarChanged = true; //  optimization, ie in paint()
    // The old index must be kept before it is overwritten, because paint() uses it to redraw that
    // bar without the highlight.
    previousSelectedBar = selectedBar;
    selectedBar = barNumber;
    butler.firePropertyChange("selectedBar", previousSelectedBar,
        selectedBar);
    repaint();
  }

  /**
   Listen for PropertyChangeEvent's when the selected bar changes.
   */

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    butler.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    butler.removePropertyChangeListener(listener);
  }

  public void z_generateSelfTestReport(SelfTestPrintStream out,
                                       boolean interactiveTest)
  {
    // generate large amount of data
    int TEST_GRAPH_SIZE = 150;
    int[] testDataValues = new int[TEST_GRAPH_SIZE];
    for (int i=0; i < TEST_GRAPH_SIZE; i++)
    {
      // Each value lies between 0 and i, so bars tend to grow to the right; the first one is
      // always 0.
      testDataValues[i] = (int) (Math.random() * i);
    }
    setData(testDataValues);
    
    Frame frame = out.newFrame(100, 100);
    frame.addWindowListener( 
            new WindowAdapter()
            {
                public void windowClosing( WindowEvent e )
                    {
                        // Closing the test window ends the whole JVM.
                        System.exit( 0 );
                    }
            }
    );
    frame.add(this);
    frame.pack();
    frame.setVisible(true);
    TimeAndDateKit.delay(1000);
  }
  
  public static void main(String[] args)
  {
    new BarGraph().z_generateSelfTestReport(new SelfTestPrintStream(
        BarGraph.class), true);
  }
}
