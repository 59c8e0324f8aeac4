/*
 * Provides a base for dialogs that show a panel supplied by a subclass above a right-aligned row
 * of Cancel and OK buttons, and records which button the user pressed. A subclass calls
 * buildDialog once its own setup is done; buildDialog asks for the panel, builds the buttons, lays
 * them out, packs the window and centres it. The subclass calls changed() whenever its content is
 * edited, which fires an internal property event that re-runs dialogContentValid and enables or
 * disables OK to match. OK runs apply() only on valid content, and Cancel runs cancel().
 */
package org.lv.lego.gui.swing.dialogs;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import org.lv.lego.gui.events.KeyStrokes;
import org.lv.lego.gui.swing.actions.component.HideComponentAction;
import org.lv.lego.gui.util.GUIKit;

public abstract class SimpleDialog extends JDialog {


    private static final String PROPERTY_DIALOG_CONTENT_VALID = "dialogContentValid";
    private static final String PROPERTY_CHANGED = "changed";



    private HideComponentAction closeDialogAction;
    private JComponent cancelOKButtons;


    protected JButton okButton;
    protected JButton cancelButton;


    private PropertyChangeSupport propertyChangeSupport;
    private boolean changed;
    private boolean canCloseForm;
    private boolean clickedOK;
    private boolean clickedCancel;


    /**
     * Always modal; it delegates to the three-argument Frame constructor.
     */
    public SimpleDialog(String dialogTitle, Frame dialogOwner) {
        this(dialogTitle, dialogOwner, true);
        canCloseForm = true;
    }

    public SimpleDialog(String dialogTitle, Frame dialogOwner, boolean modal) {
        super(dialogOwner, dialogTitle, modal,
                dialogOwner.getGraphicsConfiguration()
        );
        initOKButtonValidation();
    }

    public SimpleDialog(String dialogTitle, Dialog dialogOwner, boolean modal) {
        super(dialogOwner, dialogTitle, modal,
                dialogOwner.getGraphicsConfiguration()
        );
        initOKButtonValidation();
    }


    /**
     * Sets the flags before any button exists, so a dialog hidden by Escape or never answered
     * reports userClickedCancel() as true and userClickedOK() as false. The listener reads
     * okButton, so changed() must only be called after buildDialog has created the buttons.
     */
    private void initOKButtonValidation() {
        changed = false;
        canCloseForm = true;
        clickedCancel = true;
        propertyChangeSupport = new PropertyChangeSupport(this);
        propertyChangeSupport.addPropertyChangeListener(
                PROPERTY_DIALOG_CONTENT_VALID,
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        boolean valid = dialogContentValid();
                        okButton.setEnabled(valid);
                    }
                }
        );
    }

    /**
     * initDialogPanel must run before initCancelOKButtons, because the buttons call
     * dialogContentValid at once to set OK's starting state, and a subclass's check usually reads
     * components the panel created.
     */
    protected void buildDialog() {
        JComponent dialogPanel = initDialogPanel();
        cancelOKButtons = initCancelOKButtons();
        layoutComponents(dialogPanel);
        pack();
        GUIKit.centerOnDesktop(this);
        dialogPanel.requestFocusInWindow();
    }


    protected abstract JComponent initDialogPanel();

    /**
     * Has an effect only after buildDialog has created okButton.
     */
    protected void setOKAsDefaultButton() {
        getRootPane().setDefaultButton(okButton);
    }


    private JComponent initCancelOKButtons() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        okButton = new JButton(okButtonLabel());
        cancelButton = new JButton(cancelButtonLabel());

        // Both flags are set before validation, so pressing OK on invalid content still makes
        // userClickedCancel() false even though the dialog stays open. setCanCloseForm(false)
        // keeps the dialog open after a successful apply().
        okButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ignored) {
                        clickedOK = true;
                        clickedCancel = false;
                        if (dialogContentValid()) {
                            apply();
                            if (canCloseForm) {
                                setVisible(false);
                            }
                        }
                    }
                });
        okButton.setEnabled(dialogContentValid());

        cancelButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ignored) {
                        clickedCancel = true;
                        cancel();
                    }
                });

        // closeDialogAction is already set here: the JDialog constructor calls createRootPane
        // before this class's constructor body runs, and the field has no initializer to overwrite
        // it.
        cancelButton.addActionListener(closeDialogAction);

        if (cancelButtonNeeded()) {
            panel.add(cancelButton);
        }
        panel.add(okButton);

        // Leaves a 10-pixel gap to the right of the last button.
        panel.add(Box.createHorizontalStrut(10));

        return panel;
    }

    private void layoutComponents(JComponent dialogPanel) {

        JPanel panel = new JPanel(new BorderLayout());
        panel.add("Center", dialogPanel);
        panel.add("South", cancelOKButtons);
        add(panel);
    }


    // Escape hides the dialog
    protected final JRootPane createRootPane() {
        // The same action is attached to the Cancel button, so Escape hides the dialog without
        // calling cancel() or changing the click flags.
        JRootPane rootPane = new JRootPane();
        closeDialogAction = new HideComponentAction(this);
        rootPane.registerKeyboardAction(
                closeDialogAction,
                KeyStrokes.ESC,
                JComponent.WHEN_IN_FOCUSED_WINDOW
        );
        return rootPane;
    }


    protected void apply() {
    }

    protected void cancel() {
    }

    protected boolean cancelButtonNeeded() {
        return true;
    }

    protected String okButtonLabel() {
        return "OK";
    }

    protected String cancelButtonLabel() {
        return "Cancel";
    }


    /**
     * Subclasses override this to check their content; the default accepts everything, so OK stays
     * enabled.
     */
    protected boolean dialogContentValid() {
        return true;
    }

    public void changed() {
        if (!changed) {
            changed = true;
            // The "changed" property goes from false to true only on the first edit; later edits
            // skip this event.
            propertyChangeSupport.firePropertyChange(
                    PROPERTY_CHANGED,
                    false,
                    true);
        }
        // Both values are null, and PropertyChangeSupport suppresses an event only when old and
        // new are equal and non-null, so this event fires on every call and OK is re-validated
        // after each edit.
        propertyChangeSupport.
                firePropertyChange(PROPERTY_DIALOG_CONTENT_VALID,
                        null, null
                );
    }

    public void setCanCloseForm(boolean canCloseForm) {
        this.canCloseForm = canCloseForm;
    }

    public final boolean userClickedOK() {
        return clickedOK;
    }

    public final boolean userClickedCancel() {
        return clickedCancel;
    }
}
