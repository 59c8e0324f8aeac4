package org.lv.lego.java;

import java.awt.BorderLayout;
import java.awt.Color;

import org.lv.lego.beans.BeansKit;
import org.lv.lego.beans.realtimegraph.RealTimeGraph;
import org.lv.lego.gui.swing.window.CloseableFrame;
import org.lv.lego.realtime.Sample;
import org.lv.lego.realtime.SampleEvent;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Display the amount of <em>free</em> RAM available to the Java Virtual Machine in a window.
 * @see RealTimeGraph
 */
public class MemoryMonitorWindow extends CloseableFrame implements Runnable, Testable {
   /**
    * Sampling delay in milliseconds; 1000 gives one free-RAM reading per second.
    */
   private static final int DEFAULT_SAMPLING_DELAY = 1000;

   // Window dimensions.
   private static final int DEFAULT_WIDTH = 800;
   private static final int DEFAULT_HEIGHT = 600;

   /** GUI component that displays the current quantity of free (i.e., available) memory to the JVM. */
   private RealTimeGraph graph;

   /** Thread that queries the JVM to find the amount of free RAM at regular intervals. */
   private Thread availableRAMSampler;

   /** Number of milliseconds this app delays between each checking of the amount of free RAM. */
   private int samplingDelay;

   /** Flag controlling {@link availableRAMSampler}. */
   private boolean running;


   private static final Runtime runtime = Runtime.getRuntime();


   /**
    * Create aplot for displaying free memory samples, polling for a sample every second.
    */
   public MemoryMonitorWindow() {
       this(DEFAULT_SAMPLING_DELAY);
   }


   /**
    * Create a plot for displaying free memory samples, polling for a sample using the specified delay interval.
    * @param samplingDelay polling interval, in milliseconds
    */
   public MemoryMonitorWindow(int samplingDelay) {
      // The graph is created by class name through BeansKit, not by calling its constructor
      // directly.
      graph = (RealTimeGraph)BeansKit.newBean(RealTimeGraph.class.getName());
      graph.setGraphTitle("Free RAM (in KB)");
      graph.setYAxisTitle("KB");
      graph.setBackgroundColor(Color.black);
      add(BorderLayout.CENTER, graph);
      setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

      this.samplingDelay = samplingDelay;
      // Must be true before the sampler thread starts, or run() would skip its loop and never
      // sample.
      running = true;
      availableRAMSampler = new Thread(this, "MemoryMonitor");
      // The window is shown before the first sample is sent, so the seed value is drawn on a
      // visible graph.
      setVisible(true);

      // Seed the graph with an initial sample.
      SampleEvent sampleEvent = new SampleEvent(this, new Sample(1000.0));
      // The first real reading only arrives after one full delay, so this seed gives the graph a
      // point right away.
      graph.onSample(sampleEvent);

      // Start polling JVM for free RAM.
      availableRAMSampler.start();
   }

   /**
    * Every <tt>samplingDelay</tt> milliseconds, measure the amount of free RAM available to the JVM.
    */
   public void run() {
      // The flag is checked only at the top of the loop. After hide(), the current wait finishes
      // and one more sample is still sent.
      while (running) {
         // Wait for one polling interval.
         TimeAndDateKit.delay(samplingDelay);

         // Take the RAM reading.
         long freeMemory = runtime.freeMemory();
         // Integer division truncates; for example, 1,500,000 free bytes gives 1464 KB.
         long kb = freeMemory / 1024;
         Sample sample = new Sample(kb);

         // Update the control with the new sample.
         SampleEvent sampleEvent = new SampleEvent(this, sample);
         graph.onSample(sampleEvent);
      }
   }

   /**
    * Set the number of milliseconds this display should delay between polling JVM for current free RAM statistics.
    * Shorter values make the graph redraw more often, making the curve more obvious.  Default delay={@value DEFAULT_SAMPLING_DELAY}
    * @param samplingDelay  polling interval in milliseconds
    */
   public void setSamplingDelay(int samplingDelay) {
      // Takes effect at the sampler's next wait; a wait already under way keeps the old delay.
      this.samplingDelay = samplingDelay;
   }

   /**
    * Return the current polling interval for sampling free RAM stats from JVM.
    * @see setSamplingDelay()
    */
   public int getSamplingDelay() {
      return samplingDelay;
   }


   @Override
   public void hide() {
      // AWT routes setVisible(false) through hide(), so closing or hiding the window also ends the
      // sampler loop.
      running = false;
      super.hide();
   }


   /**
    * Implementation of Testable interface.
    * <P>
    * Displays the window so you can see what it looks like.
    *
    * @see Testable
    */
   public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
      setVisible(true);
   }

   public static void main(String[] args) {
      // The constructor already shows the window and starts sampling; the self-test call only
      // shows it again.
      MemoryMonitorWindow memoryMonitor = new MemoryMonitorWindow();
      memoryMonitor.z_generateSelfTestReport(new SelfTestPrintStream(MemoryMonitorWindow.class), true);
   }
}
