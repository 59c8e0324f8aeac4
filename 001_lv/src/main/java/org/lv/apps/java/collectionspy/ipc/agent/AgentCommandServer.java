/*
 * Agent-side singleton that opens a ServerSocket on the agent TCP port and serves one tool
 * connection at a time on a daemon thread. Each connection gets a hello string, then an
 * AgentCommandSender and an AgentCommandReceiver over the socket streams, and processCommands runs
 * on this thread until it returns. Other threads push commands through send and can block in
 * isClientConnected until the first connection is made. stopServer ends the loop by closing the
 * socket, clearing keepServing and interrupting the thread.
 */
package org.lv.apps.java.collectionspy.ipc.agent;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.lv.apps.java.collectionspy.CollectionSpyAgent;
import org.lv.apps.java.collectionspy.config.AgentArguments;
import org.lv.apps.java.collectionspy.engine.SelfTriggered;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.CommandReceiver;
import org.lv.apps.java.collectionspy.ipc.CommandSender;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.threading.exceptionhandlers.AgentUncaughtExceptionHandler;
import org.lv.lego.apps.logging.LogChannel;

/**
 * Communication mechanism utilized to allow communication between the Agent and the CollectionSpy Tool using the
 * {@link org.lv.apps.java.collectionspy.ipc.CommandSender} and
 * {@link org.lv.apps.java.collectionspy.ipc.CommandReceiver}.
 */
public final class AgentCommandServer implements Runnable {

	/**
	 * Written with writeUTF as the first data on each new connection, before any command is sent.
	 */
	public static final String HELLO_AGENT = "Hello Agent";
	private ServerSocket serverSocket;
	private Thread serverThread;
	private boolean keepServing;
	/**
	 * Guarded by this object's monitor, and paired with isClientConnected and setClientConnected.
	 */
	private boolean clientConnected;

	private CommandReceiver commandReceiver;
	private CommandSender commandSender;

	private OutputStream outputStream;
	private InputStream inputStream;
	private final LogChannel logChannel = LogChannel.getLogger("AgentServer");
	private Socket socketToAgent;

	private static AgentCommandServer instance;

	/**
	 * If socket creation fails, serverSocket stays null and startServer logs and returns without
	 * starting a thread.
	 */
	private AgentCommandServer() {
		createServerSocket();
		keepServing = true;
		clientConnected = false;
	}

	private void startServer() {
		if (serverSocket == null) {
			log("Failed to get Started.");
			return;
		}
		serverThread = new Thread(CollectionSpyThreadGroup.getInstance(), this, "CS-Agent server");
		// Daemon, so this thread blocking in accept does not keep the JVM alive.
		serverThread.setDaemon(true);
		final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new AgentUncaughtExceptionHandler();
		serverThread.setUncaughtExceptionHandler(uncaughtExceptionHandler);

		SelfTriggered.getInstance().registerAsCollectionSpyThread(serverThread);
		serverThread.start();
	}

	public void run() {// NOPMD
		log("Started.");

		while (keepServing) {

			// Returns true only when the thread was interrupted before any connection was
			// accepted.
			final boolean interrupted = waitForConnection();
			// If interrupted whilst waiting for connections, just wait for another connection.
			if (interrupted) {
				continue;
			}

			getIOStreams();

			assert outputStream != null : "Socket didn't produce an OutputStream";
			assert inputStream != null : "Socket didn't produce an InputStream";

			try {
				// The DataOutputStream wrapper is flushed but not closed, since closing it would
				// close the socket's stream. On an IOException the trace is printed and serving
				// carries on.
				sendHelloMessageToTool(outputStream);
			} catch (final IOException ioe) {
				ioe.printStackTrace();
			}

			commandSender = new AgentCommandSender(outputStream);

			commandReceiver = new AgentCommandReceiver(inputStream);
			// Called only after both sender and receiver exist, so a thread woken here finds a
			// usable commandSender in send.
			setClientConnected();
			try {
				// Blocks this thread for the life of the connection. A RuntimeException goes to
				// the thread's handler, so the socket is still closed and the loop keeps serving.
				commandReceiver.processCommands();
			} catch (final RuntimeException re) {
				final Thread thread = Thread.currentThread();
				thread.getUncaughtExceptionHandler().uncaughtException(thread, re);
			}

			try {
				socketToAgent.close();
			} catch (final IOException ioe) {
				ioe.printStackTrace();
			}
			socketToAgent = null;
			// While this is null, send returns false until the next connection sets it again.
			commandSender = null;
		}

		log("AgentServer Stopped permanently.");
	}

	private void sendHelloMessageToTool(final OutputStream streamToTool) throws IOException {
		final DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(streamToTool));
		dataOutputStream.writeUTF(HELLO_AGENT);
		dataOutputStream.flush();
	}

	private boolean waitForConnection() {
		boolean interrupted = false;

		while (!(interrupted)) {
			log("ToolServer Waiting for connection..");
			try {
				// accept gives up after the 30-second socket timeout. The loop then tests and
				// clears the interrupt flag, so an interrupt is noticed within one timeout period.
				socketToAgent = serverSocket.accept();
				log("Accepted connection..");
				break;
			} catch (final SocketTimeoutException ste) {
			} catch (final IOException io) {
				System.out.println(io);
			} catch (final SecurityException se) {
				System.out.println(se);
			}

			interrupted = Thread.interrupted();
		}
		return interrupted;
	}

	/**
	 * Waits for a client to make a 'request to connect' (or until the <code>timeOut</code> has expired).
	 * 
	 * @param timeOut Number of seconds to wait.
	 * @return true if client connected before the timeOut expired.
	 */
	public synchronized boolean isClientConnected(final int timeOut) {
		// For example, timeOut 5 gives 5000 ms. With timeOut 0, wait(0) waits until notified, and
		// the loop then breaks because endTime has already passed.
		final long millisToWait = timeOut * 1000L;
		final long endTime = System.currentTimeMillis() + millisToWait;
		while ((!clientConnected)) {
			try {
				wait(millisToWait);
			} catch (final InterruptedException ie) {
				log(ie);
				// ignore interruptions.
			}

			// If timedout and not connected, then return false.
			if (System.currentTimeMillis() >= endTime) {
				break;
			}
		}
		return clientConnected;
	}

	/**
	 * Notifies a waiting thread that we have connected to the client.
	 */
	public synchronized void setClientConnected() {
		clientConnected = true;
		// notify wakes only one thread waiting in isClientConnected.
		notify();
	}

	/**
	 * Obtains a new InputStream and OutputStream from the socket (to the tool).
	 * 
	 * @return true when successful.
	 */
	public boolean getIOStreams() {
		try {
			inputStream = socketToAgent.getInputStream();
			outputStream = socketToAgent.getOutputStream();

			return true;
		} catch (final IOException ioe) {
			log(ioe);
			return false;
		}
	}

	private void createServerSocket() {
		final AgentArguments agentArguments = CollectionSpyAgent.getInstance().getAgentArguments();
		final int portNumber = agentArguments.getAgentTcpPort();
		createServerSocket(portNumber);
	}

	private void createServerSocket(final int portNumber) {
		try {
			serverSocket = new ServerSocket(portNumber);
			// Timeout just so thread can exit if Stop is done.
			serverSocket.setSoTimeout(30000);
		} catch (final IOException ioe) {
			serverSocket = null;
		} catch (final SecurityException se) {
			serverSocket = null;
		}
	}

	public InetAddress getInetAddress() {
		// Requires the server socket to have been created.
		return serverSocket.getInetAddress();
	}

	/**
	 * Send a command to the CollectionSpy tool.
	 * 
	 * @return true if sent ok, false otherwise.
	 */
	public synchronized boolean send(final Command command) {
		assert commandSender != null;

		// While the agent is paused, the command is dropped but reported as sent.
		if (CollectionSpyAgent.getInstance().isPaused()) {
			return true;
		}

		// This method holds the monitor, but run clears the field without it, so a local copy
		// keeps the null check and the call on the same reference.
		final CommandSender sender = commandSender;
		if (sender == null) {
			return false;
		}

		final boolean sentOK = sender.send(command);
		if (!sentOK) {
			System.err.println("Failed to send " + command);
		}
		return sentOK;
	}

	private void log(final Object message) {
		LogChannel.log(logChannel, message);
	}

	public void stopServer() {

		// Closing the socket makes a pending accept throw at once rather than at the 30-second
		// timeout.
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (final IOException e) {
				// ignore.
			}
		}

		keepServing = false;

		if (serverThread != null) {
			serverThread.interrupt();
		}

	}

	/**
	 * Synchronized so that only one instance is built and only one server thread is started.
	 */
	public static synchronized AgentCommandServer getInstance() {
		if (instance == null) {
			instance = new AgentCommandServer();
			instance.startServer();
		}

		return instance;
	}

}
