package org.lv.lego.comms.net.tcp;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/**
 * TCP helper class.
 * 
 * Probably should add maximum number-of-bytes expected on receipt.
 * 
 * Probably also must make socket-closing methods thread-safe.
 * 
 */
public final class TCPKit {

	/**
	 * Checks a port on the local host for a welcome message.
	 * 
	 * @param portNumber
	 * @return the first line sent by the port, or null
	 * @throws IOException
	 */
	public static String portReaction(
			int portNumber) 
	throws IOException {
		// Delegates with no greeting. The local host lookup can throw UnknownHostException, which
		// is an IOException.
		return portReaction(
				InetAddress.getLocalHost(), 
				portNumber,
				null /*abracadabra*/); 
	} // end portReaction()

	/**
	 * Checks a port on the given host for a welcome message.
	 * 
	 * @param host
	 * @param portNumber
	 * @return the first line sent by the port, or null
	 * @throws IOException
	 */
	public static String portReaction(
			InetAddress host,
			int portNumber
			) 
	throws IOException {
		return portReaction(
				host,
				portNumber, 
				null /*abracadabra*/);
	} // end portReaction()


	/**
	 * Checks port for welcome message.
	 * 
	 * @param host
	 * @param portNumber
	 * @param abracadabra will be sent to the socket if non-null
	 * @return null if no streams can be opened on the socket
	 * @throws IOException
	 */
	public static String portReaction(
			InetAddress host,
			int portNumber, 
			String abracadabra)
	throws IOException {
		// Stays null until the connection succeeds, so the finally block does nothing if the
		// constructor throws.
		Socket socket = null;
		try {
			/*
			 * Try to connect.
			 */
			socket = new Socket(host, portNumber);

			/*
			 * Limit the time that each read from the socket
			 * may block.
			 */
			socket.setSoTimeout(2000);

			/*
			 * Attempt to get streams.
			 */
			final InputStream in = socket.getInputStream();
			final OutputStream out = socket.getOutputStream();

			if ((in != null) && (out != null)) {
				final DataInputStream unknownIn = new DataInputStream(in);
				final PrintStream unknownOut = new PrintStream(out);

				if (abracadabra != null) {
					// The greeting goes out before the read, so a service that only replies after
					// input still gets a chance to answer.
					unknownOut.println(abracadabra);
				}

				/*
				 * Read welcome message from the stream.
				 */
				String welcome;
				// Each read may block for at most 2000 ms. A port that stays silent raises
				// SocketTimeoutException, an IOException, instead of returning null. Null comes
				// back only when the peer closes before sending a line.
				welcome = unknownIn.readLine();                

				unknownIn.close();
				unknownOut.close();
				closeSocket(socket);
				// Nulling the socket stops the finally block from closing it a second time.
				socket = null;

				return welcome;
			} // streams open?
		}
		finally {
			closeSocket(socket);
		}

		// Reached only when one of the streams came back null.
		return null;
	} // end portReaction()



	/**
	 * Sends a list of packets to a server via TCP/IP.
	 * 
	 * Does not wait for a reply, just keeps on spewing until
	 * we've gotten rid of all the records.
	 * 
	 * @param packets
	 * @param portNumber
	 * @throws IOException	
	 */
	public static void send(
			List<String> packets, 
			int portNumber)
	throws IOException {
		send(packets, InetAddress.getLocalHost(), portNumber);	  
	} // end send()


	/**
	 * Sends a list of packets to a server via TCP/IP.
	 * 
	 * Does not wait for a reply, just keeps on spewing until
	 * we've gotten rid of all the records.
	 * 
	 * @param packets
	 * @param server
	 * @param portNumber
	 * @throws IOException	
	 */
	public static void send(
			List<String> packets, 
			InetAddress server, int portNumber)
	throws IOException {
		OutputStream out = null;
		Socket socket = null;
		try {
			// An empty list still opens and closes a connection without sending anything. With
			// autoFlush, each println flushes one packet.
			socket = new Socket(server, portNumber);
			out = socket.getOutputStream();
			final boolean autoFlush = true;
			final PrintStream ps = new PrintStream(out, autoFlush);
			for (String packet : packets) {
				ps.println(packet);
			}
		}
		finally {
			try {
				if (out != null) {
					// The nested finally closes the socket even if closing the stream throws.
					out.close();
				}
			}
			finally {
				closeSocket(socket);	    	
			}
		}
	} // end send()


	/**
	 * Sends a packet to a server via TCP/IP.
	 * 
	 * Blocks until a response is obtained, or until the 
	 * server drops the connection.
	 * 
	 * TODO not too sure if setTcpNoDelay is needed here..
	 * 
	 * @param packet
	 * @param portNumber
	 * @return data from the server
	 * @throws IOException
	 */
	public static String send(
			String packet, 
			int portNumber) 
	throws IOException {
		return send(packet, InetAddress.getLocalHost(), portNumber);	  
	} // end send()


	/**
	 * Sends a packet to a server via TCP/IP.
	 * 
	 * Blocks until a response is obtained, or until the 
	 * server drops the connection.
	 * 
	 * TODO not too sure if setTcpNoDelay is needed here..
	 * 
	 * @param packet
	 * @param server
	 * @param portNumber
	 * @return data from the server
	 * @throws IOException
	 */
	public static String send(
			String packet, 
			InetAddress server,
			int portNumber) 
	throws IOException {
		OutputStream out = null;
		InputStream in = null;
		Socket socket = null;
		try {
			socket = new Socket(server, portNumber);
			out = socket.getOutputStream();
			in = socket.getInputStream();
			final boolean autoFlush = true;
			final PrintStream ps = new PrintStream(out, autoFlush);
			ps.println(packet);
			final BufferedReader 
			serverData =
				new BufferedReader(new InputStreamReader(in));
			// No read timeout is set, so this waits until one line arrives or the server closes. A
			// close before any line gives null. Any further lines are never read.
			final String reply = serverData.readLine();
			return reply;
		}
		finally {
			// Both streams are closed before the socket. The inner finally still closes the socket
			// if a stream close throws.
			try {
				if (out != null) {
					out.close();	    			
				}
				if (in != null) {
					in.close();	    			
				}
			}
			finally {
				closeSocket(socket);	    	
			}
		}
	} // end send()

	/**
	 * Helper method to safely close sockets.
	 * 
	 * @param socket
	 */
	public static void closeSocket(Socket socket) {
		// Null is accepted so callers can pass a socket that was never opened.
		if (socket == null) {
			return;
		}
		try {
			socket.close();
		}
		catch (IOException e) {
			// Close failures are printed and swallowed, so they never reach the caller.
			e.printStackTrace();
		}
	} // end closeSocket()


	/**
	 * This method DANGEROUSLY compares the given port against
	 * any ports that are in use *currently*.
	 * 
	 * @param portNumber
	 * @return true if a server socket could be bound to the port
	 */
	public static boolean isServerPortAvailable(int portNumber) {
		ServerSocket ss = null;
		try {
			// Port 0 binds any free port and so returns true. A port outside 0 to 65535 throws
			// IllegalArgumentException rather than returning false. The answer is only a snapshot,
			// because the port is released again in finally.
			ss = new ServerSocket(portNumber);
			return true;
		}
		catch (IOException ioException) {
			return false;
		}
		finally {
			if (ss != null) {
				try {
					ss.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
	} // end isServerPortAvailable()	

} // end class
