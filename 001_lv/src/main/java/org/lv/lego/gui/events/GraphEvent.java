package org.lv.lego.gui.events;

import java.util.EventObject;

/**
 * Class GraphEvent describes scroll or zoom events from various GUI-controls.
 *
 */
public class GraphEvent extends EventObject {

	/**
	 * Each constructor accepts only its own type code, so the code must match the overload chosen.
	 */
	public static final int X_RESCALE = 0;
	public static final int Y_RESCALE = 1;
	public static final int SCROLL = 2;

	private int eventType;
	/**
	 * The bounds are set only for rescale events and stay null for SCROLL. Width and offset stay
	 * zero for rescales.
	 */
	private Number newLow, newHigh;
	private int graphWidth;
	private int windowOffset;
	
	
	/**
	 * Constructs GraphEvent (SCROLL)
	 * @param circuit - the object where this event is originated.
	 * @param eventType - its value must be SCROLL for this constructor
	 * @param graphWidth - width (in data points) of viewport
	 * @param windowOffset - offset (in data points) of viewport from the very beginning of the data
	 * @throws IllegalArgumentException if the eventType is not GraphEvent.SCROLL
	 */
	public GraphEvent(final Object circuit, final int eventType, final int graphWidth, final int windowOffset) {
		super(circuit);
		// Int arguments select this overload. Passing int bounds with X_RESCALE therefore lands
		// here and throws, so cast them to long.
		if(eventType != SCROLL) {
			throw new IllegalArgumentException();
		}
		this.eventType = SCROLL;
		this.graphWidth = graphWidth;
		this.windowOffset = windowOffset;
	}

	/**
	 * Constructs GraphEvent (X_RESCALE)
	 * @param circuit - the object where this event is originated.
	 * @param eventType - its value must be X_RESCALE for this constructor
	 * @param newXLow - start time of viewport graph
	 * @param newXHigh - final time of viewport graph
	 * @throws IllegalArgumentException if the eventType is not GraphEvent.X_RESCALE
	 */
	public GraphEvent(final Object circuit, final int eventType, final long newXLow, final long newXHigh) {
		super(circuit);
		if(eventType != X_RESCALE) {
			throw new IllegalArgumentException();
		}
		this.eventType = X_RESCALE;
		// X bounds are boxed as Long (time), Y bounds as Float, so the runtime type of getNewLow
		// shows the axis.
		this.newLow = new Long(newXLow);
		this.newHigh = new Long(newXHigh);
	}

	/**
	 * Constructs GraphEvent (Y_RESCALE)
	 * @param circuit - the object where this event is originated.
	 * @param eventType - its value must be Y_RESCALE for this constructor
	 * @param newYLow - low value of viewport graph
	 * @param newYHigh - high value of viewport graph
	 * @throws IllegalArgumentException if the eventType is not GraphEvent.Y_RESCALE
	 */
	public GraphEvent(final Object circuit, final int eventType, final float newYLow, final float newYHigh) {
		super(circuit);
		if(eventType != Y_RESCALE) {
			throw new IllegalArgumentException();
		}
		this.eventType = Y_RESCALE;
		this.newLow = new Float(newYLow);
		this.newHigh = new Float(newYHigh);
	}

	/**
	 * @return the eventType
	 */
	public int getEventType() {
		return eventType;
	}

	/**
	 * @return the newLow
	 */
	public Number getNewLow() {
		return newLow;
	}

	/**
	 * @return the newHigh
	 */
	public Number getNewHigh() {
		return newHigh;
	}

	/**
	 * @return the graphWidth (in data points)
	 */
	public int getGraphWidth() {
		return graphWidth;
	}

	/**
	 * @return the window offset (in data points)
	 */
	public int getWindowOffset() {
		return windowOffset;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		if (eventType == SCROLL) {
			return "GraphEvent(SCROLL), graphWidth=" + graphWidth + " windowOffset=" + windowOffset;
		} else {
			// Both X and Y rescales print as RESCALE; use getEventType to tell them apart.
			return "GraphEvent(RESCALE), new low=" + newLow + " high=" + newHigh;
		}
	}
	
	
	
	
}
