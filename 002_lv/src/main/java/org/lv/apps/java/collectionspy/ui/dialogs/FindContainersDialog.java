package org.lv.apps.java.collectionspy.ui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.lv.apps.java.collectionspy.ui.search.model.ContainerCriteria;
import org.lv.apps.java.collectionspy.ui.search.view.ContainerInfoTableSearchCriteriaPanel;

/** Captures container query criteria for a container info table.
  * 
  */
public final class FindContainersDialog extends AbstractCollectionSpyDialog
    implements ActionListener
{
    // Fields
    // ======

    /** The captured query will act upon this table. */
    private final JTable containerInfoJTable;
                
    /** This will receive the user-entered criteria. */
    private final ContainerCriteria containerCriteria;

    /** The content of this dialog is managed by this panel. */
    private ContainerInfoTableSearchCriteriaPanel containerInfoTableQueryPanel;
    
    // Constructors
    // ============
    
    public FindContainersDialog(
        JTable containerInfoJTable,
        ContainerCriteria containerCriteria)
    {
        super("Find Containers");
        
        // initDialogPanel() reads both fields, so they are assigned before the dialog is built.
        this.containerInfoJTable = containerInfoJTable;
        this.containerCriteria = containerCriteria;
        
        buildDialog();
        setOKAsDefaultButton();
        setResizable(false);
    }

    // SimpleDialog implementation
    // ===========================

    /** Delegates to <code>ContainerInfoTableSearchCriteriaPanel</code>. */
    protected JPanel initDialogPanel()
    {
        // This dialog is passed as the listener, so every action fired by the panel reaches
        // actionPerformed().
        containerInfoTableQueryPanel =
            new ContainerInfoTableSearchCriteriaPanel(containerInfoJTable,
                                                      containerCriteria,
                                                      this);
        return containerInfoTableQueryPanel;
    }

    /** Delegates to <code>ContainerInfoTableSearchCriteriaPanel</code>. */
    protected boolean dialogContentValid()
    {
        // The dialog content counts as valid only while the panel holds a valid query.
        return containerInfoTableQueryPanel.isValidQuery();
    }
    
    // Queries
    // =======
    
    public ContainerCriteria getContainerCriteria()
    {
        // Read back from the panel, not from the containerCriteria field.
        return containerInfoTableQueryPanel.getContainerCriteria();
    }

    // ActionListener implementation
    // =============================

    public void actionPerformed(ActionEvent ignored)
    {
        // Every panel action, whatever its source, is forwarded as changed().
        changed();
    }
}
