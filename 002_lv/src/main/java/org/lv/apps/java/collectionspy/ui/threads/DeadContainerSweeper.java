/*
 * Starts a thread on construction that removes garbage-collected containers from the container
 * info table model. It re-reads the configuration on every pass, so turning automatic removal on
 * or off takes effect on the next loop. While removal is off, it rechecks once a second.
 */
package org.lv.apps.java.collectionspy.ui.threads;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Periodically removes garbage collected containers, if enabled in the configuration
 */
public final class DeadContainerSweeper implements Runnable {

  private static final int SECOND = 1000;
  private final boolean keepSweeping = true;

  public DeadContainerSweeper() {
    CollectionSpyThreadGroup threadGroup = CollectionSpyThreadGroup.getInstance();
    String threadName = "CS-CorpseSweeper";
    Thread thread = new Thread(threadGroup, this, threadName);
    thread.start();
  }

  public void run() {
    while (keepSweeping) {
      CollectionSpyConfiguration config = CollectionSpyConfiguration.getInstance();
      if (config.getAutomaticallyRemoveDeadContainers()) {
        int scrubFrequency = config.getDeadContainerScrubbingFrequency();
        TimeAndDateKit.delay(scrubFrequency);

        // The wait comes before this check, so a disconnect during the wait skips the sweep. The
        // loop then waits a full interval again.
        if (!CollectionSpyUIState.getInstance().isConnected()) continue;

        ContainerInfoTableModel.sweepOldGarbageCollectedContainers();
      } else {
        TimeAndDateKit.delay(SECOND);
      }
    }
  }
}
