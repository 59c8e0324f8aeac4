/*
 * Starts its own thread on construction and refreshes the status panel every 400 ms, but only
 * while the UI is connected. Because the delay comes before the check, the first refresh happens
 * no earlier than 400 ms after start.
 */
package org.lv.apps.java.collectionspy.ui.threads;

import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.status.StatusPanel;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Periodically refreshes the collections counts shown in the status panel
 */
public final class CollectionsCountsStatusSampler implements Runnable {

  private final boolean keepSampling = true;

  public CollectionsCountsStatusSampler() {
    Thread thread = new Thread(CollectionSpyThreadGroup.getInstance(), this, "CS-CountsSampler");
    thread.start();
  }

  public void run() {

    CollectionSpyUIState collectionSpyState = CollectionSpyUIState.getInstance();

    while (keepSampling) {

      // TODO: Make this configurable
      TimeAndDateKit.delay(400);
      
      if (collectionSpyState.isConnected()) {
        StatusPanel.getInstance().refresh();
      }
    }

  }
}
