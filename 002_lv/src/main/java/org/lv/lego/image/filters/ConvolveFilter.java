package org.lv.lego.image.filters;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;

import org.lv.lego.image.ImageKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.time.TimeAndDateKit;

/**
 * 3x3 convolution over packed ARGB ints, using weights held as fixed-point integers. Border pixels
 * are never written, so in a newly allocated output they stay 0, which is transparent black.
 */
public class ConvolveFilter implements Testable {
	
	/**
	 * Weights are multiplied by 127 and truncated. 0.125 becomes 15, so the blur weights sum to
	 * 120/127 and each pass slightly darkens. 0.5 becomes 63.
	 */
	private final static int INTEGER_SCALE_FACTOR = 127;
		
	public static final double[] BLURRING_MATRIX = {
		0.125, 0.125, 0.125,
		0.125, 0.000, 0.125,
		0.125, 0.125, 0.125
	};
	
	public static final double[] DARKER_MATRIX  = {
		0.0, 0.0, 0.0,
		0.0, 0.5, 0.0,
		0.0, 0.0, 0.0
	};
	
	/**
	 * Per-pixel scratch state lives in fields shared across calls, so one instance can run only
	 * one filtering at a time.
	 */
	private int i00;
	private int i01;
	private int i02;
	private int i10;
	private int i11;
	private int i12;
	private int i20;
	private int i21;
	private int i22;

	private int p00;
	private int p01;
	private int p02;
	private int p10;
	private int p11;
	private int p12;
	private int p20;
	private int p21;
	private int p22;
	
	private int w00;
	private int w01;
	private int w02;
	private int w10;
	private int w11;
	private int w12;
	private int w20;
	private int w21;
	private int w22;
	
	private int imageWidth;
	private int imageHeight;
	
	public ConvolveFilter() {
		this(BLURRING_MATRIX);
	}
	
	/**
	 * Expects at least nine weights in row-major order, row 0 first.
	 */
	public ConvolveFilter(double[] matrix) {
	 	w00 = (int)(matrix[0] * INTEGER_SCALE_FACTOR);
		w01 = (int)(matrix[1] * INTEGER_SCALE_FACTOR);
		w02 = (int)(matrix[2] * INTEGER_SCALE_FACTOR);
		w10 = (int)(matrix[3] * INTEGER_SCALE_FACTOR);
		w11 = (int)(matrix[4] * INTEGER_SCALE_FACTOR);
		w12 = (int)(matrix[5] * INTEGER_SCALE_FACTOR);
		w20 = (int)(matrix[6] * INTEGER_SCALE_FACTOR);
		w21 = (int)(matrix[7] * INTEGER_SCALE_FACTOR);
		w22 = (int)(matrix[8] * INTEGER_SCALE_FACTOR);
	}
	
	public ImageProducer filterImage(Image source) {
		// The dimensions must already be known: with a null observer, getWidth and getHeight
		// return -1 until the image has loaded.
		imageWidth = source.getWidth(null);
		imageHeight = source.getHeight(null);
		// extract pixels from originalImage
		int[] originalPixels = ImageKit.extractPixelArray(source);
		// reserve space for the destination pixels
		int[] filteredPixels = new int[imageWidth * imageHeight];
		// filter the image using the convolution matrix
		filterImage(originalPixels, filteredPixels, imageWidth);
	  	// create a pixel producer
		MemoryImageSource memoryImageSource = new MemoryImageSource(
			imageWidth,
			imageHeight,
			filteredPixels,
			0,
			imageWidth);
		
		// return the image producer object
		return memoryImageSource;
	}
	
	public void filterImage(int[] originalPixels, int[] filteredPixels, 
			final int imageWidth) {
		// the neighbour offsets are computed from this stride
		this.imageWidth = imageWidth;
		int row0 = 0;
		int imageSize = originalPixels.length;
		// Height comes from integer division, so the length should be a multiple of the width.
		// Images narrower or shorter than 3 pixels get no output.
		int imageHeight = imageSize / imageWidth;
		// start at the first interior pixel (second row,
		// second column)
		row0 = imageWidth + 1;
		// Interior pixels only. Output goes to the same index as the centre pixel and is always
		// fully opaque.
		for (int r = 1; r < imageHeight -1; r++) {
			// find the 3x3 neighbourhood around the current pixel
			calc3x3offsets(row0);
			for (int c = 1; c < imageWidth-1; c++) {
				// load values from array to our
				// p00- p22 class variables
				p00 = originalPixels[i00];
				p01 = originalPixels[i01];
				p02 = originalPixels[i02];
				p10 = originalPixels[i10];
				p11 = originalPixels[i11];
				p12 = originalPixels[i12];
				p20 = originalPixels[i20];
				p21 = originalPixels[i21];
				p22 = originalPixels[i22];
				
				// now calculate the red, green and blue
				// components by combining the weighted
				// neighbourhood pixels.
				int rout = applyWeights(0x00FF0000);
				int gout = applyWeights(0x0000FF00);
				int bout = applyWeights(0x000000FF);
				// put the new color into the destination
				// pixels array.
				filteredPixels[row0++] = 0xFF000000 | rout | gout | bout;
				
				// shift the 3x3 neighbourhood one pixel
				// to the right for the next round.
				i00++;
				i01++;
				i02++;
				i10++;
				i11++;
				i12++;
				i20++;
				i21++;
				i22++;
			}
			// After the inner loop row0 sits on the last column. Adding 2 skips it and the next
			// row's first column: with width 5, row 1 writes 6..8, then row0 goes 9 to 11.
			row0 += 2; // skip 2 pixels (which are our edge)
		}
	}
	
	/**
	 * Masking keeps each channel in its bit position. With non-negative weights summing to at most
	 * 127, the red sum stays below the int limit (0xFF0000 * 127 is about 2.12e9). The final mask
	 * clears the remainder bits the division leaves below the channel: green 0xFF00 * 63 / 127 =
	 * 0x7E7E, masked to 0x7E00.
	 */
	private int applyWeights(int colorFlag) {
		int out = 0;
		
		out += (p00 & colorFlag) * w00;
		out += (p01 & colorFlag) * w01;
		out += (p02 & colorFlag) * w02;
		out += (p10 & colorFlag) * w10;
		out += (p11 & colorFlag) * w11;
		out += (p12 & colorFlag) * w12;
		out += (p20 & colorFlag) * w20;
		out += (p21 & colorFlag) * w21;
		out += (p22 & colorFlag) * w22;
		// now that we've got the aggregation of
		// all our pixels (multiplied by the corresponding
		// weight) we must *divide* by the
		// integer scale factor.
		out /= INTEGER_SCALE_FACTOR;
		return out & colorFlag;
	}
		
	/**
	 * Neighbour indices are the centre index plus or minus 1 for columns and plus or minus
	 * imageWidth for rows.
	 */
	private void calc3x3offsets(int row0) {
		i11 = row0;
		i10 = i11 - 1;
		i12 = i11 + 1;		

		i01 = i11 - imageWidth;
		i00 = i01 - 1;
		i02 = i01 + 1;

		i21 = i11 + imageWidth;
		i20 = i21 - 1;
		i22 = i21 + 1;
	}
	
	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		Frame window = out.newFrame(540, 400);
				
		Image originalImage = ImageKit.loadImageRelativeToClass(
			ConvolveFilter.class, "hammock.jpg");
		Rectangle clipRect = new Rectangle(150, 80, 240, 240);
		Image croppedImage = ImageKit.croppedImage(originalImage, clipRect);
		
		Graphics g = window.getGraphics();
		g.drawImage(originalImage, 0, 0, null);
		
		g.clipRect(
			clipRect.x,
			clipRect.y,
			clipRect.width,
			clipRect.height);
		g.setColor(Color.yellow);
		
		// show the clipped image
		g.drawImage(croppedImage, clipRect.x, clipRect.y, null);
		TimeAndDateKit.delay(1000L);
		{ // DARKEN
			window.setTitle("Testing darkening filter... (calculating)");
			ConvolveFilter cv = new ConvolveFilter(DARKER_MATRIX);
			ImageProducer convolvingProducer = null;
			// Each pass recomputes the same output from the same input, and only the last result
			// is shown.
			for (int i = 0; i < 100; i++) {
				convolvingProducer = cv.filterImage(croppedImage);
			}
			Image newImage = window.createImage(convolvingProducer);
			window.setTitle("Showing darkening filter");
			g.drawImage(newImage, clipRect.x, clipRect.y, null);
			g.drawRect(clipRect.x, clipRect.y, clipRect.width-1, clipRect.height-1);
			// wait before continuing
			out.delay(2000);
		}
		
		{ // BLUR, repeatedly applied to the previous result
			window.setTitle("Testing blurring filter... (calculating)");
			ConvolveFilter cv = new ConvolveFilter(BLURRING_MATRIX);
			ImageProducer convolvingProducer = null;
			// Every blur pass starts from the previous pass's output, including its zeroed border.
			Image image = croppedImage;
			for (int i = 0; i < 50; i++) {
				convolvingProducer = cv.filterImage(image);
				image = window.createImage(convolvingProducer);
				window.setTitle("Showing blurring filter");
				g.drawImage(image, clipRect.x, clipRect.y, null);
				g.drawRect(clipRect.x, clipRect.y, clipRect.width-1, clipRect.height-1);
				if (i == 0) {
					// wait before continuing
					out.delay(2000);				
				}
			}
		}		

		System.out.println("Done.");
		out.delay(2000);
	}
	
	public static void main(String[] args) {
		new ConvolveFilter().z_generateSelfTestReport(new SelfTestPrintStream(
		ConvolveFilter.class), true);
	}	
}
