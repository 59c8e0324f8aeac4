/*
 * Static helpers that load AWT images, force them fully loaded, convert them to BufferedImage,
 * filter, measure and edit pixels, fit them into a window and display them. Most loaders go
 * through ensureImageIsLoaded, which blocks on a MediaTracker tied to the single hidden Frame in
 * liveComponent; that Frame is created lazily and shared by all callers. Filters and crops return
 * lazily produced images, so their sizes are only known after toBufferedImage or
 * ensureImageIsLoaded waits for them. Methods that read width and height with a null observer
 * expect an image that is already loaded.
 */
package org.lv.lego.image;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.Border;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.graphics.ColorKit;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.window.CloseableFrame;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.image.filters.BrightnessFilter;
import org.lv.lego.image.filters.GrayFilter;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.math.EncryptKit;
import org.lv.lego.time.TimeAndDateKit;

public final class ImageKit
{
  
  /**
   * Hidden Frame given a native peer by addNotify; it serves as the MediaTracker component and as
   * the default ImageObserver in wipeImage.
   */
  private static Frame liveComponent;
  

  public static double aspectRatio(String imageFilename)
  {
    Image image = loadImage(imageFilename);
    return aspectRatio(image);
    
  }
  
  /**
   * Width over height, e.g. 640x480 gives 1.333; getWidth(null) returns -1 while the size is still
   * unknown, so pass a loaded image.
   */
  public static double aspectRatio(Image image)
  {
    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);
    
    if (imageHeight == 0) throw new IllegalArgumentException("Image height is 0.. not allowed.");
    
    return ((double)imageWidth / imageHeight);
  }
  

  /**
   * The comparison is strict, so a square image (ratio 1.0) is neither landscape nor portrait.
   */
  public static boolean isLandscape(String imageFilename)
  {
    if (aspectRatio(imageFilename) > 1.0)
    {
      return true;
    }

    return false;
  }


  public static boolean isLandscape(Image image)
  {
    if (aspectRatio(image) > 1.0)
    {
      return true;
    }

    return false;
  }

  
  public static boolean isPortrait(String imageFilename)
  {
    if (aspectRatio(imageFilename) < 1.0)
    {
      return true;
    }

    return false;
  }

 
  public static boolean isPortrait(Image image)
  {
    if (aspectRatio(image) < 1.0)
    {
      return true;
    }

    return false;
  }

 
  public static Image createImage(int width, int height)
  {
	  return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  }
  
  
  /**
   * Synchronized so that concurrent first calls create only one Frame.
   */
  private static synchronized void ensureLiveComponentExists()
  {
    if (liveComponent != null) return;
    liveComponent = new Frame();
    liveComponent.addNotify();
  }  
  
  
  /**
   * copyData into a new compatible raster gives the copy its own pixel storage, so later edits to
   * either image do not affect the other; the color model and premultiplied flag are carried over,
   * but properties are not.
   */
  public static BufferedImage copyBufferedImage(BufferedImage image)
  {

    int imageWidth = image.getWidth();
    int imageHeight = image.getHeight();

    WritableRaster copiedRaster = image.copyData(image.getRaster().createCompatibleWritableRaster(imageWidth, imageHeight));

    BufferedImage newBufferedImage = new BufferedImage(image.getColorModel(), copiedRaster,
        image.isAlphaPremultiplied(), null);
  
    return newBufferedImage;
  }
    
  
  public static BufferedImage loadBufferedImage(String imageFilename)
  {
    Image image = loadImage(imageFilename);
    return toBufferedImage(image);
  }
    
  
  /**
   * Checks the file exists first so a bad path fails at once instead of waiting on a broken image;
   * Toolkit.getImage may hand back a cached image for a filename it has already loaded.
   */
  public static Image loadImage(String imageFilename)
  {
    if (!FileKit.fileExists(imageFilename))
    {
      throw new IllegalArgumentException("Image file '" + imageFilename + "' does not exist.");
    }
    
    
    Image image = Toolkit.getDefaultToolkit().getImage(imageFilename);
    if (image == null)
    {
      throw new IllegalArgumentException(" failed to load image(" + imageFilename + ")" + " Toolkit.getImage() returned null.");
    }
    
    ensureImageIsLoaded(image);
    
    return image;
  }
  

  /**
   * The name is resolved by Class.getResource, relative to the class's package unless it starts
   * with a slash; a missing resource or an IOException yields null, and content that is not an
   * ImageProducer throws ClassCastException.
   */
  public static Image loadImageRelativeToClass(Class<?> classHandle, String imageFilename)
  {
    Image image = null;
    
    URL imageURL = classHandle.getResource(imageFilename);
    if (imageURL == null)
    {
      return null;
    }
    
    try
    {
      Object urlContent = imageURL.getContent();
      ImageProducer imageProducer = (ImageProducer)urlContent;
      image = Toolkit.getDefaultToolkit().createImage(imageProducer);
      
    }
    catch(IOException ioException)
    {
      System.out.println("imageURL.getContent() threw: " + ioException);
      return null;
    }
    
    
    if (image == null)
    {
      throw new IllegalArgumentException("ImageKit.loadImageRelativeToClass(" + imageFilename + ")");
    }
    
    ensureImageIsLoaded(image);
    return image;
  }
  
  
  /**
   * createImage decodes the same array after EncryptKit.pingPong has been applied to it; loading
   * is then polled every 500 ms until ALLBITS is set, with null returned on ERROR or ABORT.
   */
  public static Image loadEncryptedImage(String imageFilename)
  {
    byte[] encryptedImageBuffer = FileKit.loadFile(imageFilename);
    
    EncryptKit.pingPong(encryptedImageBuffer);

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Image image = toolkit.createImage(encryptedImageBuffer);
    if (image == null)
    {
      return null;
    }

    int sanityCounter = 0;
    
    boolean imageReady = toolkit.prepareImage(image, -1, -1, null);
    
    while (!imageReady)
    {
      TimeAndDateKit.delay(500L);
      int code = toolkit.checkImage(image, -1, -1, null);
      
      
      imageReady = (code & ImageObserver.ALLBITS ) != 0;
      if ((code & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
      {
        return null;
      }
     
      // The post-increment makes this true on the 202nd poll, about 101 seconds in; the counter
      // then resets, so the warning repeats roughly every 101 seconds and the loop itself has no
      // limit.
      if (sanityCounter++ > 200)
      {
        sanityCounter = 0;
        System.out.println("Warning: ImageKit.loadImage(" + imageFilename + ") " +
              "is having problems with Toolkit.prepareImage()");
      }
    }
    
    return image;
  }
  
 
  public static BufferedImage toBufferedImage(Image image)
  {
	  return toBufferedImage(image, BufferedImage.TYPE_INT_ARGB);
  }
  
  /**
   * transparencyType is a BufferedImage TYPE_ constant; the image is first waited for, so the size
   * is known and any side below 1 is rejected before drawing.
   */
  public static BufferedImage toBufferedImage(Image image, int transparencyType)
  {
    ensureImageIsLoaded(image);
    
    int width = image.getWidth(null);
    int height = image.getHeight(null);
    
    if (width < 1 || height < 1)
    {
      throw new IllegalArgumentException("ImageKit.toBufferedImage() " +
          "got an image with width/height: " + width + ", " + height);
    }
    
    BufferedImage bufferedImage = new BufferedImage(width, height, transparencyType);
    Graphics g = bufferedImage.getGraphics();
    g.drawImage(image, 0, 0, null);
    g.dispose();
    
    return bufferedImage;
  }

  
  /**
   * waitForAll returns even when loading fails, and an interrupt makes this return at once, so
   * returning does not prove the pixels are complete.
   */
  public static void ensureImageIsLoaded(Image image)
  {
    ensureLiveComponentExists();
    
    MediaTracker tracker = new MediaTracker(liveComponent);
    tracker.addImage(image, 0);
    
    try
    {
      tracker.waitForAll();
    }
    catch (InterruptedException ie)
    {
    }
  }
  
  
  /**
   * The returned image is produced lazily, so its size is not known until something waits for it,
   * as toBufferedImage does.
   */
  public static Image filteredImage(Image colorImage, ImageFilter filter)
  {
    ImageProducer imageProducer = new FilteredImageSource(colorImage.getSource(), filter);
  
    return Toolkit.getDefaultToolkit().createImage(imageProducer);
  }

  
  public static Image brightnessFilteredImage(Image image, int brightness)
  {
	  ImageFilter brightnessFilter = new BrightnessFilter(brightness);
	  return filteredImage(image, brightnessFilter);
  }
  
  
  public static double brightnessOf(Image image)
  {
    Rectangle area = new Rectangle(0, 0, image.getWidth(null), image.getHeight(null));
    return brightnessOf(image, area);
  }


  /**
   * The crop is drawn into an ARGB image, then ColorKit.brightness is averaged over width*height
   * pixels, e.g. a 2x2 area sums four values and divides by 4; the area must lie inside the image,
   * and an empty area makes toBufferedImage throw.
   */
  public static double brightnessOf(Image image, Rectangle area)
  {
    Image croppedImage = croppedImage(image, area);
    
    BufferedImage img = toBufferedImage(croppedImage);
    
    double totalBrightness = 0;
    
    int width = area.width;
    int height = area.height;
    
    for (int y=0; y<height; y++)
    {
      for (int x=0; x<width; x++)
      {
        int pixel = img.getRGB(x, y);
        totalBrightness += ColorKit.brightness(pixel);
      }
    }
    
    double brightness = totalBrightness / (width*height);
    
    return brightness;
  }
  
  
  public static Image grayImage(Image colorImage)
  {
    ImageFilter grayFilter = new GrayFilter();
    return filteredImage(colorImage, grayFilter);
  }

 
  public static Image croppedImage(Image image, Rectangle cropRectangle)
  {
    
    ImageFilter cropImageFilter = new CropImageFilter(cropRectangle.x, cropRectangle.y, 
        cropRectangle.width, cropRectangle.height);
    
    return filteredImage(image, cropImageFilter);
  }

  
  /**
   * Returns the raster's backing array itself, so writes change the image; the check is on the
   * size of the buffer's element type, so any byte-backed raster with one bank passes, e.g.
   * TYPE_BYTE_GRAY or TYPE_3BYTE_BGR.
   */
  public static byte[] getBytePixelArrayFor(BufferedImage bufferedImage)
  {
    WritableRaster writableRaster = bufferedImage.getRaster();
    DataBuffer dataBuffer = writableRaster.getDataBuffer();
    
    int pixelSize = DataBuffer.getDataTypeSize(dataBuffer.getDataType());
    
    if (pixelSize != 8)
    {
      throw new IllegalArgumentException("Passed BufferedImage not an " +
          "8bpp image (bpp=" + pixelSize + ")");
    }
    
    DataBufferByte dataBufferByte = (DataBufferByte)dataBuffer;
    
    int numBanks = dataBuffer.getNumBanks();
    
    if (numBanks != 1)
    {
      throw new IllegalArgumentException("Passed BufferedImage has more " +
          "than one bank (# banks=" + numBanks + ")");
    }
    
    return dataBufferByte.getData();
  }
  

  /**
   * Grabs pixels in the default ARGB model, row by row with scan width equal to the image width,
   * so pixel (x, y) sits at index y*width + x; a failed or interrupted grab is only printed and
   * the array, possibly still zero-filled, is returned.
   */
  public static int[] extractPixelArray(Image image)
  {
    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);

    if (imageWidth <= 0 || imageHeight <= 0)
    {
      throw new IllegalStateException("image is empty (w=" + imageWidth + ", h=" + imageHeight + ")");
    }

    int[] pixelArray = new int[imageWidth * imageHeight];

    PixelGrabber pg = new PixelGrabber(image.getSource(), 0, 0, imageWidth, imageHeight, pixelArray, 0, imageWidth);

    try
    {
      if (!pg.grabPixels(0))
      {
        System.out.println("ImageKit.getPixelArray(): PixelGrabber failure.");
      }
    }
    catch (InterruptedException interruptedException)
    {
      System.out.println("ImageKit.getPixelArray(): " + interruptedException);
    }


    return pixelArray;

  }

  
  /**
   * getData copies the whole image on each call; a raster with only three bands leaves
   * components[3] at 0, giving alpha 0.
   */
  public static int peekPixel(BufferedImage image, int x, int y)
  {
    Raster raster = image.getData();

    int[] components = raster.getPixel(x, y, new int[4]);

    // Raster components are R, G, B, A; pack them as ARGB
    int pixel = (components[3] << 24) + (components[0] << 16) + (components[1] << 8) + components[2];
    
    return pixel;
  }


  public static int replacePixels(BufferedImage bufferedImage, int pixel, int newPixel)
  {
    return replacePixels(bufferedImage, pixel, newPixel, true);
  }
  
  
  /**
   * Compares the full ARGB int from getRGB, so alpha must match too; e.g. oldPixel 0xFF000000
   * replaces opaque black but not transparent black, and the count of changed pixels is returned.
   */
  public static int replacePixels(BufferedImage bufferedImage, int oldPixel, int newPixel, boolean showProgress)
  {
    int imageWidth = bufferedImage.getWidth();
    int imageHeight = bufferedImage.getHeight();

    int replaceCount = 0;

    
    for (int y=0; y<imageHeight; y++)
    {
      for (int x=0; x<imageWidth; x++)
      {
        if (bufferedImage.getRGB(x, y) == oldPixel)
        {
          bufferedImage.setRGB(x, y, newPixel);
          replaceCount++;
        }
      }
    }

    return replaceCount;
  }
  
  
  public static Rectangle scaleImageDimensions(Image image, Dimension windowDimension)
  {
    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);
    
    Dimension imageDimension = new Dimension(imageWidth, imageHeight);
    return scaleImageDimensions(imageDimension, windowDimension);
  }
  
  
  /**
   * Shrinks the image to fit the window while keeping its proportions, never enlarging it, and
   * centers it; e.g. 1600x1200 in 800x800 becomes 800x600 at (0, 100), and 400x1000 in 800x600
   * becomes 240x600 at (280, 0); the int casts truncate.
   */
  public static Rectangle scaleImageDimensions(Dimension imageDimension, Dimension windowDimension)
  {
    int imageWidth = imageDimension.width;
    int imageHeight = imageDimension.height;
    
    int windowWidth = windowDimension.width;
    int windowHeight = windowDimension.height;
    
    if (imageWidth > windowWidth)
    {
      double xScale = (double)windowWidth / imageWidth;
      imageWidth = windowWidth;
      imageHeight = (int)(imageHeight*xScale);
    }
    
    if (imageHeight > windowHeight)
    {
      double yScale = (double)windowHeight / imageHeight;
      imageHeight = windowHeight;
      imageWidth = (int)(imageWidth*yScale);
    }
  
    int imageX = (windowWidth - imageWidth) / 2;
    int imageY = (windowHeight - imageHeight) / 2;;
    
    return new Rectangle(imageX, imageY, imageWidth, imageHeight);
  }    
    
  
  /**
   * Loads the file fully first, so the returned size is never -1.
   */
  public static Dimension dimensionsOf(String imageFilename)
  {
    Image image = loadImage(imageFilename);
    return dimensionsOf(image);
  }

  
  public static Dimension dimensionsOf(Image image)
  {
    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);
    
    return new Dimension(imageWidth, imageHeight);
  }
  
  
  /**
   * Returns the global color table as flat r, g, b bytes, each held in one int, not as packed
   * colors; the array is empty when the file has no global table.
   */
  public static int[] extractGIFColorPalette(String imageFilename) throws IOException
  {
    FileInputStream gif = new FileInputStream(imageFilename);
    
    // skip the GIF header and logical screen descriptor, keeping its packed field
    gif.skip(10);
    int packedField = gif.read();
    gif.skip(2);
    
    int numColors;
    int numBytes;
    
      // Bit 0x80 flags a global color table, and the low three bits N give 2^(N+1) entries of
      // three bytes each, e.g. packed field 0xF7 gives 256 colors and 768 bytes.
      numColors = ((packedField & 0x80) != 0) ? (1 << ((packedField & 0x07) + 1)) : 0;
      numBytes = numColors*3;
    
    int[] palette = new int[numBytes];

    for (int i=0; i<numBytes; i++)
    {
      palette[i] = gif.read() & 0xFF;
    }    

    return palette;
  }
  

  /**
   * bpp is checked by ParamKit.checkWithinRange against 0 and 6; each channel keeps its top bpp
   * bits and the bins number 2^(3*bpp), so bpp 2 gives 64 bins.
   */
  public static int[] calcHistogram(int[] raw32bitPixels, int bpp)
  {
    ParamKit.checkWithinRange(bpp, "bpp", 0, 6);
    int shift = 8 - bpp;

    int histogramSize = 1 << (bpp * 3);

    int[] histogram = new int[histogramSize];

    int numPixels = raw32bitPixels.length;
    
    for (int i = 0; i < numPixels; i++)
    {
      int pixel = raw32bitPixels[i];

      int[] components = ColorKit.decomposeARGB(pixel);
      int r = components[0] >> shift;
      int g = components[1] >> shift;
      int b = components[2] >> shift;

      // Red takes the highest bits; e.g. bpp 2 and pixel 0xFFFF8000 give r 3, g 2, b 0, so index 0
      // + (2<<2) + (3<<4) = 56.
      int newPixel = b + (g << bpp) + (r << (2 * bpp));

      histogram[newPixel]++;
    }
    
    int assertTotal = 0;

    for (int i = 0; i < histogramSize; i++)
    {
      assertTotal += histogram[i];
    }

    // Runs only when assertions are enabled with -ea.
    assert assertTotal == numPixels : "FAILED histogram assert";

    return histogram;
  }
  

  public static void drawScaledImage(Graphics g, Image image, int x, int y, double scale)
  {
    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);
    
    // Adding 0.5 before the cast rounds to the nearest pixel, e.g. width 100 at scale 1.5 gives
    // 150, and at scale 0.333 gives 33.
    int scaledWidth = (int)(0.5+(imageWidth*scale));
    int scaledHeight = (int)(0.5+(imageHeight*scale));

    g.drawImage(image, x, y, x+scaledWidth, y+scaledHeight,
        0, 0, imageWidth, imageHeight, null);
  }
  

  public static void wipeImage(Image image, Color color)
  {
     ensureLiveComponentExists();
     wipeImage(image, color, liveComponent);
  }

  
  /**
   * image.getGraphics works only for off-screen images such as BufferedImage or createImage(width,
   * height), not for images loaded through the Toolkit.
   */
  public static void wipeImage(Image image, Color color, ImageObserver observer)
  {
      Graphics g = image.getGraphics();
         
      int width = image.getWidth(observer);
      int height = image.getHeight(observer);
         
      g.setColor(color);
      g.fillRect(0, 0, width, height);
      g.dispose();
  }
  
  
  public static void viewImage(Image image)
  {
    CloseableFrame frame = new CloseableFrame("ImageView");
    
    ImageIcon imageIcon = new ImageIcon(image);
    JLabel label = new JLabel(imageIcon);
    
    frame.add(label);
    frame.pack();
    
    GUIKit.centerOnDesktop(frame);
    
    frame.setVisible(true);
    
    frame.waitUntilClosed();
  }


  
  /**
   * The result has the background's size; the foreground is drawn over it at the origin and
   * clipped to that size, and both images must already be loaded because the observer is null.
   */
  public static BufferedImage merge(Image backgroundImage, Image foregroundImage)
  {
    int width = backgroundImage.getWidth(null);
    int height = backgroundImage.getHeight(null);
    
    BufferedImage mergedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics g = mergedImage.getGraphics();
    
    g.drawImage(backgroundImage, 0, 0, null);
    g.drawImage(foregroundImage, 0, 0, null);
    
    return mergedImage;
  }

  
  /**
   * Returns as soon as the frame is visible; the title carries the image size and a 2-pixel
   * magenta border outlines the label.
   */
  public static void show(String windowTitle, Image image)
  {
    int width = image.getWidth(null);
    int height = image.getHeight(null);
    
    ImageIcon imageIcon = new ImageIcon(image);
    JLabel label = new JLabel(imageIcon);
    
    Border outlineBorder = BorderFactory.createLineBorder(Color.MAGENTA, 2);
    label.setBorder(outlineBorder);
    
    JFrame frame = new JFrame(windowTitle + ". Image " + width + " x " + height);
    Container contentPane = frame.getContentPane();
    contentPane.setLayout(new FlowLayout());
    
    contentPane.add(label);
    
    frame.pack();
    
    GUIKit.centerOnDesktop(frame);
    
    frame.setVisible(true);
  }
  
    
  public static void main(String[] args)
  {
    Image image = GenericIcons.getInstance().getCollectionSpyIcon32x32Image();
    show("Test" , image);
  }

}
