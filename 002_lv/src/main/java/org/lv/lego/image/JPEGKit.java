/*
 * Writes images as JPEG files or streams and resizes image files by loading, scaling and re-saving
 * them. Image overloads convert to a BufferedImage through ImageKit and delegate. The filename
 * overload creates the parent directories, opens a FileOutputStream and hands it to the stream
 * overload, which draws onto an RGB image, encodes it with ImageIO and closes the stream. Resize
 * overloads fill in defaults (target equals source, hints 0) and all end in the four-argument
 * version.
 */
package org.lv.lego.image;


import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.lv.lego.filesystem.dirs.DirKit;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.math.geometry.GeometryKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public final class JPEGKit implements Testable {

    public static void saveAsJPEG(BufferedImage image, String filename)
            throws IOException {
        // make sure the directory structure leading up to the filename
        // exists.
        String filepath = FileKit.pathOf(filename);
        DirKit.ensurePathExists(filepath);

        // create a file output stream
        OutputStream out = null;
        try {
            out = new FileOutputStream(filename);
            saveAsJPEG(image, out);
        } catch (UncheckedIOException uioe) {
            // The stream overload reports encoding failures as UncheckedIOException, so unwrapping
            // it gives callers the checked IOException this method declares.
            throw uioe.getCause();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        }
    }

    /**
     * Closes the stream in every case, so callers cannot write to it afterwards.
     */
    public static void saveAsJPEG(BufferedImage image, OutputStream out) {
        // make sure the image is fully loaded
        ImageKit.ensureImageIsLoaded(image);

        try {
            // JPEG has no alpha: draw the image on an RGB one, encode that as JPEG (javax.imageio) to the stream
            BufferedImage rgbImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            // The new RGB image starts with all pixels at zero, so transparent source areas come
            // out black.
            rgbImage.createGraphics().drawImage(image, 0, 0, null);
            javax.imageio.ImageIO.write(rgbImage, "jpg", out);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // Wrapping lets this overload leave IOException out of its signature; the filename
            // overload turns it back into an IOException.
            throw new UncheckedIOException(ioe);
        } finally {
            try {
                // A failure while closing is only printed and does not replace an earlier
                // exception.
                out.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    public static void saveAsJPEG(Image image, OutputStream out) {
        BufferedImage bufferedImage = ImageKit.toBufferedImage(image);
        saveAsJPEG(bufferedImage, out);
    }

    public static void saveAsJPEG(Image image, String filename)
            throws IOException {
        BufferedImage bufferedImage = ImageKit.toBufferedImage(image);
        saveAsJPEG(bufferedImage, filename);
    }

    /**
     * Overwrites the source file with the resized result.
     */
    public static void resizeJPEG(String imageFilename, double factor)
            throws IOException {
        resizeJPEG(imageFilename, imageFilename, factor);
    }

    public static void resizeJPEG(
            String imageFilename,
            String newImageFilename,
            double factor) throws IOException {
        // determine the image's dimension
        Dimension imageDims = ImageKit.dimensionsOf(imageFilename);
        // determine a new dimension scaled by the given
        // factor
        Dimension newDimension =
                GeometryKit.scaleDimensionByPercent(imageDims, factor);
        // delegate to the dimension-based overload
        resizeJPEG(imageFilename, newImageFilename, newDimension);
    }

    /**
     * Overwrites the source file and uses scaling hints 0.
     */
    public static void resizeJPEG(String imageFilename, Dimension newDimension)
            throws IOException {
        resizeJPEG(imageFilename, imageFilename, newDimension);
    }

    public static void resizeJPEG(
            String imageFilename,
            Dimension newDimension,
            int scalingHints) throws IOException {
        resizeJPEG(imageFilename, imageFilename, newDimension, scalingHints);
    }

    public static void resizeJPEG(
            String originalImage,
            String imageFilename,
            Dimension newDimension)
            throws IOException {
        // Passes 0 as the scaling hints.
        resizeJPEG(originalImage, imageFilename, newDimension, 0);
    }

    public static void resizeJPEG(
            String originalImage,
            String imageFilename,
            Dimension newDimension,
            int scalingHints) throws IOException {

        // load the original image, scale it to the new
        // dimension and save the result.
        Image image = ImageKit.loadImage(originalImage);

        int newWidth = newDimension.width;
        int newHeight = newDimension.height;

        // getScaledInstance may produce its pixels lazily, so the next line waits for them before
        // the image is encoded.
        Image scaledImage = image.getScaledInstance(
                newWidth,
                newHeight,
                scalingHints);
        ImageKit.ensureImageIsLoaded(scaledImage);
        saveAsJPEG(scaledImage, imageFilename);
    }

    /**
     * Draws a line and three filled shapes on a 100x100 ARGB image, then reflectively calls
     * saveAsJPEG(BufferedImage, String) to write out.jpg. This exercises the alpha-to-RGB
     * conversion.
     */
    public void z_generateSelfTestReport(
            SelfTestPrintStream out,
            boolean interactiveTest) {
        BufferedImage bufferedImage = new BufferedImage(
                100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = bufferedImage.createGraphics();

        g2d.setColor(Color.red);
        g2d.drawLine(0, 0, 99, 99);
        g2d.setColor(Color.green);
        g2d.fillRect(5, 5, 35, 35);
        g2d.setColor(Color.blue);
        g2d.fillRect(70, 70, 25, 25);
        g2d.setColor(Color.orange);
        g2d.fillOval(40, 40, 25, 15);

        // The outer array holds one argument list whose entries match argTypes in order.
        Object[] argValues = new Object[]{new Object[]{bufferedImage, "out.jpg"}};
        Class[] argTypes = new Class[]{BufferedImage.class, String.class};
        out.testStaticMethod("saveAsJPEG", argTypes, argValues);
    }

    public static void main(String[] args) {
        new JPEGKit().z_generateSelfTestReport(new SelfTestPrintStream(
                JPEGKit.class), true);
    }

}
