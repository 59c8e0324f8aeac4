/*
 * Fills the reusable table-with-toolbar panel with the element classes table, which is supplied
 * through the initTable override below.
 */
package org.lv.apps.java.collectionspy.ui.tabs.elements;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.ui.reusable.TableWithToolBarPanel;
import org.lv.apps.java.collectionspy.ui.tables.ElementClassesTable;

final public class ElementClassesPanel extends TableWithToolBarPanel {

  @Override protected JTable initTable() {
    return ElementClassesTable.getInstance();
  }
}
