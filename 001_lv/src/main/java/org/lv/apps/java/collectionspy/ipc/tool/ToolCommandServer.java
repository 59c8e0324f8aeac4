/*
 * Sets up and owns the tool's single connection to the agent. startServer connects a socket with
 * retries, checks a greeting string from the agent, marks the UI as connected, builds the sender
 * and receiver, and sends the tool's agent configuration. It then starts a daemon thread whose run
 * processes incoming commands until the receiver returns. Socket, streams, sender and receiver are
 * shared fields, so send works only after a successful connect. stopServer, reached on a failed
 * handshake or when run ends, disconnects, interrupts the thread and closes the socket.
 */
package org.lv.apps.java.collectionspy.ipc.tool;

import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;

import org.lv.apps.java.collectionspy.CollectionSpyLog;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyTimesAndDelays;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.CommandReceiver;
import org.lv.apps.java.collectionspy.ipc.CommandSender;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.setter.SetAgentConfigurationCommand;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.threading.exceptionhandlers.ToolServerUncaughtExceptionHandler;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;

public class ToolCommandServer implements Runnable {
    /** Milliseconds how long to wait for a TCP connection. */
    private static final int CONNECTION_TIMEOUT = 5000;

    /**
     * Created only after a successful connect; it is still null if the first handshake fails,
     * which stopServer checks.
     */
    private Thread serverThread;

    /**
     * Null until a connect succeeds; disconnect uses that null to skip teardown.
     */
    private CommandReceiver commandReceiver;
    private CommandSender commandSender;

    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * Null before the first attempt and after a timed-out attempt; isConnected reads it.
     */
    private Socket socket;

    /**
     * getInstance creates this lazily without synchronization.
     */
    private static ToolCommandServer theToolServer;

    private ToolCommandServer() {
    }

    /**
     * Connects to the loopback address on the tool TCP port taken from the configuration.
     */
    public boolean startServer() {
        CollectionSpyConfiguration configuration;
        configuration = CollectionSpyConfiguration.getInstance();

        int agentPortNumber = configuration.getToolTcpPort();

        return startServer("127.0.0.1", agentPortNumber);
    }

    /**
     * Returns false on timeout or a bad handshake; an IOException also returns false, after a beep
     * and a debug message.
     */
    public boolean startServer(String hostname, int portNumber) {
        try {
            boolean serverStartedOK;
            serverStartedOK = connectWithToolServer(hostname, portNumber);

            if (!serverStartedOK) {
                return false;
            }
        } catch (IOException exception) {
            Toolkit.getDefaultToolkit().beep();
            CollectionSpyLog.debug("Failed to get Started.");
            return false;
        }

        serverThread = new Thread(CollectionSpyThreadGroup.getInstance(), this, "CollectionSpy Tool server");
        // A daemon thread, so the open connection does not keep the JVM running.
        serverThread.setDaemon(true);

        Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        uncaughtExceptionHandler = new ToolServerUncaughtExceptionHandler();
        serverThread.setUncaughtExceptionHandler(uncaughtExceptionHandler);

        serverThread.start();

        return true;
    }

    /**
     * Blocks in processCommands for the life of the connection; once that returns, the server
     * tears itself down.
     */
    public void run() {
        CollectionSpyLog.debug("Started.");

        commandReceiver.processCommands();

        CollectionSpyLog.debug("ToolServer Stopped permanently.");
        stopServer();
    }

    /**
     * Starts the server for the tool.
     * <p>
     * Waits until the connection to the tool is set up or a time-out
     * occurs.
     *
     * @return <code>true</code> if the server could be started.
     */
    private boolean connectWithToolServer(String hostname, int portNumber) throws IOException {
        CollectionSpyLog.debug("Attempting... to port " + portNumber);

        // Cleared so that the retry loop below runs even if a socket from an earlier connection is
        // still referenced.
        socket = null;

        // Wait until socket is connected.
        // We need 'retries' here.
        //
        long startTime = System.currentTimeMillis();
        long timeDifference = 0;
        // Retries every 500 ms while the agent refuses the connection. With the 5000 ms timeout
        // this gives roughly ten attempts before giving up. Only ConnectException is retried; any
        // other IOException propagates to startServer.
        while (socket == null && timeDifference < CONNECTION_TIMEOUT) {
            try {
                socket = new Socket(hostname, portNumber);
            } catch (ConnectException connectionException) {
                timeDifference = (System.currentTimeMillis() - startTime);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // Ignore: we are probably awakened by interrupt()...
                }
            }
        } // while

        if (socket == null) {
            // Timed out!
            //
            return false;
        }

        CollectionSpyLog.debug("Connected!");
        outputStream = socket.getOutputStream();
        inputStream = socket.getInputStream();

        assert(outputStream != null) : "Socket didn't produce an OutputStream";
        assert(inputStream != null) : "Socket didn't produce an InputStream";


        boolean validHandshake;
        // The agent must first send the UTF string "Hello Agent"; anything else tears the
        // connection down and reports failure.
        validHandshake = connectWithAgentServer(socket);
        if (!validHandshake) {
            // The sender and receiver for this connection do not exist yet, so this mainly closes
            // the socket.
            stopServer();
            return false;
        }

        // Reflect connected state in UI
        //
        CollectionSpyUIState collectionSpyUIState = CollectionSpyUIState.getInstance();
        collectionSpyUIState.setConnected(true);

        // Both are built before the configuration is sent and before the server thread starts
        // reading.
        commandSender = new ToolCommandSender(outputStream);
        commandReceiver = new ToolCommandReceiver(inputStream);

        // Send our initial configuration:
        //
        SetAgentConfigurationCommand setAgentConfigurationCommand;
        // The constructor snapshots the tool's current agent configuration.
        setAgentConfigurationCommand = new SetAgentConfigurationCommand();

        setAgentConfigurationCommand.send();



        return true;
    }

    private boolean connectWithAgentServer(Socket socket) throws IOException {
        // The greeting read is bounded by INITIAL_HELLO_TIMEOUT; if it expires, readUTF throws
        // SocketTimeoutException, an IOException, which startServer reports as failure. The
        // previous timeout is put back after the read so later command reads are not bound by it.
        int initialTimeout = socket.getSoTimeout();
        socket.setSoTimeout(CollectionSpyTimesAndDelays.INITIAL_HELLO_TIMEOUT);

        InputStream streamFromAgent = socket.getInputStream();
        DataInputStream dataInputStream = new DataInputStream(streamFromAgent);

        String readString = dataInputStream.readUTF();

        socket.setSoTimeout(initialTimeout);

        boolean handshakeOK = "Hello Agent".equals(readString);

        return handshakeOK;
    }

    /**
     * Does nothing before a receiver exists; otherwise it disconnects the receiver and shows the
     * disconnected state in the UI.
     */
    public void disconnect() {
        if (commandReceiver != null) {
            commandReceiver.disconnect();

            // Reflect connected state in UI
            //
            CollectionSpyUIState collectionSpyUIState = CollectionSpyUIState.getInstance();
            collectionSpyUIState.setConnected(false);
        }
    }

    /**
     * Also runs on the server thread itself at the end of run, in which case interrupt targets the
     * current thread.
     */
    public void stopServer() {
        disconnect();

        // The server thread does not exist yet when the handshake fails.
        if (serverThread != null) {
            serverThread.interrupt();
        }
        try {
            if (socket != null) {
                socket.close(); // ends the receiver's blocking read
            }
        } catch (IOException ignored) {
            // Already closed
        }
    }

    public boolean send(Command command) {
        // With assertions disabled, calling this before a connection throws NullPointerException.
        assert(commandSender != null) : "Not connected to agent.";

        return commandSender.send(command);
    }

    public boolean isConnected() {
        // Socket.isConnected stays true after close, so isClosed is checked as well.
        if ((socket != null) && socket.isConnected() && !socket.isClosed()) {
            return true;
        }

        return false;
    }

    /**
     * Returns the unique instance of this class. Creates such an instance if that has
     * not been created before.
     */
    public static ToolCommandServer getInstance() {
        if (theToolServer == null) {
            theToolServer = new ToolCommandServer();
        }

        return theToolServer;
    }

}
