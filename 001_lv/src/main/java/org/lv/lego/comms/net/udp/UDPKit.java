/*
 * Sends one datagram to a named host and port, or binds a port and waits for one datagram, using a
 * fresh socket for each call that is closed after its one send or receive. The static verbose flag
 * is shared by both methods and set through setVerbose, and it turns on step-by-step printing to
 * standard output.
 */
package org.lv.lego.comms.net.udp;

import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Utility class for ferrying data via UDP.
 */
public final class UDPKit 
implements Testable {
    /**
     * False by default, so nothing prints until setVerbose(true).
     */
    private static boolean verbose = false;
    private static final PrintStream o = System.out;    

    public static void sendUDP(byte[] data, String host, int portNumber)    
    		throws SocketException, IOException, UnknownHostException
    {
        DatagramSocket dgSocket = null;
        DatagramPacket datagram = null;
        InetAddress destination = null;

        dgSocket = new DatagramSocket();

        if (verbose) {
        	o.println("Send Socket: " + dgSocket);
        }
        if (verbose) {
        	o.println("Send Socket #: " + dgSocket.getLocalPort());
        }
        destination = InetAddress.getByName(host);
        
        if (verbose) {
        	o.println("Destination: " + destination);
        }
        if (verbose) {
        	o.println("Destination port #: " + portNumber);
        }
        //Build the packet.
        datagram = new DatagramPacket(
                data, data.length,
                destination,
                portNumber
        );

        if (verbose) {
        	o.println("Ready to send " + data.length 
        			+ " bytes (" + datagram);
        }
        // An empty data array sends a zero-length datagram.
        dgSocket.send(datagram);
        if (verbose) {
        	o.println("Datagram sent");
        }
        dgSocket.close();
    } // end sendUDP()

    
    public static byte[] receiveUDP(int portNumber, int numBytes)
    		throws SocketException, IOException 
    {
        byte[] data = new byte[numBytes];
        DatagramPacket datagram = null;
        DatagramSocket dgSocket = null;

        // Binding fails with a SocketException if the port is already in use; receive below then
        // waits with no timeout.
        dgSocket = new DatagramSocket(portNumber);
        if (verbose) {
        	o.println("Receive Socket: " + dgSocket);
        }
        if (verbose) {
        	o.println("Receive Socket #: " + dgSocket.getLocalPort());
        }
        // Build the packet. 
        datagram = new DatagramPacket(data, data.length);

        if (verbose) {
        	o.println("Ready to receive.." + numBytes + " bytes");
        }
        dgSocket.receive(datagram);
        dgSocket.close();
        
        // The whole buffer is returned: with numBytes 512 and a 10-byte datagram, the last 502
        // entries stay zero, and a longer datagram is cut to fit.
        return datagram.getData();
    } // end receiveUDP()

    
    public static void setVerbose(boolean state) {
    	verbose = state;
    }

	/**
	 * Left empty, so self-tests report nothing for this class.
	 */
	public void z_generateSelfTestReport(
			SelfTestPrintStream out,
			boolean interactiveTest) {
		/*
		 * Not currently needed.
		 */
	} // end z_generateSelfTestReport() 	  

} // end class
