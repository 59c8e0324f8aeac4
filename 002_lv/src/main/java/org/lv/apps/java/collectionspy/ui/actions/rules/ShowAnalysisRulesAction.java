/*
 * Opens the dialog for configuring the analysis rules, with the main window as its owner. The
 * action is a lazily created singleton bound to the 'C' key stroke.
 */
package org.lv.apps.java.collectionspy.ui.actions.rules;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.actions.AbstractUIAction;
import org.lv.apps.java.collectionspy.ui.dialogs.configrules.AnalysisRulesDialog;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;

/** Will display a dialog in which the user
  * can manipulate the state of the container
  * analysis rules.
  * 
  */
public final class ShowAnalysisRulesAction extends AbstractUIAction
{
    // Properties
    // ==========
    
    private static final String ACTION_NAME = "Configure Rules";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('C');
    
    private static ShowAnalysisRulesAction instance;

    // Constructors
    // ============

    private ShowAnalysisRulesAction()
    {
        super(ACTION_NAME, 
              CollectionSpyIcons.CONFIGURE_RULES_ICON,
              KEY_STROKE);
    }

    // Actions
    // =======

    public void action(ActionEvent e)
    {
        MainWindow dialogOwner = MainWindow.getInstance();
        // A new dialog is built on every invocation, and this action keeps no reference to it.
        AnalysisRulesDialog analysisRulesDialog = 
            new AnalysisRulesDialog(dialogOwner);
        analysisRulesDialog.setVisible(true);
    }
    
    // Instance Access
    // ===============

    public static ShowAnalysisRulesAction getInstance()
    {
        // The instance is created on the first request, and every later call returns that same
        // instance.
        if (instance == null)
            instance = new ShowAnalysisRulesAction();
        return instance;
    }
}
