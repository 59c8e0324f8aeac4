package org.lv.apps.java.collectionspy.ui.actions.rules;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.actions.AbstractUIAction;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoVisitor;
import org.lv.lego.gui.swing.util.TableKit;

/** Apply rules to all collections of the type depicted by the currently
  * selected container info tab.
  * 
  */
public class ApplyRulesToAllAction extends AbstractUIAction
{
    // Properties
    // ==========
    
    /** Name for any action of this type. */
    private static final String ACTION_NAME = "Apply Rules";
    
    /** Key combination for any action of this type. */
    private static final KeyStroke KEY_STROKE = 
        KeyStroke.getKeyStroke('A');
    
    /** Warning level: if more containers than this number would
     * be affected by this action, a warning dialog will be displayed.
     */
    private static final int WARNING_LEVEL = 80;

    // Constructor
    // ===========

    /** This is the canonical singleton instance. */
    private static ApplyRulesToAllAction instance;
    
    /**
     * Private: the single instance is obtained through getInstance().
     */
    private ApplyRulesToAllAction()
    {
        super(ACTION_NAME, 
              CollectionSpyIcons.APPLY_RULES_ICON,
              KEY_STROKE);
    }
    
    // Actions
    // =======
    
    /** Apply rules to all collections of the type depicted by the currently
      * selected container info tab.
      * 
      */
    public void action(ActionEvent ignored)
    {
        // Find type of active tab
        
        ContainerType selectedContainerType = 
            ContainerInfoPanels.getInstance().
                getSelectedContainerType();
        
        // Find associated table model
        
        ContainerInfoTableModel containerInfoTableModel = 
            Models.getInstance().
                getTableModelForContainerType(selectedContainerType);
        
        // Warn user if too many containers can be affected
        
        int numContainers = containerInfoTableModel.getRowCount();
        // Strictly greater: 80 rows run without a prompt; 81 rows ask first.
        if (numContainers > WARNING_LEVEL)
        {
            String dialogMessage= 
                "Really apply to all " + 
                numContainers + " " +
                selectedContainerType.getShortContainerClassName() + "?";
            String yesNo = ToolDialogs.yesNo(dialogMessage);
            // Only the exact answer "no" cancels. Any other answer goes on to apply the rules.
            if (yesNo.equals("no"))
                return;
        }

        // Create visitor and run it on table model, effectively
        // traversing the set of ContainerInfo
        
        ContainerInfoVisitor visitor = new AnalysisRulesVisitor();
        // Every container held by the model is visited, not only the selected rows. Each one has
        // its results cleared and recomputed.
        containerInfoTableModel.visitAllBy(visitor);
        
        // Reselect current selection
        
        JTable showingJTable = ContainerInfoPanels.getInstance().getSelectedJTable();
        // Done after the visit, so the reselection happens once the new results are stored.
        TableKit.reselectCurrentSelection(showingJTable);
    }

    // Instance Access
    // ===============

    public static ApplyRulesToAllAction getInstance()
    {
        if (instance == null)
            instance = new ApplyRulesToAllAction();
        return instance;
    }
}
