package org.lv.lego.java;

import java.util.Vector;

import org.lv.lego.time.TimeAndDateKit;

/**
 * HeapMonitor
 * Implementation of a conventional 'push' type heap monitor
 * having the monitor poll the JVM's memory status values
 * frequently and fire events to all HeapListeners registered
 * at the monitor.
 */
public final
class HeapMonitor
implements Runnable
{
  /**
   * If no sampling delay has been set on initialization of
   * the HeapMonitor instance, then this value will be used.
   * The value is 1000 milliseconds, i.e. one check
   * per second.
   */
  private static final int DEFAULT_SAMPLING_DELAY = 1000;


  /**
   * The monitor's thread which samples out the Runtime 
   * values.
   */
  private final Thread samplingThread;
  /**
   * The delay to be used in between two sampling intervals.
   */
  private int samplingDelay;
  /**
   * Loop control variable of the sampling thread.
   */
  private final boolean running;

  /**
   * List to HeapListeners that have registered 
   * themselves at the monitor.
   */
  private final Vector<HeapListener> heapListeners = new Vector<HeapListener>();

  /**
   * Cache for the runtime instance.
   */
  private static final Runtime runtime = Runtime.getRuntime();

  
  /**
   * Cache for the unique/singleton instance.
   */
  private static HeapMonitor instance;



  /**
   * Construct a HeapMonitor with a default delay
   * time of DEFAULT_SAMPLING_DELAY milliseconds.
   *
   * @see #DEFAULT_SAMPLING_DELAY
   */
  private
  HeapMonitor() {
      // This is reached only through getInstance.
      this(DEFAULT_SAMPLING_DELAY);
  } // ctor()




  /**
   * Construct a HeapMonitor with the delay period
   * between two polling/sample cycles specified in 
   * <var>samplingDelay</var>. Sampling will start 
   * immediately.
   *
   * @param samplingDelay - delay between two sampling 
   * cycles, expressed in milliseconds.
   */
  public
  HeapMonitor (int samplingDelay) {
    this.samplingDelay = samplingDelay;

    // The constructor also launches the monitoring thread.
    running = true;

    // Create the sampling thread and start it.
    samplingThread = new Thread(this, "MemoryMonitor");
    // As a daemon, the thread does not keep the JVM running, and since running stays true it loops
    // until the JVM exits.
    samplingThread.setDaemon(true);
    samplingThread.start();
  } // ctor(int milliSecondsSamplingDelay)




  /**
   * This is the method which must poll the Runtime and
   * broadcast the sampled values to the HeapListeners
   * after each sampling delay.
   */
  public void
  run() {
    while (running) {
      // The wait comes before sampling, so the first event arrives one delay after start-up.
      TimeAndDateKit.delay(samplingDelay);

      // Poll the current memory condition.
      long freeMemory  = runtime.freeMemory();
      long totalMemory = runtime.totalMemory();

      // Broadcast ALL events to ALL listeners.
      broadcastToAll(totalMemory, freeMemory);
    } // while
  } // run()




  /**
   * Broadcast heapMemoryChanged() messages to all
   * listeners registered.
   */
  private void
  broadcastToAll (long totalMemory, long freeMemory) {
    // Listeners are called on a snapshot, so adding or removing one during a broadcast does not
    // disturb this loop.
    HeapListener[] listeners = heapListeners.toArray(new HeapListener[0]);
    for (int i = 0; i < listeners.length; i++) {
      HeapListener listener = listeners[i];
      listener.heapMemoryChanged(totalMemory, freeMemory);
    } // for (all listeners)
  } // broadcastToAll




  /**
   * Set the delay between two sampling cycles.
   * 
   * @param milliseconds - the new delay time, 
   * expressed in milliseconds.
   */
  public void
  setSamplingDelay(int milliseconds) {
    // The new delay applies from the next cycle; a wait already in progress is not shortened.
    samplingDelay = milliseconds;
  } // setSamplingDelay(int milliseconds)




  /**
   * Obtain the delay time between two sampling cycles.
   *
   * @return the delay time between two sampling cycles,
   * expressed in milliseconds.
   */
  public int
  getSamplingDelay() {
    return samplingDelay;
  } // getSamplingDelay()




  /**
   * Register the specified HeapListener with the monitor.
   */
  public void
  addHeapListener (HeapListener listener) {
    heapListeners.add(listener);
  } // addHeapListener




  /**
   * De-Register an (already registered) HeapListener
   * from the monitor.
   */
  public void
  removeHeapListener (HeapListener listener) {
    heapListeners.remove(listener);
  } // removeHeapListener




  /**
   * Obtain the only instance of HeapMonitor on this system/in this VM.
   * The instance will be created on first call.
   *
   * @return a singleton HeapMonitor instance.
   */
  public static synchronized
  HeapMonitor
  getInstance() {
    // getInstance is synchronized, so concurrent first calls still create only one instance. The
    // public constructor creates further, independent monitors, each with its own thread.
    if (instance == null)
      instance = new HeapMonitor();

    return instance;
  } // getInstance()




} // class HeapMonitor
