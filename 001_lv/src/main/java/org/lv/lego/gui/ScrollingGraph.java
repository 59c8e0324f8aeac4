package org.lv.lego.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.lv.lego.debug.DebugSupport;
import org.lv.lego.graphics.GfxKit;
import org.lv.lego.gui.awt.util.DialogKit;
import org.lv.lego.gui.events.GraphEvent;
import org.lv.lego.gui.events.listeners.GraphEventListener;
import org.lv.lego.realtime.Sample;

/**
 * Extends Canvas and implements the scrolling graph visual component.
 * This visual component can be used to graph live data and save it for
 * a future replay.
 * @see		#setBounds(int, int, int, int)
 */
public class ScrollingGraph extends Canvas
{
	private static final float CEILING_CLEARANCE = 0.3f;
	private final Vector            samples;
	private int                     timeBase;
	private double                  ppsTimeBase; // pixels per second
	private double                  minValue;
	private double                  maxValue;
	private double                  YScale;
	private float                   threshold;
	private Color                   backgroundColor;
	private Color                   foregroundColor;
	private Color                   thresholdColor;
	private Image                   graph;		// pics from all of the graph
	private Graphics                gg;
	private int                     graphWidth;  // Width of entire image
	private int                     graphHeight; // Height of entire image
	private int                     windowWidth; // Width of window
	private int                     windowOffset;// Horiz. offset of window into image
	private long                    lastTime;
	private int                     lastY;
	private long                    edgeX;
	private boolean                 graphDimsChanged;
	private final DebugSupport       debug = new DebugSupport(this, "ScrollingGraph", false);
	private final Vector graphListeners;

	/**
	 * Create new ScrollingGraph and allocate event vector
	 */
	public ScrollingGraph ()
	{
		samples         = new Vector ();
		graphListeners  = new Vector ();
		threshold        = 0.0f;
		backgroundColor  = Color.white;
		foregroundColor  = Color.green;
		thresholdColor   = Color.red;

		setTimeBase (18000);
		resetRecording ();
	}

	/**
	 * Set threshold level for current galvanometer recording samples
	 */
	public void setThreshold (float value)
	{
		threshold = value;
	}

	/**
	 * Retrieves the current threshold level
	 */
	public float getThreshold ()
	{
		return (threshold);
	}


	/**
	 * Set the time base of the graph, in pixels per hour
	 * @param	timeBase 	Pixels per hour
	 */
	public synchronized void setTimeBase (int timeBase)
	{
		debug.println ("Someone set my timebase to " + timeBase);
		this.timeBase = timeBase;
		ppsTimeBase = timeBase / 3600.0;
		timeBaseChanged ();
	}

	/**
	 * Retrieve timebase
	 * @return timeBase
	 */
	public int getTimeBase ()
	{
		return (timeBase);
	}

	/**
	 * Set debug flag
	 */
	public void setDebugging (boolean value)
	{
		debug.setDebugging (value);
	}

	/**
	 * Retrieve debug flag
	 */
	public boolean getDebugging ()
	{
		return (debug.getDebugging());
	}

	/**
	 * Set background color for graph
	 */
	public void setBackgroundColor (Color color)
	{
		if (!color.equals (backgroundColor))
		{
			backgroundColor = color;
			totalRefresh ();
		}
	}

	/**
	 * Set foreground color for graph
	 */
	public void setForegroundColor (Color color)
	{
		if (!color.equals (foregroundColor))
		{
			foregroundColor = color;
			totalRefresh ();
		}
	}

	/**
	 * Set threshold color for graph
	 */
	public void setThresholdColor (Color color)
	{
		if (!color.equals (thresholdColor))
		{
			thresholdColor = color;
			totalRefresh ();
		}
	}

	/**
	 * Get background color
	 */
	public Color getBackgroundColor ()
	{
		return (backgroundColor);
	}

	/**
	 * Get foreground color
	 */
	public Color getForegroundColor ()
	{
		return (foregroundColor);
	}

	/**
	 * Get threshold color
	 */
	public Color getThresholdColor ()
	{
		return (thresholdColor);
	}

	/**
	 * This is the main entry point for new samples.
	 * @param		sample 	Sample, containing timestamp and value.
	 */
	public synchronized void recordSample (Sample sample)
	{
		if (graph == null)
			allocateGraphImage (getSize ());

		samples.addElement (sample);

		debug.println ("SAMPLE = " + sample.getValue());
		if (yAxisNeedsRescaling (sample))
		{
			pushGraph (sample);
			totalRedraw ();
		}
		else
		{
			pushGraph (sample);
		}

		// scroll position event
		fireGraphEvent (new GraphEvent (
				this, 
				2, 
				graphWidth, windowOffset));

		// translate pixels -> milliseconds
		long timeWindowSize = (long)((double)graphWidth / ppsTimeBase * 1000.0);
		long graphT2 = sample.getTimestamp ();
		long graphT1 = graphT2 - timeWindowSize;

		// time axis event
		fireGraphEvent (new GraphEvent (this, 0, graphT1, graphT2));
		repaint ();
	}

	/**
	 * Reset data collector. Note that previously recorded data cannot be recovered
	 * unless you have saved it to disk using saveRecording().
	 */
	public synchronized void resetRecording ()
	{
		samples.removeAllElements ();
		timeBaseChanged ();
	}

	/**
	 * Saves a recording to disk
	 */
	public void saveRecording ()
	{
		FileOutputStream fos = null;
		ObjectOutputStream out = null;

		Frame saveFrame = new Frame ("Save as..");
		FileDialog saveAs = new FileDialog (saveFrame, "Save Data", FileDialog.SAVE);
		saveAs.setVisible (true);
		// dialog cancelled
		if (saveAs.getFile () == null)
			return;
		String filepath = saveAs.getDirectory () + saveAs.getFile ();

		try
		{
			fos = new FileOutputStream (filepath);
		}
		catch (IOException noFos)
		{
			DialogKit.error ("Couldn't create file to save data", noFos);
			return;
		}

		try
		{
			out = new ObjectOutputStream (fos);
		}
		catch (IOException noSerStream)
		{
			DialogKit.error ("Couldn't create serialization stream", noSerStream);
			return;
		}

		try
		{
			out.writeObject (samples);
			out.close ();
		}
		catch (IOException saveFailed)
		{
			DialogKit.error ("Data could not be saved", saveFailed);
			return;
		}
	}


	/**
	 * [EXPERIMENTAL API - not sure if should be used in production code]
	 * @param dx New horizontal offset of the window. Values outside range (0, windowWidth) are ignored
	 */
	public void setWindowOffset (int dx)
	{
		if (dx == windowOffset)
			return;

		// only accept offsets within range
		if (dx >= 0 && dx <= windowWidth)
			windowOffset = dx;

		repaint ();
	}

	/**
	 * Calculate minimum and maximim values
	 * @return true either min or max changed, false otherwise
	 */
	private boolean yAxisNeedsRescaling (Sample sample)
	{
		double value = sample.getValue ();
		boolean rescaleY = false;

		// at least one sample collected..
		if (samples.size () == 1)
		{
			debug.println ("First ever sample");
			minValue = maxValue = sample.getValue ();

			// create buffer area so value is centered vertically
			final double wedge = Math.abs ((double)sample.getValue () / 50);
			maxValue += wedge;
			minValue -= wedge;
		}

		// New max?
		rescaleY = rescaleY || newMaxValue (value);
		rescaleY = rescaleY || newMinValue (value);
		rescaleY = rescaleY || graphDimsChanged;

		if (rescaleY)
		{
			YScale = calcYScale ();
			// value axis event
			fireGraphEvent (new GraphEvent (this, 1, (float)minValue, (float)maxValue));
		}

		debug.println ("Min,Max value = " + minValue + ", " + maxValue);
		return (rescaleY);
	}

	/**
	 * Redraw all recorded samples from scratch
	 */
	private void totalRedraw ()
	{
		debug.println ("TOTAL REDRAW");
		wipeGraph ();

		Sample sample;
		int x, y, dx, dt;
		int n = samples.size ();
		if (n >= 1)
		{
			sample = (Sample)samples.elementAt (n - 1);
			int lastX = graphWidth - 1;
			lastY = mapSampleToY (sample.getValue ());
			int lastYsave = lastY;
			long now = sample.getTimestamp ();
			for (int i = n - 1; i >= 0; --i)
			{
				sample = (Sample)samples.elementAt (i);
				dt = (int) (now - sample.getTimestamp ());
				dx = (int)((double)ppsTimeBase * (double)dt / 1000.0 + 0.5);
				x = graphWidth - 1 - dx;
				if (x < 0)
					break;
				y = mapSampleToY (sample.getValue ());
				gg.setColor (pickGraphColor (sample.getValue ()));
				gg.drawLine (x, y, lastX, lastY);
				lastX = x;
				lastY = y;
			}
			lastY = lastYsave;
		}

		drawThresholdLevel (threshold, Color.gray);
		graphDimsChanged = false;
	}

	/**
	 * Add one more sample to the graph
	 */
	private void pushGraph (Sample sample)
	{
		int y = mapSampleToY (sample.getValue ());

		// First time for this trial 
		if (lastTime == 0)
		{
			long edgeMsX = (long)((double)ppsTimeBase * (double)sample.getTimestamp ());
			edgeX = edgeMsX / 1000;
			debug.println ("Recalculated edgeX = " + edgeX);
		}

		// translate ms -> x
		long msx = (long)((double)sample.getTimestamp () * (double)ppsTimeBase);
		long x = msx / 1000;
		debug.println ("Sample msx = " + msx);
		debug.println ("Sample x   = " + x);
		debug.println ("Edge   x   = " + edgeX);
		// scroll dx more pixels
		int dx = (int)(x - edgeX);
		debug.println ("Delta    x = " + dx);
		assert dx >= 0 : "dx is negative !!";
		scrollGraph (dx);
		edgeX += dx;

		// new data point occupies last pixel
		gg.setColor (pickGraphColor (sample.getValue ()));
		gg.drawLine (graphWidth - 1 - dx, lastY, graphWidth - 1, y);

		// Only draw threshold line when y-axis is rescaled ??
		drawThresholdLevel (threshold, Color.gray);

		lastY	 = y;
		lastTime = sample.getTimestamp ();
	}

	/**
	 * Deduce color for graph sample based on its value
	 * @param		value 	Sample value
	 * @return	color	Graphic color
	 */
	private Color pickGraphColor (double value)
	{
		boolean inTheRed = (value < (double)threshold);
		Color lineColor = inTheRed? thresholdColor: foregroundColor;
		return (lineColor);
	}


	/**
	 * Draw visual representation of threshold level for current recording.
	 * @param 	threshold	threshold level, in legitimate sampling value
	 * @param 	color			color
	 */
	private void drawThresholdLevel (float threshold, Color color)
	{
		int thresholdY = mapSampleToY ((double)threshold);
		gg.setColor (color);
		GfxKit.drawHorizontal (gg, 0, graphWidth-1, thresholdY);
	}

	/**
	 * Repaint enclosing image to fit new time resolution.
	 * @see	#setTimeBase(int)
	 */
	private void timeBaseChanged ()
	{
		debug.println ("!NEW Timebase    : " + timeBase);

		// redraw off-screen image that chart is drawn to
		totalRefresh ();
	}

	/**
	 * Refresh after time base or color changing
	 */
	private void totalRefresh ()
	{
		debug.println ("Total refresh..");
		lastTime = 0;
		if (graph != null)
			totalRedraw ();
	}

	/**
	 * If supplied value is above maximum value, a which point it calculates maximum
	 * value that encloses the value and all lower values by a certain clearance
	 * in order to minimize the number of future calculations if consequential
	 * values are lower than the maximum enclosing value even by a negligible amount.<BR><BR>
	 *
	 * To illustrate: assume three components follow as [pressure, pressure+10, pressure-5].
	 * Clearly, if no minimum clearance was allowed, the recalculations would be
	 * many and on a regular basis (whenever a particular value is new minimum/maximum).
	 * However, since the new max is set 30% of the current range above the value, a new
	 * max only needs to be set when a following value exceeds that clearance.
	 *
	 * @param	value	Value to compare critical region with
	 * @return	flag	(true if method adjusted current max value, false otherwise)
	 */
	private boolean newMaxValue (double value)
	{
		if (value >= maxValue)
		{
			final double currentRange = value - minValue;
			maxValue = value + Math.abs (currentRange * CEILING_CLEARANCE);
			return (true);
		}

		return (false);
	}


	/**
	 * If supplied value is under minimum value, a which point it calculates minimum
	 * value that encloses the value and all higher values by a certain clearance
	 * in order to minimize the number of future calculations if consequential
	 * values are higher than the minimum enclosing value even by a negligible value.<BR><BR>
	 *
	 * To illustrate: assume three components follow as [pressure, pressure-10, pressure+5].
	 * Clearly, if no minimum clearance was allowed, the recalculations would be
	 * many and on a regular basis (whenever a particular value is new minimum/maximum).
	 * However, since the new min is set 30% of the current range below the value, a new
	 * min only needs to be set when a following value falls short of that clearance.
	 *
	 * @param	value	Value to compare critical region with
	 * @return	flag	(true if method adjusted current min value, false otherwise)
	 */
	private boolean newMinValue (double value)
	{
		if (value <= minValue)
		{
			final double currentRange = maxValue - value;
			minValue = value - Math.abs (currentRange * CEILING_CLEARANCE);
			return (true);
		}

		return (false);
	}


	/**
	 * Calculate y-axis scale based on current value range [min, max]
	 * @return	Y-axis scale
	 */
	private double calcYScale ()
	{
		final double range = maxValue - minValue;
		assert range >= 0 : "min is bigger than max !";

		double YScale;
		if (range == 0)
			YScale = 0.0;
		else
			YScale	 = graphHeight / (maxValue - minValue);

		debug.println ("YScale = " + YScale);
		return (YScale);
	}


	/**
	 * Convert value to screen coords
	 * @param	 	value 	Value to convert to screen Y value
	 * @return	y-coord	graph Y-coord
	 */
	private int mapSampleToY (double value)
	{
		int y = (int)((value - minValue) * YScale + 0.5);
		debug.println ("sample Y = " + y + " (orig: " + value + ")");

		// yorig -> yflip
		y = graphHeight - y - 1;
		return (y);
	}

	
	/**
	 * Allocate (or dispose and re-allocate) Image into which recorded data is rendered.
	 * The allocated image is graphWidth pixels wide and graphHeight pixels tall.
	 * The window's width equals <I>windowWidth</I>.
	 * 
	 * @param size	Size of the window
	 */
	private void allocateGraphImage (Dimension size)
	{
		graphHeight  = size.height;
		windowWidth  = size.width;
		graphWidth   = 2 * windowWidth;
		windowOffset = windowWidth;

		//	New off-screen buffer
		debug.println ("NEW IMAGE "+graphWidth+", "+graphHeight);
		graph = createImage (graphWidth, graphHeight);
		gg = graph.getGraphics ();
		wipeGraph ();
		// not sure yet why this is happening but without it weird shit happens
		// when a sample arrives after a setBounds
		graphDimsChanged = true;
	}


	/** 
	 * Scrolls graph display k pixels left
	 * @param 	 k 	Amount of pixels graph should scroll
	 */
	private void scrollGraph (int k)
	{
		if (k == 0)
			return;

		// copies a rectangular part of the current screen to a specified location.
		gg.copyArea (k, 0, graphWidth - k, graphHeight, -k, 0);

		// Clear k pixels back in time
		gg.setColor (backgroundColor);
		gg.fillRect (graphWidth - k, 0, k, graphHeight);
	}

	/** 
	 * Clear graph in it's entirety, using specified background color
	 */
	private void wipeGraph ()
	{
		assert (gg != null) : "Graphics handle is null";

		// Clear window
		gg.setColor (backgroundColor);
		gg.fillRect (0, 0, graphWidth, graphHeight);
	}

//--------------------------------------------------------------------------------------------------
//	Event management
//--------------------------------------------------------------------------------------------------

	/**
	 * Adds GraphEventListener for this ScrollingGraph.
	 */
	public void addGraphEventListener(GraphEventListener listener)
	{
		graphListeners.addElement(listener);
	}
	
	/**
	 * Removes GraphEventListener.
	 */
	public void removeGraphEventListener(GraphEventListener listener)
	{
		graphListeners.removeElement(listener);
	}
	
	/**
	 * Fires graph event.
	 */
	private void fireGraphEvent(GraphEvent graphEvent)
	{
		GraphEventListener listener;
		synchronized(graphListeners)
		{
			for(int i = 0; i < graphListeners.size(); i++)
			{
				listener = (GraphEventListener)graphListeners.elementAt(i);
				switch(graphEvent.getEventType())
				{
				case 1: listener.graphRescaledY(graphEvent); break;
				case 0: listener.graphRescaledX(graphEvent); break;
				case 2: listener.graphScrolled(graphEvent); break;
				default: debug.println("Unknown GraphEvent type being fired!");
				}
			}
		}
	}

//--------------------------------------------------------------------------------------------------
//	Overridden routines
//--------------------------------------------------------------------------------------------------

	/**
	* overriden version of Component's update() - simply invokes our paint().
	*/	
	public void update (Graphics g)	// virtual
	{
		paint (g);
	}

	public void paint (Graphics g)	// virtual
	{
		if (graph != null)
		{
			// show visible portion of image
			g.drawImage (graph,
				0, 0, windowWidth - 1, graphHeight - 1,
				windowOffset, 0, windowOffset+windowWidth-1, graphHeight-1,
				this);
		}
	}

	public void setBounds (int x, int y, int width, int height) // virtual
	{
		super.setBounds (x, y, width, height);
		debug.println ("setBounds(): "+width+", "+height);
		allocateGraphImage (new Dimension (width, height));
	}

	public Dimension preferredSize ()
	{
		debug.println ("preferred size requested!");
		return new Dimension (200, 100);
	}
	
	public Dimension getPreferredSize() {
		return preferredSize();
	}
}
