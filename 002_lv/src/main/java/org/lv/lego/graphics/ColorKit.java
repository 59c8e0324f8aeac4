package org.lv.lego.graphics;

import java.awt.Color;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public final class ColorKit implements Testable {
    /**
     * Alpha 0: fully transparent whatever the colour components.
     */
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    /**
     * Create a random color. Each of red, green and blue components is varied
     * randomly.
     */
    public static Color randomColor() {
        // Each component lies in [0, 1); the result is opaque.
        float r = (float) Math.random(); //0 to 1
        float g = (float) Math.random(); //0 to 1
        float b = (float) Math.random(); //0 to 1

        return new Color(r, g, b);
    }

    /**
     * Return the brightness of the input color, i.e. the average of the
     * red, green and blue components (each out of 255). A brightness of 0
     * indicates black; 1 indicates white
     */
    public static float brightness(int argb) {
        // Alpha is ignored. 0x808080 gives 384 / 765, about 0.502.
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = (argb >> 0) & 0xff;

        return brightness(r, g, b);
    }

    /**
     * Return the brightness of the input color, i.e. the average of the
     * red, green and blue components (each out of 255). A brightness of 0
     * indicates black; 1 indicates white
     */
    public static float brightness(Color c) {
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();

        return brightness(r, g, b);
    }

    /**
     * Return the brightness of the input color, i.e. the average of the
     * red, green and blue components (each out of 255). A brightness of 0
     * indicates black; 1 indicates white
     */
    public static float brightness(int r, int g, int b) {
        // 765 is 3 × 255, so the result lies in 0..1 for components within 0..255.
        return (float) (r + g + b) / 765f;
    }

    public static boolean isBrighter(Color color, Color otherColor) {
        // Strict comparison: equal brightness returns false.
        if (brightness(color) > brightness(otherColor)) return true;
        else return false;
    }

    /**
     * Return a color with each of its red, green and blue components
     * multiplied by a constant and clamped to 1
     *
     * @param brightnessMultiplier: the brightness multiplier, e.g. if set to 2
     *                              the color will be brighter.
     *                              Therefore, 0 < brightnessMultiplier < 1 will dim the color
     */
    public static Color changeBrightness(Color c, float brightnessMultiplier) {
        //------------------------------------------------------------------------
        // get the color components in the DEFAULT ColorSpace, i.e. sRGB space
        //------------------------------------------------------------------------
        float nums[] = c.getColorComponents(new float[3]);
        nums[0] = multiplyAndClamp(nums[0], brightnessMultiplier);
        nums[1] = multiplyAndClamp(nums[1], brightnessMultiplier);
        nums[2] = multiplyAndClamp(nums[2], brightnessMultiplier);

        return new Color(nums[0], nums[1], nums[2]);
    }

    private static float multiplyAndClamp(float num, float multiplier) {
        num = num * multiplier;
        // Only the upper end is clamped. A negative multiplier gives negative components, which
        // the Color constructor rejects with IllegalArgumentException.
        if (num > 1) num = 1;
        return num;
    }

    public static int[] decomposeARGB(int argb) {
        int[] components = new int[4];
        int alpha = (argb >> 24) & 0xff;
        int red = (argb >> 16) & 0xff;
        int green = (argb >> 8) & 0xff;
        int blue = (argb >> 0) & 0xff;
        // The output order is red, green, blue, alpha, not the A-R-G-B order of the packed input.
        components[0] = red;
        components[1] = green;
        components[2] = blue;
        components[3] = alpha;

        return components;
    }

    public static boolean isGray(int argb) {
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = (argb >> 0) & 0xff;

        // Alpha is not considered.
        if ((r == g) && (r == b)) return true;
        else return false;
    }

    public static Color gray(double shadeOfGray) {
        ParamKit.checkWithinRange(shadeOfGray, "shade", 0.0, 1.0);

        // Truncates, so 0.5 gives 127. Only a shade of exactly 1.0 reaches 255.
        int argb = (int) (shadeOfGray * 255);
        Color c = new Color(argb, argb, argb, 255);
        return c;
    }

    public static Color red(double shadeOfRed) {
        ParamKit.checkWithinRange(shadeOfRed, "shade", 0.0, 1.0);

        int argb = (int) (shadeOfRed * 255);
        Color c = new Color(argb, 0, 0, 255);
        return c;
    }

    public static Color gradientColorBetween(double x,
                                             double minX,
                                             double maxX,
                                             Color minXColor,
                                             Color maxXColor) {
        // Both ends are inclusive. minX == maxX with x equal to both divides 0 by 0 and yields
        // NaN.
        if ((x < minX) || (x > maxX)) throw new IllegalArgumentException();

        double scaledXPosition = (x - minX) / (maxX - minX);

        return gradientColorBetween(scaledXPosition, minXColor, maxXColor);
    }

    /**
     * Make a gradient color between two colors
     *
     * @param scaledX position [0, 1) and corresponding color between color 1 and color 2.
     *                Think of the input X parameter as a percentage of gradient between colors
     *                [0, 1): 0 = min color; 0.25 means 25% between MIN and MAX colors. 1 = max color
     *                There is only 1 color per value of normalized X.
     * @param minXColor,    maxXColor: color output range for all X values
     */
    public static Color gradientColorBetween(double scaledX, Color minXColor, Color maxXColor) {
        // The value is held just below 1, so the result falls a hair short of maxXColor. Values
        // below 0 are not clamped and can push components outside 0..1, which the Color
        // constructor rejects.
        if (scaledX >= 1) scaledX = 0.99999;

        float[] from_rgb = minXColor.getRGBColorComponents(null);
        float[] to_rgb = maxXColor.getRGBColorComponents(null);
        float[] out_rgb = new float[3];
        for (int i = 0; i < 3; i++) {
            float from = from_rgb[i];
            float to = to_rgb[i];
            float delta = from - to;
            if (delta >= 0) {
                // Linear interpolation, from + scaledX × (to - from). BLUE to WHITE at 0.5 keeps
                // blue at 1 and moves red and green to 0.5.
                float new_color = (float) (from - scaledX * delta);
                out_rgb[i] = new_color;
            } else {
                float new_color = (float) (from - scaledX * delta);
                out_rgb[i] = new_color;
            }
        }
        return new Color(out_rgb[0], out_rgb[1], out_rgb[2]);
    }

    /**
     * Maps the normalized position given by x
     * (in the range min to max)
     * to the gradient color given by gradient
     * Precondition: gradient is a Color object array
     * containing at least two entries
     * Postcondition: returns a Color object
     */
    public static Color gradientColor(double x, double min, double max, Color[] gradient) {
        if ((x < min) || (x > max)) throw new IllegalArgumentException();

        int numColors = gradient.length;
        if (numColors < 2)
            throw new IllegalArgumentException("Color gradient requires at least two colour samples.");

        double scaledXPosition = (x - min) / (max - min);

        // Picks the sample at or below the position, with no blending. With 3 colours over 0..10,
        // x = 4 gives 0.8, which maps to index 0; x = 6 gives 1.2, index 1; x = 10 gives 2, the
        // last. If min == max the position is NaN, and the cast of NaN yields 0.
        scaledXPosition *= numColors - 1;

        return gradient[(int) scaledXPosition];
    }

    /**
     * Create a gradient of colors starting with from and stepping towards to.
     * <p/>
     * A new color array containing the gradient colours is returned.
     * The argument numColors determines the size of this array,
     * and indeed how many steps of colors the gradient consists of.
     *
     * @param from      - the starting color of this gradient
     * @param to        - the end color of this gradient
     * @param numColors - the number of different colors in this gradient
     * @return gradient - a new array of gradient colors
     */
    public static Color[] makeGradient(Color from, Color to, int numColors) {
        if (numColors < 3) throw new IllegalArgumentException(
                "A gradient has to consist of at least 3 colors. Your request = " + numColors);
        Color[] gradient = new Color[numColors];

        double colorR1 = from.getRed();
        double colorG1 = from.getGreen();
        double colorB1 = from.getBlue();
        double colorR2 = to.getRed();
        double colorG2 = to.getGreen();
        double colorB2 = to.getBlue();
        double redDelta = colorR2 - colorR1;
        double greenDelta = colorG2 - colorG1;
        double blueDelta = colorB2 - colorB1;

        double r = colorR1;
        double g = colorG1;
        double b = colorB1;
        for (int c = 0; c < numColors; c++) {
            try {
                // If a component falls outside 0..1, the Color constructor throws. The values are
                // then printed and that entry stays null.
                Color newColor = new Color((float) r / 255f, (float) g / 255f, (float) b / 255f);
                gradient[c] = newColor;
            } catch (RuntimeException re) {
                System.out.println(String.format("%f, %f, %f", r, g, b));
            }

            // The values for the next step are computed from the start colour rather than
            // accumulated. On the last pass c + 1 == numColors - 1 lands exactly on the end
            // colour, so the final entry is exactly the end colour.
            r = colorR1 + redDelta * (c + 1) / (numColors - 1);
            g = colorG1 + greenDelta * (c + 1) / (numColors - 1);
            b = colorB1 + blueDelta * (c + 1) / (numColors - 1);
        }
        return gradient;
    }


    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {

        Object[] argValues = new Object[]{
                Color.red,
                Color.green,
                Color.blue,
                Color.black,
                Color.white,
                Color.yellow,
                Color.gray,
        };
        Class[] argTypes = new Class[]{Color.class};
        out.testStaticMethod("brightness", argTypes, argValues);
        argValues = new Object[]{
                new Integer(0),
                new Integer(0xffffff),
                new Integer(0x808080),
                new Integer(0x404040),
                new Integer(0x102030),
                new Integer(0xffffffff)};
        argTypes = new Class[]{int.class};
        out.testStaticMethod("brightness", argTypes, argValues);

        out.testStaticMethod("decomposeARGB", argTypes, argValues);
        out.testStaticMethod("isGray", argTypes, argValues);

        Color[] test2ColorGradient = new Color[]{Color.BLACK, Color.WHITE};
        Color[] test3ColorGradient = new Color[]{Color.WHITE, Color.YELLOW, Color.RED};
        Color[] test4ColorGradient = new Color[]{Color.WHITE, Color.YELLOW, Color.RED, Color.BLUE};
        argValues = new Object[]{
                new Object[]{new Double(0D), new Double(0D), new Double(10D), test2ColorGradient},
                new Object[]{new Double(5D), new Double(0D), new Double(10D), test2ColorGradient},
                new Object[]{new Double(10D), new Double(0D), new Double(10D), test2ColorGradient},
                new Object[]{new Double(0D), new Double(0D), new Double(10D), test3ColorGradient},
                new Object[]{new Double(4D), new Double(0D), new Double(10D), test3ColorGradient},
                new Object[]{new Double(6D), new Double(0D), new Double(10D), test3ColorGradient},
                new Object[]{new Double(10D), new Double(0D), new Double(10D), test3ColorGradient},
        };
        argTypes = new Class[]{double.class, double.class, double.class, Color[].class};
        out.testStaticMethod("gradientColor", argTypes, argValues);
    }

    /**
     * Try to create a color object using the numeric string representation of a color,
     * as accepted by Color.decode.
     *
     * @param colorName the color string
     * @return color or null if string is invalid.
     */
    public static Color stringToColor(String colorName) {
        // Null input returns null rather than throwing. Color.decode reads the string as a 24-bit
        // integer, accepting decimal, "0x" or "#" hex, and leading-zero octal.
        if (colorName == null) {
            return null;
        } else {
            try {
                return Color.decode(colorName);
            } catch (NumberFormatException nfe) {
                return null;
            }
        }
    }


    public static void main(String args[]) {
        System.out.println(ColorKit.brightness(Color.BLUE));
        System.out.println(ColorKit.gradientColorBetween(0, Color.BLUE, Color.WHITE));
        System.out.println(ColorKit.gradientColorBetween(0.1, Color.BLUE, Color.WHITE));
        System.out.println(ColorKit.gradientColorBetween(0.5, Color.BLUE, Color.WHITE));
        System.out.println(ColorKit.gradientColorBetween(1.0, Color.BLUE, Color.WHITE));
        new ColorKit().z_generateSelfTestReport(new SelfTestPrintStream(ColorKit.class), true);
    }
}
