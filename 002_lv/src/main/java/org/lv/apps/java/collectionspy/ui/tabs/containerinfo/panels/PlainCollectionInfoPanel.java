package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel, showing information about plain collections.
 * <p/>
 * Plain collection is something that implements {@link java.util.Collection} but no more specific interfaces like {@link java.util.List} or {@link java.util.Set}
 *
 */
public final class PlainCollectionInfoPanel extends ContainerInfoPanel {

   /**
    * This pairs the plain collection table with PLAIN_COLLECTION, and the base constructor
    * registers this panel as the panel for that type.
    */
   public PlainCollectionInfoPanel() {
      super(ContainerInfoJTables.createPlainCollectionInfoTable(), ContainerType.PLAIN_COLLECTION);
   }
}
