/*
 * Joins StoppableRunnable and BeatingHeart into one type and adds a start method.
 */
package org.lv.lego.threads.services;

import org.lv.lego.threads.StoppableRunnable;
import org.lv.lego.threads.heartbeat.BeatingHeart;

public interface Service extends StoppableRunnable, BeatingHeart {

    /**
     * Starts the service.
     */
    public void start();

}
