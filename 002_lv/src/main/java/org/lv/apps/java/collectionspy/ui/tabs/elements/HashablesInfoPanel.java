/*
 * Stacks the shared hashables table and its toolbar above a scrollable info view. The view is
 * registered as a listener on the table's row selection, so choosing a row drives what the lower
 * pane shows. One lazily created instance is shared.
 */
package org.lv.apps.java.collectionspy.ui.tabs.elements;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import org.lv.apps.java.collectionspy.ui.reusable.TableWithToolBarPanel;
import org.lv.apps.java.collectionspy.ui.tables.HashablesTable;
import org.lv.apps.java.collectionspy.ui.views.HashableClassInfoView;
import org.lv.lego.gui.util.GUIKit;

final public class HashablesInfoPanel extends JSplitPane {
  private HashableClassInfoView hashableClassInfoView;

  private HashablesInfoPanel() {
    super(JSplitPane.VERTICAL_SPLIT);
    initHashablesPanel();
  }

  private void initHashablesPanel() {
    TableWithToolBarPanel tableWithToolBar = HashablesTable.getSingleton();
    JTable hashablesJTable = tableWithToolBar.getTable();
    hashableClassInfoView = new HashableClassInfoView();
    hashablesJTable.getTableHeader().setResizingAllowed(true);
    // The view is registered on the table's selection model, so every selection change reaches it.
    hashablesJTable.getSelectionModel().addListSelectionListener(
            hashableClassInfoView);
    setTopComponent(tableWithToolBar);
    setBottomComponent(new JScrollPane(hashableClassInfoView));
  }

  /**
   * Clears only the info view and leaves the table rows as they are.
   */
  public void clear() {
    hashableClassInfoView.clear();
  }

  private static HashablesInfoPanel instance;

  public synchronized static HashablesInfoPanel getInstance() {
    if (instance == null)
      instance = new HashablesInfoPanel();
    return instance;
  }

  public static void main(String[] args) {
    GUIKit.showComponentInCenteredFrameFromNonEDT(HashablesInfoPanel.getInstance());
  }
}
