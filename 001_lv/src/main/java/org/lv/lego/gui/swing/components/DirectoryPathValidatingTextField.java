package org.lv.lego.gui.swing.components;

import java.io.File;

/**
 * Provides a text field for user input that must match a valid directory path. If it is empty though, no negative action is taken by this class.
 * 
 */
public final class DirectoryPathValidatingTextField extends PathValidatingTextField {

    public DirectoryPathValidatingTextField(int textFieldWidth) {
        super(textFieldWidth);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean validateTextField() {
        String workingDir = getTextFieldText();
        File file = new File(workingDir);
        // Empty text counts as valid and clears the warning. Non-empty text must name an existing
        // directory, so an existing regular file also fails.
        boolean showWarning = (!file.exists() || !file.isDirectory()) && !workingDir.isEmpty();
        if (showWarning) {
            setWarningMessage(new StringBuilder("Directory ").append(workingDir).append(" does not exist.").toString());
        } else {
            clearWarningMessage();
        }
        return !showWarning;
    }
}
