package org.lv.lego.lowlevel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.lv.lego.filesystem.files.zip.LZW;

/**
 * Compression routines (external).
 */
public final class CrunchKit {
//  ------------------------------------------------------------------------------------
//  P U B L I C   S T A T I C   M E T H O D S
//  ------------------------------------------------------------------------------------
    /**
     * Returns a possibly shorter version of the buffer. Uses
     * LZW compression.
     */
    public static byte[] compress(byte[] bulky) {
        LZW lzw= new LZW();
        // These are in-memory streams over arrays, so no device is involved and they need no
        // closing.
        ByteArrayInputStream bis= new ByteArrayInputStream(bulky);
        ByteArrayOutputStream bos= new ByteArrayOutputStream();
        lzw.compress(bis, bos);
        
        // The result is not guaranteed to be shorter than the input.
        return bos.toByteArray();
    }
    
    /**
     * For compressed buffers, <code>decompress(compress(original))</code>
     * equals <code>original</code>.
     * @see #compress(byte[])
     */
    public static byte[] decompress(byte[] compressed) {
        LZW lzw= new LZW();
        ByteArrayInputStream bis= new ByteArrayInputStream(compressed);
        // The decompressed output collects in bos, which grows to whatever size is needed.
        ByteArrayOutputStream bos= new ByteArrayOutputStream();        lzw.decompress(bis, bos);

        return bos.toByteArray();
    }
}
