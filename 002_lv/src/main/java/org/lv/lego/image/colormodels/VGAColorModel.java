package org.lv.lego.image.colormodels;

import java.awt.image.IndexColorModel;

/**
 * Sixteen-colour indexed palette. Entry i of the red, green and blue arrays together give colour
 * i, so the three arrays must keep the same length and order.
 */
public class VGAColorModel extends IndexColorModel {
    private static final byte[] VGA_REDS =
      new byte[] {
        -128,   -1,    0,    0,
           0,    0, -128,   -1,
           0,    0, -128,   -1,
           0, -128,  -64,   -1
      };
    private static final byte[] VGA_GREENS =
      new byte[] {
           0,    0, -128,   -1,
           0,    0, -128,   -1,
        -128,   -1,    0,    0,
           0, -128,  -64,   -1
      };
    private static final byte[] VGA_BLUES =
      new byte[] {
           0,    0,    0,    0,
        -128,   -1,    0,    0,
        -128,   -1, -128,   -1,
           0, -128,  -64,   -1
      };

    public VGAColorModel() {
        // Pixels are 8 bits wide, but only indices 0 to 15 have palette entries.
        super(8, // The number of bits in each pixel
                16, // The size of the component arrays
                  // The red, green and blue component
                  // values for each pixel [i] are in the [i] entry
                  // of each array.
                VGA_REDS,
                VGA_GREENS,
                VGA_BLUES
        );
    }

}
