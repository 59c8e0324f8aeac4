package org.lv.lego.gui.swing.charting;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Set;

import javax.swing.JFrame;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.TimeSeries;
import org.lv.lego.adt.generic.maps.ObjectCounter;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.util.ParamKit;

public final class FreeChartKit {
    private static final double DEFAULT_SCREEN_PERCENTAGE = 0.8;
    /**
     * ChartPanel draws at no more than this size and scales the result when the panel is larger.
     */
    private static final Dimension DEFAULT_MAXIMUM_DRAW_SIZE = new Dimension(1024, 768);

    /**
     * Show a chart in specified frame with default settings.
     */
    public static void showChart(JFreeChart chart, JFrame frame) {
        showChart(chart, frame, DEFAULT_SCREEN_PERCENTAGE, DEFAULT_MAXIMUM_DRAW_SIZE);
    }

    /**
     * Show a chart in specified frame with default show percentage value of 0.8
     */
    public static void showChart(JFreeChart chart, JFrame frame, Dimension maximumDrawSize) {
        showChart(chart, frame, DEFAULT_SCREEN_PERCENTAGE, maximumDrawSize);
    }

    /**
     * Show a chart in specified frame with default maximum draw size
     */
    public static void showChart(JFreeChart chart, JFrame frame, double percentageOfScreen) {
        showChart(chart, frame, percentageOfScreen, DEFAULT_MAXIMUM_DRAW_SIZE);
    }

    /**
     * Show a chart in specified frame with all parameters specified.
     */
    public static void showChart(JFreeChart chart, JFrame frame, double percentageOfScreen, Dimension maximumDrawSize) {
        // The five flags turn on the properties, save, print, zoom and tooltip features of the
        // panel.
        ChartPanel chartPanel = new ChartPanel(chart, true, true, true, true, true);
        chartPanel.setMaximumDrawWidth(maximumDrawSize.width);
        chartPanel.setMaximumDrawHeight(maximumDrawSize.height);
        // The panel is added to whatever the content pane already holds, so calling this twice on
        // one frame adds a second chart.
        frame.getContentPane().add(chartPanel);
        GUIKit.showFeaturedFrame(frame, percentageOfScreen);
    }

    /**
     * Make the plot's Y axis use integer tick units.
     * 
     * @param chart The chart to alter.
     */
    public static void useIntegerYAxisTicks(JFreeChart chart) {
        // Only works for charts with an XYPlot whose range axis is a NumberAxis; other charts fail
        // on the casts.
        XYPlot plot = chart.getXYPlot();
        NumberAxis axis = (NumberAxis) plot.getRangeAxis();
        // Integer tick units keep count-like axes from showing fractional labels.
        TickUnitSource units = NumberAxis.createIntegerTickUnits();
        axis.setStandardTickUnits(units);
    }

    public static void setTimeSeriesColor(JFreeChart chart, int seriesIndex, Color seriesColor) {
        XYPlot plot = (XYPlot) chart.getPlot();
        XYItemRenderer renderer = plot.getRenderer();
        renderer.setSeriesPaint(seriesIndex, seriesColor);
    }

    public static TimeSeries createDummyTimeSeries() {
        // Some dummy data
        TimeSeries dummyTimeSeries = new TimeSeries("dummy");
        long now = System.currentTimeMillis();
        // 30000 ms is 30 seconds, so the series has two points: 0.0 now and 1000.0 half a minute
        // later.
        long halfAMinute = 30000L;
        dummyTimeSeries.add(new FixedMillisecond(now), 0.0);
        dummyTimeSeries.add(new FixedMillisecond(now + halfAMinute), 1000.0);

        return dummyTimeSeries;
    }

    /**
     * Creates a new dataset for use by a ChartPanel, given a ObjectCounter<T> instance containing recorded frequencies for objects.
     * Please note that the string value of each {@code T} is used for the series name.
     * 
     * @param objectCounter the data containing counted instances.
     * @return a PieDataset based on the given ObjectCounter<T> instance with the string value of each {@code T} representing the series name.
     */
    public static <T> PieDataset getPieDataSetFor(ObjectCounter<T> objectCounter) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        Set<T> keySet = objectCounter.keySet();
        for (T key : keySet) {
            Integer count = objectCounter.frequency(key);
            // Keys are turned into strings, so two keys with the same string form share one pie
            // section and the later count replaces the earlier. A null key becomes "null".
            dataset.setValue(String.valueOf(key), count);
        }
        return dataset;
    }

    public static final void setHistogramChartShadowVisible(JFreeChart chart, boolean visible) {
        ParamKit.checkNonNull(chart, "chart");
        final Plot plot = chart.getPlot();
        // An explicit check gives a clearer message than a ClassCastException. The renderer must
        // also be an XYBarRenderer, or the cast below fails.
        if (!(plot instanceof XYPlot)) {
            throw new IllegalArgumentException("Chart needs to use a XYPlot: " + chart);
        }
        XYPlot xyPlot = (XYPlot) plot;
        XYBarRenderer barRenderer = (XYBarRenderer) xyPlot.getRenderer();
        barRenderer.setShadowVisible(visible);
    }
}
