package org.lv.lego.apps;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.lv.lego.Copyright;
import org.lv.lego.gui.swing.util.SwingDialogKit;
import org.lv.lego.image.ImageKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.java.util.RuntimeKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * AppKit is a toolkit for setting up and running a GUI application.
 * <p>
 * AppKit also provides access
 * to the standard application appearance (icon, difference colours, etc.) for
 * simpler development, all the while giving control to the developer about
 * these aspects.
 */
public final class AppKit implements Testable {

	/**
	 * Prefixed to every name passed to getImageResource, e.g. "logo.GIF" becomes
	 * "resources/images/logo.GIF", resolved relative to applicationClass.
	 */
	private static final String APP_IMAGE_RESOURCES_PATH = "resources/images/";

	/**
	 * Process-wide state with no synchronisation; each field is null until its setter runs.
	 */
	private static String globalApplicationName;
	private static Class<?> applicationClass;
	private static Image applicationWindowIcon;
	private static Frame applicationWindow;

	/**
	 * Alerts the user via all media available. If the system property
	 * "visibleBeep" is set, the user is also notified visibly.
	 */
	public static void beep() {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		toolkit.beep();
		// Any value, even an empty one, turns on the visible beep. Without a display NotifyUser.ok
		// throws IllegalStateException, so beep() then fails after the audible beep.
		if (System.getProperty("visibleBeep") != null) {
			NotifyUser.ok("AppKit.beep!"); //$NON-NLS-1$
		}
	}

	/**
	 * Exit application.
	 * 
	 * @see #exit(String)
	 */
	public static void exit() {
		AppKit.exit(null);
	}

	/**
	 * Exit application with a 'last words' message. The message is displayed in
	 * a modal dialog.
	 * 
	 * @param s
	 */
	public static void exit(String s) {
		// A null message exits silently; the exit status is 0 even when an error message was
		// shown.
		if (s != null) {
			SwingDialogKit.error(s);
		}
		System.exit(0);
	}

	/**
	 * Sets the current application class, used to find <em>resources</em>
	 * relative to it.
	 * 
	 * @param aClass
	 */
	public static void setApplicationClass(Class<?> aClass) {
		applicationClass = aClass;
	}

	/**
	 * Sets a general name for this application. This name can then be used
	 * in general headers, for console output etc.
	 * 
	 * @param applicationName
	 */
	public static void setApplicationName(String applicationName) {
		// Rejects null, but getApplicationName still returns null until this is called, and the
		// resolution warnings would then start with "null".
		ParamKit.checkNonNull(applicationName, "applicationName"); //$NON-NLS-1$
		globalApplicationName = applicationName;
	}

	/**
	 * Return the application name set for this process at runtime.
	 * 
	 * @see #setApplicationName(String)
	 */
	public static String getApplicationName() {
		return globalApplicationName;
	}

	/**
	 * Sets the frame's icon image to be the application's window icon. As the
	 * icon is set directly, nothing is returned, hence the pursuant
	 * <b>side-effect</b>.
	 * 
	 * @see #getWindowIcon()
	 */
	public static void setApplicationIcon(Frame frame) {
		Image windowIcon = getWindowIcon();
		frame.setIconImage(windowIcon);
	}

	/**
	 * Return a Java Image object that I can use in the program. This method is
	 * typically used to fetch program resources at runtime.
	 * 
	 * @param imageFilename
	 *            Should be the name of a file under the
	 *            <code>resources/images/</code> directory,
	 *            including the file extension, example: "logo.GIF"
	 * @return the specified <code>Image</code>
	 */
	public static Image getImageResource(String imageFilename) {
		// setApplicationClass must be called first, because resources are looked up relative to
		// that class.
		if (applicationClass == null) {
			throw new IllegalStateException(
					"AppKit.getImageResource(" + imageFilename + "):\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ " > Singleton application class not defined."); //$NON-NLS-1$
		}
		imageFilename = APP_IMAGE_RESOURCES_PATH + imageFilename;
		Image image = ImageKit.loadImageRelativeToClass(applicationClass,
				imageFilename);
		return image;
	}

	/**
	 * Gives you a brief system info string that you can use when displaying
	 * error boxes (or other debugging console information). You DON'T want to
	 * use this in release builds.
	 * 
	 */
	public static String systemInformation() {
		// Section order is fixed: platform and classpath first, then optional APIs, then the
		// third-party header.
		StringBuffer sb = determineBasicSystemInfo();
		determineOptionalAPIs(sb);
		// TODO: determine library state here
		sb.append("3rd Party Java Code Libraries Detected:\n");
		return sb.toString();
	}

	/**
	 * provide basic System Information
	 */
	private static StringBuffer determineBasicSystemInfo() {
		// Returned unfinished so the caller can keep appending further sections.
		StringBuffer sb = new StringBuffer();
		String jRE   = System.getProperty("java.version"); //$NON-NLS-1$
		String jREV  = System.getProperty("java.vendor"); //$NON-NLS-1$
		String jAPIV = System.getProperty("java.class.version"); //$NON-NLS-1$
		String cp    = System.getProperty("java.class.path"); //$NON-NLS-1$
		String osn   = System.getProperty("os.name"); //$NON-NLS-1$
		String osa   = System.getProperty("os.arch"); //$NON-NLS-1$
		String osv   = System.getProperty("os.version"); //$NON-NLS-1$

		sb.append("Running on Java Platform:\n");
		sb.append(jRE);
		sb.append(" (implemented by ");
		sb.append(jREV);
		sb.append(", API version ");
		sb.append(jAPIV);
		sb.append(")\n\n");
		sb.append("Host platform:\n");
		sb.append(osn);
		sb.append(", version: ");
		sb.append(osv);
		sb.append(" running on ");
		sb.append(osa);
		sb.append(" processor architecture.\n\n");
		sb.append("Classpath in use now:\n");
		sb.append(cp);
		sb.append("\n\n");
		return sb;
	}

	/**
	 * This method determines optional APIs in place and available on the host
	 * system, and outputs that to the same string buffer that it received
	 * (immediate side-effect to the input buffer).
	 * 
	 * @param sb
	 *            String buffer to which to append new info
	 */
	private static void determineOptionalAPIs(StringBuffer sb) {
		sb.append("Standard API Extensions Detected:\n");
		String jCA  = RuntimeKit.isCommunicationAPIAvailable() ? "YES" : "NO"; //$NON-NLS-1$ //$NON-NLS-2$
		String j3D  = RuntimeKit.isJava3DAPIAvailable() ? "YES" : "NO"; //$NON-NLS-1$ //$NON-NLS-2$
		String jM   = RuntimeKit.isJavaMailAPIAvailable() ? "YES" : "NO"; //$NON-NLS-1$ //$NON-NLS-2$
		String jS   = RuntimeKit.isServletAPIAvailable() ? "YES" : "NO"; //$NON-NLS-1$ //$NON-NLS-2$
		String jMF  = RuntimeKit.isJMFAPIAvailable() ? "YES" : "NO"; //$NON-NLS-1$ //$NON-NLS-2$

		sb.append(" - Communication API (javax.comm): ");
		sb.append(jCA);
		sb.append("\n");
		sb.append(" - Java3D API (javax.media.j3d): ");
		sb.append(j3D);
		sb.append("\n");
		sb.append(" - JavaMail API (javax.mail): ");
		sb.append(jM);
		sb.append("\n");
		sb.append(" - JMF API (javax.media): ");
		sb.append(jMF);
		sb.append("\n");
		sb.append(" - Servlet API (javax.servlet): ");
		sb.append(jS);
		sb.append("\n\n");
	}

	/**
	 * Determines a good guess if we're running on Windows, if so it returns
	 * true.
	 * <p>
	 * Important note: the return value is by no means a complete truth, as it
	 * relies only on the "os.name" system property.
	 * 
	 */
	public static boolean runningOnWindoze() {
		String osn = System.getProperty("os.name"); //$NON-NLS-1$
		// Case-sensitive substring test, so "Windows 10" matches; throws NullPointerException if
		// "os.name" is unset.
		if (osn.indexOf("Window") != -1) { //$NON-NLS-1$
			return true;
		}
		return false;
	}

	/**
	 * Ensures that the computer en which Java had been launched has a certain
	 * minimum amount of information colours it can use to display an image.
	 * This information is generally known as "number of colours" or "colour
	 * depth". If not, the user is notified and the program is terminated.
	 * 
	 * @param minimumPixelDepth
	 *            amount of pixel bit to have, e.g. '8' (= 2**8 = 256 colours)
	 *            or '24' for 24-bit colour (16.7M)
	 */
	public static void ensureMinimumColorResolution(int minimumPixelDepth) {
		ColorModel colorModel = Toolkit.getDefaultToolkit().getColorModel();
		int pixelDepth = colorModel.getPixelSize();
		if (pixelDepth < minimumPixelDepth) {
			// Example: a minimum depth of 8 gives 1 << 8 = 256 colours, and 24 gives 16777216.
			int minimumColours = 1 << minimumPixelDepth; // = 2**n
			SwingDialogKit.warning(getApplicationName()
					+ " needs a colour resolution of at least " //$NON-NLS-1$
					+ minimumColours
					+ " colours.\n" //$NON-NLS-1$
					+ "Please change your current colour resolution of " //$NON-NLS-1$
					+ (1 << pixelDepth) + " colours\n" //$NON-NLS-1$
					+ "to " //$NON-NLS-1$
					+ minimumColours
					+ " or above " //$NON-NLS-1$
					+ "(ideally 16.7 million colours, i.e. 32-bit colour)\n"); //$NON-NLS-1$
			// Exit status 10 separates a failed display check from the normal exit(0) in exit().
			System.exit(10);
		}
	}

	/**
	 * Ensures that the computer en which Java is running has a certain minimum
	 * of screen resolution (available in X and Y pixels). The user is notified
	 * if this is not the case by this application, and the program is
	 * terminated.
	 * <p>
	 * Swing/AWT is heavily pixel oriented, and it means that the user interface
	 * can only ever be displayed nicely if enough screen space is available.
	 * 
	 * @param minX
	 *            number of X (horizontal) pixels, e.g. 1024
	 * @param minY
	 *            number of Y (vertical) pixels. e.g. 768
	 * @see #ensureMinimumColorResolution
	 */
	public static void ensureMinimumScreenResolution(int minX, int minY) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		int screenWidth = screenSize.width;
		int screenHeight = screenSize.height;
		// Either dimension falling short is enough, e.g. 1280 x 720 fails a 1024 x 768 minimum on
		// height alone.
		if (screenWidth < minX || screenHeight < minY) {
			SwingDialogKit.warning(getApplicationName()
					+ " needs a screen resolution of at least " //$NON-NLS-1$
					+ minX
					+ " x " //$NON-NLS-1$
					+ minY
					+ " pixels.\n" //$NON-NLS-1$
					+ "Please change your current screen resolution of " //$NON-NLS-1$
					+ screenWidth
					+ " x " //$NON-NLS-1$
					+ screenHeight
					+ " pixels\n" //$NON-NLS-1$
					+ "to " //$NON-NLS-1$
					+ minX
					+ " x " //$NON-NLS-1$
					+ minY
					+ " or above."); //$NON-NLS-1$
			System.exit(10);
		}
	}

	/**
	 * Sets the default <i>window icon</i> to the specified image.
	 * 
	 */
	public static void setWindowIcon(Image icon) {
		// A set icon is never null, but getWindowIcon returns null until this has been called.
		applicationWindowIcon = ParamKit.checkNonNull(icon, "windowIcon"); //$NON-NLS-1$
	}

	/**
	 * Gets the default <i>window icon</i> to be used for all top-level
	 * application frames.
	 * 
	 * @see #setWindowIcon
	 */
	public static Image getWindowIcon() {
		return applicationWindowIcon;
	}

	/**
	 * <b>Only</b> returns GIF icons, from the standard icon collection found
	 * under <i>/icons/</i> relative to the classpath resources.
	 * 
	 * An example for a <code>toolbarIconName</code> is:
	 * "toolbarButtonGraphics/Edit/Copy24".
	 * 
	 */
	public static Icon getStandardIcon(String toolbarIconName) {
		String iconName = "/icons/" + toolbarIconName + ".gif"; //$NON-NLS-1$ //$NON-NLS-2$
		// The leading slash makes the path absolute from the classpath root, e.g.
		// "toolbarButtonGraphics/Edit/Copy24" becomes
		// "/icons/toolbarButtonGraphics/Edit/Copy24.gif".
		URL iconURL = Copyright.class.getResource(iconName);
		Icon icon = new ImageIcon(iconURL);
		return icon;
	}

	/**
	 * Creates an AWT frame having some basic settings already done for the
	 * application.
	 */
	public static Frame createApplicationFrame() {
		Frame frame = new Frame();
		// The icon is copied in at creation time; a later setWindowIcon does not change frames
		// made earlier.
		frame.setIconImage(applicationWindowIcon);
		return frame;
	}

	/**
	 * Creates a JFrame having some basic settings already done for the
	 * application.
	 */
	public static JFrame createApplicationJFrame() {
		JFrame frame = new JFrame();
		// Same rule as createApplicationFrame: the icon current at creation time is used, and it
		// is null if setWindowIcon was never called.
		frame.setIconImage(applicationWindowIcon);
		return frame;
	}

	/**
	 * This method sets the application window in this singleton class, so that
	 * other classes can obtain it.
	 * 
	 * @param applicationWindow
	 */
	public static void setApplicationWindow(Frame applicationWindow) {
		// No null check, so this can clear the stored window.
		AppKit.applicationWindow = applicationWindow;
	}

	/**
	 * @see #setApplicationWindow
	 */
	public static Frame getApplicationWindow() {
		return applicationWindow;
	}

	// -------------------------------------------------------
	// Plain old self-testing: generate a self test report
	// -------------------------------------------------------
	@Override
	public void z_generateSelfTestReport(SelfTestPrintStream out,
			boolean interactiveTest) {
		Icon i = getStandardIcon("toolbarButtonGraphics/General/Copy24"); //$NON-NLS-1$
		out.println("Icon height = " + i.getIconHeight()); //$NON-NLS-1$
		out.println("Icon width  = " + i.getIconWidth()); //$NON-NLS-1$
		out.println();
		out.println(systemInformation());

		out.println(runningOnWindoze());

		JFrame f = createApplicationJFrame();
		f.setSize(100, 100);
		f.setTitle("test Application JFrame");
		f.setVisible(true);
	}

	/**
	 * Direct testing main() method.
	 */
	public static void main(String[] args) {
		new AppKit().z_generateSelfTestReport(new SelfTestPrintStream(AppKit.class), true);
	}

} // end of AppKit class
