package org.lv.apps.java.collectionspy.ui.dialogs;

import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.lego.gui.swing.dialogs.SimpleDialog;

/** A modal dialog owned by the main window. 
  * 
  */
public abstract class AbstractCollectionSpyDialog extends SimpleDialog
{
    /** Provides proper initialization of the dialog. */
    public AbstractCollectionSpyDialog(String dialogTitle)
    {
        // The owner is the main window, and the last argument makes every subclass modal.
        super(dialogTitle, 
              MainWindow.getInstance(), 
              true);
    }
}
