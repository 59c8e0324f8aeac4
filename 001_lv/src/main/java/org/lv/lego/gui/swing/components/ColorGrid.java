/*
 * A component that paints an array of colors as square cells, laid out row by row, into an int
 * pixel buffer that is wrapped as an image. paint rebuilds the image through makeImage whenever
 * the colors were changed or the size differs from the last build. makeImage sizes the cells from
 * the area per color, renderGrid fills the buffer, and the buffer is then packed into a
 * BufferedImage. The setters only mark the colors as changed, so callers must repaint to see the
 * result.
 */
package org.lv.lego.gui.swing.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

import javax.swing.JComponent;

import org.lv.lego.graphics.ColorKit;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.time.TimeAndDateKit;

/**
 * 
 * This class renders a grid of colored cells into a pixel buffer and paints it as an image.
 * 
 * Artificial pauses implemented in demo code ({@link ColorGrid#main(String[]) main} of primary class.
 * 
 */
public final class ColorGrid extends JComponent {
    private Color[] cellColors;
    private int[] pixels;
    private int numCells;
    private int cellSize;
    private boolean colorChanged;
    private int previousWidth;
    private int previousHeight;
    private Image image;

    /**
     * Twelve-color default palette, used by the demo in main.
     */
    private ColorGrid() {
        this(new Color[] { Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.GRAY, Color.YELLOW, Color.CYAN, Color.MAGENTA,
                Color.ORANGE, Color.LIGHT_GRAY, Color.DARK_GRAY });
    }

    public ColorGrid(Color[] colors) {
        setCellColors(colors);
    }

    public void setCellColors(Color[] colors) {
        cellColors = colors;
        numCells = colors.length;
        colorChanged = true;
    }

    public void setCellColor(int index, Color color) {
        cellColors[index] = color;
        colorChanged = true;
    }

    public int getNumCells() {
        return numCells;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        // The image is cached and rebuilt only when a setter has run or the component was resized.
        if (colorChanged || width != previousWidth || height != previousHeight) {
            image = makeImage(width, height);
            previousWidth = width;
            previousHeight = height;
        }
        g.drawImage(image, 0, 0, null);
    }

    /**
     * Gives each color an equal share of the area and takes the floor of its square root: at
     * 200x200 with 12 colors, 40000/12 = 3333 pixels, so the side is 57. An empty color array
     * makes the division by numCells throw ArithmeticException. cellWidth and cellHeight are only
     * printed.
     */
    private int calcCellSideLengthForPanelSize(int width, int height) {
        int availablePixels = width * height;
        int pixelsPerCell = availablePixels / numCells;
        double percentageOfTotal = (double) pixelsPerCell / (double) availablePixels;
        double cellWidth = (double) width * percentageOfTotal;
        double cellHeight = (double) height * percentageOfTotal;

        System.out.println();
        System.out.println("Cell w,h " + cellWidth + " x " + cellHeight);
        int cellSideLength = (int) Math.sqrt(pixelsPerCell);

        System.out.println("Current: " + cellSideLength);
        return cellSideLength;
    }

    private Image makeImage(int width, int height) {
        cellSize = calcCellSideLengthForPanelSize(width, height);

        // Create the int[] that holds RGB pixel values:
        int numPixels = width * height;
        // The pixel array is reused while the pixel count stays the same.
        if (pixels == null || pixels.length != numPixels) {
            pixels = new int[numPixels];
        }

        // Render into pixels:
        renderGrid(width, height);

        // Copy pixels to image:
        DirectColorModel colorModel = (DirectColorModel) ColorModel.getRGBdefault();
        // The image is backed directly by the pixels array in the default ARGB model, with a
        // scanline stride equal to width; pixels that are never written stay 0, which is fully
        // transparent.
        DataBufferInt buffer = new DataBufferInt(pixels, numPixels);
        WritableRaster raster = Raster.createPackedRaster(buffer, width, height, width, colorModel.getMasks(), null);
        Image image = new BufferedImage(colorModel, raster, colorModel.isAlphaPremultiplied(), null);
        return image;
    }

    /**
     * Fills cells row-major. At 200x200 with side 57 there are 3 cells per row and 3 rows, so only
     * colors 0 to 8 of 12 are drawn. A cell row starts every width*cellSize pixels. Each cell
     * fills (cellSize-2) squared pixels, which leaves a 2-pixel gap to the right and below.
     */
    private void renderGrid(int width, int height) {
        int numCellsHorizontally = width / cellSize;
        int numCellsVertically = height / cellSize;
        int horizontalCellStep = cellSize;
        int verticalLineStep = width * cellSize;
        int colorsArrayLineStep = numCellsHorizontally;

        for (int cellYIndex = 0; cellYIndex < numCellsVertically; cellYIndex++) {
            int lineOffset = cellYIndex * verticalLineStep;
            int colorLineOffset = cellYIndex * colorsArrayLineStep;
            for (int cellXIndex = 0; cellXIndex < numCellsHorizontally; cellXIndex++) {
                int cellOffset = lineOffset + cellXIndex * horizontalCellStep;
                // Once the colors run out, the rest of this row is skipped, and each later row
                // stops at its first cell.
                if (colorLineOffset + cellXIndex >= numCells) {
                    break;
                }
                int color = cellColors[colorLineOffset + cellXIndex].getRGB();
                for (int y = 0; y < cellSize - 2; y++) {
                    int ptr = cellOffset + y * width;
                    for (int x = 0; x < horizontalCellStep - 2; x++) {
                        pixels[ptr++] = color;
                    }
                }
            }
        }
    }

    /**
     * Demo artificial pauses requires asynchronous update of UI.
     */
    public static void main(String[] args) {
        ColorGrid grid = new ColorGrid();
        grid.setMinimumSize(new Dimension(100, 100));
        grid.setPreferredSize(new Dimension(200, 200));

        GUIKit.showComponentInCenteredFrameFromNonEDT(grid);

        for (int i = 0; i < 50; i++) {
            TimeAndDateKit.delay(500);
            // Truncating the product picks indices 0 to numCells-2.
            grid.setCellColor((int) (Math.random() * (double) (grid.getNumCells() - 1)), ColorKit.randomColor());
            grid.repaint();
        }
    }
}
