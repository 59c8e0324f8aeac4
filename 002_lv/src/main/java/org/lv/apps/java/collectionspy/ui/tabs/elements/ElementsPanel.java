/*
 * Builds one lazily created tabbed pane with two tabs: a freshly made element classes panel and
 * the shared hashables panel.
 */
package org.lv.apps.java.collectionspy.ui.tabs.elements;

import org.lv.lego.gui.swing.tabbedpane.PersistingTabbedPane;

public class ElementsPanel extends PersistingTabbedPane {
  private ElementsPanel() {
    super("LastSelectedElementClassesTab");
    ElementClassesPanel elementClassesPanel = new ElementClassesPanel();
    addTab("Element Classes", elementClassesPanel);
    addTab("Hashables", HashablesInfoPanel.getInstance());
  }

  private static ElementsPanel instance;

  /**
   * Synchronized so that concurrent first calls construct only one pane.
   */
  public synchronized static ElementsPanel getInstance() {
    if (instance == null)
      instance = new ElementsPanel();
    return instance;
  }
}
