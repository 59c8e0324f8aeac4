/*
 * Stacks the class table above the package tree and passes each class-loaded event and each clear
 * to both. The table panel is the shared instance, while the tree panel is created together with
 * this pane.
 */
package org.lv.apps.java.collectionspy.ui.tabs.other.classloading;

import javax.swing.JSplitPane;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.classloading.ClassLoadedEvent;
import org.lv.lego.gui.util.GUIKit;

final public class ClassLoadingTreeAndTablePanel extends JSplitPane {
  private final ClassLoadingTablePanel classLoadingTablePanel;
  private final ClassLoadingTreePanel classLoadingTreePanel =
                                          new ClassLoadingTreePanel();

  private ClassLoadingTreeAndTablePanel() {
    super(VERTICAL_SPLIT);
    classLoadingTablePanel = ClassLoadingTablePanel.getInstance();
    setBottomComponent(classLoadingTreePanel);
    setTopComponent(classLoadingTablePanel);
    // A weight of 0.25 gives the table a quarter of any extra height on resize and gives the tree
    // the other three quarters.
    setResizeWeight(0.25);
    setDividerSize(8);
  }

  public void add(ClassLoadedEvent classLoadedEvent) {
    classLoadingTablePanel.add(classLoadedEvent);
    // The tree needs only the class name, not the whole event.
    classLoadingTreePanel.addClass(classLoadedEvent.getClassName());
  }

  public void clear() {
    classLoadingTablePanel.clear();
    classLoadingTreePanel.clear();
  }

  private static ClassLoadingTreeAndTablePanel instance;

  public synchronized static ClassLoadingTreeAndTablePanel getInstance() {
    if (instance == null)
      instance = new ClassLoadingTreeAndTablePanel();
    return instance;
  }

  public static void main(String argv[]) {
    GUIKit.showComponentInCenteredFrameFromNonEDT(new ClassLoadingTreeAndTablePanel());
  }
}
