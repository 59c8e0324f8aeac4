package org.lv.lego.apps.remotecontrol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import org.lv.apps.java.multichannelconsole.treemodel.ChannelTreeNode;
import org.lv.apps.java.multichannelconsole.treemodel.ControllerTreeModel;
import org.lv.lego.apps.logging.Log;

/**
 * TODO: Needs to return the socket address/port number actually used to Controller.
 */
public class LogChannelListener implements Runnable
{
	private PrintStream channelDestinationPrintStream;

	private Socket logChannelSocket;

	private BufferedReader channelBufferedReader;

	private Thread chanellReadingThread;

	private final Log log;

	/** If true, received lines are not printed until resumed */
	private boolean paused;

	/** True once the pause message has been printed */
	private boolean insertedPauseMessage;

	private String channelName;

	@SuppressWarnings("unused") private int currentLineOffset;

	/**
	 * All listeners share this one ServerSocket. Each listener thread takes the next connection
	 * accept() returns, whichever channel that connection carries.
	 */
	private final static int SERVER_PORT_NUMBER = 2000; //TODO use search port

	private static ServerSocket serverSocket;

	static { openServerSocket(); }


	/**
	 * Runs from the static initializer, so loading this class binds the port. A failure ends the
	 * whole JVM with status 10.
	 */
	private static void openServerSocket()
	{
		serverSocket = null;
		try
		{
			serverSocket = new ServerSocket(SERVER_PORT_NUMBER);
		}
		catch (IOException ioException)
		{
			// Serious: we need this port.
			System.out.println("**!! Failed to create LogChannelListener's LogChannel listener ServerSocket. SERIOUS error");
			System.exit(10);
		}
	}

	/**
	 * In milliseconds. A quiet connection makes readLine() time out every 2 s; the loop retries,
	 * so an idle sender is never dropped.
	 */
	private static final int READ_TIMEOUT = 2000;

	private static ControllerTreeModel treeModel;


	public LogChannelListener(String channelName, PrintStream channelDestination)
	{
		this.channelName = channelName;
		this.channelDestinationPrintStream = channelDestination;

		// Create Log instance;
		log = new Log();

		this.paused = false;

		// The reading thread starts inside the constructor, so every field it uses must be
		// assigned above this line.
		this.startReceiving();

	}


	/**
	 * Start a new Thread using run() to receive a remotely--sent network stream.
	 * Returns immediately.
	 */
	public void startReceiving()
	{
		chanellReadingThread = new Thread(this,"LogChannelListener for " + channelName);
		chanellReadingThread.start();
	}


	/**
	 * Wait for a connection and open a BufferedReader
	 * on the resulting input stream, looping, waiting for lines to read.
	 * When a line is read, it is written to the destination PrintStream
	 * unless paused. Whether printed or not, the line is stored in the current Log.
	 *
	 * Terminates when the connection is closed or broken.
	 *
	 * Run as a separate thread, started from startReceiving().
	 */
	public void run()
	{
		try
		{
			// Blocks until a sender connects. Each run() serves exactly one connection and ends
			// when that connection ends.
			logChannelSocket = serverSocket.accept();
		} catch (IOException exception)
		{
			System.err.println("listen for LogChannels I/O Problem: " + exception);
		}

		// no socket, no work
		if (logChannelSocket == null)
		{
			// An accept() failure leaves the socket null, and the thread ends without writing
			// anything to the destination.
			return;
		}

		// Handle

		String errorMessage = null;
		try
		{
			try
			{
				// Set before any read so that every readLine() below is bounded by READ_TIMEOUT.
				logChannelSocket.setSoTimeout(READ_TIMEOUT);
				InputStream inputStream = logChannelSocket.getInputStream();
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				channelBufferedReader = new BufferedReader(inputStreamReader);
			}
			catch (IOException ioException)
			{
				System.out.println("in LogChannelListener.run() :" + ioException);
				return;
			}
			// Forever read Strings from LogChannel socket and try to
			// show them on terminal 'destination'

			while ((true))
			{
				try
				{
					// get a String (could thow IOException)
					String line = channelBufferedReader.readLine();

					// No more data? Nothing more to do forever
					if (line == null)
					{
						// EOF is reported like an error so that the "Connection broken" banner is
						// printed in the finally block.
						errorMessage = this + ": encountered EOF !";
						break;
					}

					// OK, real data. First, store in log...
					log.addRawLine(line);

					// Then maybe not write to terminal depending on states
					if (paused)
					{
						// The PAUSED marker is printed once per pause, on the first line that
						// arrives while paused. Those lines are kept only in the Log and are never
						// printed later.
						if (!insertedPauseMessage)
						{
							channelDestinationPrintStream.println("\n -- PAUSED --");
							insertedPauseMessage = true;
						}
					}

					// Yes, write to terminal...
					if (!paused)
					{
						// RESUMED is printed only if at least one line arrived during the pause.
						if (insertedPauseMessage)
						{
							channelDestinationPrintStream.println(" -- RESUMED --\n");
						}
						channelDestinationPrintStream.println(line);
						insertedPauseMessage = false;
					}

					// THIS IS A HACK TO DISPLAY LOG CHANNEL AS READ ERROR MESSAGES IN TREE IF APPROPRIATE
					handleAdminNotifyChannel(line);
				}
				catch (SocketTimeoutException socketTimeoutException)
				{
					// Read timeout elapsed. Do nothing but continue.
					continue;
				}
				catch (IOException ioException)
				{
					errorMessage = this + ": encountered " + ioException;
					break;
				}
			}
		} finally
		{
			// Log that user might want to know.
			if (errorMessage != null)
			{
				// Note: ugly hack - we create a new print stream on the destination.
				PrintStream printToConsole = new PrintStream(channelDestinationPrintStream);
				printToConsole.println("");
				printToConsole.println("*** Connection broken ***");
				printToConsole.println(errorMessage);
			}

			try
			{
				// Reached on every exit after accept(), including the early return when the stream
				// cannot be opened.
				logChannelSocket.close();
			}
			catch (IOException ioException)
			{
				// Don't much care really..
				System.out.println("LogChannelListener.disconnect() hit a minor problem: " + ioException);
			}
		}
	}


	/**
	 * Only the "_ADMIN_NOTIFY" channel is parsed. Example: "[Source: Robot Motors] ..." gives
	 * controllable "Robot" and channel "Motors". The split is at the first space, so the
	 * controllable name cannot contain spaces. Records without "[WARNING]" are marked SEVERE.
	 */
	private void handleAdminNotifyChannel(String logRecord)
	{
		// Only one channel, hence name, is of interest. If not that, we don't care.
		if (!this.channelName.equals("_ADMIN_NOTIFY"))
		{
			return;
		}

		int sourcePos = logRecord.indexOf("[Source: ");
		if (sourcePos != -1)
		{
			int startPos = sourcePos + "[Source: ".length();
			int spacePos = logRecord.indexOf(' ', startPos);
			int endPos = logRecord.indexOf(']', startPos);
			if (spacePos != -1 && endPos > spacePos)
			{
				String controllableName = logRecord.substring(startPos, spacePos);
				String channelName =  logRecord.substring(spacePos + 1, endPos);
				// setTreeModel() must have been called before the first admin record arrives.
				ChannelTreeNode channelTreeNode = treeModel.getChannelTreeNodeFor(controllableName, channelName);
				if (channelTreeNode != null)
				{
					Level problemLevel = Level.INFO;
					if (logRecord.indexOf("[WARNING]") != -1)
					{
						problemLevel = Level.WARNING;
					}
					else
					{
						problemLevel = Level.SEVERE;
					}

					channelTreeNode.setProblemLevel(problemLevel);
					channelTreeNode.hasProblem(true);
				}
			}
		}
	}


	public Log getLog() { return log; }


	public void clearLog() { log.clear(); }


	/**
	 * Set the 'pause' state. When paused, received lines are still added to the Log
	 * but nothing is written to the PrintStream.
	 *
	 * @param onOff
	 */
	public void pause(boolean onOff) { paused = onOff; }


	/**
	 * Every instance reports the same fixed port.
	 */
	public int getServerSocketPortNumber() { return SERVER_PORT_NUMBER; }


	/**
	 * Static, so one tree model serves every listener.
	 */
	public static void setTreeModel(ControllerTreeModel treeModel)
	{
		LogChannelListener.treeModel = treeModel;
	}


	@Override public String toString()
	{
		StringBuffer sb = new StringBuffer("LogChannelListener[");
		sb.append("Channel Name: '");
		sb.append(channelName);
		sb.append("', ServerSocketPortNumber: ");
		sb.append(SERVER_PORT_NUMBER);
		sb.append(']');
		return sb.toString();
	}


	/**
	 * Simple test routine creating a LogChannelListener writing to System.out
	 * and printing it.
	 *
	 * @param args
	 */
	public static void main(String[] args)
	{
		LogChannelListener x = new LogChannelListener("Test Channel",System.out);
		System.out.println(x);
	}
}
