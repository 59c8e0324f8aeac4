/*
 * Shows analysis results in a scrolling list drawn by a result-specific cell renderer, and lets
 * callers listen for selection changes.
 */
package org.lv.apps.java.collectionspy.ui.views.analysisresults;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionListener;

import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.ui.lists.cellrenderers.rules.AnalysisResultListCellRenderer;
import org.lv.lego.gui.util.GUIKit;

public class AnalysisResultsJListPanel extends JPanel {

  private final JList list;

  public AnalysisResultsJListPanel(final List<AnalysisResult> analysisResults) {
    setLayout(new BorderLayout());

    ListModel resultsListModel = GUIKit.asListModel(analysisResults);

    list = new JList(resultsListModel);
    ListCellRenderer listCellRenderer = new AnalysisResultListCellRenderer();
    list.setCellRenderer(listCellRenderer);

    JScrollPane scrollPane = new JScrollPane(list);
    add(BorderLayout.CENTER, scrollPane);
  }

  public void addListSelectionListener(final ListSelectionListener listener) {
    list.addListSelectionListener(listener);
    // Selecting the first row after registering gives the new listener an initial event. JList
    // ignores this call when the list is empty, and no event fires if row 0 is already selected
    // from an earlier call.
    list.setSelectedIndex(0);
  }

}
