/*
 * Shows a list of analysis results beside a detail area. Picking a result in the list puts its
 * summary into a one-line field and its HTML report into a read-only pane. The constructor stores
 * the severity and the result list, then creates the components before laying them out, because
 * layout places the scroll panes and list panel that createComponents assigns to fields. The
 * selection listener is the only path that fills the detail area, so both parts stay empty until
 * the first selection. main builds four random demo results and shows the view in a frame.
 */
package org.lv.apps.java.collectionspy.ui.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.views.analysisresults.AnalysisResultsJListPanel;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.Generics;
import org.lv.lego.math.random.RandomKit;

public class AnalysisResultsView extends JPanel {
    /**
     * Column count handed to the summary JTextField; it fixes the field's preferred width and so
     * how wide the detail side asks to be.
     */
    private static final int MINIMUM_TEXTFIELD_CHAR_WIDTH = 90;

    private final ResultSeverity resultSeverity;
    private AnalysisResultsJListPanel analysisResultsJList;
    private final List<AnalysisResult> analysisResults;
    private JScrollPane resultDescriptionTextAreaScrollPane;
    private JScrollPane resultSummaryTextFieldScrollPane;

    public AnalysisResultsView(ResultSeverity resultSeverity, List<AnalysisResult> analysisResults) {
        this.resultSeverity = resultSeverity;
        this.analysisResults = analysisResults;
        this.createGUI();
    }

    private void createGUI() {
        this.createComponents();
        this.layoutComponents();
    }

    private void createComponents() {
        // Result Summary Component
        JTextField resultSummaryTextField = new JTextField(MINIMUM_TEXTFIELD_CHAR_WIDTH);
        resultSummaryTextFieldScrollPane = new JScrollPane(resultSummaryTextField);
        resultSummaryTextFieldScrollPane.setBorder(BorderFactory.createTitledBorder("Summary"));

        JTextPane resultDescriptionTextPane = new JTextPane();
        resultDescriptionTextPane.setContentType("text/html");
        resultDescriptionTextPane.setEditable(false);
        // The vertical bar is always shown and the horizontal bar never is, so the HTML report
        // wraps to the pane's width instead of scrolling sideways, and the layout doesn't jump
        // when a report grows past one screen.
        resultDescriptionTextAreaScrollPane = new JScrollPane(resultDescriptionTextPane,
                                                              ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                                              ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        resultDescriptionTextAreaScrollPane.setBorder(BorderFactory.createTitledBorder("Description"));


        // Analysis Results Component
        this.analysisResultsJList = new AnalysisResultsJListPanel(analysisResults);
        this.analysisResultsJList.addListSelectionListener(new ListSelectionListener() {
            @Override
            /**
             * Called when a new analysis result is selected
             */
            public void valueChanged(ListSelectionEvent e) {
                // Events fired while the selection is still changing are skipped, so summary and
                // report are fetched and rendered once per settled selection.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                // The event source is taken to be the panel's JList, and its selected value is
                // cast straight to AnalysisResult, so every list element must be one.
                JList source = (JList) e.getSource();
                AnalysisResult selectedAnalysisResult = (AnalysisResult) source.getSelectedValue();
                String summary = selectedAnalysisResult.getSummary();
                String report = selectedAnalysisResult.getReport();

                resultSummaryTextField.setText(summary);
                resultDescriptionTextPane.setText(report);

                // Scrolling is queued as a later event so it runs after the pane has taken in the
                // new document, which keeps a long report opened at its top rather than where the
                // earlier scroll position left it.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        GUIKit.scrollToBeginning(resultDescriptionTextAreaScrollPane);
                    }
                });
            }
        });
    }

    private void layoutComponents() {
        this.setLayout(new BorderLayout());
        // The result list gets its preferred width on the left and the detail panel takes the
        // remaining space, with the summary on top and the description filling the rest.
        this.add("West", analysisResultsJList);

        JPanel detailPanel = new JPanel(new BorderLayout());
        detailPanel.add("North", resultSummaryTextFieldScrollPane);
        detailPanel.add("Center", resultDescriptionTextAreaScrollPane);

        this.add("Center", detailPanel);
    }

    public static void main(String[] args) {
        List<AnalysisResult> analysisResults = Generics.newArrayList();

        int i = 0;
        // Local demo result with a fixed colour; report and summary are regenerated randomly on
        // every call, so selecting the same result again shows new text.
        class DummyResult extends AbstractAnalysisResult {
            private final int id;

            DummyResult(int id) {
                super(null, null);
                this.id = id;
            }

            @Override
            public Color getColor() {
                return Color.BLACK;
            }
            
            @Override
            public String getReport() {
                return RandomKit.randomBlockOfText(10, 40);
            }
            
            @Override
            public String getSummary() {
                return RandomKit.randomLineOfText(40);
            }
        }
        analysisResults.add(new DummyResult(i++));
        analysisResults.add(new DummyResult(i++));
        analysisResults.add(new DummyResult(i++));
        analysisResults.add(new DummyResult(i++));

        AnalysisResultsView analysisResultsView = new AnalysisResultsView(ResultSeverity.ERROR, analysisResults);

        GUIKit.showComponentInCenteredFrameFromNonEDT(analysisResultsView);
    }
}
