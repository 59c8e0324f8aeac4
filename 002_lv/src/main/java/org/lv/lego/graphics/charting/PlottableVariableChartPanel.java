/*
 * Shows a JFreeChart time-series chart with one series per registered variable. The series keep
 * the order of the variable list, so a list position and a series index name the same variable.
 * renderPlottables reads each variable once and adds its value at the current millisecond. Adding
 * or removing a variable also creates or drops its series and recolors the series that shifted.
 * The public mutators synchronize on the panel, so a sampling thread and UI calls don't
 * interleave, and the panel registers with the views reset manager so its data can be cleared
 * through reset.
 */
package org.lv.lego.graphics.charting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.lv.apps.java.collectionspy.ui.ViewsResetManager;
import org.lv.lego.apps.Resetable;
import org.lv.lego.constants.Colors;
import org.lv.lego.gui.swing.charting.FreeChartKit;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.Generics;
import org.lv.lego.time.TimeAndDateKit;

@SuppressWarnings("serial")
public final class PlottableVariableChartPanel extends JPanel implements Resetable
{
   private static final String CHART_TITLE = "Variables";
   private static final String Y_AXIS_TITLE = "Count";

   private final JFreeChart             variablesInTimeChart;
   private XYPlot                       xyPlot;
   private TimeSeriesCollection         variablesTimeSeries;
   /**
    * Runs in parallel with the series in variablesTimeSeries: entry i owns series i.
    */
   private List<PlottableVariable>      plottableVariables;
   /**
    * Optional; when set, adding a variable brings this window to the front.
    */
   private Window                       owningWindow;


   public PlottableVariableChartPanel()
   {
      plottableVariables = Generics.newArrayList();
      variablesTimeSeries = new TimeSeriesCollection();
      boolean  legend = true;
      boolean  tooltips = false;
      boolean  urls = false;
      variablesInTimeChart = ChartFactory.createTimeSeriesChart(
            CHART_TITLE,
            "Time",
            Y_AXIS_TITLE,
            variablesTimeSeries,
            legend,
            tooltips,
            urls);
      xyPlot = (XYPlot) variablesInTimeChart.getPlot();
      xyPlot.setBackgroundPaint(Colors.OFF_WHITE);
      xyPlot.setDomainCrosshairVisible(true);
      resetSeries();

      FreeChartKit.useIntegerYAxisTicks(variablesInTimeChart);

      ChartPanel chartPanel = new ChartPanel(variablesInTimeChart);

      setLayout(new BorderLayout());
      add(BorderLayout.CENTER, chartPanel);

      // Registers for global resets; reset() clears the data points but keeps every series and
      // variable.
      ViewsResetManager.getInstance().add(this);
   }


   private void resetSeries()
   {
      variablesTimeSeries.removeAllSeries();
   }


   public synchronized void renderPlottables()
   {
      int timeSeriesIndex = 0;
      for (PlottableVariable plottableVariable : plottableVariables)
      {
         Integer count = plottableVariable.getValue();
         // Each variable owns the series at its own position, sampled or not
         int seriesIndex = timeSeriesIndex++;
         // A null sample adds no point this round, but the index still advanced, so later
         // variables stay on their own series.
         if (count != null)
         {
            // addOrUpdate replaces the existing value when two samples fall in the same
            // millisecond instead of adding a duplicate period.
            FixedMillisecond time = new FixedMillisecond(System.currentTimeMillis());
            TimeSeries timeSeries = variablesTimeSeries.getSeries(seriesIndex);
            timeSeries.addOrUpdate(time, count);
         }
      }
   }


   public synchronized void addPlottableVariable(PlottableVariable plottableVariable)
   {
      plottableVariables.add(plottableVariable);
      TimeSeries timeSeries = new TimeSeries(plottableVariable.getName());
      variablesTimeSeries.addSeries(timeSeries);
      // The new series is the last one, so its index is the count minus one; for example, the
      // third variable added gets index 2.
      int seriesIndex = variablesTimeSeries.getSeriesCount() - 1;
      FreeChartKit.setTimeSeriesColor(variablesInTimeChart, seriesIndex, plottableVariable.getColor());
      
      if (owningWindow != null)
         owningWindow.toFront();
   }


   public synchronized void removePlottableVariable(PlottableVariable plottableVariable)
   {
      // The index is taken before removal so that the matching series can be dropped.
      int index = plottableVariables.indexOf(plottableVariable);
      boolean removed = plottableVariables.remove(plottableVariable);
      // For an unknown variable the list and the series are both left unchanged.
      if (!removed)
         throw new IllegalArgumentException("Don't know this "+plottableVariable);
      variablesTimeSeries.removeSeries(index);
      // Removing series i shifts the later series down by one, and colors are set by index, so
      // each series from i onward gets its own variable's color again; for example, removing index
      // 1 of 3 recolors the old index 2 at position 1.
      for (int i = index; i < plottableVariables.size(); i++)
         FreeChartKit.setTimeSeriesColor(variablesInTimeChart, i, plottableVariables.get(i).getColor());
   }


   /**
    * Clears the points of each series but keeps the series, so sampling goes on along the same
    * lines.
    */
   public synchronized void reset()
   {
      int seriesCount = variablesTimeSeries.getSeriesCount();
      for (int i = 0; i < seriesCount; i++)
      {
         TimeSeries timeSeries = variablesTimeSeries.getSeries(i);
         timeSeries.clear();
      }
   }


   public void setOwningWindow(Window owningWindow)
   {
      this.owningWindow = owningWindow;
   }


   /**
    * Demo that samples two synthetic variables every 100 ms for 1000 rounds from the main thread
    * rather than the event thread.
    */
   public static void main(String[] args)
   {
      PlottableVariable testPlottableVariable = new AbstractPlottableVariable("linear", Color.blue)
      {
         private int i;
         // Returns 0, 1, 2, and so on, one step per call.
         public Integer getValue() { return i++; }
      };
      PlottableVariable testPlottableVariable2 = new AbstractPlottableVariable("exponential", Color.red)
      {
         private double i = 1.0;
         // Grows by 10% per sample and is truncated, so early samples stay at 1 (1.1, 1.21, 1.331)
         // and the value first reaches 2 at the eighth sample (1.1^8 ≈ 2.14).
         public Integer getValue() { i *= 1.1; return (int) i; }
      };

      PlottableVariableChartPanel panel = new PlottableVariableChartPanel();
      GUIKit.showComponentInCenteredFrameFromNonEDT(panel);

      panel.addPlottableVariable(testPlottableVariable);
      panel.addPlottableVariable(testPlottableVariable2);
      for (int i = 0; i < 1000; i++)
      {
         TimeAndDateKit.delay(100);
         panel.renderPlottables();
      }
   }
}
