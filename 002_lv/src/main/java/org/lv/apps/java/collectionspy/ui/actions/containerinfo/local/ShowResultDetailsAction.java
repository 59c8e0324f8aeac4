/*
 * An action that opens the analysis results of the selected container for one severity. One
 * instance is built per severity. The base class supplies the selected ContainerInfo, and the work
 * is handed to ShowAnalysisResultsAction along with that container's result list.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.local;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractShowXXXForSelectedContainerInfoAction;
import org.lv.apps.java.collectionspy.ui.actions.popup.ShowAnalysisResultsAction;

public final class ShowResultDetailsAction extends AbstractShowXXXForSelectedContainerInfoAction {

    private static final String ACTION_NAME = "Show ";
    private static final Icon ERROR_ICON = CollectionSpyIcons.SHOW_ERRORS_ICON;
    private static final Icon WARNING_ICON = CollectionSpyIcons.SHOW_WARNINGS_ICON;

    /**
     * Fixed for each instance. It chooses the label and icon in the constructor and is passed on
     * at every trigger.
     */
    private final ResultSeverity resultSeverity;
    
    public ShowResultDetailsAction(JTable parentJTable, ResultSeverity n_resultSeverity) {
        // Only ERROR selects "Show Errors" and the error icon. Any other severity gives "Show
        // Warnings" and the warning icon. Null is passed as the key stroke.
        super(parentJTable,
                ACTION_NAME + (n_resultSeverity == ResultSeverity.ERROR ? "Errors" : "Warnings"),
                n_resultSeverity == ResultSeverity.ERROR ? ERROR_ICON : WARNING_ICON,
                null);
        this.resultSeverity = n_resultSeverity;
    }

    @Override
    protected void triggerShowXXX(ContainerInfo containerInfo) {
        List<AnalysisResult> analysisResults = containerInfo.getAnalysisResults();
        // The delegate action is called directly with a null event, so it runs at once inside this
        // trigger.
        new ShowAnalysisResultsAction(resultSeverity, analysisResults).actionPerformed(null);
    }

}
