package org.lv.lego.image.filters;

import java.awt.image.RGBImageFilter;

/**
 * Turns an image into shades of gray of the same brightness (luminance), keeping its transparency.
 */
public class GrayFilter extends RGBImageFilter {

    public GrayFilter() {
        // The filter uses only the pixel value, never its position, so an indexed image can be
        // filtered through its palette alone.
        canFilterIndexColorModel = true;
    }

    @Override
    public int filterRGB(int x, int y, int rgb) {
        int red = (rgb >> 16) & 0xff;
        int green = (rgb >> 8) & 0xff;
        int blue = rgb & 0xff;

        // ITU-R BT.601 luma weights
        int gray = (red * 299 + green * 587 + blue * 114) / 1000;

        // Integer division truncates: pure red gives 255 * 299 / 1000 = 76. The alpha byte passes
        // through unchanged.
        int alpha = rgb & 0xff000000;
        return alpha | (gray << 16) | (gray << 8) | gray;
    }
}
