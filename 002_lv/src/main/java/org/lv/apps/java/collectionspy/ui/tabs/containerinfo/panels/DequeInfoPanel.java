/*
 * Builds the deque tab by passing the inherited panel a table made by ContainerInfoJTables and the
 * DEQUE type, with no extra actions.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel, used for showing information about deques.
 *
 */
public final class DequeInfoPanel extends ContainerInfoPanel {


   public DequeInfoPanel() {
      super(ContainerInfoJTables.createDequeInfoTable(), ContainerType.DEQUE);
   }
}
