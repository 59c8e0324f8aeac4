/*
 * Lets the user query the container info table. A dialog collects ContainerCriteria, and
 * ContainerInfoTableQuery.search applies them to the table model and returns a match count. A
 * message dialog then reports that count. The criteria from the last confirmed search are kept and
 * passed to the next dialog, so repeated searches start from the previous query.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.local;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractContainerInfoTableAction;
import org.lv.apps.java.collectionspy.ui.dialogs.FindContainersDialog;
import org.lv.apps.java.collectionspy.ui.search.model.ContainerCriteria;
import org.lv.apps.java.collectionspy.ui.search.model.ContainerInfoTableQuery;
import org.lv.lego.gui.events.KeyStrokes;
import org.lv.lego.text.StringKit;

/**
 * Queries the contents of the container info table.
 */
public final class FindContainerAction extends AbstractContainerInfoTableAction {

    private static final String ACTION_NAME = "Find Container(s)";
    private static final KeyStroke KEY_STROKE = KeyStrokes.CTRL_F;

    /**
     * Holds last query so that we give a descent experience when the user invokes the dialog
     * several times in a row.
     */
    private static ContainerCriteria lastContainerCriteria;

    public FindContainerAction(JTable containerInfoTable) {
        super(containerInfoTable, ACTION_NAME, CollectionSpyIcons.FIND_ICON, KEY_STROKE);
    }

    public void action(ActionEvent evt) {
        FindContainersDialog findContainersDialog = new FindContainersDialog(containerInfoTable, lastContainerCriteria);
        findContainersDialog.setVisible(true);
        // Cancel leaves both the table and lastContainerCriteria untouched.
        if (findContainersDialog.userClickedCancel()) {
            return;
        }

        // User closes dialog box via OK
        ContainerCriteria containerCriteria = findContainersDialog.getContainerCriteria();
        int matchesCount = ContainerInfoTableQuery.search(containerInfoTableModel, containerCriteria);
        String resultMessage;
        // Zero matches gets its own wording. For 3 matches the text is "Found 3 matching " plus
        // StringKit.plural(3, "container") and a period.
        if (matchesCount != 0) {
            resultMessage = "Found " + matchesCount + " matching " + StringKit.plural(matchesCount, "container") + ".";
        } else {
            resultMessage = "No matching containers found.";
        }
        // The table is repainted before the message is shown, so the outcome of the search is
        // already drawn when the count is reported.
        containerInfoTable.repaint();
        ToolDialogs.message("Query results", resultMessage);
        
        // Stored only after a search confirmed with OK, including one that found no matches.
        lastContainerCriteria = containerCriteria;
    }

}
