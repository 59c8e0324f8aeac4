/*
 * Builds the navigable-map tab by passing the inherited panel a table made by ContainerInfoJTables
 * and the NAVIGABLE_MAP type, and adds no actions of its own.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel, used for viewing information about navigable maps.
 *
 */
public final class NavigableMapInfoPanel extends ContainerInfoPanel {


   public NavigableMapInfoPanel() {
      super(ContainerInfoJTables.createNavigableMapInfoTable(), ContainerType.NAVIGABLE_MAP);
   }
}
