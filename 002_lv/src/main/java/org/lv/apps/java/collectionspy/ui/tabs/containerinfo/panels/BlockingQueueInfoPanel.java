/*
 * Builds the blocking-queue tab by passing the inherited panel a table made by
 * ContainerInfoJTables and the BLOCKING_QUEUE type, and adds no actions of its own.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel, used for showing information about blocking queues.
 *
 */
public final class BlockingQueueInfoPanel extends ContainerInfoPanel {


   public BlockingQueueInfoPanel() {
      super(ContainerInfoJTables.createBlockingQueueInfoTable(), ContainerType.BLOCKING_QUEUE);
   }
}
