package org.lv.apps.java.collectionspy.launching;

import java.io.File;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.ui.launching.LaunchSessionType;
import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;
import org.lv.lego.gui.swing.usermanaged.list.AbstractUserManagedObject;
import org.lv.lego.gui.swing.usermanaged.list.UserManagedObject;
import org.lv.lego.java.classpath.Classpath;
import org.lv.lego.java.jre.JrePath;
import org.lv.lego.java.jvm.StandardVMArguments;
import org.lv.lego.java.util.ParamKit;

/**
 * Represents a launch configuration of CollectionSpy.
 *
 */
public final class LaunchConfiguration extends AbstractUserManagedObject implements Cloneable {

    private static final long serialVersionUID = 0L;

    public static final String LOCALHOST = "127.0.0.1";

    private static final String DUMMY_CONFIG_NAME = "new";
    private static final String DUMMY_MAIN_CLASS = "com.your.system.Main";

    private LaunchSessionType launchSessionType;

    // When attaching to a remote host
    private String remoteHostname;  // if not specified, localhost is used
    private int remotePortNumber;  // if not specified, the globally specified one is used

    // When launching a local application from within the console
    private String mainClassName;
    private String programArgs;
    private String vmArgs;
    private StandardVMArguments standardVMArgs;
    private String workingDirectory;
    private JrePath jreHome;
    private Classpath classpath;

    // When launching from an executable JAR
    private File executableJarFile;

    // VM options
    private boolean remotelyDebuggable;

    // Time info
    private long lastTimeLaunched;

    // General options
    private boolean jmxConsoleTrackable;  // to be tracked in the JMX console component
    private boolean captureStandardStreams;
    private String consoleCharEncoding;

    private static LaunchConfiguration lastLaunchedLaunchConfiguration;

    /**
     * Constructs a new <code>LaunchConfiguration</code> with the initial settings.
     */
    public LaunchConfiguration() {
        this(DUMMY_CONFIG_NAME, DUMMY_MAIN_CLASS);
    }

    /**
     * Constructs a new <code>LaunchConfiguration</code> with a configuration name and a main class.
     *
     * @param name the configuration name.
     * @param mainClassName the full-qualified main class name to launch.
     */
    public LaunchConfiguration(String name, String mainClassName) {
        this(name, mainClassName, null /* executableJarFile */);
    }

    /**
     * Constructs a new <code>LaunchConfiguration</code> with a configuration name and a main class.
     *
     * @param configurationName the configuration name.
     * @param mainClassName the full-qualified main class name to launch.
     * @param executableJarFile the executable JAR file.
     */
    public LaunchConfiguration(String configurationName, String mainClassName, File executableJarFile) {
        super(configurationName);
        this.mainClassName = ParamKit.checkNonNull(mainClassName, "mainClassName");
        this.executableJarFile = executableJarFile;
        initDefaults();
    }

    private void initDefaults() {
        launchSessionType = (executableJarFile != null) ? LaunchSessionType.LAUNCH_SESSION_TYPE_EXECUTABLE_JAR
                                                        : LaunchSessionType.LAUNCH_SESSION_TYPE_PLAIN_CLASS;
        captureStandardStreams = true;
        classpath = new Classpath(); // saving a configuration never edited writes its (empty) classpath
    }

    /**
     * Returns the launch session type.
     *
     * @return the launch session type.
     */
    public LaunchSessionType getLaunchSessionType() {
        return launchSessionType;
    }

    /**
     * Sets the launch session type.
     *
     * @param launchSessionType the launch session type.
     */
    public void setLaunchSessionType(LaunchSessionType launchSessionType) {
        this.launchSessionType = launchSessionType;
    }

    /**
     * Returns the hostname to connect or localhost.
     *
     * @return the hostname to connect or localhost.
     */
    public String getRemoteHostname() {
        return (remoteHostname != null) ? remoteHostname : LOCALHOST;
    }

    /**
     * Sets the hostname to connect or localhost.
     *
     * @param remoteHostname the hostname to connect or localhost.
     */
    public void setRemoteHostname(String remoteHostname) {
        this.remoteHostname = remoteHostname;
    }

    /**
     * Returns a port number to connect or launch an application.
     *
     * @return a port number to connect or launch an application.
     */
    public int getRemotePortNumber() {
        int defaultRemotePortNumber = CollectionSpyConfiguration.getInstance().getToolTcpPort();
        return (remotePortNumber != 0) ? remotePortNumber : defaultRemotePortNumber;
    }

    /**
     * Sets a port number to connect or launch an application.
     *
     * @param remotePortNumber a port number to connect or launch an application.
     */
    public void setRemotePortNumber(int remotePortNumber) {
        this.remotePortNumber = remotePortNumber;
    }

    /**
     * Returns a main class to launch.
     *
     * @return the main class to launch.
     */
    public String getMainClassName() {
        return mainClassName;
    }

    /**
     * Sets a main class to launch.
     *
     * @param mainClassName the full-qualified main class name to launch.
     */
    public void setMainClassName(String mainClassName) {
        this.mainClassName = mainClassName;
    }

    /**
     * Returns an executable JAR file.
     *
     * @return an executable JAR file.
     */
    public File getExecutableJarFile() {
        return executableJarFile;
    }

    /**
     * Sets an executable JAR file.
     *
     * @param executableJarFile an executable JAR file.
     */
    public void setExecutableJarFile(File executableJarFile) {
        this.executableJarFile = executableJarFile;
    }

    /**
     * Returns program arguments to be given to the application to run.
     *
     * @return program arguments to be given to the application to run.
     */
    public String getProgramArgs() {
        return programArgs;
    }

    /**
     * Sets program arguments to be given to the application to run.
     *
     * @param programArgs program arguments to be given to the application to run.
     */
    public void setProgramArgs(String programArgs) {
        this.programArgs = programArgs;
    }

    /**
     * Returns if the VM should be launched with remote debugging enabled.
     *
     * @return <code>true</code> if the VM should be launched with remote debugging enabled;
     *         otherwise, <code>false</code>.
     */
    public boolean isRemotelyDebuggable() {
        return remotelyDebuggable;
    }

    /**
     * Sets if the VM should be launched with remote debugging enabled.
     *
     * @param remotelyDebuggable <code>true</code> if the VM should be launched with remote debugging enabled;
     *         otherwise, <code>false</code>.
     */
    public void setRemotelyDebuggable(boolean remotelyDebuggable) {
        this.remotelyDebuggable = remotelyDebuggable;
    }

    /**
     * Returns the VM arguments.
     *
     * @return the VM arguments.
     */
    public String getVmArgs() {
        return vmArgs;
    }

    /**
     * Sets the VM arguments.
     *
     * @param vmArgs the VM arguments.
     */
    public void setVmArgs(String vmArgs) {
        this.vmArgs = vmArgs;
    }

    /**
     * Returns the standard VM arguments.
     *
     * @return the standard VM arguments.
     */
    public StandardVMArguments getStandardVMArgs() {
        if (standardVMArgs == null) {
            standardVMArgs = new StandardVMArguments();
            standardVMArgs.setXmxValue(200);  // default maximum heap size
            standardVMArgs.setXmxSpecified(true);
        }
        return standardVMArgs;
    }

    /**
     * Sets the standard VM arguments.
     *
     * @param standardVMArgs the standard VM arguments.
     */
    public void setStandardVMArgs(StandardVMArguments standardVMArgs) {
        this.standardVMArgs = standardVMArgs;
    }

    /**
     * Returns a working directory for the program to run.
     *
     * @return a working directory for the program to run.
     */
    public String getWorkingDirectory() {
        return workingDirectory;
    }

    /**
     * Sets a working directory for the program to run.
     *
     * @param workingDirectory a working directory for the program to run.
     */
    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    /**
     * Returns the JRE under which to run a program.
     *
     * @return the JRE under which to run a program.
     */
    public JrePath getJreHome() {
        if (jreHome == null) {
            jreHome = JrePathTableModel.getInstance().getDefaultJrePath();
        }
        boolean isJreRegistered = JrePathTableModel.getInstance().isFileElementOf(jreHome.getPathToJreDirectory());
        if (!isJreRegistered) {
            jreHome = JrePathTableModel.getInstance().getDefaultJrePath();
        }
        return jreHome;
    }

    /**
     * Sets the JRE under which to run a program.
     *
     * @param jrePath the JRE under which to run a program.
     */
    public void setJreHome(JrePath jrePath) {
        this.jreHome = jrePath;
    }

    /**
     * Returns the classpath to launch a program with.
     *
     * @return the classpath to launch a program with.
     */
    public Classpath getClasspath() {
        return classpath;
    }

    /**
     * Sets the classpath to launch a program with.
     *
     * @param classpath the classpath to launch a program with.
     */
    public void setClasspath(Classpath classpath) {
        this.classpath = classpath;
    }

    /**
     * Returns if the VM is to be tracked in the JMX console component.
     *
     * @return <code>true</code> if the VM is to be tracked in the JMX console component;
     *         otherwise, <code>false</code>.
     */
    public boolean isJmxConsoleTrackable() {
        return jmxConsoleTrackable;
    }

    /**
     * Sets if the VM is to be tracked in the JMX console component.
     *
     * @param jmxConsoleTrackable <code>true</code> if the VM is to be tracked in the JMX console
     *                            component; otherwise, <code>false</code>.
     */
    public void setJmxConsoleTrackable(boolean jmxConsoleTrackable) {
        this.jmxConsoleTrackable = jmxConsoleTrackable;
    }

    /**
     * Sets if the standard output and error streams are to be shown on the console window.
     *
     * @param captureStandardStreams <code>true</code> if the standard output and error streams
     *                               should be shown on the console window; otherwise, <code>false</code>.
     */
    public void setShowStandardStreams(boolean captureStandardStreams) {
        this.captureStandardStreams = captureStandardStreams;
    }

    /**
     * Returns if the standard output and error streams are to be shown on the console window.
     */
    public boolean captureStandardStreams() {
        return captureStandardStreams;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserManagedObject copy() {
        try {
            return (UserManagedObject) this.clone();
        } catch (CloneNotSupportedException exception) {
            // ignore - this never happens
            return null;
        }
    }

    /**
     * Records the launch time of the configuration.
     */
    public void recordTime() {
        lastTimeLaunched = System.currentTimeMillis();
    }

    /**
     * Returns the time in milliseconds since January 1, 1970 UTC, on which
     * the configuration was launched; <code>0</code> if the configuration
     * is never launched.
     */
    public long lastTimeLaunched() {
        return lastTimeLaunched;
    }

    /**
     * Returns the character encoding set for the console window.
     */
    public String getConsoleCharEncoding() {
        return consoleCharEncoding;
    }

    /**
     * Sets the character encoding set for the console window.
     */
    public void setConsoleCharEncoding(String consoleCharEncoding) {
        this.consoleCharEncoding = consoleCharEncoding;
    }

    public static LaunchConfiguration getLastLaunchedLaunchConfiguration() {
        return lastLaunchedLaunchConfiguration;
    }

    public static void setLastLaunchedLaunchConfiguration(LaunchConfiguration lastLaunchedLaunchConfiguration) {
        LaunchConfiguration.lastLaunchedLaunchConfiguration = lastLaunchedLaunchConfiguration;
    }

    /**
     * Returns a human-readable string representation of this object.
     */
    @Override
    public String toString() {
        return getName();
    }
}
