/*
 * Collects the JRE home, main class name and working directory needed to launch a plain class.
 * Each edit to the main class field updates a warning icon beside it and notifies the parent
 * dialog. The dialog can then call isContentValid, which requires a valid working directory and a
 * non-blank main class.
 */
package org.lv.apps.java.collectionspy.ui.launching.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.lv.apps.java.collectionspy.ui.dialogs.launchconfigurations.LaunchConfigurationDialog;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.listeners.DocumentAdapter;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.jre.JrePath;

public class PlainClassSessionPanel
    extends JPanel
{
    private static final int TEXTFIELD_CHAR_WIDTH = 60;
    /**
     * Shown beside the main class field while it is blank.
     */
    private static final Icon WARNING_ICON = GenericIcons.getInstance().getYellowExclamationIcon();

    private final JTextField mainClassTextField;
    private WorkingDirectoryPanel workingDirectoryPanel;
    private JreHomePanel jreHomePanel;
    private LaunchConfigurationDialog parentDialog;

    public PlainClassSessionPanel(LaunchConfigurationDialog parentDialog) {
        this.parentDialog = parentDialog;
        setLayout(new BorderLayout());

        Box box = Box.createVerticalBox();

        jreHomePanel = new JreHomePanel();
        box.add(jreHomePanel);

        mainClassTextField = new JTextField(TEXTFIELD_CHAR_WIDTH);
        // An invisible 16x16 icon keeps the label's space reserved, so the row does not shift when
        // the warning icon replaces it. It is final so the listener below can capture it.
        final JLabel dummyAlignLabel = new JLabel(GenericIcons.getInstance().getInvisible16x16Icon());
        mainClassTextField.getDocument().addDocumentListener(new DocumentAdapter() { // an empty main class is refused
            protected void anyDocumentChange(DocumentEvent ignored) {
                // Whitespace-only text counts as blank: "   " trims to length 0, so the warning
                // icon appears.
                dummyAlignLabel.setIcon(isMainClassGiven() ? GenericIcons.getInstance().getInvisible16x16Icon() : WARNING_ICON);
                // The dialog is told about every edit, even one that leaves validity unchanged.
                PlainClassSessionPanel.this.parentDialog.someFormContentChanged();
            }
        });
        JComponent decorated = GUIKit.wrapInTitledFlowLayoutPanel("Main class:", FlowLayout.LEFT,
                new Component[] { mainClassTextField, dummyAlignLabel });
        box.add(decorated);
        initWorkingDirTextField(box);
        // Adds 100 pixels of fixed space below the fields.
        box.add(Box.createVerticalStrut(100));

        add(BorderLayout.CENTER, box);
    }

    private void initWorkingDirTextField(Box mainTabPanel) {
        workingDirectoryPanel = new WorkingDirectoryPanel(parentDialog);
        mainTabPanel.add(workingDirectoryPanel);
    }

    public void setMainClassTextField(String mainClassName) {
        // setText fires the document listener, so the icon and the dialog are updated as for typed
        // text.
        mainClassTextField.setText(mainClassName);
    }

    public void setWorkingDirectoryTextField(String workingDirectory) {
        workingDirectoryPanel.setPath(workingDirectory);
    }

    public String getMainClassName() {
        return mainClassTextField.getText();
    }

    public String getWorkingDirectory() {
        return workingDirectoryPanel.getPath();
    }

    public void setJreHome(JrePath jrePath) {
        jreHomePanel.setJrePath(jrePath);
    }

    public JrePath getJreHome() {
        return jreHomePanel.getJrePath();
    }

    public boolean isContentValid() {
        // The working directory is checked first, and the main class check runs only if it passes.
        return workingDirectoryPanel.isValidPath() && isMainClassGiven();
    }

    private boolean isMainClassGiven() {
        return mainClassTextField.getText().trim().length() > 0;
    }
}
