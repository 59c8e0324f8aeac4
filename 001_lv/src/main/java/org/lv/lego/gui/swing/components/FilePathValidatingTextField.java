package org.lv.lego.gui.swing.components;

import org.lv.lego.filesystem.files.FileKit;

/**
 * Provides a text field for user input that must match a valid file path. If it is empty though, no negative action is taken by this class.
 * 
 */
public final class FilePathValidatingTextField extends PathValidatingTextField {

    public FilePathValidatingTextField(int textFieldWidth) {
        super(textFieldWidth);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean validateTextField() {
        String filePath = getTextFieldText();
        // Empty text is valid and clears the warning. Non-empty text must pass FileKit.fileExists.
        boolean showWarning = !FileKit.fileExists(filePath) && !filePath.equals("");
        if (showWarning) {
            setWarningMessage("Path does not exist");
        } else {
            clearWarningMessage();
        }
        return !showWarning;
    }
}
