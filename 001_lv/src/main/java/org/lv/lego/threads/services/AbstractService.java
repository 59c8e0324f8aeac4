package org.lv.lego.threads.services;

import org.lv.lego.apps.logging.LogChannel;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.threads.heartbeat.BeatingHeart;
import org.lv.lego.time.TimeAndDateKit;

/**
 * This provides a means for a service object to have an embedded and possibly private thread executing its worker method.
 * It's a convenience base class; if you wish to write your own then you'll need to define and call {@link #beatHeart()} appropriately; and if you intend to expose it to other libraries, then be sure to expose the {@link #hasHeartbeatWithin(long)} method.  Here we provide a default implementation of the {@link #hasHeartbeatWithin(long)} method which works fine in most cases.
 */
public abstract class AbstractService
  implements Service, BeatingHeart {



  private static final long HEARTBEAT_POLLING_DELAY = 200L;
  private static final long MAX_JOIN_STOPPED_TIME = 2000L;



  protected String serviceName;

  protected Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

  private boolean started;
  protected boolean stopped;

  private ThreadGroup threadGroup;

  private Thread serviceThread;

  protected LogChannel logChannel;



  /**
   * Set by {@link #beatHeart()}, cleared when a heartbeat check begins.
   */
  private volatile boolean heartBeat;




  public AbstractService(String serviceName) {
    this(serviceName, null);
  }

  public AbstractService(final String serviceName
          , final Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
      this(serviceName, uncaughtExceptionHandler, (ThreadGroup) null);
  }



  /**
   * @param threadGroup may be null in which case the current thread's {@link Thread#getThreadGroup()} is used.
   */
  public AbstractService(final String serviceName
                         , final Thread.UncaughtExceptionHandler uncaughtExceptionHandler
                         , final ThreadGroup threadGroup) {

    ParamKit.checkNonEmpty(serviceName, "serviceName");

    // ThreadGroup implements UncaughtExceptionHandler, so a group can fit this slot by mistake and
    // is rejected here.
    if (uncaughtExceptionHandler != null && uncaughtExceptionHandler instanceof ThreadGroup) {
        throw new IllegalArgumentException("You mistakenly passed a ThreadGroup instead of an UncaughtExceptionHandler."); 
    }

    this.serviceName = serviceName;
    this.uncaughtExceptionHandler = uncaughtExceptionHandler;
    if (threadGroup != null) {
      this.threadGroup = threadGroup;
    } else {
      // just make it the thread group of the current thread.
      this.threadGroup = Thread.currentThread().getThreadGroup();
    }
  }



  public synchronized void start() {
    // A service can be started once only. Because started stays true after stop, it cannot be
    // restarted.
    cannotBe(started, "Already started");
    started = true;

    serviceThread = new Thread(threadGroup, this, serviceName);
    // Daemon, so a running service does not keep the JVM alive.
    serviceThread.setDaemon(true);

    if (uncaughtExceptionHandler != null) {
      serviceThread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
    }
    serviceThread.start();

  }


  /**
   * Runs the worker routine while not stopped.
   */
  public final void run() {

    // The stop flag is checked only between serviceLogic calls. An interrupt ends a blocking wait
    // early, and the loop then re-checks the flag.
    while ( ! this.stopped) {

      try {

        serviceLogic();
      } catch (final InterruptedException e) {
        serverLog(this + ": Interrupted!");
      }

    } // while not stopped

  }

  /**
   * One unit of the service's work; called repeatedly until stopped.
   */
  protected abstract void serviceLogic() throws InterruptedException;


  public synchronized void stop() {
    cannotBe(stopped, "Already stopped");
    cannotBe(! started, "Not started");

    // Set before the interrupt, so the loop sees it once the interrupted serviceLogic returns.
    stopped = true;

    serverLog("Interrupting " + this + ", and waiting for it to cleanly finish.");
    this.serviceThread.interrupt();

    try {
      // Waits at most 2000 ms and returns even if the thread is still running.
      this.serviceThread.join(MAX_JOIN_STOPPED_TIME);
    } catch (final InterruptedException e) {
      e.printStackTrace();
    }
    serverLog("Service fully shut down.");
  }




  protected void beatHeart() {
    heartBeat = true;
  }

  public boolean hasHeartbeatWithin(final long timeoutInMillis) {

    long now = System.currentTimeMillis();
    final long timeoutTime = now + timeoutInMillis;

    // Clearing first means only a beat made after this call counts, and older beats are ignored.
    heartBeat = false;

    // Polled every 200 ms, so a beat can be noticed up to 200 ms late, and the call may overrun
    // the timeout by up to one delay. With a zero or negative timeout the loop is skipped.
    while (System.currentTimeMillis() < timeoutTime) {

      if (heartBeat) {
        return true;
      }
      // suspend for a bit until the time is up.
      TimeAndDateKit.delay(HEARTBEAT_POLLING_DELAY);
    }
    // A final check catches a beat that landed during the last sleep.
    return heartBeat;
  }





  public Thread getServiceThread() {
    return serviceThread;
  }



  public void setServerLogChannelName(final String logChannelName) {
    final LogChannel logger = LogChannel.getLogger(logChannelName);

    setServerLogChannel(logger);
  }
  public void setServerLogChannel(LogChannel logChannel) {
    this.logChannel = logChannel;
  }

  protected void serverLog(Object o) {
    LogChannel.log(logChannel, o);
  }



  private void cannotBe(final boolean condition, final String complaint) {
    if (condition) {
      throw new IllegalStateException(complaint + ": " + this);
    }
  }



  public String toString() {
    final StringBuffer sb = new StringBuffer();
    sb.append("Service").append('[').append(this.serviceName).append(']');
    return sb.toString();
  }
}
