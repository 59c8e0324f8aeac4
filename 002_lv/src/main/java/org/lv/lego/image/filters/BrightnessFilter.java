/*
 * An RGBImageFilter that scales each color channel by brightness/255 and keeps alpha unchanged;
 * the default of 255 leaves colors as they are.
 */
package org.lv.lego.image.filters;

import java.awt.image.RGBImageFilter;

public class BrightnessFilter extends RGBImageFilter {
    private int brightness = 255;

    public BrightnessFilter() {
        this(255);
    }

    public BrightnessFilter(int brightness) {
        this.brightness = brightness;
        // The result does not depend on x or y, so the filter can recolor the palette of an
        // indexed image instead of each pixel.
        canFilterIndexColorModel = true;
    }

    @Override
    public int filterRGB(int x, int y, int rgb) {
        int red1 = (rgb >> 16) & 0xff;
        int green1 = (rgb >> 8) & 0xff;
        int blue1 = (rgb >> 0) & 0xff;

        // Red 200 at brightness 128 gives 25600 / 255 = 100.
        int red2 = (red1 * this.brightness) / 255;
        int green2 = (green1 * this.brightness) / 255;
        int blue2 = (blue1 * this.brightness) / 255;

        int alpha = rgb & (~0x00FFFFFF);

        int result = alpha | (red2 << 16) | (green2 << 8) | blue2;
        return result;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }
}
