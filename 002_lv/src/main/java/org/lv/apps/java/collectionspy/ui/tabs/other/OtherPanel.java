/*
 * Groups the class loading panel and the console panel as two tabs of one lazily created tabbed
 * pane, and lets callers switch to the console.
 */
package org.lv.apps.java.collectionspy.ui.tabs.other;

import org.lv.apps.java.collectionspy.ui.tabs.other.classloading.ClassLoadingPanel;
import org.lv.apps.java.collectionspy.ui.tabs.other.console.ConsolesPanel;
import org.lv.lego.gui.swing.tabbedpane.PersistingTabbedPane;

final public class OtherPanel extends PersistingTabbedPane {
  private OtherPanel() {
    super("LastSelectedOtherTab");
    ClassLoadingPanel classLoadingPanel = ClassLoadingPanel.getInstance();
    ConsolesPanel consolesPanel = ConsolesPanel.getInstance();
    addTab("Class Loading", classLoadingPanel);
    addTab("Console", consolesPanel);
  }

  /**
  * Makes the console tab selected by selecting the tab at its index.
  */
  public void selectConsole() {
    // Index 1 is the console because it was added second, after Class Loading at index 0. Changing
    // the tab order means changing this index.
    setSelectedIndex(1);
  }

  private static OtherPanel instance;

  public synchronized static OtherPanel getInstance() {
    if (instance == null)
      instance = new OtherPanel();
    return instance;
  }
}
