package org.lv.lego.threads.services;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.lv.lego.apps.logging.LogChannel;
import org.lv.lego.math.MaximumTracker;
import org.lv.lego.threads.heartbeat.CanProduceCoreStatistics;

/**
 * This provides support for a service which pulls stuff from a queue and then does something with it.
 */
public abstract class QueueProcessor<E>
        extends AbstractService
        implements CanProduceCoreStatistics {


    /**
     * This is just how long we wait.  This means that we can regularly check for queue size stats as well!
     */
    private static final long QUEUE_POLLING_TIMEOUT = 500L;


    protected BlockingQueue<E> blockingQueue;

    private boolean logging;



    protected LogChannel clientLogChannel;

    /**
     * How many times the queue has been polled.
     */
    private int heartBeats;

    /**
     * How much we have gotten off the queue.
     */
    private int dequeued;

    /**
     * Tracks the largest queue size seen.
     */
    private MaximumTracker maximumQueueSizeTracker;



    /**
     *
     * @param queueCapacity the maximum capacity of the queue that holds this processor's work.
     * @param name the name of this processor.
     */
    public QueueProcessor(final int queueCapacity, final String name) {
        // use the current thread's group as the place for this to go.
        this(queueCapacity, name, Thread.currentThread().getThreadGroup());
    }
    /**
     * The service thread is created in the given thread group.
     */
    public QueueProcessor(final int queueCapacity, final String name, final ThreadGroup threadGroupForUncaughtExceptions) {

        // No handler is passed up, because the real one comes from the subclass hook on the next
        // line.
        super(name, null, threadGroupForUncaughtExceptions);

        this.blockingQueue = new ArrayBlockingQueue<E>(queueCapacity);

        // This abstract call runs during construction, before the subclass's own fields are
        // initialised. It only needs to be done before start(), which creates the thread.
        this.uncaughtExceptionHandler = getUncaughtExceptionHandler();

        maximumQueueSizeTracker = new MaximumTracker(name);
    }

    /**
     * Called from the constructor, so this can be called BEFORE things are ready.  Implementers must be aware of this and implement defensively accordingly.
     */
    protected abstract Thread.UncaughtExceptionHandler getUncaughtExceptionHandler();





    /**
     * Puts an element on the queue for processing by {@link #process(Object)} on the service thread.
     */
    public synchronized void queue(final E t) {
        // Shares the monitor with stop(), so once stop() has returned, every later call here
        // throws.
        if (stopped) {
            throw new IllegalStateException(this + " has been stopped. Can't accept " + t);
        }

        if (logging) {
            logElementQueued(t);
        }

        this.blockingQueue.offer(t);
    }

    public synchronized void clearQueue() {
        // Holds only this object's lock, while the service thread takes elements without it.
        this.blockingQueue.clear();
    }


    /**
     * Waits for the next element, then processes it.
     */
    protected void serviceLogic() throws InterruptedException {

        E t = null;

        while (t == null) {
            // Waits at most 500 ms, and a null result means a timeout, so the loop repeats. An
            // InterruptedException propagates to run().
            t = blockingQueue.poll(QUEUE_POLLING_TIMEOUT, TimeUnit.MILLISECONDS);

            // The heart beats on every poll, even an empty one, so an idle processor beats about
            // every 500 ms. A hasHeartbeatWithin timeout under 500 ms can therefore miss it.
            beatHeart();
            // Counts polls, including empty ones, while dequeued counts only elements taken.
            heartBeats++;
            maximumQueueSizeTracker.track(blockingQueue.size());
        }

        if (logging) {
            logElementDequeued(t);
        }
        // Counted before processing, so an element whose processing throws is still counted.
        dequeued++;

        // this is where the messages get processed!  The heart does not beat while processing, so a beating heart does not mean that we're not stuck in here.
        process(t);

    }


    /**
     * Runs on the service thread, and the heart does not beat while it runs.
     */
    protected abstract void process(E t);


    /**
     * Override to do something when putting a new element on the queue.
     */
    protected void logElementQueued(E t) {
        clientLog("Putting on '" + serviceName + "' Q : " + t);
    }
    /**
     * Override to do something when getting a new element off the queue.
     */
    protected void logElementDequeued(E t) {
       serverLog("Dequeued: " + t);
    }

    /**
     * Override to do something more detailed, if we know what type the Q is to operate on.
     */
    public String getReport() {
        // Counts are padded to 5 or 6 columns, so a queue size of 3 prints as "    3".
        final String format = "In Queue: %5d (max seen: %5d), Dequeued: %6d, Polled: %6d";
        return String.format(format, blockingQueue.size()
                                   , maximumQueueSizeTracker.getMaximum()
                                   , dequeued
                                   , heartBeats
        );
    }

    /**
     * Creates a log message each time an element is queued or dequeued.
     */
    public void setLogging(boolean s) {
        this.logging = s;
    }
    public boolean isLogging() {
        return logging;
    }

    public void setClientLogChannelName(final String logChannelName) {
        final LogChannel logger = LogChannel.getLogger(logChannelName);

        setClientLogChannel(logger);
    }
    public void setClientLogChannel(LogChannel logChannel) {
        this.clientLogChannel = logChannel;
    }


    protected void clientLog(Object o) {
        LogChannel.log(clientLogChannel, o);
    }


    public int size() {
      return blockingQueue.size();
    }


    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("QueueProcessor").append('[').append(this.serviceName).append(']');
        return sb.toString();
    }

}
