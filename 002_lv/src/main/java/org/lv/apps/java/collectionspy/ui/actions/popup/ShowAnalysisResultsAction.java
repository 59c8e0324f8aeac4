/*
 * Popup action that opens a separate window listing the analysis results of one severity. The
 * constructor keeps its own copy of the given results. action narrows that copy to results whose
 * severity matches, wraps them in an AnalysisResultsView, and shows it in a new ProgramWindow
 * centred over the main window.
 */
package org.lv.apps.java.collectionspy.ui.actions.popup;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResultPredicate;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.actions.AbstractUIAction;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.apps.java.collectionspy.ui.views.AnalysisResultsView;
import org.lv.apps.java.collectionspy.ui.windows.ProgramWindow;
import org.lv.lego.adt.jdk.util.CollectionKit;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.util.ParamKit;

public class ShowAnalysisResultsAction extends AbstractUIAction
{
    private static final String SHOW_ANALYSIS_RESULTS_ACTION_NAME = "Show analysis results";

    /**
     * The severity chosen for display; it both selects which results are kept and titles the
     * window.
     */
    private final ResultSeverity resultSeverity;
    private final List<AnalysisResult> analysisResults;


    public ShowAnalysisResultsAction(final ResultSeverity severity, final List<AnalysisResult> analysisResults)
    {
        super(SHOW_ANALYSIS_RESULTS_ACTION_NAME);

        ParamKit.checkNonNull(analysisResults, "analysisResults");

        resultSeverity = severity;
        // Copied so that filtering in action works on this list and not on the caller's.
        this.analysisResults = new ArrayList<AnalysisResult>(analysisResults);
    }


    @Override
    public void action(final ActionEvent ignored)
    {
        AnalysisResultPredicate keepWithCorrectSeverity = new AnalysisResultPredicate<AnalysisResult<ContainerInfo>>()
        {
            @SuppressWarnings({"unchecked"})
            public boolean matches(final AnalysisResult analysisResult)
            {
                ResultSeverity severity = analysisResult.getResultSeverity();

                // Compared by reference with ==, so a result matches only when it holds the very
                // same severity object.
                if (resultSeverity == severity)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        };

        // keep is applied to the stored copy itself, with the same predicate on every run.
        CollectionKit.keep(analysisResults, keepWithCorrectSeverity);

        AnalysisResultsView analysisResultsView = new AnalysisResultsView(resultSeverity, analysisResults);

        MainWindow mainWindow = MainWindow.getInstance();
        // If getDisplayString returns "Error", the title is "Error analysis result details".
        ProgramWindow window = new ProgramWindow(resultSeverity.getDisplayString() + " analysis result details");
        window.getContentPane().add(analysisResultsView);
        // pack sizes the window to its content's preferred size before it is centred and shown.
        window.pack();

        GUIKit.centerOverOther(window, mainWindow);
        window.setVisible(true);
    }
}
