package org.lv.lego.java.util;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.List;

import org.lv.lego.java.constants.versions.JavaVersion;

public final class RuntimeKit {

	/**
	 * Each API is judged present when this one class from it loads.
	 */
	private static final String PRESENCE_CLASS_FOR_3D_API = "javax.media.j3d.Alpha";

	private static final String PRESENCE_CLASS_FOR_COMMS_API = "javax.comm.SerialPort";

	private static final String PRESENCE_CLASS_FOR_JMF_API = "javax.media.Player";

	private static final String PRESENCE_CLASS_FOR_MAIL_API = "javax.mail.Address";

	private static final String PRESENCE_CLASS_FOR_SERVLET_API = "javax.servlet.GenericServlet";

	/** Cached result of the Java 1.6 compatibility check. */
	private static Boolean IS_1_6_API_AVAILABLE;

	/**
	 * <P>This method checks to see whether asserts are enabled.</P>
	 * <P><TT>RuntimeKit.areAssertsEnabled()</TT></P>
	 * 
	 * @return <B><TT>true</TT></B> if asserts are enabled at runtime.
	 */
	public static boolean areAssertsEnabled() {
		// Stays false when assertions are disabled, because the assert expression is then never
		// evaluated.
		boolean hasAssertEnabled = false;
		// the assignment only runs when assertions are enabled
		assert hasAssertEnabled = true;
		return hasAssertEnabled;
	}

	/**
	 * <P>This method check whether the current runtime's class path includes the class name as passed in the parameter.</P>
	 * <P>for instance,<br/>
	 * <TT>RuntimeKit.isClassAvailableToThisRuntime("java.lang.Object")</TT></P> will return <B><TT>true</TT></B> 
	 * <P><B>Note:</B<br/>
	 * There is a high probability that a misbehaving class may throw runtime errors whilst class loading!
	 * @param className Fully qualified java class name.
	 * @return <B><TT>true</TT></B> if the passed <Tt>className</TT> is present in the class path, <B><TT>false</TT></B> otherwise
	 */
	public static boolean isClassAvailableToThisRuntime(final String className) {
		boolean result = true;
		// Class.forName also initializes the class, so its static initializers run here. Only
		// ClassNotFoundException becomes false; linkage or initializer errors still propagate, and
		// a null name throws NullPointerException.
		try {
			Class.forName(className);
		} catch (ClassNotFoundException cnf) {
			result = false;
		}
		return result;
	}

	public static boolean isJava1_3APIAvailable() {
		return JavaVersion.JAVA_1_3.isCompatibleWithCurrentRuntime();
	}

	public static boolean isJava1_4APIAvailable() {
		return JavaVersion.JAVA_1_4.isCompatibleWithCurrentRuntime();
	}

	public static boolean isJava1_5APIAvailable() {
		return JavaVersion.JAVA_1_5.isCompatibleWithCurrentRuntime();
	}

	public static boolean isJava1_6APIAvailable() {
		// Only the 1.6 check is cached: it is computed on the first call, and later calls return
		// the stored Boolean.
		if (IS_1_6_API_AVAILABLE == null) {
			IS_1_6_API_AVAILABLE = JavaVersion.JAVA_1_6.isCompatibleWithCurrentRuntime();
		}
		return IS_1_6_API_AVAILABLE;
	}

	public static boolean isCommunicationAPIAvailable() {
		return isClassAvailableToThisRuntime(RuntimeKit.PRESENCE_CLASS_FOR_COMMS_API);
	}

	public static boolean isJava3DAPIAvailable() {
		return isClassAvailableToThisRuntime(RuntimeKit.PRESENCE_CLASS_FOR_3D_API);
	}

	public static boolean isJavaMailAPIAvailable() {
		return isClassAvailableToThisRuntime(RuntimeKit.PRESENCE_CLASS_FOR_MAIL_API);
	}

	public static boolean isJMFAPIAvailable() {
		return isClassAvailableToThisRuntime(RuntimeKit.PRESENCE_CLASS_FOR_JMF_API);
	}

	public static boolean isServletAPIAvailable() {
		return isClassAvailableToThisRuntime(RuntimeKit.PRESENCE_CLASS_FOR_SERVLET_API);
	}

	/**
	 * This checks if the application is running on a Windows PC.
	 * @return <Tt><B>true</B></Tt> if running on windows
	 */
	public static boolean isRunningOnPC() {
		// Windows is detected by the backslash file separator rather than by os.name.
		return File.separatorChar == '\\' ? true : false;
	}

	/**
	 * This checks if we are running on a Mac.
	 * @return <Tt><B>true</B></Tt> if running on a Mac.
	 */
	public static boolean isRunningOnMac() {
		return isHostOs("Mac");
	}

	/**
	 * This checks if we are running on Linux.
	 * @return <Tt><B>true</B></Tt> if running on Linux.
	 */
	public static boolean isRunningOnLinux() {
		return isHostOs("Linux");
	}

	private static boolean isHostOs(String osName) {
		// The prefix match is case-sensitive; for example, "Mac OS X" matches "Mac".
		return System.getProperty("os.name").startsWith(osName);
	}

	/**
	 * Checks whether debugging has been turned on.
	 * The java application needs to be started with the -Ddebug system property set.
	 * 
	 * @return <Tt><B>true</B></Tt> if running on debug mode
	 */
	public static boolean isRunningInDebugMode() {
		// Only presence is tested, so "-Ddebug" with no value and even "-Ddebug=false" both report
		// debug mode.
		return System.getProperty("debug") != null;
	}

	/**
	 * The VM arguments.
	 * @return A <Tt>List</Tt> object of String type
	 */
	public static List<String> getJVMArguments() {
		// These are the options given to the JVM, such as "-Xmx512m" or "-Ddebug", not the
		// arguments passed to main.
		return ManagementFactory.getRuntimeMXBean().getInputArguments();
	}

	public static void main(String args[]) {
		System.out.println("Assertions are ".concat(RuntimeKit.areAssertsEnabled() ? "ON" : "OFF"));
	}
}
