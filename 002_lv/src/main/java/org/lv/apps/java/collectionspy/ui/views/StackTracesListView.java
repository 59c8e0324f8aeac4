/*
 * Shows a list of stack-trace ids beside a panel that displays the trace for the selected id. The
 * ids and traces lists are parallel, so the trace at position i belongs to the id at position i.
 * The constructor builds the components, then fills the list model and shows the first trace.
 * Later, a selection listener maps each selected id back to its trace and hands it to the panel,
 * which uses the shared source viewer instance.
 */
package org.lv.apps.java.collectionspy.ui.views;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.ui.ide.SVSSourceViewer;
import org.lv.lego.gui.swing.list.cellrenderers.DisplayNameListCellRenderer;
import org.lv.lego.gui.swing.models.list.SortingListModel;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.source.viewing.SourceViewer;
import org.lv.lego.threads.StackTrace;

/**
 * 
 * 
 * WARNING: to be edited only AWT thread.
 * 
 */
public final class StackTracesListView extends JPanel {

  /**
   * Parallel to ids. The selection listener reads both fields at each event, so they must be set
   * before the first selection.
   */
  private List<StackTrace> traces;
  
  private List<StackTraceId> ids;
  
  private StackTracePanel stackTracePanel;
  
  private JList stackTraceIdList;
  
  private JScrollPane listScrollPane;
  
  private JPanel listPanel;

  /**
   * The components must be built first, because setIdsAndTraces writes into the list and the trace
   * panel.
   */
  public StackTracesListView(List<StackTraceId> ids, List<StackTrace> traces) {
    buildUI();
    setIdsAndTraces(ids, traces);
  }

  private void setIdsAndTraces(List<StackTraceId> ids, List<StackTrace> traces) {
    this.ids = ids;
    this.traces = traces;
    
    SortingListModel listModel = new SortingListModel();
    for (StackTraceId stackTraceId : ids) {
      listModel.addElement(stackTraceId);
    }
    
    stackTraceIdList.setModel(listModel);

    // show the first stack trace
    {
      // Throws IndexOutOfBoundsException when traces is empty, so callers must pass at least one
      // trace.
      stackTracePanel.setStackTrace(traces.get(0));
      // Selecting index 0 fires the listener, which shows the trace for whichever id the model
      // lists first.
      stackTraceIdList.setSelectedIndex(0);
    }
  }

  private void buildUI() {
    initComponents();
    layoutComponents();
  }
  
  private void initComponents() {
    stackTraceIdList = new JList();
    
    stackTraceIdList.setCellRenderer(new DisplayNameListCellRenderer(2));
    
    listScrollPane = new JScrollPane(stackTraceIdList);
    
    stackTraceIdList.addListSelectionListener(new ListSelectionListener() {
      
      @Override
      public void valueChanged(final ListSelectionEvent listSelectionEvent) {
        // Skips the intermediate events sent while a selection is still being dragged, so the
        // panel is updated once per settled selection.
        if (listSelectionEvent.getValueIsAdjusting())
          return;
        
        StackTraceId stackTraceId = (StackTraceId) stackTraceIdList.getSelectedValue();
        if (stackTraceId == null)
          return;
        
        // Looks up the id by value, so its trace is found from its position in ids whatever order
        // the list shows. indexOf returns the first equal id, so duplicate ids all show the trace
        // of the first match.
        int indexOfId = ids.indexOf(stackTraceId);
        StackTrace selectedStackTrace = traces.get(indexOfId);
        stackTracePanel.setStackTrace(selectedStackTrace);
      }
    });
    
    stackTracePanel = new StackTracePanel();
    SourceViewer svsSourceViewer = SVSSourceViewer.getInstance();
    stackTracePanel.setSourceViewer(svsSourceViewer);
  }

  private void layoutComponents() {
    listPanel = new JPanel(new BorderLayout());
    listPanel.add(BorderLayout.NORTH, new JLabel("Traces:"));
    listPanel.add(BorderLayout.CENTER, listScrollPane);
    
    setLayout(new BorderLayout());
    add(BorderLayout.WEST, listPanel);
    add(BorderLayout.CENTER, stackTracePanel);
  }

  public static void main(String[] args) {
    ToolSide.ensureRunningOn(ToolSide.AGENT);
    
    StackTrace st1 = new StackTrace();    
    StackTrace st2 = new StackTrace();
    
    List<StackTraceId> ids = Generics.newArrayList();
    List<StackTrace> traces = Generics.newArrayList();
    
    // Builds 20 ids paired with two shared traces in alternating order.
    for (int i = 0; i < 10; i++) {
      ids.add(StackTraceId.nextId());
      ids.add(StackTraceId.nextId());
      traces.add(st1);
      traces.add(st2);
    }

    StackTracesListView stackTracesListView = new StackTracesListView(ids, traces);
    GUIKit.showComponentInCenteredFrameFromNonEDT(stackTracesListView);
  }
  
}
