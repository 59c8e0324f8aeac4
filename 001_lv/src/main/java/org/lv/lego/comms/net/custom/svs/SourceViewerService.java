package org.lv.lego.comms.net.custom.svs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * Simple network service that allows a caller to remotely command
 * their IDE to view and highlight the source code
 * of a named Java class/interface name. The user must have the
 * same source code shown on their screen as the JVM classes are
 * being run from.
 */
public final class SourceViewerService implements Runnable
{
	/**
	 * The bridge that allows the SVS to control the Java editor
	 */
	private final JavaEditorBridge javaEditorBridge;
	/**
	 * String that is sent to client as welcome message.
	 */
	public static final String SERVER_WELCOME_MESSAGE="OK SourceViewerService";  
	
	/**
	 * Identifies the software version on the server; it is sent
	 * after the server's welcome message.
	 */
	private static final String SERVER_VERSION="v1.0";
	
	/**
	 * Character code that a client sends in the beginning of a 
	 * packet that requires this server to look up the source code
	 * for the type name given at the end of the same packet.
	 * A space character must follow this byte. 
	 */
	public static final char PACKET_TYPE_VIEW_SOURCE='V';
	/**
	 * Character code that a client sends in the beginning of a 
	 * packet that requires this server to cause the Java editing
	 * environment to highlight a line in the currently focused
	 * view. This command is expected to follow a view command.
	 * A space character must follow this byte. 
	 */
	public static final char PACKET_TYPE_GOTO_LINE='L';
	/**
	 * The name given to the service thread.
	 */
	private static final String THREAD_NAME="SourceViewerService";
	/**
	 * The executable thread (a daemon) of this service.
	 */ 
	private Thread serverThread;
	/**
	 * Trigger for thread completion.
	 */ 
	private boolean stopThread;
	/**
	 * A user-nominated TCP port number used to
	 * listen for incoming client connections. The port number 
	 * must be within the inclusive range 1024 to 65535.
	 */
	private final int serverPortNumber;
	
	/**
	 * Minimum TCP number available to be supplied to any constructor;
	 * any attempt to construct the service with a TCP port number less
	 * will cause an {@link IllegalArgumentException} to be thrown
	 * by the constructor.
	 */
	private static final int MINIMUM_PORT_NUMBER=1024;
	
	/**
	 * Maximum TCP number available to be supplied to any constructor;
	 * any attempt to construct the service with a TCP port number more
	 * will cause an {@link IllegalArgumentException} to be thrown
	 * by the constructor.
	 */
	private static final int MAXIMUM_PORT_NUMBER=65535;
	
	/**
	 * The number of resident connections allowed to exist in
	 * the queue awaiting connection; this server expects to normally have
	 * one client at a time connected.
	 */
	private static final int SERVER_BACKLOG_QUEUE_LENGTH=1;
	
	/**
	 * The {@link ServerSocket} used to listen for connections.
	 */
	private ServerSocket serverSocket;
	
	/**
	 * When this flag is set to <code>true</code>, then
	 * {@link #log(String)} output is accepted, otherwise the output
	 * is ignored.
	 */
	private boolean logging;

	/**
	 * Constructs the service set up to listen for client connections
	 * on a user-supplied port number.
	 * @param	javaEditorBridge
	 *   The bridge used to control the Java editor.
	 * @param	serverPortNumber
	 *   A TCP port number (in the inclusive range {@link #MINIMUM_PORT_NUMBER} to {@link #MAXIMUM_PORT_NUMBER})
	 *   that identifies the network service. Any other port number
	 *   will cause this constructor to throw an {@link IllegalArgumentException}  
	 */
	public SourceViewerService(JavaEditorBridge javaEditorBridge, int serverPortNumber)
	{
		// The bridge is not checked for null here. A null bridge fails on the first V or L packet.
		this.javaEditorBridge=javaEditorBridge;
		// Validate serverPort
		if ((serverPortNumber < MINIMUM_PORT_NUMBER) || (serverPortNumber > MAXIMUM_PORT_NUMBER))
			throw new IllegalArgumentException("Invalid TCP port number: "+serverPortNumber);
		this.serverPortNumber=serverPortNumber;
	}
	
	/**
	 * Starts the service.
	 */
	public void start()
	{
		// Prevent a second start attempt
		if (serverThread!=null)
			throw new IllegalStateException("Server already running.");
		// Create a ServerSocket that listens for clients
		try
		{
			// With a backlog of 1, only one further connection waits in the queue while a client
			// is being served.
			serverSocket=new ServerSocket(serverPortNumber, SERVER_BACKLOG_QUEUE_LENGTH);
			// Zero means accept waits indefinitely.
			serverSocket.setSoTimeout(0); // No accept timeout
		}
		catch (IOException e)
		{
			// serverThread is still null here, so start() may be called again after this failure.
			throw new IllegalStateException("Couldnt open ServerSocket("+serverPortNumber+")",e);
		}
		// Create the main thread
		serverThread=new Thread (this, THREAD_NAME);
		// The thread is a daemon, so the JVM can exit while it is blocked in accept. main() sleeps
		// to keep the process up.
		serverThread.setDaemon(true);
		// Go!!!
		serverThread.start();
	}
	
	/**
	 * Attempts to stop the current interruptable
	 * server operation at the earliest possible opportunity
	 * about this service.
	 * <p>Intended primarily for debugging.	 
	 */
	public void stop()
	{
		// The flag is only read between clients, so a client that is being served is not cut off.
		stopThread=true;
		serverThread.interrupt();
	}
	
	/**
	 * Implementation of {@link Runnable#run()}.
	 */
	public void run()
	{
		// Serve clients one at a time until stopped
		while (!stopThread)
		{
			Socket socket=null;
			try
			{
				log("Waiting for incoming..");
				socket=serverSocket.accept();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// Returning here ends the thread without reaching shutDownServer, so the
				// ServerSocket stays open.
				return;
			}
			try
			{
				handleClient(socket);
			}
			catch (IOException e)
			{
				// The socket is closed before the error is classified, so the next accept starts
				// with no leftover connection.
				closeSocket(socket);
				// Ignore some network errors
				if (e instanceof SocketException)
				{
					String message=e.getMessage();
					// The exact message text decides this. These two resets skip only the stack
					// trace; any other failure is printed. Either way the loop returns to accept
					// the next client.
					if (message.equals("Connection reset")
					|| message.equals("Software caused connection abort: recv failed")) // network error in Windows
					{
						continue;
					}
				}
				e.printStackTrace();
			}
		}
		// We need to shut down the server
		shutDownServer();	
	}

	/**
	 * Serves a connected client until it closes the connection,
	 * answering each received packet with "OK" or "FAIL".
	 */
	private void handleClient (Socket socket) throws IOException
	{
		log("Got client.");
		// Prepare reader and scribbler for work
		InputStream inputStream=socket.getInputStream();
		OutputStream outputStream=socket.getOutputStream();
		BufferedInputStream bufferedInputStream=new BufferedInputStream(inputStream);
		// No charset is given, so both directions use the platform default encoding. Clients must
		// send and read text in that encoding.
		InputStreamReader inputStreamReader=new InputStreamReader(bufferedInputStream);
		BufferedReader bufferedReader=new BufferedReader(inputStreamReader);
		BufferedOutputStream bufferedOutputStream=new BufferedOutputStream(outputStream);
		OutputStreamWriter outputStreamWriter=new OutputStreamWriter(bufferedOutputStream);
		BufferedWriter bufferedWriter=new BufferedWriter(outputStreamWriter);
		// Send welcome message
		bufferedWriter.write(SERVER_WELCOME_MESSAGE+" "+SERVER_VERSION);
		bufferedWriter.newLine();
		// The flush is needed so the client gets the greeting, for example "OK SourceViewerService
		// v1.0", before it sends its first packet.
		bufferedWriter.flush();
		String packet="";
		while (packet!=null)
		{
			// readLine returns null once the client closes its side, which ends the loop. Each
			// non-null line gets exactly one reply line, in order.
			packet=bufferedReader.readLine();
			if (packet!=null)
			{
				boolean success=decodeAndExecutePacket(packet);
				String result=(success ? "OK" : "FAIL");
				bufferedWriter.write(result);
				bufferedWriter.newLine();
				bufferedWriter.flush();				
			}
		}
		try
		{
			// Closing a socket's input stream also closes the socket, so this ends the connection
			// before run() goes back to accept the next client.
			inputStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	

	/**
	 * Tries to close a {@link Socket}, ignoring any errors that may occur.
	 */
	private void closeSocket(Socket socket)
	{
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			// Ignore; error
		}
	}

	/**
	 * Closes the ServerSocket on exit.
	 */		
	private void shutDownServer()
	{
		try
		{
			serverSocket.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}			
	}

	/**
	 * Converts a {@link String} into a {@link SourceViewerService} message,
	 * then executes the action required.
	 * @param packet
	 *    A string representing a {@link SourceViewerService} message to be executed.
	 *    Example "V org.lv.lego.plugins.ds.ProductionCellDataStoreAdapter"
	 * @return <code>true</code> if successful;
	 * otherwise false if the IDE is busy, or the packet could not be understood.
	 */
	private boolean decodeAndExecutePacket(String packet)
	{
		// For example V org.lv.lego.plugins.ds.ProductionCellDataStoreAdapter
		// For example L 1234
		log("Received "+packet);
		// Packets need at least the type code and the separator
		if (packet.length()<2)
		{
			// An empty or one-character line is answered with FAIL. This message goes to standard
			// output even when logging is off.
			System.out.println("Unknown SVS packet type: "+packet);
			return false;
		}
		// Get the code
		char commandChar=packet.charAt(0);
		// Only the first character is inspected. The character at index 1 is skipped without a
		// check, so "Vx" reaches the bridge with an empty type name.
		switch (commandChar)
		{
		case PACKET_TYPE_GOTO_LINE:
			return doGotoLine(packet);
		case PACKET_TYPE_VIEW_SOURCE:
			return doViewJavaSourceCode(packet);
		default:
			System.out.println("Unknown SVS packet type: "+packet);
			return false;
		}
	}
	
	/**
	 * Attempts to view the source code of a Java source code identifier.
	 * @param packet
	 *   The packet, holding the case-sensitive type name from position 2.
	 * @return
	 *   <code>true</code> if the view action was accepted;
	 *   <code>false</code> if the editor is busy right now.
	 * @see #javaEditorBridge
	 */
	private boolean doViewJavaSourceCode(String packet)
	{
		// Get the fully qualified name starting at position 2
		String fullyQualifiedTypeName=packet.substring(2);
		// An attempt might return false if the IDE is busy
		return javaEditorBridge.viewSource(fullyQualifiedTypeName);
	}
	
	/**
	 * Attempts to find and highlight a selected line of a view already
	 * being displayed.
	 * @param packet
	 *   The packet, holding the source line number (starting at 1)
	 *   after the packet type code and separator.
	 * @return
	 *   <code>true</code> if the line was accepted;
	 *   <code>false</code> otherwise.
	 */
	private boolean doGotoLine(String packet)
	{
		// Get the string version of the line number
		String lineNumberString=packet.substring(2);
		try
		{
			// parseInt accepts no surrounding spaces, so "L 12" gives 12 but "L  12" fails. Zero
			// and negative numbers are not rejected here; the bridge decides what to do with them.
			int lineNumber=Integer.parseInt(lineNumberString);
			return javaEditorBridge.gotoLine(lineNumber);
		}
		catch (NumberFormatException e)
		{
			log(e.toString());
			return false;
		}		
	}

	/**
	 * Facility to enable and/or disable use of the {@link #log} method.
	 * @param logging set to <code>true</code> to enable logging,
	 *   <code>false</code> to disable it.
	 */
	public void setLogging(boolean logging)
	{
		this.logging=logging;
	}
	
	/**
	 * Error and tracing facility. Calls can be left in production 
	 * code and {@link #setLogging(boolean)} used to enabled or disable
	 * message output at runtime.
	 * @param message the text to output if enabled.
	 */
	private void log(String message)
	{
		if (logging)
			System.out.println(message);
	}

	/**
	 * Tests the basic functionality of the {@link SourceViewerService}
	 * running a dummy version of the {@link JavaEditorBridge}.
	 */
	public static void main(String[] args)
	{
		// Port 5000 is used when no argument is given. A non-numeric argument throws
		// NumberFormatException.
		int portNumber=5000;
		if (args.length>0)
			portNumber=Integer.parseInt(args[0]);
		JavaEditorBridge dummyJavaEditorBridge=createDummyJEB();
		SourceViewerService sourceViewerService=new SourceViewerService(dummyJavaEditorBridge, portNumber);
		sourceViewerService.start();
		// 60,000,000 ms is about 16.7 hours. After that, main returns and the daemon thread ends
		// with the JVM.
		try
		{
			// Keep the daemon server thread alive
			Thread.sleep(60000000);
		}
		catch (InterruptedException e)
		{
			// Ignore
		}
	}

	private static JavaEditorBridge createDummyJEB()
	{
		JavaEditorBridge dummyJavaEditorBridge=new JavaEditorBridge()
		{
			
			public boolean gotoLine(int lineNumber)
			{
				if (lineNumber>0 && lineNumber <5000)
					return true;
				else
					return false;
			}
			
			public boolean viewSource(String lookupTypeName)
			{
				// The dummy reports success only for names under java.lang.
				if (lookupTypeName.startsWith("java.lang."))
					return true;
				else
					return false;
			}
		};
		return dummyJavaEditorBridge;
	}
}
