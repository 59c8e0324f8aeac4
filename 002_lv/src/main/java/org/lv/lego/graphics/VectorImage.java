package org.lv.lego.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * This class contains a vector image represented as an array of polylines in
 * world coordinates.<br/>
 * <br/>
 * This class takes input in the form of a float array of world coordinates,
 * transforms these to a viewport and scales them, and applies the result to a
 * Graphics object.<br/>
 * <br/>
 * To keep the coordinate system consistent throughout the API, the origin is
 * defined as being in the top left corner, following the same convention as the
 * Graphics and the AffineTransform classes.<br/>
 * <br/>
 * Note that the polylineLengths array holds how many device points of each
 * polyline are in use, since points outside the viewport may be skipped.
 *
 */
public class VectorImage implements Testable {

	private int numberOfPolylines;
	private float[][] xPoints;
	private float[][] yPoints;
	private int[][] polylineXPoints; // Contain the actual polylines
	private int[][] polylineYPoints; // Each points to a line 
	private int[] polylineLengths; // How many points on each line	
	/**
	 * Cleared whenever the image data or viewport changes; renderImage() then rebuilds the device
	 * polylines once and reuses them.
	 */
	boolean polylineDataValid;

	private float viewportTopLeftX;
	private float viewportTopLeftY;
	private float viewportBotRightX;
	private float viewportBotRightY;
	// What part of the image is to be scaled into the render buffer

	public VectorImage() {
		this(null, null, true);
	}

	public VectorImage(float[][] xPoints, float[][] yPoints) {
		this(xPoints, yPoints, true);
	}

	/**
	 * Constructor, takes x,y coordinates as two 2-d arrays representing a
	 * polyline, where the first dimension represents each line and the second
	 * dimension represents each point on a particular line. The arrays are
	 * only checked when skipDataValidationChecksFlag is false.
	 */
	public VectorImage(float[][] xPoints, float[][] yPoints,
			boolean skipDataValidationChecksFlag) {
		setImageData(xPoints, yPoints, skipDataValidationChecksFlag);
	}

	/**
	 * Set the x,y coordinates arrays representing this image. As with the
	 * constructor, the first dimension of each array represents each line, and
	 * the second dimension denotes each individual point on a line.
	 */
	public void setImageData(float[][] xPoints, float[][] yPoints,
			boolean skipDataValidationChecksFlag) {
		if (!skipDataValidationChecksFlag) {
			if (!areCoordinateArraysOK(xPoints, yPoints))
				throw new IllegalArgumentException(
						"VectorImage data: coordinate arrays are not of equal length.");
		}
		this.xPoints = xPoints;
		this.yPoints = yPoints;
		// With null xPoints the counts and lengths keep their previous values; after the
		// no-argument constructor that means zero polylines.
		if (xPoints != null) {
			numberOfPolylines = xPoints.length;
			polylineLengths = new int[numberOfPolylines];
		}
		allocIntPolylineArrays(xPoints);
		// Forces the next render to rebuild device coordinates for the new data.
		polylineDataValid = false;
	}

	private boolean areCoordinateArraysOK(float[][] xPoints, float[][] yPoints) {
		// Check that the x and y coordinate list are both two-dimensional and
		// are of equal sizes.
		// If they aren't of equal sizes, this indicates that there are more
		// x-coordinates in one of the polylines than y coordinates.

		// Check dimension1:
		if (xPoints.length != yPoints.length) {
			return false;
		}
		// Now check the component arrays of both dimensions:
		for (int i = 0; i < xPoints.length; i++) {
			float[] xList = xPoints[i];
			float[] yList = yPoints[i];
			if (xList.length != yList.length) // Check dimension 2
				return false;
		}
		return true;
	}

	/**
	 * Each device array is as long as its world line. Mapping records each world point at most
	 * once, so these arrays are always large enough.
	 */
	private void allocIntPolylineArrays(float[][] xPoints) {
		// Given a set of floating-point world coordinates in polyline format,
		// allocate an equivalent-sized buffer to hold the polylines in pixel
		// coords. Each line gets an array as long as its list of world points.
		polylineXPoints = new int[numberOfPolylines][];
		polylineYPoints = new int[numberOfPolylines][];
		for (int i = 0; i < numberOfPolylines; i++) {
			polylineXPoints[i] = new int[xPoints[i].length];
			polylineYPoints[i] = new int[xPoints[i].length];
		}
	}

	/**
	 * Set the corner coordinates defining the field of view. The top left
	 * corner must be specified as being less than the bottom right corner. If
	 * it isn't, the polylines will be rendered mirrored, which is not
	 * supported, so the client should ensure that this won't happen.
	 */
	public void setViewportInWorldCoordinates(float worldTopLeftX,
			float worldTopLeftY, float worldBottomRightX, float worldBottomRightY) {
		viewportTopLeftX = worldTopLeftX;
		viewportTopLeftY = worldTopLeftY;
		viewportBotRightX = worldBottomRightX;
		viewportBotRightY = worldBottomRightY;
		polylineDataValid = false;
	}

	/**
	 * Adjust the viewport so that the image is zoomed by the specified factor.
	 * A zoom factor of 1.0 leaves the view unaffected, a factor &gt; 1.0 will
	 * zoom in the image, and factors &lt; 1.0 zoom out.<br/>
	 * <br/>
	 * If zooming out such that the boundaries of the viewport moves outside the
	 * limits of a 32-bit integer, it will not cause a runtime error as such but
	 * the image scaling may overflow, which will cause apparently
	 * unpredictable behavior.
	 *
	 * @param zoomFactor
	 *          factor by which the viewport is contracted around its centre
	 */
	public void zoom(float zoomFactor) {
		// Example: a viewport of 0..1000 with zoomFactor 2 gives width 500; each edge moves in by
		// 250, giving 250..750 with the centre still at 500.
		float multiplyFactor = 1.0f / zoomFactor; // Zooming in means to contract
																// the viewport size
		float oldViewportWidth = viewportBotRightX - viewportTopLeftX;
		float oldViewportHeight = viewportBotRightY - viewportTopLeftY;
		float newViewportWidth = oldViewportWidth * multiplyFactor;
		float newViewportHeight = oldViewportHeight * multiplyFactor;

		// We'll have to offset each boundary so that we can keep the centre
		// at a constant coordinate:
		viewportTopLeftX += (oldViewportWidth - newViewportWidth) / 2f;
		viewportTopLeftY += (oldViewportHeight - newViewportHeight) / 2f;
		viewportBotRightX -= (oldViewportWidth - newViewportWidth) / 2f;
		viewportBotRightY -= (oldViewportHeight - newViewportHeight) / 2f;

		// We'll have to re-calc the polylines in device coords:
		polylineDataValid = false;
	}

	private void mapViewportToDevicePolylines(Dimension deviceDimension) {
		// Given a rendering viewport, calculate the necessary scaling factors
		// and apply them to the viewport, resulting in a set of polylines in
		// device coordinates (i.e. in pixels).
		// If the pen is drawing off-screen, don't record these
		// movements.
		float xScaleFactor = deviceDimension.width
				/ (viewportBotRightX - viewportTopLeftX);
		float yScaleFactor = deviceDimension.height
				/ (viewportBotRightY - viewportTopLeftY);

		for (int i = 0; i < xPoints.length; i++) { // For each line
			float[] xList = xPoints[i];
			float[] yList = yPoints[i];

			if (xList.length == 0)
				continue; // May be blank polylines

			int[] polylineX = polylineXPoints[i];
			int[] polylineY = polylineYPoints[i];
			float lastX = xList[0];
			float lastY = yList[0];
			int polylinePointIndex = 0;
			// The first point is compared with its own edges, so it is skipped exactly when it
			// lies outside.
			int lastOutsideEdges = pointOutsideEdges(lastX, lastY); // edges that all points since the last recorded one lie beyond
			boolean lastWasSkipped = false;
			for (int worldPolylinePointIndex = 0; worldPolylinePointIndex < xList.length; worldPolylinePointIndex++) { // For each point on a line
				float x = xList[worldPolylinePointIndex];
				float y = yList[worldPolylinePointIndex];
				int outsideEdges = pointOutsideEdges(x, y);
				// A segment between two points beyond the same edge lies wholly beyond that edge,
				// so dropping such points loses nothing visible. The AND narrows the run to the
				// edges all of its points share.
				if ((lastOutsideEdges & outsideEdges) != 0) {
					// This point lies beyond the same viewport edge as the points
					// since the last recorded one, so we won't record this point
					// since the pen will be drawing off-screen.
					lastOutsideEdges &= outsideEdges;
					lastWasSkipped = true;
				} else {
					// Without the skipped neighbour, the line would run straight from the last
					// recorded point and cut across the viewport along the wrong path.
					if (lastWasSkipped) {
						// Keep the last outside point so the re-entry segment is true
						polylineX[polylinePointIndex] = (int) ((lastX - viewportTopLeftX) * xScaleFactor + 0.5f);
						polylineY[polylinePointIndex] = (int) ((lastY - viewportTopLeftY) * yScaleFactor + 0.5f);
						polylinePointIndex++;
						lastWasSkipped = false;
					}
					// Maps the viewport's top left to device 0,0. Example: width 490 over a
					// viewport of 0..1000 gives scale 0.49; x = 500 becomes 245 + 0.5 = 245.5,
					// truncated to 245. Adding 0.5 rounds to nearest only for non-negative
					// results.
					int intX = (int) ((x - viewportTopLeftX) * xScaleFactor + 0.5f);
					int intY = (int) ((y - viewportTopLeftY) * yScaleFactor + 0.5f);
					polylineX[polylinePointIndex] = intX; // Convert to device x
					polylineY[polylinePointIndex] = intY; // Convert to device y

					polylinePointIndex++;
					// Starts a new run with this point's own edges.
					lastOutsideEdges = outsideEdges;
				}
				lastX = x;
				lastY = y;
			}
			// May be less than the array length, and only this many points are drawn. Blank lines
			// keep the 0 they got in setImageData().
			polylineLengths[i] = polylinePointIndex;
		}
		polylineDataValid = true;
	}

	/**
	 * Bits are 1 left, 2 right, 4 above (smaller y), 8 below. Points exactly on an edge count as
	 * inside.
	 */
	private int pointOutsideEdges(float x, float y) {
		// Return the viewport edges that x, y lies beyond (0 if inside)
		int edges = 0;
		if (x < viewportTopLeftX)
			edges |= 1;
		if (x > viewportBotRightX)
			edges |= 2;
		if (y < viewportTopLeftY)
			edges |= 4;
		if (y > viewportBotRightY)
			edges |= 8;
		return edges;
	}

	/**
	 * Render the image using the given Graphics object. The renderingViewport
	 * specifies where on the Graphics object the image will be mapped, i.e. a
	 * translation.
	 *
	 * @param g
	 * @param renderingViewport
	 *          determines where to render the image and at what size
	 */
	public void renderImage( Graphics g, Rectangle renderingViewport) {
		renderImage(g, renderingViewport, null);
	}

	public void renderImage(Graphics g, Rectangle renderingViewport, Color backgroundColor) {
		int tx = renderingViewport.x;
		int ty = renderingViewport.y;
		// The viewport offset is applied as a translation and undone afterwards, so the caller's g
		// is left at its original origin.
		g.translate(tx, ty);
		renderImage(g, renderingViewport.getSize(), backgroundColor);
		g.translate(-tx, -ty);
	}

	public void renderImage(Graphics g, Dimension renderingViewportDimensions) {
		renderImage(g, renderingViewportDimensions, null);
	}

	public void renderImage(Graphics g,
			Dimension renderingViewportDimensions, Color backgroundColor) {
		if (backgroundColor != null) {
			// Save gfx context:
			Color currentColor = g.getColor();
			// Clear out what was under us with the background color:
			g.setColor(backgroundColor);
			g.fillRect(0, 0, renderingViewportDimensions.width,
					renderingViewportDimensions.height);
			// Restore gfx context:
			g.setColor(currentColor);
		}

		// The cached polylines keep the Dimension passed when they were last rebuilt; a different
		// Dimension has no effect until the data or viewport changes.
		if (!polylineDataValid)
			mapViewportToDevicePolylines(renderingViewportDimensions);
		// Polylines are always drawn in black, and g is left set to black; the colour saved above
		// is restored only before this point.
		g.setColor(Color.black);
		for (int i = 0; i < numberOfPolylines; i++) {
			// Each polyline is drawn as a separate object.
			int polylineLength = polylineLengths[i];
			if (polylineLength != 0) {
				g.drawPolyline(polylineXPoints[i], polylineYPoints[i], polylineLength);
			}
		}
	}

	public int getNumberOfPolylines() {
		return numberOfPolylines;
	}

	/**
	 * Returns the number of bytes required to store the image data. Note that
	 * this calculation is only valid as long as coordinates are stored as
	 * type-float. As VectorImages exist as a set of blocks of
	 * variable-length arrays this is not a simple multiplication - VectorImage
	 * must know what it contains in order to calculate the total number of bytes
	 * occupied.
	 */
	public int calculateSizeOfImageData() {
		int totalBytes = 0;
		float[][] xPoints;
		int length = (xPoints = this.xPoints).length;
		for (int i = 0; i < length; i++) { // For each line
			float[] element = xPoints[i];
			int polylineLength = element.length;
			// Example: one line of 600 points takes 600 * 4 * 2 = 4800 bytes, plus 4 for its
			// length entry, 4804 in all. y lengths are taken to equal x lengths.
			totalBytes += polylineLength * 4 * 2; // x and y data in float format
		}
		totalBytes += this.numberOfPolylines * 4; // We're regarding the polyline
																							// lengths array as always
																							// existing in memory
		// regardless of what is being rendered.
		return totalBytes;
	}

	public void z_generateSelfTestReport(SelfTestPrintStream out, 
				boolean interactiveTest) {
		
		Frame f = out.newFrame(500, 500);
		f.setVisible(true);
		Graphics g = f.getGraphics();

		// Create test data: a closed curve with five lobes
		Vector vx = new Vector();
		Vector vy = new Vector();
		// About 600 points. The radius ranges over 150..350 around 500, 500, so the curve spans
		// roughly 150..850.
		for (double angle = 0.0; angle < Math.PI * 2; angle += Math.PI / 300) {
			double radius = 250.0d + 100.0d * Math.cos(angle * 5.0d);
			float cx = (float) (500.0d + radius * Math.cos(angle));
			float cy = (float) (500.0d + radius * Math.sin(angle));
			vx.addElement(new Float(cx));
			vy.addElement(new Float(cy));
		}
		float[] xPoints = new float[vx.size()];
		float[] yPoints = new float[vx.size()];
		Enumeration verticesX = vx.elements();
		Enumeration verticesY = vy.elements();

		int p = 0;
		while (verticesX.hasMoreElements()) {
			float x = ((Float) verticesX.nextElement()).floatValue();
			float y = ((Float) verticesY.nextElement()).floatValue();
			xPoints[p] = x;
			yPoints[p] = y;
			p++;
		}
		float[][] testWorldPolylinesX = new float[][] { xPoints };
		float[][] testWorldPolylinesY = new float[][] { yPoints };

		// false makes the equal-length check run on this data.
		setImageData(testWorldPolylinesX, testWorldPolylinesY, false);

		Dimension renderDimension = new Dimension(490, 490);
		for (int count = 4; count >= 0; count--) {

			for (int i = 0; i < 400; i += 5) {
				// The viewport shrinks by 5 on each side per frame, from 0..1000 to 395..605, so
				// later frames push the curve past the edges and exercise point skipping.
				setViewportInWorldCoordinates(i, i, 1000 - i, 1000 - i);
				renderImage(g, renderDimension);
				g.drawRect(0, 0, renderDimension.width, renderDimension.height);
				out.delay(100);
				g.setColor(Color.white);
				g.fillRect(0, 0, renderDimension.width, renderDimension.height);
				g.setColor(Color.black);
			}
		}
	}
	
	public static void main(String[] args) {
		VectorImage img = new VectorImage();
		SelfTestPrintStream d = new SelfTestPrintStream(VectorImage.class);
		img.z_generateSelfTestReport(d, true);
	}
}
