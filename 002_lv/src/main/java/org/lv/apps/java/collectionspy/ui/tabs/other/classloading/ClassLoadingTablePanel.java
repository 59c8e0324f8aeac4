/*
 * Lists class-loaded events in the shared table and links it to the chart and the tree. Selecting
 * a row moves the chart crosshair to that class's load time, and selectClass lets the tree pick
 * the matching row. Adding an event appends a row and scrolls to the end.
 */
package org.lv.apps.java.collectionspy.ui.tabs.other.classloading;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.classloading.ClassLoadedEvent;
import org.lv.apps.java.collectionspy.ui.reusable.TableWithToolBarPanel;
import org.lv.apps.java.collectionspy.ui.tables.ClassLoadedEventsTable;
import org.lv.apps.java.collectionspy.ui.tables.models.ClassLoadingTableModel;
import org.lv.lego.gui.swing.util.TableKit;
import org.lv.lego.gui.util.GUIKit;

final public class ClassLoadingTablePanel extends TableWithToolBarPanel {
  private final ClassLoadingTableModel classLoadingTableModel;

  private ClassLoadingTablePanel() {
    final JTable table = initTable();
    // The cast assumes the table's model is a ClassLoadingTableModel. Any other model fails here
    // with a ClassCastException.
    classLoadingTableModel = (ClassLoadingTableModel)table.getModel();
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      // Select corresponding position on the chart.
      public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting())  // Ignore action when mouse button is down
          return;
        int selectedRow = table.getSelectedRow();
        // -1 means no row is selected, for example after the selection is cleared, so there is no
        // event to show.
        if (selectedRow == -1)
          return;
        ClassLoadedEvent classLoadedEvent =
            classLoadingTableModel.getClassLoadedEvent(selectedRow);
        long whenLoaded = classLoadedEvent.getWhenLoaded();
        ClassLoadingChartPanel.getInstance().setCursorTime(whenLoaded);
      }
    });
  }

  public void add(ClassLoadedEvent classLoadedEvent) {
    classLoadingTableModel.addEvent(classLoadedEvent);
    GUIKit.scrollToEnd(getTableScrollPane());
  }

  public void clear() {
    classLoadingTableModel.clear();
  }

  public void selectClass(final String fullyQualifiedClassName) {
    // indexOf returns -1 for a class name that is not in the model, and in that case the selection
    // is left unchanged.
    int classRow = classLoadingTableModel.indexOf(fullyQualifiedClassName);
    if (classRow == -1)  // not found
      return;
    JTable table = initTable();
    // Using the same index for both ends selects exactly one row. This also fires the listener
    // above and moves the chart crosshair.
    table.getSelectionModel().setSelectionInterval(classRow, classRow);
    TableKit.scrollTableToSelectedRow(table);
  }

  @Override
  protected JTable initTable() {
    return ClassLoadedEventsTable.getInstance();
  }

  private static ClassLoadingTablePanel instance;

  public synchronized static ClassLoadingTablePanel getInstance() {
    if (instance == null)
      instance = new ClassLoadingTablePanel();
    return instance;
  }

  public static void main(String argv[]) {
    GUIKit.showComponentInCenteredFrameFromNonEDT(new ClassLoadingTablePanel());
  }
}
