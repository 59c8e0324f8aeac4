/*
 * Builds an AWT panel with a centered title label on top, a value axis on the left and a scrolling
 * graph filling the rest. Samples passed to onSample go into the graph. The panel listens to the
 * graph's events, so whenever the graph rescales its value range, the axis canvas takes the new
 * low and high and repaints. The axis reads the graph's background color and the stored axis title
 * each time it paints.
 */
package org.lv.lego.beans.realtimegraph;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

import org.lv.lego.gui.ScrollingGraph;
import org.lv.lego.gui.awt.masteringjavabeans.axis.YAxis;
import org.lv.lego.gui.events.GraphEvent;
import org.lv.lego.gui.events.listeners.GraphEventListener;
import org.lv.lego.realtime.SampleEvent;

/**
 * A bean graphing samples live: a title, a value axis that follows the graph's scale, and a
 * {@link ScrollingGraph} of the samples it is fed through {@link #onSample(SampleEvent)}.
 */
public class RealTimeGraph extends Panel implements GraphEventListener {

	/**
	 * Only the width matters: BorderLayout stretches the WEST canvas to the height of the center
	 * area.
	 */
	private static final int Y_AXIS_WIDTH = 70;

	private final Label titleLabel = new Label("", Label.CENTER);
	private final ScrollingGraph scrollingGraph = new ScrollingGraph();
	private final AxisCanvas axisCanvas = new AxisCanvas();
	private String yAxisTitle = "";

	public RealTimeGraph() {
		super(new BorderLayout());
		add(titleLabel, BorderLayout.NORTH);
		add(axisCanvas, BorderLayout.WEST);
		add(scrollingGraph, BorderLayout.CENTER);
		// This registration is what makes graphRescaledY run, so the axis stays in step with the
		// graph's scale.
		scrollingGraph.addGraphEventListener(this);
	}

	public void setGraphTitle(String graphTitle) {
		titleLabel.setText(graphTitle);
	}

	public void setYAxisTitle(String yAxisTitle) {
		this.yAxisTitle = yAxisTitle;
		axisCanvas.repaint();
	}

	public void setBackgroundColor(Color color) {
		setBackground(color);
		// Keeps the title readable: on a white background the text is black, and on any other
		// color it is white.
		titleLabel.setForeground(Color.WHITE.equals(color) ? Color.BLACK : Color.WHITE);
		scrollingGraph.setBackgroundColor(color);
		// The axis takes its colors from the graph's background when it paints, so it has to be
		// redrawn.
		axisCanvas.repaint();
	}

	/**
	 * Adds the event's sample to the graph.
	 */
	public void onSample(SampleEvent sampleEvent) {
		scrollingGraph.recordSample(sampleEvent.getSample());
	}

	public void graphRescaledY(GraphEvent graphEvent) {
		axisCanvas.setRange(graphEvent.getNewLow().doubleValue(), graphEvent.getNewHigh().doubleValue());
	}

	public void graphRescaledX(GraphEvent ignored) {
	}

	public void graphScrolled(GraphEvent ignored) {
	}

	/** Shows the value axis of the graph's current range. */
	private final class AxisCanvas extends Canvas {
		private double low;
		/**
		 * Until the first rescale event, the axis shows the range 0 to 1.
		 */
		private double high = 1;

		void setRange(double low, double high) {
			this.low = low;
			this.high = high;
			repaint();
		}

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(Y_AXIS_WIDTH, 0);
		}

		@Override
		public void paint(Graphics g) {
			Color background = scrollingGraph.getBackgroundColor();
			Color foreground = Color.WHITE.equals(background) ? Color.BLACK : Color.WHITE;
			// A new axis image is drawn at the canvas's current size on every paint.
			Image axisImage = new YAxis(yAxisTitle, low, high).renderAxis(getSize(), foreground, background);
			g.drawImage(axisImage, 0, 0, this);
		}
	}
}
