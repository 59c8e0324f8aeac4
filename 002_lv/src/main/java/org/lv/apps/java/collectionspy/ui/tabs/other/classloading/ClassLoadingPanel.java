/*
 * Shows the class table and package tree on the left and the class loading chart on the right, and
 * passes each class-loaded event to both. It registers itself with the views reset manager at
 * construction, so a global reset clears both sides through reset.
 */
package org.lv.apps.java.collectionspy.ui.tabs.other.classloading;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.classloading.ClassLoadedEvent;
import org.lv.apps.java.collectionspy.ui.ViewsResetManager;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.lego.apps.Resetable;
import org.lv.lego.gui.util.GUIKit;

/**
 * Panel that shows table and tree of loaded classes and chart of class
 * loading history.
 */
final public class ClassLoadingPanel extends JSplitPane implements Resetable {
  /**
   * Location of divider as a fraction of the main window width.
   */
  private final static double SPLIT_LOCATION = 0.45;
  private final ClassLoadingTreeAndTablePanel classLoadingTreeAndTablePanel;
  private final ClassLoadingChartPanel classLoadingChartPanel;

  private ClassLoadingPanel() {
    super(HORIZONTAL_SPLIT);
    setBorder(BorderFactory.createTitledBorder("Class Loading"));
    classLoadingTreeAndTablePanel = ClassLoadingTreeAndTablePanel.getInstance();
    classLoadingChartPanel = ClassLoadingChartPanel.getInstance();
    setLeftComponent(classLoadingTreeAndTablePanel);
    setRightComponent(classLoadingChartPanel);
    // The main window must already have its width when this panel is built. At 1000 pixels wide,
    // the divider lands at 450.
    int windowWidth = MainWindow.getInstance().getWidth();
    setDividerLocation((int)(windowWidth * SPLIT_LOCATION));
    setDividerSize(8);
    ViewsResetManager.getInstance().add(this);
  }

  public void add(ClassLoadedEvent classLoadedEvent) {
    classLoadingChartPanel.recordClassLoaded();
    classLoadingTreeAndTablePanel.add(classLoadedEvent);
  }

  /**
   * Called through the Resetable registration made in the constructor. It empties the table, the
   * tree and the chart.
   */
  public void reset() {
    classLoadingTreeAndTablePanel.clear();
    classLoadingChartPanel.clear();
  }

  private static ClassLoadingPanel instance;

  public synchronized static ClassLoadingPanel getInstance() {
    if (instance == null)
      instance = new ClassLoadingPanel();
    return instance;
  }

  public static void main(String argv[]) {
    GUIKit.showComponentInCenteredFrameFromNonEDT(new ClassLoadingPanel());
  }
}
