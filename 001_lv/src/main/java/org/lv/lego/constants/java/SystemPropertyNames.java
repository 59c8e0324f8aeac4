package org.lv.lego.constants.java;

/**
 * Constants with names of properties which can be retrieved via
 * <code>{@link java.lang.System#getProperty(String)}</code>.
 * <p/>
 * Using these constants instead of the names themselves avoids "copying" errors
 * (like misspelling the name of a system property).
 */
public final class SystemPropertyNames {

    /**
     * Class path of the JVM.
     */
    public static final String SYSPROP_JAVA_CLASS_PATH = "java.class.path";

    /** Byte code class version, such as `52.0`. */
    public static final String SYSPROP_JAVA_CLASS_VERSION = "java.class.version";

    /** JRE directory. */
    public static final String SYSPROP_JAVA_HOME = "java.home";

    /** Java version used to run this code - Java. */
    public static final String SYSPROP_JAVA_VERSION = "java.version";

    /** Java version used to run this code - Vendor. */
    public static final String SYSPROP_JAVA_VENDOR = "java.vendor";

    /**
     * Java temporary directory.
     */
    public static final String SYSPROP_TMPDIR = "java.io.tmpdir";

    /**
     * Is program is being run in headless mode?
     * If this property is not present, the JVM default is 'false'.
     */
    public static final String SYSPROP_JAVA_AWT_HEADLESS = "java.awt.headless";

    /**
     * The characters that <b>this</b> platform uses after a line of text before
     * the next line of text (not necessarily useful for our Swing-based
     * applications). E.g. on (MS-)Windows, those are '\r\n' while on UNIX-family
     * OSes, it is just '\n'.
     */
    public static final String SYSPROP_LINE_SEPARATOR = "line.separator";

    /**
     * Name of the operating system family, e.g. "Linux", "Windows XP" or
     * "Mac OS X" etc.
     */
    public static final String SYSPROP_OS_NAME = "os.name";

    /**
     * Operating system architecture, e.g. "i386" (for Intel platforms), etc.
     */
    public static final String SYSPROP_OS_ARCH = "os.arch";

    /**
     * Operating version, something like "2.22.0.56.0.4" or "5.1.2600",
     * depending on operating system specific format.
     */
    public static final String SYSPROP_OS_VERSION = "os.version";

    /**
     * User's current directory when the JVM was started.
     */
    public static final String SYSPROP_USER_DIR = "user.dir";

    /**
     * User's home directory.
     */
    public static final String SYSPROP_USER_HOME = "user.home";

    /**
     * User's name in OS.
     */
    public static final String SYSPROP_USER_NAME = "user.name";

    /**
     * Name of the system property used for debugging.
     */
    public static final String SYSPROP_DEBUG = "debug";



}
