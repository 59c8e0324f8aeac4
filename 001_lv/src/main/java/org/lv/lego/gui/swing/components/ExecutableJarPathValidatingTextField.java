package org.lv.lego.gui.swing.components;

import java.io.File;
import java.io.IOException;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.filesystem.files.zip.ExecutableJar;
import org.lv.lego.java.classfile.ClassFile;

/**
 * Provides a text field for user input that must match a valid executable JAR path. An empty path is reported as invalid, but without a
 * warning message.
 * 
 */
public final class ExecutableJarPathValidatingTextField extends PathValidatingTextField {

    public ExecutableJarPathValidatingTextField(int textFieldWidth) {
        super(textFieldWidth);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean validateTextField() {
        String filePath = getTextFieldText();
        // An empty path raises no warning here; it is handled below.
        boolean showWarning = !FileKit.fileExists(filePath) && !filePath.equals("");
        if (showWarning) {
            setWarningMessage("Path does not exist");
            // Always false here, with the warning already set.
            return !showWarning;
        }
        if (!filePath.equals("")) {
            boolean pathIsValid = validateExecutableJarMainClassCompilationVersion(filePath);
            // On failure, the warning was already set by the validation method.
            if (pathIsValid) {
                clearWarningMessage();
            }
            return pathIsValid;
        }
        // An empty path is invalid, and any earlier warning message is left as it was.
        return false;
    }

    /**
     * Checks that the file at the given path can be parsed as an executable JAR and reads the class file version of its main class.
     * 
     * @param jarPath the {@code String} containing the JAR file path.
     * @return {@code true} if the JAR could be parsed, {@code false} (with a warning message set) on an I/O problem.
     */
    private boolean validateExecutableJarMainClassCompilationVersion(String jarPath) {
        ExecutableJar executableJar = null;
        try {
            // An IOException turns into a warning message and a false result instead of
            // propagating.
            executableJar = new ExecutableJar(new File(jarPath));
        } catch (IOException ioException) {
            String message = new StringBuilder("I/O problem while parsing executable JAR: ").append(ioException.getMessage()).toString();
            setWarningMessage(message);
            return false;
        }
        // The version value is discarded; the method returns true once these calls complete.
        ClassFile mainClassFile = executableJar.getMainClassFile();
        mainClassFile.getClassFileVersion();
        return true;
    }
}
