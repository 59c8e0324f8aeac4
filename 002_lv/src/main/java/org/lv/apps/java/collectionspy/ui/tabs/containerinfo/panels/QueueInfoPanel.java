/*
 * Builds the queue tab by passing the inherited panel a table made by ContainerInfoJTables and the
 * QUEUE type, with no extra actions.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel, used for showing information about simple queues.
 */
public final class QueueInfoPanel extends ContainerInfoPanel {


   public QueueInfoPanel() {
      super(ContainerInfoJTables.createQueueInfoTable(), ContainerType.QUEUE);
   }
}
