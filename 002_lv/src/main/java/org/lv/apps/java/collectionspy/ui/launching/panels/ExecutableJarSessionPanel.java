package org.lv.apps.java.collectionspy.ui.launching.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ui.dialogs.launchconfigurations.LaunchConfigurationDialog;
import org.lv.lego.filesystem.files.ExtensionFileFilter;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.filesystem.files.zip.ExecutableJar;
import org.lv.lego.filesystem.files.zip.JarKit;
import org.lv.lego.gui.swing.components.ExecutableJarPathValidatingTextField;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.jre.JrePath;

/**
 * Launch form for an executable JAR. The main class is read-only and only filled in from a JAR
 * picked through Browse or through the setter.
 */
public final class ExecutableJarSessionPanel
    extends JPanel
{
    private static final int TEXTFIELD_CHAR_WIDTH = 60;
    /** A yellow exclamation mark icon. */
    private static final Icon WARNING_ICON = GenericIcons.getInstance().getYellowExclamationIcon();

    /** The validating executable JAR filename text field. */
    private ExecutableJarPathValidatingTextField executableJarFileTextField;
    /** TextField for the Main class. */
    private final JTextField mainClassTextField;
    /** A panel with a validated working directory text field, and a label. */
    private WorkingDirectoryPanel workingDirectoryPanel;
    /** A panel with a combo box to select the JRE home. */
    private JreHomePanel jreHomePanel;
    /** The dialog where this panel is placed. */
    private final LaunchConfigurationDialog parentDialog;
    /** Will keep all form content validity. */
    private boolean contentValid;

    /**
     * Creates a new Executable JAR session panel.
     * 
     * @param parentDialog the dialog where this panel is placed.
     */
    public ExecutableJarSessionPanel(LaunchConfigurationDialog parentDialog) {
        this.parentDialog = parentDialog;
        setLayout(new BorderLayout());

        Box box = Box.createVerticalBox();

        jreHomePanel = new JreHomePanel();
        box.add(jreHomePanel);

        initExecutableJarTextField(box);

        mainClassTextField = new JTextField(TEXTFIELD_CHAR_WIDTH);
        mainClassTextField.setEditable(false);
        // Invisible 16x16 placeholder that fills the icon slot beside the main class field, so the
        // row lines up with the others.
        JLabel dummyAlignLabel = new JLabel(GenericIcons.getInstance().getInvisible16x16Icon());
        JComponent decorated = GUIKit.wrapInTitledFlowLayoutPanel("Main class:", FlowLayout.LEFT,
                new Component[] { mainClassTextField, dummyAlignLabel });
        box.add(decorated);
        initWorkingDirTextField(box);
        // Fixed 100 px spacer below the last row.
        box.add(Box.createVerticalStrut(100));

        add(BorderLayout.CENTER, box);

        // Starts valid. Only the JAR field's Boolean property events and the working directory
        // change it.
        contentValid = true;
    }

    /**
     * Creates and adds the executable JAR text field with its Browse button.
     * 
     * @param mainTabPanel the box to add the field to
     */
    private void initExecutableJarTextField(Box mainTabPanel) {
        executableJarFileTextField = new ExecutableJarPathValidatingTextField(TEXTFIELD_CHAR_WIDTH);
        // Any property change whose new value is a Boolean is taken as the JAR field's validity.
        // Events with other value types are ignored.
        executableJarFileTextField.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                Object newValue = evt.getNewValue();
                if (newValue instanceof Boolean) {
                    contentValid = ((Boolean)newValue).booleanValue();
                    // Lets the dialog re-check the form after every validity change.
                    parentDialog.someFormContentChanged();
                }
            }
        });
        JButton browseButton = new JButton("Browse..");
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ignored) {
                // Returns null when the chooser is cancelled; validateJarFile turns that into a
                // silent no-op.
                File execJarFile = FileKit.pickFile(parentDialog, 
                        ".", "Pick an executable JAR",
                        new ExtensionFileFilter(".jar"), 0);
                ExecutableJar executableJar = validateJarFile(execJarFile);
                // On cancel or a rejected JAR, both the path and the main class keep their
                // previous values.
                if (executableJar == null) {
                    return;
                }
                // The path and the main class are only written together, after the JAR opened
                // successfully.
                executableJarFileTextField.setTextFieldText(execJarFile.getAbsolutePath());
                mainClassTextField.setText(executableJar.getMainClassFullyQualifiedName());
            }

        });

        JComponent decorated = GUIKit.wrapInTitledFlowLayoutPanel("Executable JAR:", FlowLayout.LEADING,
                new Component[] { executableJarFileTextField, browseButton });

        mainTabPanel.add(decorated);
    }
   
    /**
     * Validates the given File as a JAR and in case of success returns the JAR File object.
     * In case of a validation failure, a warning is displayed to the user with more detail,
     * then 'null' is returned. Or in case the given File is 'null', then also 'null' is returned.
     * <br><br>
     * @param execJarFile the File to validate as an Executable JAR; can be 'null' if the user
     * cancelled a Browse dialog.
     * @return the validated executable JAR, or 'null'.
     */
    public static ExecutableJar validateJarFile(File execJarFile) {
        if (execJarFile == null) {
            return null;
        }
        // The cheaper executable-JAR check runs first, so a plain JAR gets its own message instead
        // of failing on open.
        if (! JarKit.isExecutableJar(execJarFile)) {
            ToolDialogs.warning("Problem...", "Isn't an executable JAR: " + execJarFile);
            return null;
        }
        ExecutableJar executableJar = null;
        try {
            executableJar = new ExecutableJar(execJarFile);
        } catch (IOException exception) {
            ToolDialogs.warning("Problem...", "Bad JAR. " + exception);
            exception.printStackTrace();
            return null;
        }
        return executableJar;
    }

    /**
     * Creates and adds the Working directory text field.
     * 
     * @param mainTabPanel the box to add the panel to
     */
    private void initWorkingDirTextField(Box mainTabPanel) {
        workingDirectoryPanel = new WorkingDirectoryPanel(parentDialog);
        mainTabPanel.add(workingDirectoryPanel);
    }

    public void setMainClassTextField(String mainClassName) {
        mainClassTextField.setText(mainClassName);
    }

    public void setExecutableJarFileTextField(String absolutePath) {
        executableJarFileTextField.setTextFieldText(absolutePath);
    }

    public void setWorkingDirectoryTextField(String workingDirectory) {
        workingDirectoryPanel.setPath(workingDirectory);
    }

    public void setJreHome(JrePath jrePath) {
        jreHomePanel.setJrePath(jrePath);
    }

    public String getMainClassName() {
        return mainClassTextField.getText();
    }

    public String getExecutableJarFilename() {
        return executableJarFileTextField.getTextFieldText();
    }

    public String getWorkingDirectory() {
        return workingDirectoryPanel.getPath();
    }
    public JrePath getJreHome() {
        return jreHomePanel.getJrePath();
    }

    public boolean isContentValid() {
        // Requires both the JAR field's last reported validity and a valid working directory. The
        // main class is not checked here.
        if (contentValid && workingDirectoryPanel.isValidPath()) {
            return true;
        }
        return false;
    }
}
