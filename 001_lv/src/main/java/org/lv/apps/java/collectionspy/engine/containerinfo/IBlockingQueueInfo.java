/*
 * Declares a counter contract for blocking-queue statistics: one increment and one getter for each
 * of seven operations (drainTo, its int-argument form, timed offer and poll, put,
 * remainingCapacity, take), plus setElement for handing in an element.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

public interface IBlockingQueueInfo
{
    public void incrementNumDrainTo();
    public void incrementNumDrainToInt();
    public void incrementNumOfferTimeout();
    public void incrementNumPollTimeout();
    public void incrementNumPut();
    public void incrementNumRemainingCapacity();
    public void incrementNumTake();

    public int getNumDrainTo();
    public int getNumDrainToInt();
    public int getNumOfferTimeout();
    public int getNumPollTimeout();
    public int getNumPut();
    public int getNumRemainingCapacity();
    public int getNumTake();

    public void setElement(Object element);
}
