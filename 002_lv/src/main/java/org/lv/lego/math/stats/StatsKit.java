package org.lv.lego.math.stats;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jfree.data.statistics.HistogramDataset;
import org.lv.lego.adt.generic.Pair;
import org.lv.lego.gui.InteractiveBarGraph;
import org.lv.lego.gui.swing.window.CloseableFrame;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.math.pairs.IntPair;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * Utility methods for computing basic statistics.
 */
public final class StatsKit implements Testable {

    /**
     * The format caches are indexed by digit count, so only widths 0..9 are accepted.
     */
    private static final int MAX_DIGITS = 10;
    private static final int MAX_SAMPLES_SPECTRUM_SIZE = 2 * 1024 * 1024;

    private static NumberFormat[] intNumberFormatForNDigits = new NumberFormat[MAX_DIGITS];
    private static NumberFormat[] fpNumberFormatForNDigits = new NumberFormat[MAX_DIGITS];

    /**
     * @param byteArray the 'source' of bytes for which we want to compute the frequencies.
     * @return the complete set of character frequencies in the given byte array
     */
    public static int[] frequenciesOf(byte[] byteArray) {
        return frequenciesOf(byteArray, byteArray.length);
    }

    /**
     * @param byteArray the 'source' of bytes for which we want to compute the frequencies.
     * @param size indicates how many bytes in the byte array should be considered for the frequencies calculation.
     * @return the set of character frequencies for the first 'size' characters in the byte array
     */
    public static int[] frequenciesOf(byte[] byteArray, int size) {
        return frequenciesOf(byteArray, 0, size);
    }

    /**
     * @param byteArray the 'source' of bytes for which we want to compute the frequencies.
     * @param startIndex indicates where from the frequencies calculation should be performed
     * @param size indicates how many bytes in the byte array should be considered for the frequencies calculation.
     *
     * @return the set of character frequencies for the 'size' characters starting at 'startIndex' in the byte array
     */
    public static int[] frequenciesOf(byte[] byteArray, int startIndex, int size) {
        int[] counters = new int[0xff + 1];

        // our perfect hash function :-)
        int character, todo;
        // startIndex doubles as the cursor, and counting stops before startIndex + size. Indexes
        // past the array throw.
        for (todo = startIndex + size; startIndex < todo; startIndex++) {
            // Masking turns a signed byte into 0..255, so -128 is counted at index 128.
            character = byteArray[startIndex] & 0xFF;
            counters[character]++;
        }

        return counters;
    }

    /**
     * Counts the occurrences of each sample value; index 0 of the result corresponds to the smallest sample.
     */
    public static int[] frequenciesOf(int[] samples) {
        final IntPair minAndMax = ArrayKit.minAndMax(samples);
        int min = minAndMax.a;
        int max = minAndMax.b;
        // Samples from -3 to 9 give 13 counters, and -3 is counted at index 0.
        int spectrumSize = max - min + 1;

        // Caps the counter array at 2097152 entries, so widely spread samples fail fast instead of
        // allocating a huge array. The pair -20000000 and 20000000 (width 40000001) is rejected.
        if (spectrumSize > MAX_SAMPLES_SPECTRUM_SIZE) {
            throw new IllegalArgumentException("Input samples spectrum has degenerate width: " + spectrumSize);
        }

        int[] frequencies = new int[spectrumSize];

        int offset = -min;
        for (int i = 0, numSamples = samples.length; i < numSamples; i++) {
            int sample = samples[i];
            frequencies[sample + offset]++;
        }

        return frequencies;
    }

    /**
     * Prepares the statistics that will be plotted.
     *
     * @param stats List of strings with numeric values. Each string has the format "value desc".
     *
     * @return a pair of arrays: the first holds the collection of values, and the second the corresponding descriptions.
     */
    public static Pair splitStats(List stats) {
        int numStats = stats.size();
        float[] values = new float[numStats];
        String[] labels = new String[numStats];

        String stat;
        float value;
        String label;
        int spacePos;
        for (int i = 0; i < numStats; i++) {
            stat = (String) stats.get(i);
            // Only the text before the first space is parsed as the value, so labels may contain
            // spaces. A string with no space, such as the empty string, makes substring throw.
            spacePos = stat.indexOf(' ');
            value = Float.parseFloat(stat.substring(0, spacePos));
            label = stat.substring(spacePos + 1);
            values[i] = value;
            labels[i] = label;
        }

        return new Pair(values, labels);
    }

    /**
     * Easy method to add a new statistics info data.
     *
     * @param stats the list of stats where this value is to be added.
     * @param measurement the integer value to be added in the stats list.
     * @param label the label to be assigned to associate to this quantity and include it in the stats list.
     *
     * @return the stats list with this new value: you can later pass this stats list to {@link #splitStats(List)} method
     * to prepare it for being shown as a histogram GUI control in {@link org.lv.lego.gui.InteractiveBarGraph}.
     *
     * <p>For example, you can invoke this method successively in a single-threaded context to add different statistics
     * values as in this example:</p>
     *
     * <pre>
     *  StatsKit.addIntegerStatistic(stats, fork.getTotalParticlesCollided(), "Hits on forks");
     *  StatsKit.addIntegerStatistic(stats, knife.getTotalParticlesCollided(), "Hits on knives");
     *  StatsKit.addIntegerStatistic(stats, spoon.getTotalParticlesCollided(), "Hits on spoons");
     * </pre>
     */
    public static List addIntegerStatistic(List stats, long measurement, String label) {
        return addIntegerStatistic(stats, measurement, label, 5);
    }

    /**
     * @see #addIntegerStatistic(java.util.List, long, String)
     */
    public static List addIntegerStatistic(List stats, long measurement, String label, int maxDigits) {
        StringBuffer sb = new StringBuffer();

        // Formats are built on first use for each width and shared by all later calls. maxDigits
        // must lie in 0..9 to index this cache.
        if (intNumberFormatForNDigits[maxDigits] == null) {
            // A pattern of zeros pads to at least maxDigits digits without cutting longer numbers:
            // 42 at width 5 becomes "00042". This padding makes the string sort in
            // visualizeStatistics order non-negative values numerically, up to that width.
            String formatString = StringKit.duplicate('0', maxDigits);
            intNumberFormatForNDigits[maxDigits] = new DecimalFormat(formatString);
        }

        String formattedSize = intNumberFormatForNDigits[maxDigits].format(measurement);

        sb.append(formattedSize);
        sb.append(' ');
        sb.append(label);

        stats.add(sb.toString());
        return stats;
    }

    public static List addFloatStatistic(List stats, float measurement, String label) {
        return addFloatStatistic(stats, measurement, label, 5);
    }

    public static List addFloatStatistic(List stats, float measurement, String label, int maxDigits) {
        StringBuffer sb = new StringBuffer();

        if (fpNumberFormatForNDigits[maxDigits] == null) {
            // Adds two fixed decimals after the padded integer part: 10.2f at width 5 becomes
            // "00010.20".
            String formatString = StringKit.duplicate('0', maxDigits) + ".00";
            fpNumberFormatForNDigits[maxDigits] = new DecimalFormat(formatString);
        }

        String formattedSize = fpNumberFormatForNDigits[maxDigits].format(measurement);

        sb.append(formattedSize);
        sb.append(' ');
        sb.append(label);

        stats.add(sb.toString());
        return stats;
    }

    /**
     * Pops up a Swing frame and visualizes a 2D histogram with the input statistical information.
     *
     * @param windowTitle Title of the window being opened.
     * @param stats Stores (value, description) for histogram datapoints in a 2D display.
     *
     * @return the bar graph shown in the window.
     */
    public static InteractiveBarGraph visualizeStatistics(String windowTitle, List stats) {
        return visualizeStatistics(windowTitle, stats, false, false);
    }

    /**
     * Pops up a Swing frame and visualizes a 2D histogram with the input statistical information.
     *
     * @param windowTitle Title of the window being opened.
     * @param statistics Stores (value, description) for histogram datapoints in a 2D display.
     *
     * @return the bar graph shown in the window.
     *
     * @param sortList if would like the labels sorted alphabetically in the graph.
     * @param reverseList if would like the labels inversely sorted alphabetically in the graph.
     * @deprecated use {@link #visualizeStatistics(String, Object, String[])} instead.
     */
    @Deprecated
    public static InteractiveBarGraph visualizeStatistics(String windowTitle, List<String> statistics, boolean sortList, boolean reverseList) {
        // Sorts the caller's list in place by the whole string, so the leading padded value
        // decides the order before the label does.
        if (sortList) {
            Collections.sort(statistics);
        }

        // Applied after sorting, this gives descending order. Without sorting, it only flips the
        // insertion order.
        if (reverseList) {
            Collections.reverse(statistics);
        }

        Pair p = splitStats(statistics);
        float[] values = (float[]) p.getFirstObject();
        String[] labels = (String[]) p.getSecondObject();

        return visualizeStatistics(windowTitle, values, labels);
    }

    public static InteractiveBarGraph visualizeStatistics(String windowTitle, Object values, String[] labels) {
        final InteractiveBarGraph barGraph = new InteractiveBarGraph();
        barGraph.setData(values);
        barGraph.setDataLabels(labels);
        final CloseableFrame frame = new CloseableFrame(windowTitle);
        frame.add(barGraph);
        frame.pack();
        GUIKit.centerOnDesktop(frame);
        frame.setVisible(true);

        return barGraph;
    }

    /**
     * Calculates the histogram of the integer numbers given.
     *
     * @param intSequence a sequence of integers whose histogram is desired.
     * @param numBuckets the number of 'buckets' for the coarse histogram.
     *
     * @return the histogram array of size numBuckets
     */
    public static int[] calcHistogram(int[] intSequence, int numBuckets) {
        // Choosing a bucket by bit shift only works when the bucket count is a power of two.
        if (!LowLevelKit.isPowerOfTwo(numBuckets)) {
            throw new IllegalArgumentException("Number of buckets should be a power of 2, not " + numBuckets);
        }

        int[] histogram = new int[numBuckets];

        // Keeps the top log2(numBuckets) bits of each value as its bucket: for 16 buckets the
        // shift is 28, so 0x30000000 lands in bucket 3. The shift is unsigned, so negative values
        // fall in the upper half of the buckets.
        final int shift = 32 - Integer.numberOfTrailingZeros(numBuckets);

        for (int sequenceInt : intSequence) {
            int bucketIndex = sequenceInt >>> shift;
            histogram[bucketIndex]++;
        }

        // Every value lands in exactly one bucket, so the counts must add up to the input length.
        // This check runs only with assertions enabled.
        int assertTotal = 0;
        for (int i = 0; i < numBuckets; i++) {
            assertTotal += histogram[i];
        }
        assert assertTotal == intSequence.length : "FAILED histogram assert";

        return histogram;
    }


    /**
     * Values are converted to doubles and split into numBins equal-width bins across minX..maxX,
     * under the series key "distribution".
     */
    public static HistogramDataset toHistogramDataset(int[] values, int numBins, int minX, int maxX) {
        double[] doubleValues = ArrayKit.toDoubleArray(values);

        final HistogramDataset histogramDataset = new HistogramDataset();

        histogramDataset.addSeries("distribution", doubleValues, numBins, minX, maxX);

        return histogramDataset;
    }

    /**
     * Density is the share of integers between min and max that occur: {2, 3, 5} spans 4 slots
     * with 3 values, giving 0.75.
     */
    public static double densityOf(Set<Integer> setOfIntegers) {
        ParamKit.checkNonEmpty(setOfIntegers, "setOfIntegers");

        List<Integer> sortedSequence = new ArrayList<>(setOfIntegers);
        Collections.sort(sortedSequence);

        final int min = sortedSequence.get(0);
        if (min < 0) throw new IllegalArgumentException("Set cannot contain negative numbers. Encountered: " + min);
        final int max = sortedSequence.get(sortedSequence.size() - 1);

        // A single distinct value counts as fully dense.
        if (min == max) return 1.0;

        int sequenceRange = max - min + 1;
        int sequenceLength = sortedSequence.size();

        return (double) sequenceLength / sequenceRange;
    }

    public static double densityOf(int[] setOfIntegers) {
        ParamKit.checkNonEmptyArray(setOfIntegers, "setOfIntegers");
        // Sorts the caller's array in place, so the first element is the minimum checked for
        // negativity. Duplicates are counted, so {1, 1, 2} gives 1.5.
        Arrays.sort(setOfIntegers);

        final int min = setOfIntegers[0];
        if (min < 0) throw new IllegalArgumentException("Set cannot contain negative numbers. Encountered: " + min);

        final int max = setOfIntegers[setOfIntegers.length - 1];

        if (min == max) return 1.0;

        int sequenceRange = max - min + 1;
        int sequenceLength = setOfIntegers.length;

        return (double) sequenceLength / sequenceRange;
    }


    public static double densityOf(long[] setOfLongs) {
        ParamKit.checkNonEmptyArray(setOfLongs, "setOfLongs");
        Arrays.sort(setOfLongs);

        final long min = setOfLongs[0];
        if (min < 0)
            throw new IllegalArgumentException("Set cannot contain negative numbers. Encountered: " + min);

        final long max = setOfLongs[setOfLongs.length - 1];

        if (min == max) return 1;

        long sequenceRange = max - min + 1;
        int sequenceLength = setOfLongs.length;

        return (double) sequenceLength / sequenceRange;
    }


    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        Object[] argValues;
        Class[] argTypes;

        // First test static method tests
        argValues = new Object[]{
                new int[1], new int[2], new int[3],
                new int[]{1, 1, 1}, new int[]{1, 2, 1, 2}, new int[]{-20000000, 20000000},
                new int[]{0, 1, 1, 2, 2, 2, 3, 3, 4},
                new int[]{9, 3, 0, -3, 2, 5, 1, 8, 3, 0, 4, 9, 4, 1, 7, 5, 8},
        };
        argTypes = new Class[]{int[].class};
        // Arrays of zeros yield a single counter. The pair -20000000 and 20000000 exceeds the
        // spectrum cap.
        out.testStaticMethod("frequenciesOf", argTypes, argValues);

        argValues = new Object[]{
                new byte[]{0, 2, 0}, new byte[]{0, 2, 0, 5, 8, 0, 3, 0, 2, 0, -128}
        };
        argTypes = new Class[]{byte[].class};
        out.testStaticMethod("frequenciesOf", argTypes, argValues);

        argValues = new Object[]{
                Arrays.asList(new String[]{"10 hello"}),
                Arrays.asList(new String[]{"10 hello", "20 bye"}),
                Arrays.asList(new String[]{"010 hat", "020 hot", "030 hit"}),
                Arrays.asList(new String[]{""})
        };
        argTypes = new Class[]{List.class};
        out.testStaticMethod("splitStats", argTypes, argValues);

        argValues = new Object[]{
                new Object[]{new ArrayList(), new Integer(0), "apples"},
                new Object[]{new ArrayList(), new Long(10L), "oranges"}
        };
        argTypes = new Class[]{List.class, long.class, String.class};
        out.testStaticMethod("addIntegerStatistic", argTypes, argValues);

        argValues = new Object[]{
                new Object[]{new ArrayList(), new Float(10.2f), "Celcius"},
                new Object[]{new ArrayList(), new Float(-100.2f), "Fahrenheit"}
        };
        argTypes = new Class[]{List.class, float.class, String.class};
        out.testStaticMethod("addFloatStatistic", argTypes, argValues);
    }

    public static void main(String[] args) {
        StatsKit statsKit = new StatsKit();
        SelfTestPrintStream out = new SelfTestPrintStream(StatsKit.class);
        statsKit.z_generateSelfTestReport(out, true);
    }
}
