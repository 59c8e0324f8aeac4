/*
 * Builds a java command line from a launch configuration, adding the tool's own jar as a
 * -javaagent whose arguments carry the main class, the TCP port and the rendezvous timeout, and
 * starts that process. On a successful start, launch records the configuration as the last
 * launched one, starts daemon threads copying stdout and stderr to the main window's consoles or
 * to the tool's own streams, and starts the tool's command server, destroying the process if that
 * fails. A third thread waits for the exit and prints the exit code once both copy threads have
 * finished.
 */
package org.lv.apps.java.collectionspy.launching;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.lv.apps.java.collectionspy.CollectionSpy;
import org.lv.apps.java.collectionspy.config.AgentArguments;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.names.ThreadNames;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ipc.tool.ToolCommandServer;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.ui.launching.LaunchSessionType;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.lego.java.Generics;
import org.lv.lego.java.classpath.Classpath;
import org.lv.lego.java.jvm.StandardVMArguments;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.java.util.ProcessKit;
import org.lv.lego.text.StringKit;

/**
 * Launches the program of a local launch configuration (main class and classpath, or executable
 * JAR) in a JVM of its own, under the CollectionSpy agent, and connects the tool to that agent.
 * <p>
 * The agent is the jar the tool runs from: <code>-javaagent:&lt;that jar&gt;=&lt;agent arguments&gt;</code>
 * (see {@link AgentArguments}). The program's standard streams go to the Consoles tab when the
 * configuration captures them, else to the tool's own standard streams.
 */
public final class ExternalProgramLauncher {

    /**
     * suspend=n lets the program start at once instead of waiting for a debugger to attach.
     */
    private static final String REMOTE_DEBUGGING_VM_ARGUMENT = "-agentlib:jdwp=transport=dt_socket,server=y,suspend=n";
    private static final String JMX_VM_ARGUMENT = "-Dcom.sun.management.jmxremote";
    /**
     * Size, in chars, of the buffer each StreamSucker reads into.
     */
    private static final int STREAM_BUFFER_SIZE = 4096;

    private final LaunchConfiguration launchConfiguration;


////////
    // Construction
///////////////////////////////////////////////////////////////////////////////////////

    public ExternalProgramLauncher(final LaunchConfiguration launchConfiguration) {
        // Rejects null here, so no later method has to check the configuration itself.
        this.launchConfiguration = ParamKit.checkNonNull(launchConfiguration, "launchConfiguration");
    }


////////
    // Command line
///////////////////////////////////////////////////////////////////////////////////////

    /**
     * @return the command starting the program under the agent: the configuration's java, its VM
     *         arguments, the agent, then <code>-cp &lt;classpath&gt; &lt;main class&gt;</code> or
     *         <code>-jar &lt;jar&gt;</code>, then the program arguments.
     */
    public String[] constructProcessCommandArray() {
        // Order matters to java: VM options and the agent must come before -cp with the main class
        // or -jar, since anything after the main class or jar reaches the program as its
        // arguments.
        final List<String> command = Generics.newArrayList();

        command.add(launchConfiguration.getJreHome().getJavaExecutable());

        addStandardVMArguments(command, launchConfiguration.getStandardVMArgs());
        // Free-text VM arguments follow the standard ones, so an option given in both appears
        // twice, the free-text one later.
        command.addAll(splitArguments(launchConfiguration.getVmArgs()));
        if (launchConfiguration.isRemotelyDebuggable()) {
            command.add(REMOTE_DEBUGGING_VM_ARGUMENT);
        }
        if (launchConfiguration.isJmxConsoleTrackable()) {
            command.add(JMX_VM_ARGUMENT);
        }

        final CollectionSpyConfiguration configuration = CollectionSpyConfiguration.getInstance();
        // The agent is told the main class to wait for, the port to connect to and the rendezvous
        // timeout, written after the '=' of -javaagent by toAgentArgString.
        final AgentArguments agentArguments = new AgentArguments(getMainClassName(), configuration.getToolTcpPort(),
                configuration.getRendezVousTimeout());
        command.add("-javaagent:" + getAgentJarFile().getPath() + "=" + agentArguments.toAgentArgString());

        if (isExecutableJarLaunch()) {
            command.add("-jar");
            command.add(launchConfiguration.getExecutableJarFile().getAbsolutePath());
        } else {
            final Classpath classpath = launchConfiguration.getClasspath();
            // -cp is left out for a null or empty classpath, so java falls back to its default
            // classpath.
            if (classpath != null && classpath.length() > 0) {
                command.add("-cp");
                command.add(classpath.asString());
            }
            command.add(launchConfiguration.getMainClassName());
        }

        command.addAll(splitArguments(launchConfiguration.getProgramArgs()));

        return command.toArray(new String[command.size()]);
    }

    private static void addStandardVMArguments(final List<String> command, final StandardVMArguments standardVMArgs) {
        // The verbose mode is added through its toString, so that text must already be a complete
        // java option.
        if (standardVMArgs.getVerboseMode() != null) {
            command.add(standardVMArgs.getVerboseMode().toString());
        }
        if (standardVMArgs.isInterpretedMode()) {
            command.add("-Xint");
        }
        if (standardVMArgs.isXmxSpecified()) {
            // Heap sizes are taken as megabytes and stack size as kilobytes: an Xmx value of 512
            // gives -Xmx512m, an Xss value of 256 gives -Xss256k.
            command.add("-Xmx" + standardVMArgs.getXmxValue() + "m");
        }
        if (standardVMArgs.isXmsSpecified()) {
            command.add("-Xms" + standardVMArgs.getXmsValue() + "m");
        }
        if (standardVMArgs.isXssSpecified()) {
            command.add("-Xss" + standardVMArgs.getXssValue() + "k");
        }
    }

    private boolean isExecutableJarLaunch() {
        // Needs both the jar session type and a jar file; with the type set but no file, the
        // main-class launch is built instead.
        return launchConfiguration.getLaunchSessionType() == LaunchSessionType.LAUNCH_SESSION_TYPE_EXECUTABLE_JAR
                && launchConfiguration.getExecutableJarFile() != null;
    }

    /**
     * @return the main class the agent waits for: for an executable JAR, its manifest's Main-Class.
     */
    private String getMainClassName() {
        // For a jar, the manifest's Main-Class wins; if the jar can't be read or has no manifest
        // or no Main-Class, the configured main class is used.
        if (isExecutableJarLaunch()) {
            try {
                final JarFile jarFile = new JarFile(launchConfiguration.getExecutableJarFile());
                try {
                    final Manifest manifest = jarFile.getManifest();
                    final String mainClassName = (manifest == null) ? null
                            : manifest.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
                    if (mainClassName != null) {
                        return mainClassName;
                    }
                } finally {
                    // Closed in finally so the jar is released even when reading the manifest
                    // throws.
                    jarFile.close();
                }
            } catch (IOException unreadableJar) {
                // the JVM will tell the user; the agent gets the configuration's main class
            }
        }
        return launchConfiguration.getMainClassName();
    }

    /**
     * @return the jar the tool runs from, which is also the agent's jar.
     */
    private static File getAgentJarFile() {
        try {
            // The code source location of CollectionSpy is where the tool was loaded from; going
            // through a URI decodes escapes such as %20 in the path.
            return new File(CollectionSpy.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException exception) {
            throw new IllegalStateException("Can't locate CollectionSpy's jar", exception);
        }
    }

    /**
     * Splits arguments on white space, except inside double quotes (which are dropped).
     */
    private static List<String> splitArguments(final String arguments) {
        // Trace for -Da="x y" -v: the first quote sets inQuotes, so the space inside is appended,
        // and the result is [-Da=x y, -v]; an empty pair "" still gives an empty argument, because
        // a quote sets inArgument.
        final List<String> splitArguments = Generics.newArrayList();
        // Null gives an empty list, so an unset argument string adds nothing to the command.
        if (arguments == null) {
            return splitArguments;
        }
        final StringBuilder argument = new StringBuilder();
        boolean inArgument = false;
        boolean inQuotes = false;
        for (final char c : arguments.toCharArray()) {
            if (c == '"') {
                inQuotes = !inQuotes;
                inArgument = true;
            } else if (Character.isWhitespace(c) && !inQuotes) {
                if (inArgument) {
                    splitArguments.add(argument.toString());
                    argument.setLength(0);
                    inArgument = false;
                }
            } else {
                argument.append(c);
                inArgument = true;
            }
        }
        // Adds the last argument, which has no trailing white space to end it; an unclosed quote
        // runs to the end of the string.
        if (inArgument) {
            splitArguments.add(argument.toString());
        }
        return splitArguments;
    }


////////
    // Launching
///////////////////////////////////////////////////////////////////////////////////////

    /**
     * Starts the program, routes its standard streams and connects the tool to its agent.
     *
     * @return whether the tool is connected to the program's agent.
     */
    public boolean launch() {
        // The command is built at launch time, so it uses the configuration and tool settings as
        // they are now.
        final Process process = ProcessKit.launchProcess(constructProcessCommandArray(),
                launchConfiguration.getWorkingDirectory());
        if (process == null) {
            // A null process means nothing started: nothing is recorded and no thread is created.
            return false; // ProcessKit has told the user
        }

        // Recording follows a successful start only, so a failed start never becomes the last
        // launched configuration.
        launchConfiguration.recordTime();
        LaunchConfiguration.setLastLaunchedLaunchConfiguration(launchConfiguration);

        // Routing starts before the connection attempt, so the program's output is drained while
        // the tool waits for its agent.
        routeStandardStreams(process);

        final boolean connected = ToolCommandServer.getInstance().startServer();
        if (!connected) {
            // Without an agent connection the program is ended rather than left running
            // unobserved.
            process.destroy();
            ToolDialogs.error("Problem...", "Could not connect to the CollectionSpy agent of '"
                    + launchConfiguration.getName() + "' (port "
                    + CollectionSpyConfiguration.getInstance().getToolTcpPort() + "). The program was ended.");
        }
        return connected;
    }

    private void routeStandardStreams(final Process process) {
        final PrintWriter stdoutWriter;
        final PrintWriter stderrWriter;
        // Capturing clears both consoles and selects the console view before any output arrives.
        if (launchConfiguration.captureStandardStreams()) {
            final MainWindow mainWindow = MainWindow.getInstance();
            mainWindow.clearStdoutStderrConsoles();
            mainWindow.selectConsole();
            stdoutWriter = mainWindow.getStdOutPrintWriter();
            stderrWriter = mainWindow.getStdErrPrintWriter();
        } else {
            stdoutWriter = new PrintWriter(System.out);
            stderrWriter = new PrintWriter(System.err);
        }
        // One charset decodes both streams: the configured encoding, or the platform default when
        // it is empty.
        final Charset charset = getConsoleCharset();
        // Process.getInputStream is the program's standard output; getErrorStream, below, is its
        // standard error.
        final Thread stdoutSucker = startThread(ThreadNames.THREAD_NAME_STREAM_SUCKER,
                new StreamSucker(process.getInputStream(), charset, stdoutWriter));
        final Thread stderrSucker = startThread(ThreadNames.THREAD_NAME_STREAM_SUCKER,
                new StreamSucker(process.getErrorStream(), charset, stderrWriter));

        // Says, once the program's output is all through, how the program ended.
        startThread(ThreadNames.THREAD_NAME_TARGET_LAUNCHER, new Runnable() {
            public void run() {
                // Joins both copiers after the exit so the end message follows all remaining
                // output; an interrupt skips the wait but the message is still printed.
                final int exitCode = ProcessKit.waitForProcessToTerminate(process);
                try {
                    stdoutSucker.join();
                    stderrSucker.join();
                } catch (InterruptedException ignored) {
                    // say it anyway
                }
                // E.g. "[MyApp ended, exit code 1]", always on the stdout writer, even for a
                // failing exit code.
                stdoutWriter.println("[" + launchConfiguration.getName() + " ended, exit code " + exitCode + "]");
                stdoutWriter.flush();
            }
        });
    }

    private Charset getConsoleCharset() {
        final String consoleCharEncoding = launchConfiguration.getConsoleCharEncoding();
        // An unknown encoding name makes Charset.forName throw here.
        return StringKit.isEmpty(consoleCharEncoding) ? Charset.defaultCharset() : Charset.forName(consoleCharEncoding);
    }

    private static Thread startThread(final String threadName, final Runnable runnable) {
        // Threads join CollectionSpyThreadGroup and are daemons, so they never keep the JVM alive
        // on their own.
        final Thread thread = new Thread(CollectionSpyThreadGroup.getInstance(), runnable, threadName);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /**
     * Copies one of the program's output streams, decoded, to a writer until the stream ends.
     */
    private static final class StreamSucker implements Runnable {
        private final Reader reader;
        private final PrintWriter writer;

        StreamSucker(final InputStream inputStream, final Charset charset, final PrintWriter writer) {
            this.reader = new InputStreamReader(inputStream, charset);
            this.writer = writer;
        }

        public void run() {
            final char[] buffer = new char[STREAM_BUFFER_SIZE];
            try {
                int numChars;
                // read returns -1 once the program closes its end; each chunk is flushed at once
                // so output shows as it arrives.
                while ((numChars = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, numChars);
                    writer.flush();
                }
            } catch (IOException streamClosed) {
                // the program has ended
            } finally {
                try {
                    // Closed in every case, which also closes the process stream underneath the
                    // reader.
                    reader.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
