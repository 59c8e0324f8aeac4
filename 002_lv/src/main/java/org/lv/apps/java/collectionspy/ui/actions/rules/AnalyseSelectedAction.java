/*
 * Runs the analysis for the container tab the user has selected by firing that tab's own analyse
 * action, not by analysing here. The action is a lazily created singleton bound to the 'S' key
 * stroke. Each call asks the shared container info panels for the selected container type, then
 * for the analyse action that belongs to that type.
 */
package org.lv.apps.java.collectionspy.ui.actions.rules;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.actions.AbstractUIAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.AnalyseCollectionAction;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;

/** Every possible analysis rule will be applied to
  * the selected collection.
  * 
  */
public final class AnalyseSelectedAction extends AbstractUIAction
{
    // Properties
    // ==========
    
    private static final String ACTION_NAME = "Analyse Selected Collection";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('S');
    
    private static AnalyseSelectedAction instance;

    // Constructors
    // ============

    private AnalyseSelectedAction()
    {
        super(ACTION_NAME, 
              CollectionSpyIcons.ANALYSE_SELECTED_16_ICON,
              KEY_STROKE);
    }

    // Actions
    // =======

    public void action(ActionEvent ignored)
    {
        ContainerInfoPanels containerInfoPanel = 
               ContainerInfoPanels.getInstance();
        
        ContainerType selectedContainerType =
                containerInfoPanel.getSelectedContainerType();
            
        AnalyseCollectionAction analyseCollectionAction =
            containerInfoPanel.getAnalyseCollectionAction(selectedContainerType);
        
        // The check lets the key stroke do nothing while the tab's analyse action is disabled.
        // When it does fire, that action receives a null event.
        if (analyseCollectionAction.isEnabled())
        {
            analyseCollectionAction.actionPerformed(null);
        }
    }

    // Instance Access
    // ===============

    public static AnalyseSelectedAction getInstance()
    {
        // The instance is created on the first request, and every later call returns that same
        // instance.
        if (instance == null)
            instance = new AnalyseSelectedAction();
        return instance;
    }
}
