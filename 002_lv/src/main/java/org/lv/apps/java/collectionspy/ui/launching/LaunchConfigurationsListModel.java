/*
 * Keeps one shared list of launch configurations and saves it to, and loads it from, one XML file
 * in the user's application folder. persist walks the list in order, writes each configuration as
 * a nested element into a StringBuffer, and writes the whole text to the file in one call. restore
 * replaces the list's contents with what LaunchConfigurationsSAXParser reads from that file. The
 * public constants give the element names persist writes. LaunchConfigurationsListView hands this
 * same instance to its UserManagedList base, so both work on the same entries.
 */
package org.lv.apps.java.collectionspy.ui.launching;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultListModel;

import org.lv.apps.java.collectionspy.config.CollectionSpyFolders;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.classpath.Classpath;
import org.lv.lego.java.classpath.ClasspathEntry;
import org.lv.lego.java.jvm.StandardVMArguments;
import org.lv.lego.persistency.Persistable;
import org.lv.lego.threads.ThreadKit;
import org.lv.lego.xml.XMLKit;

/**
 * Singleton class. ListModel containing all LaunchConfigurations.
 * <p/>
 * Persisted as an XML file; restoring reads that file,
 * deserializes it (in {@link LaunchConfigurationsSAXParser})
 * and adds the result to this ListModel.
 */
public class LaunchConfigurationsListModel extends DefaultListModel implements Persistable {

    /**
     * Element names written by persist; CLASSPATH_ENTRY elements sit inside CLASSPATH, and the
     * XMX, XMS, XSS and INTERPRETED_MODE names sit inside STANDARD_VM_ARGUMENTS.
     */
    public static final String CLASSPATH_ENTRY           = "classpathEntry";
    public static final String CLASSPATH                 = "classpath";
    public static final String INTERPRETED_MODE          = "interpretedMode";
    public static final String XSS_VALUE                 = "xssValue";
    public static final String XMS_VALUE                 = "xmsValue";
    public static final String XMX_VALUE                 = "xmxValue";
    public static final String XSS_SPECIFIED             = "xssSpecified";
    public static final String XMS_SPECIFIED             = "xmsSpecified";
    public static final String XMX_SPECIFIED             = "xmxSpecified";
    public static final String STANDARD_VM_ARGUMENTS     = "standardVMArguments";
    public static final String CONSOLE_CHAR_ENCODING     = "consoleCharEncoding";
    public static final String CAPTURE_STANDARD_STREAMS  = "captureStandardStreams";
    public static final String JMX_CONSOLE_TRACKABLE     = "jmxConsoleTrackable";
    public static final String REMOTELY_DEBUGGABLE       = "remotelyDebuggable";
    public static final String EXECUTABLE_JAR_FILE       = "executableJarFile";
    public static final String JRE_HOME                  = "jreHome";
    public static final String WORKING_DIRECTORY         = "workingDirectory";
    public static final String VM_ARGS                   = "vmArgs";
    public static final String PROGRAM_ARGS              = "programArgs";
    public static final String MAIN_CLASS_NAME           = "mainClassName";
    public static final String REMOTE_PORT_NUMBER        = "remotePortNumber";
    public static final String REMOTE_HOSTNAME           = "remoteHostname";
    public static final String LAUNCH_SESSION_TYPE       = "launchSessionType";
    public static final String NAME                      = "name";
    /**
     * LAUNCH_CONFIGURATION wraps one configuration, and CS_LAUNCH_CONFIGURATIONS is the root
     * element around all of them.
     */
    public static final String LAUNCH_CONFIGURATION      = "launchConfiguration";
    public static final String CS_LAUNCH_CONFIGURATIONS = "CS_LaunchConfigurations";
    /**
     * Not an element name but an attribute: persist appends it after a space to the root start
     * tag, giving CS_LaunchConfigurations version="1.0", while the end tag uses the bare root
     * name.
     */
    public static final String VERSION                   = "version=\"1.0\"";

    private static final long serialVersionUID = 0L; 
    
    /**
     * Gets the full path of the XML File used to store the launch configurations.
     *
     * @return path of the launch configurations XML file
     */
    private String getLaunchConfigurationFile() {
        // The path is the folder path returned for "LaunchConfigurations" with ".xml" appended, so
        // persist and restore address the same file.
        return CollectionSpyFolders.getApplicationUserFolder("LaunchConfigurations")+".xml";
    }

    /** {@inheritDoc} */
    public void persist() {
        Enumeration enumeration = elements();
        StringBuffer stringBuffer = new StringBuffer();
        // Indentation starts at zero for the root and each nested level adds 4, so configurations
        // sit at 4, their fields at 8, and classpath entries and VM argument fields at 12.
        int indentAmount = 0;
        XMLKit.xmlWriteStartTag(stringBuffer, indentAmount, CS_LAUNCH_CONFIGURATIONS+' '+VERSION);
        indentAmount += 4;
        while (enumeration.hasMoreElements()) {
            // The cast requires every element in the model to be a LaunchConfiguration; any other
            // object added to the model makes this line throw a ClassCastException.
            LaunchConfiguration launchConfiguration = (LaunchConfiguration)enumeration.nextElement();
            XMLKit.xmlWriteStartTag(stringBuffer, indentAmount, LAUNCH_CONFIGURATION);
            indentAmount += 4;
            // Fields are written in this fixed order, and remote host and port, main class,
            // arguments and working directory are written for every configuration whatever its
            // session type.
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, NAME,                 launchConfiguration.getName());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, LAUNCH_SESSION_TYPE,  launchConfiguration.getLaunchSessionType().toString());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, REMOTE_HOSTNAME,      launchConfiguration.getRemoteHostname());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, REMOTE_PORT_NUMBER,   launchConfiguration.getRemotePortNumber());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, MAIN_CLASS_NAME,      launchConfiguration.getMainClassName());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, PROGRAM_ARGS,         launchConfiguration.getProgramArgs());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, VM_ARGS,              launchConfiguration.getVmArgs());
            // Standard VM arguments and the classpath are written as nested blocks by the helpers
            // below; they take the current indent by value, so this method's indentAmount is
            // unchanged after each call.
            xmlWriteStandardVMArgs(stringBuffer, indentAmount, launchConfiguration.getStandardVMArgs());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, WORKING_DIRECTORY,    launchConfiguration.getWorkingDirectory());
            // The JRE home is stored as the absolute path of its JRE directory.
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, JRE_HOME,             launchConfiguration.getJreHome().getPathToJreDirectory().getAbsolutePath());
            xmlWriteClasspath(stringBuffer, indentAmount, launchConfiguration.getClasspath());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, EXECUTABLE_JAR_FILE,  launchConfiguration.getExecutableJarFile());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, REMOTELY_DEBUGGABLE,  launchConfiguration.isRemotelyDebuggable());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, JMX_CONSOLE_TRACKABLE,      launchConfiguration.isJmxConsoleTrackable());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, CAPTURE_STANDARD_STREAMS,   launchConfiguration.captureStandardStreams());
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, CONSOLE_CHAR_ENCODING,      launchConfiguration.getConsoleCharEncoding());
            // Each += 4 is paired with a -= 4 so the end tag lines up with its start tag and the
            // next configuration starts back at indent 4.
            indentAmount -= 4;
            XMLKit.xmlWriteEndTag(stringBuffer, indentAmount, LAUNCH_CONFIGURATION);
        }
        indentAmount -= 4;
        XMLKit.xmlWriteEndTag(stringBuffer, indentAmount, CS_LAUNCH_CONFIGURATIONS);
        // The document is built fully in memory before any file access; with an empty list it
        // still holds the root start and end tags.
        String xmlLaunchConfigFile = stringBuffer.toString();
        try {
            FileKit.writeStringToFile(xmlLaunchConfigFile, getLaunchConfigurationFile());
        } catch (IOException exception) {
            // A write failure is passed with the current thread to a dialog instead of being
            // thrown, so callers of persist never receive the IOException.
            ThreadKit.showThreadAndExceptionInDialog("Failed to write to configuration file.", Thread.currentThread(), exception);
        }
    }

    /**
     * Write Classpath entries to XML.
     *
     * @param stringBuffer
     * @param paddingCounter
     * @param classpath
     */
    private static void xmlWriteClasspath(StringBuffer stringBuffer, int paddingCounter, Classpath classpath) {
        // Writes one classpathEntry element per entry, in the order getEntries returns them; an
        // empty classpath still produces an empty classpath element.
        int indentAmount = paddingCounter;
        XMLKit.xmlWriteStartTag(stringBuffer, indentAmount, CLASSPATH);
        indentAmount += 4;
        for (ClasspathEntry classpathEntry : classpath.getEntries()) {
            XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, CLASSPATH_ENTRY, classpathEntry.getJarOrFolder());
        }
        indentAmount -= 4;
        XMLKit.xmlWriteEndTag(stringBuffer, indentAmount, CLASSPATH);
    }

    /**
     * Writes the three specified flags, then the three values, then the interpreted-mode flag;
     * each value is written whether or not its flag is set.
     */
    private static void xmlWriteStandardVMArgs(StringBuffer stringBuffer, int paddingCounter, StandardVMArguments standardVMArguments) {
        int indentAmount = paddingCounter;
        XMLKit.xmlWriteStartTag(stringBuffer, indentAmount, STANDARD_VM_ARGUMENTS);
        indentAmount += 4;
        XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, XMX_SPECIFIED,      standardVMArguments.isXmxSpecified());
        XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, XMS_SPECIFIED,      standardVMArguments.isXmsSpecified());
        XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, XSS_SPECIFIED,      standardVMArguments.isXssSpecified());
        XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, XMX_VALUE,          standardVMArguments.getXmxValue());
        XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, XMS_VALUE,          standardVMArguments.getXmsValue());
        XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, XSS_VALUE,          standardVMArguments.getXssValue());
        XMLKit.xmlWriteTagValue(stringBuffer, indentAmount, INTERPRETED_MODE,   standardVMArguments.isInterpretedMode());
        indentAmount -= 4;
        XMLKit.xmlWriteEndTag(stringBuffer, indentAmount, STANDARD_VM_ARGUMENTS);
    }

    /** {@inheritDoc} */
    public void restore() {
        try {
            String xmlLaunchConfigurationFile = getLaunchConfigurationFile();
            File   file                       = new File(xmlLaunchConfigurationFile);
            // If the file is absent nothing is cleared, so the current entries stay as they are.
            if (file.exists()) {
                // The parser is built before clear(), so an IOException raised while constructing
                // it leaves the existing entries untouched.
                LaunchConfigurationsSAXParser launchConfigurationsSAXParser =
                    new LaunchConfigurationsSAXParser(file);
                // Existing entries are removed rather than merged, so restoring twice does not
                // duplicate configurations.
                clear();
                List<LaunchConfiguration> launchConfigurations = launchConfigurationsSAXParser.getLaunchConfigurations();
                // Entries are added in the parser's list order, which becomes the model's order.
                for (Object object : launchConfigurations) {
                    addElement(object);
                }
            }
        } catch (IOException exception) {
            // As in persist, the failure is shown in a dialog and not rethrown.
            ThreadKit.showThreadAndExceptionInDialog("Failed to restore launch configurations", Thread.currentThread(), exception);
        }
    }

    //
    // ==================== SINGLETON ====================
    //

    private static LaunchConfigurationsListModel instance;

    /**
     * Lazily creates the one shared model; synchronized so two threads calling it first at the
     * same time cannot create two instances.
     */
    public static synchronized LaunchConfigurationsListModel getInstance() {
        if (instance == null) {
            instance = new LaunchConfigurationsListModel();
        }
        return instance;
    }

}
