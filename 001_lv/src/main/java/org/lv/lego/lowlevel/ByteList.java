package org.lv.lego.lowlevel;

import java.util.ArrayList;

/**
 * List for unsigned byte (octet) values;
 * much as a {@link java.util.Vector} but with functions like
 * {@link #addShort(int)} and {@link #addInt(int)}
 * and {@link #toByteArray()}.
 */
public final class ByteList extends ArrayList<Integer> {
//  ------------------------------------------------------------------------------------
//  P U B L I C  M E T H O D S
//  ------------------------------------------------------------------------------------
    /**
     * To append hex value <code>b&amp;0xff</code> at the end of the list.
     */
    public void addByte(int b) {
        // The mask keeps stored values in 0..255, so -1 is stored as 255.
        this.add(Integer.valueOf(b & 0xff));
    }

    /**
     * To append hex value <code>s&amp;0xffff</code> at the end of the list:
     * <blockquote>
     * <table border="1" align="left">
     * <tr><td colspan="2" style="font-weight: bold">
     *   Add two bytes at the end for short value
     * </td></tr>
     * <tr><td>high-order byte</td><td>low-order byte</td></tr>
     * </table>
     * </blockquote>
     * <br/><br/><br/><br/><br/><br/>
     */
    public void addShort(int s) {
        // High-order byte first: 0x1234 appends 0x12, then 0x34; bits above 16 are dropped.
        addByte (LowLevelKit.extractByte(s, 1));
        addByte (LowLevelKit.extractByte(s, 0));
    }
    
    /**
     * Four bytes are appended, most significant first: 0x01020304 gives 1, 2, 3, 4.
     */
    public void addInt(int i) {
        addByte (LowLevelKit.extractByte(i, 3));
        addByte (LowLevelKit.extractByte(i, 2));    
        addByte (LowLevelKit.extractByte(i, 1));    
        addByte (LowLevelKit.extractByte(i, 0));
    }

    /**
     * Copies the Integer list fields from index 0 upwards as
     * bytes into a Java primitive byte array.
     */
    public byte[] toByteArray() {
        final int numBytes= this.size();
        byte[] array= new byte[numBytes];
        
        for (int i= 0; i < numBytes; i++) {
            // byteValue narrows back to a signed byte, so a stored 200 becomes -56.
            array[i]= this.get(i).byteValue();
        }        
        return array;
    }
    
    public boolean equals(Object other) {
        // Only another ByteList can be equal; a plain ArrayList with the same values is not.
        if (!(other instanceof ByteList)) {
            return false;
        }
        ByteList otherList= (ByteList)other;
        
        final int numBytes= this.size();
        if (numBytes != otherList.size()) {
            return false;
        }
        
        for (int i= 0; i < numBytes; i++) {
            if (!this.get(i).equals(otherList.get(i))) {
                return false;
            }
        }
        return true;
    }
}
