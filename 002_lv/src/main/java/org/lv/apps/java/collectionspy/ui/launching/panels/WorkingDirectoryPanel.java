/*
 * Lets the user type or browse to the working directory of the program to launch. The validating
 * text field reports path validity as a Boolean property change. The panel keeps the latest value
 * in validPath and tells the owning dialog that the form changed, so the dialog can call
 * isValidPath when it re-checks.
 */
package org.lv.apps.java.collectionspy.ui.launching.panels;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.lv.apps.java.collectionspy.ui.dialogs.launchconfigurations.LaunchConfigurationDialog;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.gui.swing.components.DirectoryPathValidatingTextField;

/**
 * The working directory of the program to launch: a validated text field and a Browse button.
 * An empty field means the tool's own working directory.
 */
public final class WorkingDirectoryPanel extends JPanel {

    private static final int TEXTFIELD_CHAR_WIDTH = 60;

    private final DirectoryPathValidatingTextField workingDirectoryTextField;
    private final LaunchConfigurationDialog parentDialog;
    private boolean validPath;

    public WorkingDirectoryPanel(final LaunchConfigurationDialog parentDialog) {
        super(new FlowLayout(FlowLayout.LEADING));
        this.parentDialog = parentDialog;
        // Counts as valid until the field reports otherwise, matching the empty field that means
        // the tool's own directory.
        validPath = true;
        setBorder(BorderFactory.createTitledBorder("Working directory:"));

        workingDirectoryTextField = new DirectoryPathValidatingTextField(TEXTFIELD_CHAR_WIDTH);
        workingDirectoryTextField.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent event) {
                final Object newValue = event.getNewValue();
                // Any property change with a Boolean new value is taken as the validity flag;
                // changes carrying other values are ignored.
                if (newValue instanceof Boolean) {
                    validPath = ((Boolean) newValue).booleanValue();
                    // The dialog may be null; then only validPath is updated.
                    if (WorkingDirectoryPanel.this.parentDialog != null) {
                        WorkingDirectoryPanel.this.parentDialog.someFormContentChanged();
                    }
                }
            }
        });

        final JButton browseButton = new JButton("Browse..");
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent ignored) {
                // Opens the chooser at the current directory "."; a null result leaves the field
                // unchanged.
                final File directory = FileKit.pickDirectory(WorkingDirectoryPanel.this.parentDialog, ".",
                        "Pick the working directory");
                if (directory != null) {
                    setPath(directory.getAbsolutePath());
                }
            }
        });

        add(workingDirectoryTextField);
        add(browseButton);
    }

    public void setPath(final String path) {
        // Null is shown as an empty field.
        workingDirectoryTextField.setTextFieldText(path == null ? "" : path);
    }

    public String getPath() {
        return workingDirectoryTextField.getTextFieldText();
    }

    public boolean isValidPath() {
        // The last Boolean the text field reported, or true if it has reported none.
        return validPath;
    }
}
