/*
 * Plots a running count of loaded classes against time as a time series, and can mark a chosen
 * moment with a vertical crosshair. Each recorded class adds a point whose value is the total so
 * far. Clearing zeroes the count and empties the series, and the next recorded class rebuilds the
 * series. The series is held in a static field, so creating another panel, as main does, replaces
 * the series that every instance writes to.
 */
package org.lv.apps.java.collectionspy.ui.tabs.other.classloading;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.lego.constants.Colors;
import org.lv.lego.gui.swing.charting.FreeChartKit;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Panel that shows class loading history chart.
 */
final public class ClassLoadingChartPanel extends JPanel {
  private static final String CHART_TITLE = "Class Loading History";
  private static final String Y_AXIS_LABEL = "Number of Classes";
  private static final String TIMESERIES_TITLE = "Class Loaded";
  /**
   * Caps the size at which the chart is rendered. A panel larger than this shows the chart scaled
   * up from this size instead of redrawn at full size.
   */
  private static final int MAX_DRAW_WIDTH = 1600;
  private static final int MAX_DRAW_HEIGHT = 1600;
  private final JFreeChart classLoadingChart;
  private final TimeSeriesCollection dataset;
  /**
   * Cumulative number of classes recorded since startup or the last clear. Zero means the series
   * is rebuilt on the next record.
   */
  private int numberOfClassesLoaded;
  private final XYPlot xyPlot;
  private static TimeSeries timeSeries;

  private ClassLoadingChartPanel() {
    setLayout(new BorderLayout());
    dataset = new TimeSeriesCollection();
    boolean legend = false;
    boolean tooltips = false;
    boolean urls = false;
    classLoadingChart = ChartFactory.createTimeSeriesChart(CHART_TITLE,
                                                           "Time",
                                                           Y_AXIS_LABEL,
                                                           dataset,
                                                           legend,
                                                           tooltips,
                                                           urls);
    xyPlot = (XYPlot)classLoadingChart.getPlot();
    xyPlot.setBackgroundPaint(CollectionSpyPaints.getChartBackgroundPaint());
    resetSeries();
    FreeChartKit.useIntegerYAxisTicks(classLoadingChart);
    ChartPanel chartPanel = new ChartPanel(classLoadingChart);
    chartPanel.setMaximumDrawWidth(MAX_DRAW_WIDTH);
    chartPanel.setMaximumDrawHeight(MAX_DRAW_HEIGHT);
    add(BorderLayout.CENTER, chartPanel);
  }

  /**
  * Recreates the time series for class loading recording.
  */
  private void resetSeries() {
    dataset.removeAllSeries();
    timeSeries = new TimeSeries(TIMESERIES_TITLE);
    // The dummy series is added first, so it takes index 0 and the real series takes index 1. The
    // two color calls below rely on this order, and they draw the dummy invisible.
    TimeSeries dummyTimeSeries = FreeChartKit.createDummyTimeSeries();
    dataset.addSeries(dummyTimeSeries);
    dataset.addSeries(timeSeries);
    FreeChartKit.setTimeSeriesColor(classLoadingChart, 0, Colors.INVISIBLE);
    FreeChartKit.setTimeSeriesColor(classLoadingChart, 1, Color.DARK_GRAY);
  }

  public void recordClassLoaded() {
    // When class-loading charting is turned off in the configuration, events are dropped and the
    // count does not advance.
    if (!CollectionSpyConfiguration.getInstance().isChartClassLoading())
      return;
    if (numberOfClassesLoaded == 0)
      resetSeries();
    numberOfClassesLoaded++;
    long now = System.currentTimeMillis();
    // addOrUpdate keeps one point per millisecond. If the third and fourth classes arrive in the
    // same millisecond, a single point with value 4 remains.
    timeSeries.addOrUpdate(new FixedMillisecond(now), numberOfClassesLoaded);
  }

  public void setCursorTime(final long whenLoaded) {
    xyPlot.setDomainCrosshairVisible(true);
    // The crosshair value is a raw time in epoch milliseconds, the same scale the series points
    // use.
    xyPlot.setDomainCrosshairValue(whenLoaded);
  }

  public void clear() {
    numberOfClassesLoaded = 0;
    timeSeries.clear();
  }

  private static ClassLoadingChartPanel instance;

  public synchronized static ClassLoadingChartPanel getInstance() {
    if (instance == null)
      instance = new ClassLoadingChartPanel();
    return instance;
  }

  public static void main(String[] args) {
    GUIKit.showComponentInCenteredFrameFromNonEDT(new ClassLoadingChartPanel());
    for (int i = 0; i < 100; i++) {
      long now = System.currentTimeMillis();
      timeSeries.add(new FixedMillisecond(now), Math.exp(i));
      TimeAndDateKit.delay(1500L);
    }
  }
}
