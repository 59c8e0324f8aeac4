/*
 * Redraws a chart panel at a fixed interval on a thread of its own. Each pass sleeps for the
 * sampling delay and then asks the panel to sample its variables, until the engine is stopped.
 * Every engine adds itself to a static list when it is built and starts at once, so allStop and
 * allGo can pause or resume all of them together.
 */
package org.lv.lego.graphics.charting;

import java.util.List;

import org.lv.lego.java.Generics;
import org.lv.lego.time.TimeAndDateKit;

public class PlottableVariableChartEngine implements Runnable
{
   private static final long DEFAULT_SAMPLING_DELAY = 500L;

   private final PlottableVariableChartPanel plottableVariablesChart;
   private long                              samplingDelay;
   /**
    * Volatile so the loop thread sees stop() clear it; a thread keeps looping only while it is the
    * value held here.
    */
   private volatile Thread                   engineThread;

   private static List<PlottableVariableChartEngine> engines = Generics.newArrayList();


   public PlottableVariableChartEngine(PlottableVariableChartPanel plottableVariablesChart)
   {
      this.plottableVariablesChart = plottableVariablesChart;
      samplingDelay                = DEFAULT_SAMPLING_DELAY;
      engines.add(this);

      start();
   }


   public void setSamplingDelay(long samplingDelay)
   {
      this.samplingDelay = samplingDelay;
   }


   public void start()
   {
      if (engineThread != null)
         return;

      engineThread = new Thread(this);
      engineThread.start();
   }


   public void stop()
   {
      // Clearing the field ends the loop after the current delay and render, and a later start()
      // can then launch a new thread.
      engineThread = null;
   }


   public static void allStop()
   {
      for (PlottableVariableChartEngine engine : engines)
         engine.stop();
   }


   public static void allGo()
   {
      for (PlottableVariableChartEngine engine : engines)
         engine.start();
   }


   public void run()
   {
      // A thread replaced by a stop/start pair sees a different value here and exits, so only one
      // thread renders for this engine.
      while (engineThread == Thread.currentThread())
      {
         TimeAndDateKit.delay(samplingDelay);
         plottableVariablesChart.renderPlottables();
      }
   }
}
