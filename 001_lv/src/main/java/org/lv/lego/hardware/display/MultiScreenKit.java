/*
 * Static helpers that query the local AWT graphics environment for screen sizes, centers, display
 * modes and the screen count, and format them as readable text. Each method fetches
 * GraphicsEnvironment.getLocalGraphicsEnvironment() afresh, so no state is kept between calls.
 * Resolutions are matched and reported as "WIDTHxHEIGHT" strings built by one private helper. The
 * infoFor overloads nest: the environment report calls the device report, which calls the
 * display-mode report. main prints the environment report, the virtual-desktop check and the
 * configurations found for two fixed resolutions.
 */
package org.lv.lego.hardware.display;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

public final class MultiScreenKit
		{
		
	/*****************************************************************************************
	 * Provide computed answers to some common questions in a multiscreen environment.
	 *****************************************************************************************/

	/* Get dimension in simple terms.
	 */
	public static Dimension getDimensionOf (GraphicsDevice gd)
		{
		// Bounds are in desktop coordinates, so only width and height are kept and the origin is
		// dropped.
		GraphicsConfiguration gc = gd.getDefaultConfiguration();
		Rectangle screenRect = gc.getBounds();
		return new Dimension (screenRect.width, screenRect.height);
		}


	/* Get height in simple terms.
	 */
	public static int getHeightOf (GraphicsDevice gd)
		{ return getDimensionOf(gd).height; }

	public static int getHeightOf(GraphicsConfiguration gc)
		{
		// Unlike getHeightOf(GraphicsDevice), this reads the given configuration rather than the
		// device's default one.
		Rectangle screenRect = gc.getBounds();
		return screenRect.height;
		}


	/*****************************************************************************************
	 * Provide computed answers to some common questions.
	 *****************************************************************************************/

	/* Gets the center point of the given device's default configuration bounds.
	 */
	public static Point getCenterOf(GraphicsDevice gd)
		{
		GraphicsConfiguration gc = gd.getDefaultConfiguration();
		Rectangle screenRect = gc.getBounds();

		// Integer division truncates: bounds at (1920, 0) sized 1441x900 give a center of (1920 +
		// 720, 0 + 450) = (2640, 450).
		int cx = screenRect.x + screenRect.width / 2;
		int cy = screenRect.y + screenRect.height / 2;
		return new Point (cx, cy);
		}


	/* Return the GraphicsConfiguration corresponding to a String in the  format of WIDTHxHEIGHT
     * or null if none are found.
	 */
	public static GraphicsConfiguration getGraphicsConfigurationFor(String resolution)
		{
		GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = e.getScreenDevices();

		// Devices are tried in the order the environment lists them, and the first whose current
		// display mode matches wins, even if another screen has the same resolution.
		for (GraphicsDevice device : devices)
			{
			DisplayMode displayMode = device.getDisplayMode();
			String thisResolution = getResolutionString(displayMode);
			// The match is exact text, so "1920x1200" matches but "1920 x 1200" or "1920X1200"
			// does not.
			if (thisResolution.equals(resolution))
				return device.getDefaultConfiguration();
			}

		return null;
		}



	private static String getResolutionString(DisplayMode displayMode)
		{
		int w = displayMode.getWidth();
		int h = displayMode.getHeight();
		// The leading empty string makes + concatenate rather than add; 1440 and 900 give
		// "1440x900".
		return ""+w+"x"+h;
		}


	/**
 	 * Return the display resolution of the GraphicsConfiguration in format of WIDTHxHEIGHT.
	 */
	public static String getGraphicsConfigurationIdentifierFor(GraphicsConfiguration gc)
		{
		// The identifier reflects the device's current display mode, not this configuration's
		// bounds, so every configuration of one device yields the same string.
		GraphicsDevice device = gc.getDevice();
		DisplayMode displayMode = device.getDisplayMode();
		String res = getResolutionString(displayMode);
		return res;
		}


	/*****************************************************************************************
	 * This is the Big Question.
	 *****************************************************************************************/

	/* Try to answer the question: is there more than one screen?
	 */
	public static boolean isVirtualDesktop()
		{
		GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = e.getScreenDevices();

		// Loop through all on the display configurations
		// simply looking at the top left corner of the graphics device.
		for (GraphicsDevice device: devices)
			{
			// Every configuration of every device is checked, not only the default ones.
			GraphicsConfiguration[] configurations = device.getConfigurations();
			for (GraphicsConfiguration configuration : configurations)
				{
				Rectangle bounds = configuration.getBounds();
				// Any configuration whose origin is off (0, 0) means bounds are offset in a shared
				// coordinate space; several screens that each report origin (0, 0) still give
				// false.
				if (bounds.x != 0)
					return true;
				if (bounds.y != 0)
					return true;
				}
			}

		return false;
		}


	public static int getNumberOfScreens()
		{
		GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = e.getScreenDevices();
		int count = devices.length;
		return count;
		}


	public static GraphicsDevice getDefaultScreenDevice()
		{
		GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice defaultDevice = e.getDefaultScreenDevice();
		return defaultDevice;
		}


	/*****************************************************************************************
	 *                     --- INFO/STATUS ---
	 *****************************************************************************************/

	/* Does a current status / information dump of the local graphics environment.
	 */
	public static String infoFor(GraphicsEnvironment e)
		{
		// The text block ends in a newline, so the per-screen lines appended below start on a line
		// of their own.
		String template =
			"""
			Center: %s
			Max win bounds: %s
			Number of Screens: %d
			""";


		Point centerPoint = e.getCenterPoint();
		Rectangle maximumWindowBounds = e.getMaximumWindowBounds();
		GraphicsDevice[] devices = e.getScreenDevices();
		int numDevices = devices.length;
		String s = String.format(
			template,
			centerPoint,
			maximumWindowBounds,
			numDevices
			);

		StringBuilder result = new StringBuilder(s);

		// Screens are numbered from 0 in the order getScreenDevices returns them, each line
		// indented by one space.
		int screenNumber = 0;
		for (GraphicsDevice device: devices)
			{
			result.append(" Screen #");
			result.append(screenNumber);
			result.append(": ");
			result.append(infoFor(device));
			result.append("\n");
			screenNumber++;
			}


		return result.toString();
		}


	public static String infoFor(GraphicsDevice d)
		{
		String template= "%s, ID: %s";
		// Uses the device's current display mode, so the line shows the active resolution, depth
		// and refresh rate, followed by the platform's device ID string.
		DisplayMode displayMode = d.getDisplayMode();
		String s1 = d.getIDstring();
		String s2 = String.format(
			template,
			infoFor(displayMode),
			s1
			);

		return s2;
		}


	public static String infoFor (GraphicsConfiguration gc)
		{
		// Gives, for example, "(1440 x 900) starting at (1920, 0)".
		String template = "(%d x %d) starting at (%d, %d)";
		Rectangle bounds = gc.getBounds();
		String s1 = String.format(
			template,
			bounds.width,
			bounds.height,
			bounds.x,
			bounds.y
			);

		return s1;
		}


	public static String infoFor (DisplayMode dm)
		{
		// Values are printed as returned, so special DisplayMode values such as BIT_DEPTH_MULTI
		// (-1) or REFRESH_RATE_UNKNOWN (0) appear as plain numbers.
		String template = "%sx%s, %s bits/pixel, %s Hz";
		int w = dm.getWidth();
		int h = dm.getHeight();
		int bd = dm.getBitDepth();
		int rr = dm.getRefreshRate();

		String s1 = String.format(
			template,
			w,
			h,
			bd,
			rr
			);

		return s1;
		}



	/*****************************************************************************************
	 * Main
	 *****************************************************************************************/

	public static void main (String[] ignored_args)
		{
		GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();

		String allgeInfo = infoFor(e);
		System.out.println(allgeInfo);

		boolean isVirtual = MultiScreenKit.isVirtualDesktop();
		System.out.println("Is virtual? " + isVirtual);

		// Both strings must be in getResolutionString's exact WIDTHxHEIGHT form to be found.
		final String dellResolution = "1440x900";
		final String dellResolution2 = "1920x1200";
		GraphicsConfiguration dellGC = MultiScreenKit.getGraphicsConfigurationFor(dellResolution);
		System.out.println("Laptop display: " + infoFor(dellGC));

		GraphicsConfiguration dell2GC = MultiScreenKit.getGraphicsConfigurationFor(dellResolution2);
		System.out.println("Dell display: " + infoFor(dell2GC));
		}

}
