/*
 * Charts how a hashing container's stored hash codes spread over the int range and over its
 * internal buckets. The constructor only stores the hash codes and the table size; run builds both
 * charts, places them in a vertical split pane and shows the frame. When the container's concrete
 * type is unknown, the top half shows an explanatory label instead of the bucket chart. Both
 * charts go through one shared panel-building helper.
 */
package org.lv.apps.java.collectionspy.ui.windows;

import java.awt.Container;
import java.awt.GraphicsConfiguration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.statistics.HistogramDataset;
import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.hashables.HashBucketIndexFunction;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.windows.AbstractContainerSpecificWindow;
import org.lv.lego.gui.swing.charting.FreeChartKit;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.hardware.display.MultiScreenKit;
import org.lv.lego.math.stats.StatsKit;

public final class HashCodeHistogramWindow extends AbstractContainerSpecificWindow implements Runnable {

  /**
   * Swing renders label text that starts with <html> as HTML, so the message can be centred,
   * enlarged and broken with <br>.
   */
  private static final String HTML_PREFIX = "<html><center><font size=+2>";
  
  private static final String NOT_AVAILABLE = HTML_PREFIX + "Hash code collisions data not available " +
							                                "because of hashtable implementation <br>" +
							                                "details unknown for this type of hashing " +
							                                "container: ";

  /**
   * Spreads the full 32-bit range over 512 bins. Split evenly, each bin covers 4294967296 / 512 =
   * 8388608 hash code values.
   */
  private static final int NUM_HISTOGRAM_BINS = 512;

  /**
   * One entry per stored hash code; both charts are derived from this array.
   */
  private final int[] hashCodeValues;

  /**
   * Bucket count of the container's table. It is used both to map hash codes to buckets and as the
   * bin count of the collisions chart.
   */
  private final int hashTableSize;

  private String containerClassName;

  /**
   * Fraction of the screen the frame occupies; it also sizes the top half of the split.
   */
  private static final double PERCENTAGE_OF_SCREEN = 0.80D;

  public HashCodeHistogramWindow(final int[] hashCodeValues,
                                 final int hashTableSize,
                                 final ContainerId containerId) {
    super(containerId.getContainerInfo());
    
    this.hashCodeValues = hashCodeValues;
    this.hashTableSize = hashTableSize;

    containerClassName = containerInfo.getContainerClassName();
  }

  /**
   * Must be invoked for anything to appear, since the constructor builds no components.
   */
  @Override
  public void run() {
    setTitle("hashCode() Collisions & Distribution for " +
             getContainerIdentificationString());

    JPanel hashCodeCollisionsChart = createHashCodeCollisionsChart();
    JPanel hashCodeDistributionChart = createHashCodeDistributionChart();

    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    GraphicsConfiguration gc = MainWindow.getInstance().getGraphicsConfiguration();
    int screenHeight = MultiScreenKit.getHeightOf(gc);
    // Gives half the frame height. The cast applies to the product before integer division, so a
    // 1080 px screen gives (int) 864.0 = 864, then 432.
    int splitPosition = (int) (screenHeight * PERCENTAGE_OF_SCREEN) / 2;
    splitPane.setDividerLocation(splitPosition);

    // A null panel means the concrete container type was unknown, as documented on
    // createHashCodeCollisionsChart.
    if (hashCodeCollisionsChart != null) { // hashtable implementation known
      splitPane.setTopComponent(hashCodeCollisionsChart);
    } else { // hashtable implementation unknown - communicate it
      JLabel label = new JLabel(NOT_AVAILABLE +
                                containerInfo.getContainerClassName() + ".");
      splitPane.setTopComponent(label);
    }
    splitPane.setBottomComponent(hashCodeDistributionChart);

    Container contentPane = getContentPane();
    contentPane.add(splitPane);

    GUIKit.showFeaturedFrame(this, PERCENTAGE_OF_SCREEN);
  }

  private JPanel createHashCodeDistributionChart() {
    // Uses the whole int range as bounds so that negative hash codes are binned alongside positive
    // ones.
    HistogramDataset dataset = StatsKit.toHistogramDataset(hashCodeValues,
                                                      NUM_HISTOGRAM_BINS,
                                                      Integer.MIN_VALUE,
                                                      Integer.MAX_VALUE);

    String chartTitle = "hashCode() Distribution";
    boolean legend = false;
    boolean tooltips = false;
    boolean urls = false;

    JFreeChart histogramChart = ChartFactory.createHistogram("hashCode() Distribution",
                                              "hashCode() value",
                                              "hashCode() frequency",
                                              dataset,
                                              PlotOrientation.VERTICAL,
                                              false,
                                              false,
                                              false);
    Plot plot = histogramChart.getPlot();

    ChartPanel chartPanel = createChartPanel(histogramChart);
    
    // Applied after createChartPanel, so it replaces the background colour that helper sets.
    plot.setBackgroundPaint(CollectionSpyPaints.getChartBackgroundPaint_Hash_Collisions());

    return chartPanel;
  }

  /**
   * @return <code>null</code> if the concrete container type is unknown
   */
  private JPanel createHashCodeCollisionsChart() {
    ConcreteContainerType concreteContainerType = containerInfo.getConcreteContainerType();
    if (concreteContainerType == null)
      return null;
    
    // A known type that does not hash is rejected with IllegalArgumentException instead of being
    // charted.
    if (!concreteContainerType.isHasher())
      throw new IllegalArgumentException(containerClassName + " has to be a hashing container.");
    
    HashBucketIndexFunction bucketIndexFunction = concreteContainerType.getBucketIndexFunction();

    final int numHashCodes = hashCodeValues.length;
    final int[] bucketIndices = new int[numHashCodes];
    // Maps each hash code to the bucket the container's own index function picks for this table
    // size, so hash codes that share a bucket index are collisions.
    for (int i = 0; i < numHashCodes; i++) {
      int hashCode = hashCodeValues[i];
      bucketIndices[i] = bucketIndexFunction.bucketIndexOf(hashCode, hashTableSize);
    }

    // Uses hashTableSize bins over 0 to hashTableSize - 1, so with even splitting each bin holds
    // exactly one bucket. For example, with 16 buckets, the sixth bar counts the hash codes that
    // landed in bucket 5.
    HistogramDataset dataset = StatsKit.toHistogramDataset(bucketIndices,
                                                      hashTableSize,
                                                      0,
                                                      hashTableSize - 1);
    
    String chartTitle = "internal hash Collisions by bucket";
    boolean legend = false;
    boolean tooltips = false;
    boolean urls = false;

    JFreeChart histogramChart = ChartFactory.createHistogram(chartTitle,
                                              "bucket index",
                                              "hash collisions",
                                              dataset,
                                              PlotOrientation.VERTICAL,
                                              legend,
                                              tooltips,
                                              urls);

    Plot plot = histogramChart.getPlot();

    ChartPanel chartPanel = createChartPanel(histogramChart);
    
    plot.setBackgroundPaint(CollectionSpyPaints.getChartBackgroundPaint_Bucket_Lengths());

    return chartPanel;
  }

  private ChartPanel createChartPanel(final JFreeChart histogramChart) {
    FreeChartKit.useIntegerYAxisTicks(histogramChart);
    FreeChartKit.setHistogramChartShadowVisible(histogramChart, false);
    // A default only: both callers overwrite it with their own paint afterwards.
    histogramChart.getPlot().setBackgroundPaint(UIManager.getColor("Panel.background"));
    
    ChartPanel chartPanel = new ChartPanel(histogramChart);

    return chartPanel;
  }

}
