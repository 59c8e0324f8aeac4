/*
 * Builds the blocking-deque tab by passing the inherited panel a table made by
 * ContainerInfoJTables and the BLOCKING_DEQUE type, and adds no actions of its own.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel, used for showing information about blocking deques.
 *
 */
public final class BlockingDequeInfoPanel extends ContainerInfoPanel {


   public BlockingDequeInfoPanel() {
      super(ContainerInfoJTables.createBlockingDequeInfoTable(), ContainerType.BLOCKING_DEQUE);
   }
}
