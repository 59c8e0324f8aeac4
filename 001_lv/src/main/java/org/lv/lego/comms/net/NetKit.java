package org.lv.lego.comms.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Provides some general network helpers for implementing
 * the Internet layer.
 * Utility methods can be used to transform
 * the binary formats to the <CODE>String</CODE> format and vice versa.
 * <P>
 * Special methods provide methods for retrieval of an appropriate local machine address,
 * for easy, transparent initialization of the socket-issuing objects.
 * <P>
 * Related methods are provided for validating email addresses
 * and top level domain names.
 *
 *  <TABLE BORDER="1">
 *  <TR><TD>Character encoding:</TD><TD>(TODO)</TD></TR>
 *  <TR><TD>Javadoc status:</TD><TD><STRONG>Good</STRONG></TD></TR>
 *  </TABLE>
 */
public final class NetKit implements Testable {

    /**
     * Real size of the IPv4 address, expressed in bytes.
     * IPv4 has a 32-bit address, so it's <B>4 bytes</B>.
     * IPv6 requires a whole new implementation, using a different algorithm..
     */
    public static final int IP_ADDRESS_LENGTH = 4;

    /**
     * If <CODE>getLocalHost</CODE> does not work, there is a static IP of the <CODE>localhost</CODE>,
     * if the server is currently used in offline mode.
     * <P>
     * CAUTION: Do not use "localhost" as the host parameter to a socket constructor
     * because it is now treated as a remote host, which is not allowed in applets!
     *
     * @see InetAddress#getLocalHost
     * @see InetAddress#getAddress
     */
    private static final String DEFAULT_LOCAL_HOST = "127.0.0.1";

    /**
     * Provides a list of the standard domains to be used in the <B>isValidTopLevelDomain</B>
     * named but case-insensitive check.
     * <P>
     * Every domain in the list, including the last one, must be followed by a period!
     *
     * @see #isValidTopLevelDomain
     */
    private static final String TOP_DOMAINS =
            "com."
                    + "edu."
                    + "org."
                    + "net."
                    + "mil."
                    + "gov."
                    + "int."
                    + "uk."
                    + "jp."
                    + "ca."
                    + "se."
                    + "no."
                    + "fi."
                    + "lu."
                    + "de."
                    + "nl."
                    + "be."
                    + "fr."
                    + "es."
                    + "it."
                    + "ru."
                    + "za."
                    + "br."
                    + "mx."
                    + "il."
                    + "in.";

    /**
     * A lookup table of the valid top domains,
     * to alleviate the purpose of testing, especially
     * the domain name case-insensitivity.
     *
     * @see #isValidTopLevelDomain
     */
    private static Hashtable validDomainsLUT;

    // Static utility methods collection


    /**
     * @return the machine name of the localhost, without the IP address.
     * This is e.g. "myhost", or "server", or "localhost.domain.name".
     * On failure, the "localhost" is returned..
     *
     * @see    InetAddress#getLocalHost
     */
    public static String getLocalhostMachineName() {
        String hostName = null;
        try {
            // InetAddress.toString has the form "hostname/literal-address". The part after the
            // slash is cut off below.
            hostName = InetAddress.getLocalHost().toString();
        } catch (UnknownHostException unknownHostException) {
            hostName = "localhost";
        }
        // The problem: Java returns <machine.name>/<IP address>, but many network tools
        // (like WhatsUp Gold) require just <machine.name>..
        int slashPos = hostName.indexOf('/');
        // The fallback "localhost" contains no slash and is returned unchanged.
        if (slashPos != -1) {
            hostName = hostName.substring(0, slashPos);
        }
        return hostName;
    }

    /**
     * Uses the machine's <CODE>localhost</CODE> for the server,
     * and hands out its address in the quad form. If failing, uses the constant
     * <CODE>DEFAULT_LOCAL_HOST</CODE>.
     *
     * @see InetAddress#getLocalHost
     * @see InetAddress#getAddress
     */
    public static String getLocalhostAsQuad() {
        InetAddress localHost;
        try {
            // Resolves the local host address. When that fails, the loopback constant is returned
            // instead of throwing.
            localHost = InetAddress.getLocalHost();
        } catch (UnknownHostException exception) {
            return DEFAULT_LOCAL_HOST;
        }
        // Only the first four bytes are read by ipAddressToQuad, so this expects an IPv4 address.
        byte[] bytes = localHost.getAddress();
        return ipAddressToQuad(bytes);
    }

    /**
     * Transforms some well-formed <CODE>InetAddress</CODE> IPv4 address into a <CODE>String</CODE>
     * representation in the quad form. It is guaranteed not to crash on valid <CODE>InetAddresses</CODE>.
     *
     * @param  host
     *         The <CODE>InetAddress</CODE> object to be transformed to a
     *         human-readable String representation.
     * @return The String representation of <CODE>host</CODE> in the quad form.
     */
    public static String nameToQuad(InetAddress host) {
        // Formats the raw address bytes directly, with no name lookup.
        byte[] bytes = host.getAddress();
        return ipAddressToQuad(bytes);
    }

    /**
     * Transforms some IPv4 address into a <CODE>String</CODE>
     * representation in the quad form.
     *
     * @param  ipAddress a 32-bit <B>long</B> IPv4 address to be transformed into
     *          a human-readable String representation.
     * @return The <CODE>String</CODE> representation of <CODE>ipAddress</CODE>
     *          in the quad form.
     */
    public static String ipAddressToQuad(long ipAddress) {
        return ipAddressToQuad(ipAddress, false);
    }

    /**
     * Transforms some IPv4 address into a <CODE>String</CODE>
     * representation in the quad form. If the format is <B>padded</B>, it is guaranteed to have <CODE>3</CODE> characters in every byte.
     * <UL>
     *   <LI> If <B>false</B> is passed in, the following address may be returned: <B>192.168.0.3</B>. </LI>
     *   <LI> if <B>true</B> is passed in, the following address may be returned: <B>192.168.000.003</B>. </LI>
     * </UL>
     *
     * @param  ipAddress a 32-bit <B>long</B> IPv4 address to be transformed into
     *         a human-readable String representation.
     * @param  padded if <B>false</B>, this is the <B>normal, user-friendly</B> compact format;
     *         if <B>true</B>, every byte is padded with zeros to three digits.
     */
    public static String ipAddressToQuad(long ipAddress, boolean padded) {
        // The 32-bit IP address consists of 4 bytes in the <CODE>long</CODE>.
        byte[] bytes = new byte[4];
        for (int i = 3; i >= 0; i--) {
            bytes[i] = (byte) ipAddress;
            ipAddress >>= 8;
        }
        return ipAddressToQuad(bytes, padded);
    }

    /**
     * Transforms some IPv4 address into a <CODE>String</CODE>
     * representation in the quad form.
     *
     * @param  ipAddress a 32-bit byte[] IPv4 address to be transformed into
     *         a human-readable <CODE>String</CODE> representation.
     * @return the <CODE>String</CODE> representation of <CODE>ipAddress</CODE>
     *         in the quad form.
     */
    public static String ipAddressToQuad(byte[] ipAddress) {
        return ipAddressToQuad(ipAddress, false);
    }

    /**
     * Transforms some IPv4 address into a <CODE>String</CODE>
     * representation in the quad form. If the format is <B>padded</B>, it is guaranteed to have <CODE>3</CODE> characters in every byte.
     * <UL>
     *   <LI> If <B>false</B> is passed in, the following address may be returned: <B>192.168.0.3</B>. </LI>
     *   <LI> if <B>true</B> is passed in, the following address may be returned: <B>192.168.000.003</B>. </LI>
     * </UL>
     *
     * @param  ipAddress a 32-bit <B>byte[]</B> IPv4 address to be transformed into
     *         a human-readable <CODE>String</CODE> representation.
     * @param  padded if <B>false</B>, this is the <B>normal, user-friendly</B> compact format;
     *         if <B>true</B>, every byte is padded with zeros to three digits.
     * @return the <CODE>String</CODE> representation of <CODE>ipAddress</CODE>
     *         in the quad form.
     */
    public static String ipAddressToQuad(byte[] ipAddress, boolean padded) {
        StringBuffer sb = new StringBuffer();
        // The pattern "000" pads each part to three digits, e.g. 7 becomes "007". A local instance
        // is used because DecimalFormat is not thread-safe.
        DecimalFormat decimalFormat = new DecimalFormat("000");
        // Exactly the first four bytes are read. A shorter array throws
        // ArrayIndexOutOfBoundsException, and any extra bytes are ignored.
        for (int i = 0; i < 4; i++) {
            // Masking undoes sign extension: byte 0x80 is -128 in Java and becomes 128 here.
            int aByte = ipAddress[i] & 0xff;
            String byteString;
            if (padded) {
                byteString = decimalFormat.format(aByte);
            } else {
                byteString = Integer.toString(aByte);
            }
            sb.append(byteString);
            // A dot goes between parts but never after the last one.
            if (i != 3) {
                sb.append(".");
            }
        }
        String quad = sb.toString();
        return quad;
    }

    /**
     * Returns the IP address represented in a binary format: 32-bit <CODE>long</CODE> to be transferred across
     * some network's media. The format is the following: the higher 32 bits of the <CODE>long</CODE>
     * are zero, the lower four 8-bit groups represent the four bytes of the IP address,
     * the leftmost byte of the quad being the most significant one.
     * <P>
     * If a number bigger than 255 is encountered in the input <CODE>quad</CODE> format,
     * an <CODE>IllegalArgumentException</CODE>
     * is thrown, with a useful explanation message in the <CODE>Throwable.getMessage()</CODE>..
     *
     * @param  quad The String representation of the IP address, to be transformed
     * to the binary form. (De-serialized, that is).
     * @return the binary IPv4 address, (32-bit <CODE>long</CODE>)
     */
    public static long ipAddressFromQuad(String quad) {

        long ip32BitAddress = 0;

        // Parse the quad in the four pieces (bytes)
        StringTokenizer st = new StringTokenizer(quad, ".");
        while (st.hasMoreElements()) {

            String byteString = st.nextToken();

            // Non-numeric text throws NumberFormatException. StringTokenizer skips empty pieces,
            // so "1..2" yields two parts.
            int byt = Integer.valueOf(byteString);
            // A value over 255 would spill into the neighbouring byte after the next shift, so it
            // is rejected.
            if (byt > 255) {
                throw new IllegalArgumentException("Invalid IP address: "
                        + quad + " (" + byt + " is bigger than 255)");
            }

            // Shift the previously aggregated bytes
            // by a factor of 256, to make room
            // for the "next" byte.
            ip32BitAddress <<= 8;

            // Now, add the current byte with a binary OR operation.
            ip32BitAddress |= byt;

        }
        return ip32BitAddress;
    }

    /**
     * Validates the address parameter. This validation performs
     * the following checks:
     *
     * <OL>
     *   <LI> The address contains a <B>' @ '</B> character.</LI>
     *   <LI> The last <B>' . '</B> character follows the <B>' @ '</B> character.</LI>
     *   <LI> The text after the last <B>' . '</B> is a known top level domain.</LI>
     * </OL>
     *
     * @param  address a String representation of the email address
     *         to have its syntactic validity tested
     * @return true if the email address is valid and false if it is not.
     */
    public static boolean isValidEmailAddress(String address) {

        // First, validate with a fast test of presence
        // of '@' character in the string.

        int atPosition = address.indexOf('@');
        // A null address throws NullPointerException, and an empty one returns false here.
        if (atPosition == -1) {
            return false;
        }

        // Now, take the domain name, and make sure that it is valid

        // One small problem with this validation: a period and the
        // tld must be present (at least) after the name, something
        // like an X.400 address will never work with this check.

        int dotPosition = address.lastIndexOf('.');
        if ((dotPosition == -1) || (dotPosition < atPosition)) {
            return false;
        }

        String topLevelDomainName = address.substring(dotPosition + 1);
        // The text is lowercased here, so mixed-case input still matches the lowercase table
        // entries.
        topLevelDomainName = topLevelDomainName.toLowerCase();

        // Here goes just a simple test of the Top Level Domain
        // presence in a predefined well-known domains lookup table.

        return isValidTopLevelDomain(topLevelDomainName);
    }

    /**
     * Validates the top level domain name. This validation is done the
     * simple way: the Top Level Domain name must be equal to one of
     * the values in the list of the TOP_DOMAINS, either in lowercase
     * or in uppercase. The list of these authorized TLDs may be kept pretty
     * short, as long as the client requests their additions prior to using the
     * email and other applications.
     *
     * @see #TOP_DOMAINS
     *
     * @param  topLevelDomainName the top level domain name to be checked
     * @return true if the tld is valid
     *         false otherwise.
     */
    public static boolean isValidTopLevelDomain(String topLevelDomainName) {

        // First, initialize the lookup table: simple 'lazy' approach
        // Run this only once, via using the <B>null</B> object signifier.

        if (validDomainsLUT == null) {

            // Built once, on the first call. Every later call reuses the filled table.
            validDomainsLUT = new Hashtable();

            int prevDomainIndex = 0;
            int domainIndex = 0;
            // Each search finds the period that ends the current entry, and the substring stops
            // before it. An entry without a following period is never added.
            while ((domainIndex =
                    TOP_DOMAINS.indexOf('.', domainIndex)) != -1) {
                String domain = TOP_DOMAINS.substring(prevDomainIndex, domainIndex);

                // The put() returns the previous object replaced,
                // or <B>null</B> if there isn't any.
                validDomainsLUT.put(domain, domain);

                // Only the all-lowercase and all-uppercase forms are stored. Direct callers
                // passing "Com" get false.
                domain = domain.toUpperCase();
                validDomainsLUT.put(domain, domain);

                // Moves past the period, so the next search and the next entry both start after
                // it.
                prevDomainIndex = ++domainIndex;
            }
        }

        // Only exact keys match, so "luk" and "fo" are rejected. Hashtable.get throws
        // NullPointerException on a null name.
        if (validDomainsLUT.get(topLevelDomainName) != null) {
            return true;
        } else {
            return false;
        }

    }

    /* ************** Self-Test Reporting ********** */

    /**
     * Checks the NetKit's functionality when processing
     * crucial IP address transformations like &lt;String -&gt; binary format -&gt; String&gt;.
     * Validates several special limit cases in transformations to other formats,
     * and more to sniff for coder errors, like using <B>255</B>/<B>~0xff</B> incorrectly.
     *
     * @see org.lv.lego.test.self.Testable#z_generateSelfTestReport(SelfTestPrintStream, boolean)
     */
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {

        // *******************  Transform a String to a long ********************************//

        // First, test with regular IP addresses 00-FF to produce the correct
        // output very obviously and without much revealing side effects..
        // These addresses are matched in the same order to the array bytes.

        Object[] argValues = new Object[]{
                "0.0.0.0",
                "0.0.0.255",
                "0.0.255.255",
                "127.0.0.0",
                "127.255.255.255",
                "128.0.0.0",
                "128.0.0.128",
                "255.255.255.255"
        };

        Class[] argTypes = new Class[]{String.class};

        out.testStaticMethod("ipAddressFromQuad", argTypes, argValues);

        // **********************  Transform byte[] to a String *****************************//

        // First, test with regular IP addresses 00-FF to produce the correct
        // output very obviously and without much revealing side effects..
        // These addresses are matched in the same order to the array bytes.
        argValues = new Object[]{
                new byte[]{0x00, 0x00, 0x00, 0x00},
                new byte[]{0x00, 0x00, 0x00, 0x7f},
                new byte[]{0x00, 0x00, 0x00, (byte) 0x80},
                new byte[]{0x00, 0x00, 0x00, (byte) 0xff},
                new byte[]{0x00, 0x00, (byte) 0xff, (byte) 0xff},
                new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff},
                new byte[]{(byte) 125, (byte) 56, (byte) 32, (byte) 98}
        };

        argTypes = new Class[]{byte[].class};

        out.testStaticMethod("ipAddressToQuad", argTypes, argValues);

        // Now, provide the IP addresses' long binary equivalents..
        // The fifth case is the same <B>limit</B> case as it was for the byte[] argument.
        // The final case, <B>long</B> 4294967295 == <B>int</B> 0xffffffff == some machine negative.
        // Shall expect a success on all these runs, and no appearance of IllegalArgument msgs.

        argValues = new Object[]{
                new Long(0xff),
                new Long(0x100),
                new Long(0xffff),
                new Long(0x10000),
                new Long(0x10001),
                new Long(0x7fffffff),
                new Long(0xffffffffL),
                new Long(-1)
        };

        argTypes = new Class[]{long.class};

        out.testStaticMethod("ipAddressToQuad", argTypes, argValues);

        // ****************  Transform byte[] to a <B>padded</B> String format ********//

        // First, test with regular IP addresses 00-FF to produce the correct
        // output very obviously and without much revealing side effects..
        // These addresses are matched in the same order to the array bytes.

        argValues = new Object[]{
                new Object[]{new
                        byte[]{0x00, 0x00, 0x00, 0x00}, Boolean.TRUE},
                new Object[]{new
                        byte[]{0x00, 0x00, 0x00, 0x7f}, Boolean.TRUE},
                new Object[]{new
                        byte[]{0x00, 0x00, 0x00, (byte) 0x80}, Boolean.TRUE},
                new Object[]{new
                        byte[]{0x00, 0x00, 0x00, (byte) 0xff}, Boolean.TRUE},
                new Object[]{new
                        byte[]{0x00, 0x00, (byte) 0xff, (byte) 0xff}, Boolean.TRUE},
                new Object[]{new
                        byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff}, Boolean.TRUE},
                new Object[]{new
                        byte[]{(byte) 125, (byte) 56, (byte) 32, (byte) 98}, Boolean.TRUE}
        };

        argTypes = new Class[]{byte[].class, boolean.class};

        out.testStaticMethod("ipAddressToQuad", argTypes, argValues);

        // Again, use the same arguments as in the last, APPEND overloading case..
        // The fifth case is the same <B>limit</B> case as it was for the byte[]
        // The last "iron man survivor" case, 4294967295,
        // or Java negative 32-bit in its an <B>int</B> format
        // argument is the <B>ergonomic test</B> as such.
        // Shall expect a success on all these runs, and no appearance of IllegalArgument msgs.

        argValues = new Object[]{
                new Object[]{new Long(0xff), Boolean.TRUE},
                new Object[]{new Long(0x100), Boolean.TRUE},
                new Object[]{new Long(0xffff), Boolean.TRUE},
                new Object[]{new Long(0x10000), Boolean.TRUE},
                new Object[]{new Long(0x10001), Boolean.TRUE},
                new Object[]{new Long(0x7fffffff), Boolean.TRUE},
                new Object[]{new Long(0xffffffffL), Boolean.TRUE},
                new Object[]{new Long(-1), Boolean.TRUE}
        };

        argTypes = new Class[]{long.class, boolean.class};

        out.testStaticMethod("ipAddressToQuad", argTypes, argValues);

        // ********************  Test the isValidEmailAddress() with valid
        // **********************  and invalid values, with a two-player rating

        argValues = new Object[]{
                "user01@yahoo.co.uk",
                "user01@zappo",
                "user01@zappo.zoom",
                "user01@zappo.zap",
                "user01@zappo.z",
                "yahoo.co.uk",
                "zappo",
                "zappo.zoom",
                "zappo.zap",
                "zappo.z",
                ""
        };

        argTypes = new Class[]{String.class};

        out.testStaticMethod("isValidEmailAddress", argTypes, argValues);

        // ****************** Validate the isValidTopLevelDomain
        // ********************* methods, with lowercase, uppercase & invalid domains examples

        argValues = new Object[]{
                TOP_DOMAINS.substring(0, TOP_DOMAINS.indexOf('.')),
                TOP_DOMAINS.substring(
                    0, TOP_DOMAINS.indexOf('.')).substring(
                    0, 1).toUpperCase() +
                        TOP_DOMAINS.substring(
                    0, TOP_DOMAINS.indexOf('.')).substring(
                    1,
                    TOP_DOMAINS.indexOf('.')),
                TOP_DOMAINS.substring(0, TOP_DOMAINS.indexOf('.')).toUpperCase(),
                "CON",
                "uk",
                "luk",  // This must never get accepted as a valid arg
                "fo"    // This must never get accepted as a valid arg
        };

        argTypes = new Class[]{String.class};

        // The cases expect the first entry in lowercase and uppercase to pass and its mixed-case
        // form to fail. "CON" fails, "uk" passes, and "luk" and "fo" fail.
        out.testStaticMethod("isValidTopLevelDomain", argTypes, argValues);
    }

    /**
     * Just to test the NetKit arithmetic..
     * @param args
     */
    public static void main(String[] args) {
        // Runs the self-test through an instance, since z_generateSelfTestReport is an instance
        // method.
        NetKit netKit = new NetKit();
        netKit.z_generateSelfTestReport(new SelfTestPrintStream(NetKit.class), true);
    }

}
