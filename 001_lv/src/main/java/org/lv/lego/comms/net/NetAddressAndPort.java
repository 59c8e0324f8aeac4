package org.lv.lego.comms.net;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Encapsulates a <CODE>String</CODE> representation of an IP address, plus the communications
 * port number, in a structured format.
 * The <CODE>String</CODE> must be of the form <B>&lt;address&gt;:&lt;port&gt;</B>, where
 * the <CODE>&lt;address&gt;</CODE> is an IP address in the quad form, and <CODE>&lt;port&gt;</CODE>
 * is a port number. For example, <CODE>203.0.113.255:2187</CODE>.
 * <P>
 * The address may be well specified for listening on a specific network interface,
 * possibly the one corresponding to the <B>localhost</B> <CODE>InetAddress</CODE>
 * as is the case with <CODE>127.0.0.1</CODE> or corresponding to an external
 * network device, such as an Ethernet card. Upon the construction of the
 * <CODE>NetAddressAndPort</CODE> object, the exception is thrown if the address
 * argument is not a well formed address
 * It may be generic, such as <CODE>0.0.0.0</CODE>, which means any address is acceptable.
 * <P>
 * The address may not be in the domain name form, such as <CODE>www.sun.com</CODE>.
 * It is expected that the address is already specified in the quad form.
 * The port number may not be zero, to be meaningful.
 * <P>
 *  <TABLE BORDER="1">
 *  <TR><TD>Character encoding:</TD><TD>(TODO)</TD></TR>
 *  <TR><TD>Javadoc status:</TD><TD><STRONG>Good</STRONG></TD></TR>
 *  </TABLE>
 */
public final class NetAddressAndPort implements Comparable<NetAddressAndPort>, Serializable, Testable {

    /**
     * Declared explicitly so the stream identity does not depend on a computed default. Changing
     * it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The IPv4 value, specified as a <CODE>String</CODE>,
     * representing the four bytes in the "quad" form.
     * The <CODE>address</CODE> is mutually dependent with <CODE>binaryAddress</CODE>.
     * If the <CODE>address</CODE> is set, the binary value is calculated
     * immediately.
     */
    private String address;

    /**
     * The binary equivalent of <CODE>address</CODE>, for
     * efficient comparison operations.
     * Only 32-bit addressing is used,
     * so the first four bytes of the <CODE>long</CODE> are always <B>zero</B>.
     */
    private long binaryAddress;

    /**
     * The port through which all communications will be transmitted.
     * Port 1-1024 require root permissions.
     */
    private int port;

    /**
     * No-argument constructor, used for running the self-test.
     */
    public NetAddressAndPort() {
    }

    public NetAddressAndPort(String structuredString) throws ParseException {
        // Arguments are evaluated left to right, so a missing colon raises ParseException in
        // extractAddress before extractPort can see index -1.
        this(extractAddress(structuredString), extractPort(structuredString));
    }

    /**
     *  Creates an instance of <CODE>NetAddressAndPort</CODE>.
     *
     *  @param  address
     *          String representation of the network interface, such as "<B>203.0.113.2</B>"
     *          under which the <CODE>ServerSocket</CODE> will be listening.
     *  @param  port
     *          The communications port under which the <CODE>ServerSocket</CODE>
     *          will be accepting connections, such as "<B>2157</B>".
     *  Special code handles "localhost", replacing it by the local host's quad.
     */
    public NetAddressAndPort(String address, int port) {
        // Ports above 65535 are rejected just below. The lower bound is enforced by
        // ParamKit.checkPositive.
        ParamKit.checkPositive(port, "port");
        if (port > 65535) {
            throw new IllegalArgumentException("Illegal port number:"
                    + port);
        }
        if (address.equals("localhost")) {
            address = NetKit.getLocalhostAsQuad();
        }
        this.address = address;
        this.port = port;
        binaryAddress = NetKit.ipAddressFromQuad(address);
    }

    /**
     *  Returns the <CODE>InetAddress</CODE> for the address, or <B>null</B>
     *  if the host could not be resolved.
     */
    public InetAddress getInetAddress() {
        // For a literal quad, getByName only checks the format and does no name lookup. On failure
        // the trace is printed and null returned.
        try {
            return InetAddress.getByName(getAddress());
        } catch (UnknownHostException uhe) {
            uhe.printStackTrace();
        }
        return null;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the actual binary IPv4 address.
     *
     * @return the binary IP address, cast to an <CODE>int</CODE>
     */
    public int getBinaryAddress() {
        return (int) binaryAddress;
    }

    public int getPort() {
        return port;
    }

    /**
     * The port takes part in equals and hashCode, so an instance held as a hash key or in a sorted
     * set must not be changed here.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     *  Extracts the address part, in front of the colon, from the <CODE>String</CODE>.
     *  The <CODE>indexOf()</CODE> method is used instead of <CODE>StringTokenizer</CODE>.
     */
    private static String extractAddress(String structuredString) throws ParseException {
        // The first colon splits the string. An empty address part, as in ":49175", passes this
        // method unchanged.
        int indexOfColon = structuredString.indexOf(':');
        if (indexOfColon == -1) {
            throw new ParseException("No colon in String: "
                    + structuredString, 0);
        }
        String addressSubstring = structuredString.substring(0, indexOfColon);
        return addressSubstring;
    }

    /**
     *  Extracts the port number from the <CODE>String</CODE>.
     */
    private static int extractPort(String structuredString) {
        int indexOfColon = structuredString.indexOf(':');
        // A colon at the very end leaves an empty substring, and Integer.parseInt throws
        // NumberFormatException.
        String portSubstring = structuredString.substring(indexOfColon + 1);
        int portNumber = Integer.parseInt(portSubstring);
        return portNumber;
    }

    /**
     * Uses the same two fields as equals, as the hashCode contract requires.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + (int) binaryAddress;
        result = PRIME * result + port;
        return result;
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        if (getClass() != that.getClass()) {
            return false;
        }
        final NetAddressAndPort other = (NetAddressAndPort) that;
        if (binaryAddress != other.binaryAddress) {
            return false;
        }
        if (port != other.port) {
            return false;
        }
        return true;
    }

    public int compareTo(final NetAddressAndPort that) {
        // Both values lie between 0 and 2^32-1, so the difference fits in a long without overflow.
        long addressDiff = this.binaryAddress - that.binaryAddress;
        if (addressDiff != 0L) {
            // The difference of two 32-bit addresses may not fit into an int
            return addressDiff < 0L ? -1 : 1;
        }
        int portDiff = this.port - that.port;
        return portDiff;
    }

    /**
     *  Creates a <CODE>String</CODE> in the "<B>ip.address.here:port</B>" form,
     *  for passing around in the <CODE>String</CODE> form wherever necessary.
     */
    public String toString() {
        // String.valueOf keeps a no-argument instance printable, as "null:0".
        return new StringBuilder(String.valueOf(address)).append(":").append(port).toString();
    }

    /**
     * @see org.lv.lego.test.self.Testable#z_generateSelfTestReport(SelfTestPrintStream, boolean)
     */
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interaction) {
        // First test some valid and invalid String arguments..
        Object[] argValues = new Object[]{
                "192.168.0.103:49175",
                "19.1.0.0:5",
                "292.168.0.103:49175",
                "-92.168.0.103:49175",
                "192.168.103:49175",
                "192.168.0.103:69175",
                "192.168.0.103:-4",
                "192.168.0.103:",
                ":49175",
                ":",
                null
        };
        Class[] argTypes = new Class[]{String.class};
        // The list mixes well-formed strings with out-of-range bytes, bad ports, empty parts and
        // null, to drive the constructor's exception paths.
        out.testConstructor(argTypes, argValues);

        // To test the compareTo(), several instances of NetAddressAndPort are
        // identical/different in the address part and in the port part..

        // TODO: Test the utility constructor & others later.
        // Many dubious address arguments need to be tested.
        try {
            // These cases differ from the receiver only in the port, only in the address, or in
            // both, which covers each branch of compareTo.
            argValues = new Object[]{
                    new NetAddressAndPort("192.168.0.103:49175"),
                    new NetAddressAndPort("192.168.0.103:49174"),
                    new NetAddressAndPort("192.168.0.103:49176"),
                    new NetAddressAndPort("192.168.0.102:49176"),
                    new NetAddressAndPort("192.168.0.104:49174"),
                    new NetAddressAndPort("192.1.0.0:5"),
                    new NetAddressAndPort("255.168.0.103:49175"),
                    new NetAddressAndPort("0.168.0.103:49175")
            };
            argTypes = new Class[]{Object.class};
            out.testInstanceMethod(
                    new NetAddressAndPort("192.168.0.103:49175"),
                    "compareTo",
                    argTypes,
                    argValues);
        } catch (ParseException ex) {
            out.print(ex);
        }
    }

    /**
     * Runs the self-test with an instance from the no-argument constructor, whose own fields are
     * never used.
     */
    public static void main(String[] args) {
        NetAddressAndPort netAddress = new NetAddressAndPort();
        netAddress.z_generateSelfTestReport(new SelfTestPrintStream(NetAddressAndPort.class), true);
    }
}
