/*
 * Builds the navigable-set tab by passing the inherited panel a table made by ContainerInfoJTables
 * and the NAVIGABLE_SET type, and adds no actions of its own.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel, used for showing information about navigable sets.
 */
public final class NavigableSetInfoPanel extends ContainerInfoPanel {

   public NavigableSetInfoPanel() {
      super(ContainerInfoJTables.createNavigableSetInfoTable(), ContainerType.NAVIGABLE_SET);
   }
}
