/*
 * An action that runs the analysis rules over the selected container in a container info table.
 * The base class hands it the selected ContainerInfo. The container is visited with an
 * AnalysisRulesVisitor, and then the current selection is applied again on the table that
 * ContainerInfoPanels reports as selected.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.local;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractShowXXXForSelectedContainerInfoAction;
import org.lv.apps.java.collectionspy.ui.actions.rules.AnalysisRulesVisitor;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.lego.gui.swing.util.TableKit;

public class AnalyseCollectionAction extends AbstractShowXXXForSelectedContainerInfoAction {

    private static final String ANALYSE_SELECTED_ACTION_NAME    = "Analyse Selected Collection";
    private static final KeyStroke ANALYSE_SELECTED_KEY_STROKE = KeyStroke.getKeyStroke('S');

    public AnalyseCollectionAction(JTable parentJTable) {
        super(parentJTable, ANALYSE_SELECTED_ACTION_NAME, CollectionSpyIcons.ANALYSE_SELECTED_ICON, ANALYSE_SELECTED_KEY_STROKE);
    }

    @Override
    protected void triggerShowXXX(ContainerInfo selectedContainerInfo) {
        // A new visitor is built for each run. The selection is applied again only after the
        // visit, once the container has been analysed. The table used for this comes from
        // ContainerInfoPanels, which need not be the parentJTable given to the constructor.
        new AnalysisRulesVisitor().visit(selectedContainerInfo);
        JTable table = ContainerInfoPanels.getInstance().getSelectedJTable();
        TableKit.reselectCurrentSelection(table);
    }

}
