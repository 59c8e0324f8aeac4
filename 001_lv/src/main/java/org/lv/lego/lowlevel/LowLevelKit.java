/*
 * Static helpers for bit and byte work. They flip a bit in a byte array, read big-endian 16, 32
 * and 64 bit values from byte arrays, cut bitfields and single bytes out of an int, pick array
 * elements by a bit mask, test for at most one set bit, swap nibbles, and show a hex dump in a
 * dialog. The 64-bit reader builds on the 32-bit one, and the short and int appends of ByteList
 * split values with extractByte. The self-test report looks up several static methods by name and
 * argument types through SelfTestPrintStream.testStaticMethod, and main shows a dump of random
 * bytes.
 */
package org.lv.lego.lowlevel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import org.lv.lego.gui.swing.util.SwingDialogKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Some low-level helper functions.
 */
public final class LowLevelKit implements Testable {
//  ------------------------------------------------------------------------------------
//  C O N S T A N T S
//  ------------------------------------------------------------------------------------
    /** Single-bit masks for bits 0 to 7 */
    public static final int[] BIT_MASKS= new int[] {
        1, 2, 4, 8, 16, 32, 64, 128
    };

//  ------------------------------------------------------------------------------------
//  P U B L I C   S T A T I C   M E T H O D S
//  ------------------------------------------------------------------------------------
    /**
     * Flip a bit in a byte array.
     */
    public static void flipBit(byte[] array, int bit) {
        // Bit 0 is the least significant bit of array[0], so bit 11 gives address 1 and mask
        // BIT_MASKS[3] = 8. An address past the array end throws ArrayIndexOutOfBoundsException.
        int address= bit/8;
        byte victim= array[address];
        // XOR toggles only the masked bit and leaves the other seven unchanged; the compound
        // assignment narrows back to byte without an explicit cast.
        victim ^= BIT_MASKS[bit & 7];
        array[address]= victim;
    }
    
    /**
     * Extracts 16bit value from byte buffer.
     */
    public static int extract16bit(byte[] bytes, int offset) {
        // The first byte is the high-order one, so bytes 0x6f, 0x22 give 0x6f22 = 28450; offset
        // and offset+1 must both lie inside the array.
        byte byte1= bytes[offset++];
        byte byte2= bytes[offset++];
        
        // The & 0xff stops sign extension: without it byte 0x80 would widen to 0xffffff80, so the
        // result always lies in 0..65535.
        int field= ((byte1 & 0xff) << 8) + (byte2 & 0xff);
        return field;
    }
 
    /**
     * Extracts 32bit value from byte buffer to int.
     */
    public static int extract32bit(byte[] bytes, int offset) {
        // The increments change only the local copy of offset; the caller's index is untouched.
        byte byte1= bytes[offset++];
        byte byte2= bytes[offset++];
        byte byte3= bytes[offset++];
        byte byte4= bytes[offset++];
        
        // The four shifted bytes never overlap, so + acts like |; a first byte of 0x80 or more
        // sets the sign bit and yields a negative int. Example: 0x6f, 0x22, 0x38, 0x09 give
        // 0x6f223809.
        int field= 
            ((byte1 & 0xff) << 24) + 
            ((byte2 & 0xff) << 16) + 
            ((byte3 & 0xff) << 8)  +
            ((byte4 & 0xff) << 0);        

        return field;
    }
    
    /**
     * Extracts 64bit value from byte buffer to a (Java 64bit) long.
     */
    public static long extract64bit(byte[] bytes, int offset) {
        // The high word comes from offset and the low word from offset+4, so eight bytes from
        // offset must exist.
        int integer1= extract32bit(bytes, offset);
        int integer2= extract32bit(bytes, offset+4);
               
        // The low word is masked with 0xffffffffL so a negative integer2 does not sign-extend and
        // subtract from the high part; integer1 keeps its sign, which becomes the sign of the
        // long.
        long field= (((long)integer1) << 32) + (integer2 & 0xffffffffL);
        return field;
    }
    
    /**
     * Extracts an bitfield from integer.
     * 
     * @param fourByteField                   host of the bitfield
     * @param countFieldBits                  number of the bits of the bitfield
     * @param shiftCount  how many bits to shift away from right
     */
    public static int extractBitfield(int fourByteField, 
            int countFieldBits, final int shiftCount) {

        // The shift is arithmetic, so a negative host fills from the left with ones; the mask
        // below cuts them off again. Example: host 0xABCD, 4 bits, shift 8 gives 0xAB, then & 0xf
        // gives 0xB.
        fourByteField >>= shiftCount;
        // The mask has the lowest countFieldBits bits set, e.g. 4 bits gives ~0xfffffff0 = 0xf,
        // and 0 bits gives mask 0.
        final int cutoffMask= ~(0xffffffff << countFieldBits);
        return fourByteField & cutoffMask;
    }
    
    /**
     * For extracting individual bytes.
     */    
    public static int extractByte(
        int thirtyTwoBits, int byteNumber)
        throws IllegalArgumentException {

        // byteNumber is checked against the range 0 to 3 before the switch, where 0 means the
        // least significant byte.
        ParamKit.checkWithinRange(byteNumber, "byteNumber", 0, 3);
        switch (byteNumber) {
            case 0:
                return thirtyTwoBits & 0xff;
            case 1:
                // The & 0xff removes the sign bits that >> copies in, so each case returns 0..255.
                // Example: 0x12345678 with byteNumber 1 gives 0x56.
                return (thirtyTwoBits >> 8) & 0xff;
            case 2:
                return (thirtyTwoBits >> 16) & 0xff;
            case 3:
                return (thirtyTwoBits >> 24) & 0xff;           
        }        
        return 0;
    }
    
    /**
     * Picks objects out of a array based on the bits of 
     * an <code>enabledBits</code> word. 
     */
    public static Object[] enabledObjects(
        int enabledBits, Object[] objectList) {
                
        // A Vector is used so that each pick can be inserted at the front.
        Vector<Object> pickedObjects= new Vector<Object>();
        
        int mask= 1;
        final int listLength= objectList.length;
        for (int bitNumber= 0; 
            bitNumber < objectList.length; bitNumber++) {
            
            // Bit k selects element listLength-1-k, so the lowest bit picks the last element. The
            // list is walked from its end and each pick is inserted at index 0, so results keep
            // the array order. With {"a","b","c"}: 1 gives {"c"}, 3 gives {"b","c"}, 4 gives
            // {"a"}, and 8 gives an empty array.
            if ((mask & enabledBits) != 0) {
                int listIndex= listLength-1-bitNumber;
                pickedObjects.insertElementAt(
                    objectList[listIndex], 0);
            }
            
            // After 32 shifts the mask becomes 0, so only the last 32 elements of a longer list
            // can ever be picked.
            mask <<= 1;    
        }
        // The result is typed Object[] even when a String[] was passed in.
        return pickedObjects.toArray();
    }
    
    /**
     * Tests if at most one bit is set.
     */
    public static boolean isPowerOfTwo(int n) {
        // n & -n isolates the lowest set bit
        if ((n & -n) == n) {
            // This also holds for 0, since 0 & 0 == 0, and for 0x80000000, whose negation is
            // itself. For other negatives it fails: -2 & 2 is 2, not -2.
            return true;
        }
        return false;
    }

    /**
     * Turns nibble order: abcdefgh -&gt; efghabcd
     * @see #swapNibbles(byte[])
     */  
    public static byte swapNibbles(byte b) {
        // b widens to int with sign extension, but masking with 0xf0 and 0x0f keeps only the two
        // nibbles. Example: 0x6f gives hi 0x60 and lo 0x0f, and the result is 0xf6.
        int hi= b & 0xf0;
        int lo= b & 0x0f;
        
        int swapped= (hi >> 4) | (lo << 4);
        // The cast keeps the low 8 bits, so results from 0x80 up are negative bytes.
        return (byte)swapped;
    }

    
    /**
     * In place: For every byte turns abcdefgh into efghabcd 
     * @see #swapNibbles(byte)
     */
    public static void swapNibbles(byte[] buffer) {
        // The caller's array is overwritten; a second call restores the original contents.
        final int bufferLength= buffer.length;
        for (int i= 0; i < bufferLength; i++) {
            buffer[i]= swapNibbles(buffer[i]);
        }
    }

    /**
     * Shows a dialog with a hexadecimal dump of the buffer.
     */
    public static void showHexDump(String dialogTitle, byte[] buffer) {
        // The dump is written into memory through a PrintStream and then shown as one string, with
        // dialogTitle as the title.
        ByteArrayInputStream inputStream= 
            new ByteArrayInputStream(buffer);
        ByteArrayOutputStream outputStream=
            new ByteArrayOutputStream();
        try {
            BinHexKit.dumpStream(inputStream, 
                new PrintStream(outputStream));
                    
            String hexDumpText= outputStream.toString();
            SwingDialogKit.ok(hexDumpText, dialogTitle);
        } catch (IOException exception) {
            // On an IOException the stack trace is printed and no dialog is shown.
            exception.printStackTrace();                
        }                
    }

//  ------------------------------------------------------------------------------------
//  P U B L I C   M E T H O D S
//  ------------------------------------------------------------------------------------
    /**
     * Report the doings of this class.
     */
    public void z_generateSelfTestReport(
        SelfTestPrintStream out, boolean interactiveTest) {
        
        // These values cover zero, powers of two, Integer.MIN_VALUE, small negatives and
        // non-powers such as 3, 6 and 0xff.
        Object[] argValues= new Object[] {
            new Integer(0),
            new Integer(1),
            new Integer(2),
            new Integer(4),
            new Integer(6),
            new Integer(0x100),
            new Integer(0xffff),
            new Integer(0x10000),
            new Integer(0x80000000),
            new Integer(-3),
            new Integer(-2),
            new Integer(-1),
            new Integer(3),
            new Integer(0xff),
            new Integer(0x7fffffff),
            new Integer(-0x7fffffff)
        };
        // Integer.TYPE is int.class, so the lookup matches the primitive int parameter of
        // isPowerOfTwo.
        Class[] argTypes= new Class[] { Integer.TYPE };
        
        out.testStaticMethod(
            "isPowerOfTwo", argTypes, argValues);
 
        byte[] testBytes= 
            new byte[] { 0x6f, 0x22, 0x38, 9, 0x60, 1, 2, 3, 4, 5 };
            
        // From here on, each entry is one Object[] per call, holding the arguments in the order of
        // argTypes.
        argValues= new Object[] {
            new Object[] { testBytes, new Integer(0) },
            new Object[] { testBytes, new Integer(1) },
            new Object[] { testBytes, new Integer(2) },
            new Object[] { testBytes, new Integer(3) },
            new Object[] { testBytes, new Integer(4) },
        };
        argTypes= new Class[] { 
            byte[].class, Integer.TYPE
        };

        out.testStaticMethod(
            "extract16bit", argTypes, argValues);
        out.testStaticMethod(
            "extract32bit", argTypes, argValues);
        out.testStaticMethod(
            "extract64bit", argTypes, argValues);
        
        // The cases run from no bits set, through single bits and 7 (every element of a
        // three-element list), to 8, a bit beyond the list length.
        argValues= new Object[] {
            new Object[] { new Integer(0), new String[] { "a", "b", "c" } },
            new Object[] { new Integer(1), new String[] { "a", "b", "c" } },
            new Object[] { new Integer(2), new String[] { "a", "b", "c" } },
            new Object[] { new Integer(3), new String[] { "a", "b", "c" } },
            new Object[] { new Integer(4), new String[] { "a", "b", "c" } },
            new Object[] { new Integer(7), new String[] { "a", "b", "c" } },
            new Object[] { new Integer(8), new String[] { "a", "b", "c" } },
            new Object[] { new Integer(0), new String[] { "final", "static", "native" } },
            new Object[] { new Integer(1), new String[] { "final", "static", "native" } },
            new Object[] { new Integer(2), new String[] { "final", "static", "native" } },
            new Object[] { new Integer(3), new String[] { "final", "static", "native" } },
            new Object[] { new Integer(7), new String[] { "final", "static", "native" } }            
        };
        argTypes= new Class[] { int.class, Object[].class };

        out.testStaticMethod("enabledObjects", argTypes, argValues);
        byte[] array1= new byte[] { 0,  0, 0, 0 };
        byte[] array2= new byte[] { 0,  1, 0, 1 };
        
        argValues= new Object[] {
            new Object[] { array1, new Byte((byte)0x00) },
            new Object[] { array1, new Byte((byte)0x01) },
            new Object[] { array2, new Byte((byte)0x00) },
        };
        argTypes= new Class[] { byte[].class, byte.class };

        out.testStaticMethod("allSame", argTypes, argValues);
        
        // The test string holds whitespace bytes 10, 13 and 9 at positions 1 to 3 and the digits
        // '1' and '2' at positions 4 and 5. The start values include both ends and 90, which lies
        // past the 9-byte array.
        byte[] string= 
            new byte[] { 'X', 10, 13, 9, '1', '2', 'a', 'b', 'c' };
        byte[] whiteSpace= new byte[] { ' ', 10, 13, 9 };
        byte[] digits= new byte[] 
            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'  };
        
        argValues= new Object[] {
                   new Object[] { string, new Integer(0), 
                       Boolean.TRUE,  whiteSpace },
                   new Object[] { string, new Integer(1), 
                       Boolean.TRUE,  whiteSpace },
                   new Object[] { string, new Integer(2), 
                       Boolean.TRUE,  whiteSpace },
                   new Object[] { string, new Integer(3), 
                       Boolean.TRUE,  whiteSpace },
                   new Object[] { string, new Integer(4), 
                       Boolean.TRUE,  whiteSpace },
                   new Object[] { string, new Integer(7), 
                       Boolean.TRUE,  whiteSpace },
                   new Object[] { string, new Integer(8), 
                       Boolean.TRUE,  whiteSpace },
                   new Object[] { string, new Integer(90), 
                       Boolean.TRUE,  whiteSpace },
                   new Object[] { string, new Integer(0), 
                       Boolean.TRUE,  digits },
                   new Object[] { string, new Integer(1), 
                       Boolean.TRUE,  digits },
                   new Object[] { string, new Integer(7), 
                       Boolean.TRUE,  digits },
                   new Object[] { string, new Integer(8), 
                       Boolean.TRUE,  digits },
                   new Object[] { string, new Integer(string.length-1), 
                       Boolean.FALSE, whiteSpace },
                   new Object[] { string, new Integer(4), 
                       Boolean.FALSE, whiteSpace },
                   new Object[] { string, new Integer(2), 
                       Boolean.FALSE, whiteSpace },
                   new Object[] { string, new Integer(1), 
                       Boolean.FALSE, whiteSpace },
                   new Object[] { string, new Integer(0), 
                       Boolean.FALSE, whiteSpace },                       
                   new Object[] { string, new Integer(string.length-1), 
                       Boolean.FALSE, digits },
                   new Object[] { string, new Integer(4), 
                       Boolean.FALSE, digits },
                   new Object[] { string, new Integer(3), 
                       Boolean.FALSE, digits },
                   new Object[] { string, new Integer(0), 
                       Boolean.FALSE, digits },                       
                   };
        argTypes=   new Class[] {
            byte[].class, int.class, boolean.class, byte[].class };
        out.testStaticMethod("indexOfAnyOf", argTypes, argValues);
        
        // search1 holds snippet1's run 3, 4, 5 from index 2. snippet2 differs from that run only
        // in its first byte, and snippet3 differs from search1 only in its last byte.
        byte[] snippet1= new byte[] { 3, 4, 5 };
        byte[] search1=  
            new byte[] { 1, 2, 3, 4, 5, 6 };
            
        byte[] snippet2= new byte[] { 2, 4, 5 };
        byte[] snippet3= new byte[] { 1, 2, 3, 4, 5, 9 };
        
        argValues= new Object[] {
                   new Object[] { snippet1, search1, new Integer(0) },
                   new Object[] { snippet1, search1, new Integer(1) },
                   new Object[] { snippet1, search1, new Integer(2) },
                   new Object[] { snippet1, search1, new Integer(3) },
                   new Object[] { snippet2, search1, new Integer(0) },
                   new Object[] { snippet2, search1, new Integer(1) },
                   new Object[] { snippet2, search1, new Integer(2) },
                   new Object[] { snippet2, search1, new Integer(3) },
                   new Object[] { snippet3, search1, new Integer(0) },
                   new Object[] { snippet3, search1, new Integer(1) },
                   };

        argTypes=   new Class[] {
            byte[].class, byte[].class, int.class };
        out.testStaticMethod("findBufferDiff", argTypes, argValues);
    }


    /**
     * Shows a hex dump of random bytes.
     */
    public static void main(String[] args) {
        byte[] buffer= new byte[160];
        for (int i= 0; i < buffer.length; i++) {
            // Math.random()*250 lies in 0 to below 250, so byte values 250 to 255 never occur;
            // values of 128 and above wrap to negative bytes in the cast.
            buffer[i]= (byte)(int)(Math.random()*250);
        }
        showHexDump("Hello", buffer);
    }
}
