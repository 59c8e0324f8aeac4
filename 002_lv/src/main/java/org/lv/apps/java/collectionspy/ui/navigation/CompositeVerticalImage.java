/*
 * Tracks only the width and height of images stacked one above another, so a layout can be worked
 * out before any pixels are drawn. merge gives the size of two images stacked at a common width,
 * stretchTo scales one image to another's width keeping its aspect ratio, and adjustSize scales
 * both sides by one factor.
 */
package org.lv.apps.java.collectionspy.ui.navigation;

import java.awt.image.BufferedImage;

public final class CompositeVerticalImage {

    private int height;
    private int width;

    public CompositeVerticalImage() {
    }

    public CompositeVerticalImage(BufferedImage bufferedImage) {
        height = bufferedImage.getHeight();
        width = bufferedImage.getWidth();
    }

    /**
     * Both inputs are scaled to the wider width with height in proportion, then their heights are
     * summed; e.g. 100x50 merged with 200x40 gives width 200 and height 50*2 + 40*1 = 140. Neither
     * input changes.
     */
    public CompositeVerticalImage merge(CompositeVerticalImage compositeVerticalImage) {
        CompositeVerticalImage mergedCompositeVerticalImage = new CompositeVerticalImage();
        mergedCompositeVerticalImage.width = Math.max(this.width, compositeVerticalImage.getWidth());

        double ratioThis = (double)mergedCompositeVerticalImage.width / this.width;
        double ratioParameter = (double)mergedCompositeVerticalImage.width / compositeVerticalImage.getWidth();

        mergedCompositeVerticalImage.height = (int)(this.height * ratioThis
            + compositeVerticalImage.getHeight() * ratioParameter);

        return mergedCompositeVerticalImage;
    }

    public void adjustSize(double ratio) {
        // The int casts truncate toward zero, so repeated scaling can lose a pixel each time.
        height = (int) (height * ratio);
        width = (int) (width * ratio);
    }

    public void stretchTo(CompositeVerticalImage compositeVerticalImage) {
        double ratio = (double)compositeVerticalImage.getWidth() / width;
        adjustSize(ratio);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
