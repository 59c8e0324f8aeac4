package org.lv.lego.threads.heartbeat;

/**
 * This interface is just a good habit/convention, if you will.  Once you create a heartbeat then it makes sense to implement this so that other code can use it in a standardized way, rather than coding directly against your new heartbeat creating class.
 *
 */
public interface BeatingHeart {

    /**
     * Answers 'true' if a heartbeat was seen within the given number of milliseconds.
     */
    public boolean hasHeartbeatWithin(long timeoutInMillis);

}
