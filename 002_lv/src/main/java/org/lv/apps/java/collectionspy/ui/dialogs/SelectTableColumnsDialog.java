package org.lv.apps.java.collectionspy.ui.dialogs;

import java.awt.Dimension;
import java.util.BitSet;

import javax.swing.JPanel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.TableColumnSelector;

/** Provides interactive features for selecting the columns to display in the tables 
 * that make up the various tab panels.
 *
 */
public class SelectTableColumnsDialog extends AbstractCollectionSpyDialog
{
    // Fields
    // ======
    
    /** The content of this dialog is managed by this panel. */
    private TableColumnSelector tableColumnSelector;
    
    /** The associated table model. */
    private final ContainerInfoTableModel containerInfoTableModel;

    // Constructors
    // ============

    public SelectTableColumnsDialog(ContainerInfoTableModel containerInfoTableModel)
    {
        super("Select Columns To Show");
        
        // initDialogPanel() reads this field, so it is assigned before the dialog is built.
        this.containerInfoTableModel = containerInfoTableModel;
        
        buildDialog();
    }

    // Template Methods
    // ================

    protected JPanel initDialogPanel()
    {
        tableColumnSelector = new TableColumnSelector(containerInfoTableModel);        
        ContainerType containerType = containerInfoTableModel.getContainerType();

        // Read preset index for current container type
        
        int comboBoxIndex = 
            ContainerInfoPanels.getInstance().
                getPresetColumnsComboBoxIndex(containerType);
        
        // Select current presets for column selection
        
        tableColumnSelector.selectPresets(comboBoxIndex);
        
        return tableColumnSelector;
    }

    /**
     * Persists the chosen preset index for this container type so the next dialog opens on it.
     * Then it applies the selected column bitset to the model.
     */
    protected void apply()
    {
        ContainerType containerType = containerInfoTableModel.getContainerType();
        
        // Read selection made by user and use it to persist
        // preset index for current container type 
        
        int selectedPresetsIndex = tableColumnSelector.getSelectedPresetsIndex();
        ContainerInfoPanels.getInstance().setPresetColumnsComboBoxIndex(containerType, 
        																selectedPresetsIndex);
        
        // Apply the column selection
        
        BitSet selectedColumnsBitSet = tableColumnSelector.getSelectedColumns();
        containerInfoTableModel.setShowingColumns(selectedColumnsBitSet);
    }

    // UI Helpers
    // ==========
    
    public Dimension getPreferredSize()
    {
        // A fixed size is returned whatever the selector's content.
        return CollectionSpyDimensions.PREFERRED_SELECT_COLUMNS_DIALOG_DIMENSIONS;
    }
}
