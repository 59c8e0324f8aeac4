package org.lv.lego.math;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Encryption Kit.
 * Simple buffer scrambling and digest functions:<br>
 * <li> Pivot buffer</li>
 * <li> Swap nibbles per byte</li>
 * <li> Digest of a stream</li>
 */
public final class EncryptKit implements Testable {
    // Utils
    /**
     * Ping-Pong (Swap & pivot) buffer.
     * First swap nibbles, then pivot.
     */
    public static byte[] pingPong(byte[] prmBuffer) {
        // Swap nibbles, then pivot buffer
        LowLevelKit.swapNibbles(prmBuffer);
        // pivotBuffer reverses in place and returns the same array, so the caller's buffer is
        // changed.
        return pivotBuffer(prmBuffer);
    }

    /**
     * Pivot buffer around center
     */
    public static byte[] pivotBuffer(byte[] prmBuffer) {
        int bufferLength = prmBuffer.length;

        // Reverse buffer in place
        int half = bufferLength / 2;
        // Only the first half is swapped with its mirror position. The middle byte of an odd
        // length stays put, so {1,11,111} becomes {111,11,1}. Empty and single-byte buffers come
        // back unchanged.
        for (int i = 0, down = bufferLength - 1;
             i < half;
             i++, down--
                ) {
            // Swap
            byte temp = prmBuffer[i];
            prmBuffer[i] = prmBuffer[down];
            prmBuffer[down] = temp;
        }

        // Ready
        return prmBuffer;
    }

    /**
     * Calc. digest value for input stream
     */
    public static byte[] calcDigest(InputStream prmIn, String prmAlg) {
        // An unknown algorithm name is printed and turned into a null result, so callers must
        // check for null.
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(prmAlg);
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
            return null;
        }

        // Mirror through stream
        DigestInputStream dis = new DigestInputStream(prmIn, md);

        // Prep. stream
        byte[] dummyBuffer = new byte[256];
        int numberOfBytesRead;

        // Stream through dummy buffer, which isn't referenced for anything else
        // than reading bytes through the stream.
        try {
            // Read the whole stream, updating the message digest
            do {
                // Every read feeds the digest; -1 marks the end of the stream. The stream is left
                // open for the caller to close.
                numberOfBytesRead = dis.read(dummyBuffer);
            } while (
                    numberOfBytesRead != -1
                    );
        } catch (IOException e) {
            // A read failure also yields null, and the partial digest is discarded.
            System.out.println(e);
            return null;
        }

        // Return digest array
        return md.digest();
    }

    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean prmInteractiveTest) {
        // swapNibbles
        Object[] argValues = {
                new Byte((byte) 0),
                new Byte((byte) 1),
                new Byte((byte) 16),
                new Byte((byte) 255),
                new Byte((byte) 8),
                new Byte((byte) 4),
        };
        Class[] argTypes = {byte.class};

        out.testStaticMethod(
                "swapNibbles",
                argTypes,
                argValues);

        // Pivot, Ping/Pong
        argValues = new Object[]
                {
                        new byte[0],
                        new byte[1],
                        new byte[]{1, 2},
                        new byte[]{1, 11, 111},
                        new byte[]{0, 1, 2, 3},
                };
        argTypes = new Class[]{byte[].class};

        out.testStaticMethod(
                "pivotBuffer",
                argTypes,
                argValues);
        out.testStaticMethod(
                "pingPong",
                argTypes,
                argValues);
    } /* z_GenerateSelfTestReport */

    /**
     * Main Entry
     */
    public static void main(String[] prmArgs) {
        EncryptKit kit = new EncryptKit();

        // Make a test report
        SelfTestPrintStream out = new SelfTestPrintStream(EncryptKit.class);
        kit.z_generateSelfTestReport(out, true);
    } /* main */
} /* EncryptKit */
