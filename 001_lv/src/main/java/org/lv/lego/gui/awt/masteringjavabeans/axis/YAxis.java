package org.lv.lego.gui.awt.masteringjavabeans.axis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.lv.lego.adt.generic.Pair;

/**
 * A vertical value axis for a [min, max] range: rendered as an image with major (labelled) and minor ticks
 * at "round" values (1, 2 or 5 times a power of ten apart). After rendering, the divisions give the pixel
 * height (y, 0 at the top) of each tick, e.g. for drawing grid lines across a graph.
 */
public class YAxis {

    private static final int TARGET_MAJOR_DIVISIONS = 5;
    private static final int MINOR_PER_MAJOR = 5;
    private static final int MAJOR_TICK_LENGTH = 8;
    private static final int MINOR_TICK_LENGTH = 4;

    private final String title;
    private final double min;
    private final double max;

    private final List<Pair<Integer, Double>> majorDivisions = new ArrayList<Pair<Integer, Double>>();
    private final List<Pair<Integer, Double>> minorDivisions = new ArrayList<Pair<Integer, Double>>();

    /**
     * @param title the axis title, drawn at its top (may be empty)
     * @param min   the value at the bottom of the axis
     * @param max   the value at the top of the axis
     */
    public YAxis(String title, double min, double max) {
        this.title = title;
        this.min = min;
        // A range with max <= min becomes [min, min + 1]. This keeps toY's divisor and the step
        // above zero.
        this.max = (max > min) ? max : min + 1;
    }

    /**
     * Renders the axis (line at the right edge, ticks, labels, title) and works out its divisions.
     */
    public Image renderAxis(Dimension size, Color foreground, Color background) {
        // BufferedImage rejects a zero or negative size, so the image is at least 1x1.
        BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, size.width, size.height);
        g.setColor(foreground);

        int axisX = size.width - 1;
        g.drawLine(axisX, 0, axisX, size.height - 1);
        // Divisions depend on the rendered height, so they are recomputed on each rendering.
        calculateDivisions(size.height);

        FontMetrics fontMetrics = g.getFontMetrics();
        // Minor ticks never fall on major ones; the two lists don't overlap.
        for (Pair<Integer, Double> division : minorDivisions) {
            int y = division.getFirstObject();
            g.drawLine(axisX - MINOR_TICK_LENGTH, y, axisX, y);
        }
        for (Pair<Integer, Double> division : majorDivisions) {
            int y = division.getFirstObject();
            g.drawLine(axisX - MAJOR_TICK_LENGTH, y, axisX, y);
            String label = format(division.getSecondObject());
            int labelX = axisX - MAJOR_TICK_LENGTH - 2 - fontMetrics.stringWidth(label);
            // Shifting by half the ascent centers the label on its tick. The label is clamped at
            // the left edge rather than going off the image.
            g.drawString(label, Math.max(0, labelX), y + fontMetrics.getAscent() / 2);
        }
        if (title != null && title.length() > 0) {
            g.drawString(title, 2, fontMetrics.getAscent());
        }
        g.dispose();
        return image;
    }

    /**
     * @return (y, value) of each major division of the last rendering, bottom to top
     */
    public List<Pair<Integer, Double>> getMajorDivisions() {
        // This is the live list, cleared and refilled on each rendering.
        return majorDivisions;
    }

    /**
     * @return (y, value) of each minor division (not on a major one) of the last rendering, bottom to top
     */
    public List<Pair<Integer, Double>> getMinorDivisions() {
        return minorDivisions;
    }

    private void calculateDivisions(int height) {
        majorDivisions.clear();
        minorDivisions.clear();
        // For example, the range 0 to 37 gives a raw step of 7.4. That rounds to a major step of
        // 10 and a minor step of 2, with ticks at 0, 2, ... 36 and majors at 0, 10, 20 and 30.
        double majorStep = roundStep((max - min) / TARGET_MAJOR_DIVISIONS);
        double minorStep = majorStep / MINOR_PER_MAJOR;
        // i counts minor steps from zero, not from min. So i % 5 == 0 puts majors on multiples of
        // majorStep, including for negative i: -5 % 5 is 0.
        long firstMinor = (long) Math.ceil(min / minorStep);
        long lastMinor = (long) Math.floor(max / minorStep);
        for (long i = firstMinor; i <= lastMinor; i++) {
            double value = i * minorStep;
            Pair<Integer, Double> division = new Pair<Integer, Double>(toY(value, height), value);
            if (i % MINOR_PER_MAJOR == 0) {
                majorDivisions.add(division);
            } else {
                minorDivisions.add(division);
            }
        }
    }

    private int toY(double value, int height) {
        // max maps to y 0 and min to height - 1. With height 101, min 0 and max 50, the value 10
        // maps to 100 * 40 / 50 = 80.
        return (int) Math.round((height - 1) * (max - value) / (max - min));
    }

    /** @return the smallest of 1, 2, 5 times a power of ten that is >= rawStep */
    private static double roundStep(double rawStep) {
        // For example, a raw step of 0.03 gives a power of ten of 0.01 and a result of 5 * 0.01 =
        // 0.05. A raw step of 7.4 gives a power of 1, and only 10 covers it.
        double powerOfTen = Math.pow(10, Math.floor(Math.log10(rawStep)));
        for (int multiple : new int[] {1, 2, 5}) {
            if (multiple * powerOfTen >= rawStep) {
                return multiple * powerOfTen;
            }
        }
        return 10 * powerOfTen;
    }

    private static String format(double value) {
        // Whole numbers print without a decimal point. Others get 3 significant digits, so i *
        // minorStep rounding errors like 0.30000000000000004 print as "0.300".
        if (value == Math.rint(value) && Math.abs(value) < Long.MAX_VALUE) {
            return Long.toString((long) value);
        }
        return String.format("%.3g", value);
    }
}
