/*
 * A dialog for picking, editing and launching a program launch configuration. A shared list of
 * configurations sits beside an editor view for the selected entry, which has its own Apply
 * button. Choosing an entry loads it into the editor and revalidates the form. Double-clicking or
 * pressing Enter in the list clicks the OK button, labelled Launch. That button saves the editor
 * and runs the launch, and the dialog may close only if the launch reports success. The
 * initializing flag mutes change notifications while buildDialog builds the components.
 */
package org.lv.apps.java.collectionspy.ui.dialogs.launchconfigurations;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.actions.LaunchProgramAction;
import org.lv.apps.java.collectionspy.ui.dialogs.AbstractCollectionSpyDialog;
import org.lv.apps.java.collectionspy.ui.launching.LaunchConfigurationsListView;
import org.lv.apps.java.collectionspy.ui.launching.SingleLaunchConfigurationView;
import org.lv.apps.java.collectionspy.ui.mainwindow.toolbar.MainToolbar;
import org.lv.lego.gui.swing.java.classpatheditor.actions.NewClasspathEntryAction;

public final class LaunchConfigurationDialog extends AbstractCollectionSpyDialog {
    private LaunchConfigurationsListView userManagedListOfLaunchConfigurations;
    private SingleLaunchConfigurationView singleLaunchConfigurationView;
    private JComponent applyButtons;
    /**
     * This stays true until buildDialog returns; while it is true, someFormContentChanged ignores
     * changes raised by the view and by the first display of the selection.
     */
    private boolean initializing = true;
    private JButton applyButton;

    public LaunchConfigurationDialog() {
        super("Manage Program Launch Configurations");
        buildDialog();
        initializing = false;
        // This is set after building, so the shared classpath-entry action gets the fully
        // constructed dialog as its parent.
        NewClasspathEntryAction.getInstance().setParent(this);
    }

    @Override protected JComponent initDialogPanel() {
        initComponents();
        final JPanel panel = layoutComponents();
        // Loads whatever the shared list already has selected, which may be nothing; it runs while
        // initializing is true, so no validation is triggered.
        showSelectedLaunchConfigurationDetails();

        return panel;
    }

    private void initComponents() {
        singleLaunchConfigurationView = new SingleLaunchConfigurationView(this);
        // The list view is a single shared instance, and every construction of this dialog adds
        // its own selection, mouse and key listeners to it.
        userManagedListOfLaunchConfigurations = LaunchConfigurationsListView.getInstance();
        final ListSelectionListener listSelectionListener = new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent listSelectionEvent) {
                // Ignore intermediate events while the selection is still adjusting
                if (listSelectionEvent.getValueIsAdjusting()) {
                    return;
                }
                showSelectedLaunchConfigurationDetails();
            }
        };
        userManagedListOfLaunchConfigurations.addListSelectionListener(listSelectionListener);
        bindMouseAndKeyListenersToJList();

        applyButtons = initApplyButtonPanel();
    }

    private void bindMouseAndKeyListenersToJList() {
        final MouseListener mouseListener = new MouseAdapter() {
            public @Override void mouseClicked(final MouseEvent mouseEvent) {
                // Only the second click of a double click, which arrives with a count of 2, starts
                // a launch.
                if (mouseEvent.getClickCount() != 2) {
                    return;
                }

                // doClick runs the same path as pressing Launch, and has no effect while the
                // button is disabled.
                okButton.doClick();
            }
        };

        final KeyAdapter enterKeyAdapter = new KeyAdapter() {
            public @Override void keyTyped(final KeyEvent keyEvent) {
                final char keyChar = keyEvent.getKeyChar();
                // Typing Enter delivers '\n' as the key character; every other character is
                // ignored.
                if (keyChar != '\n') {
                    return;
                }

                okButton.doClick();
            }
        };

        final JList jList = userManagedListOfLaunchConfigurations.getJList();
        jList.addKeyListener(enterKeyAdapter);
        jList.addMouseListener(mouseListener);
    }

    private JComponent initApplyButtonPanel() {
        final JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        applyButton = new JButton("Apply");
        final ActionListener applyAction = new ActionListener() {
            public void actionPerformed(final ActionEvent ignored) {
                singleLaunchConfigurationView.apply();
                // The list is repainted so the edited entry's cell redraws with its saved values;
                // unlike the OK path, this path does not launch.
                userManagedListOfLaunchConfigurations.repaint();
            }
        };
        applyButton.addActionListener(applyAction);
        panel.add(applyButton);
        return panel;
    }

    @Override protected void apply() {
        // The editor is saved first so the launch uses the current values; the shared launch
        // action then runs with a null event, and closing is allowed only if it reports success.
        singleLaunchConfigurationView.apply();

        final LaunchProgramAction launchProgramAction = LaunchProgramAction.getInstance();
        launchProgramAction.action(null);
        final boolean canFormClose = launchProgramAction.isExecutionOk();
        setCanCloseForm(canFormClose);
    }

    private JPanel layoutComponents() {
        final JPanel panel = new JPanel(new BorderLayout());
        final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setDividerSize(8);
        // A proportional location is computed from the pane's current size, so calling it before
        // the pane is laid out on screen has no visible effect.
        splitPane.setDividerLocation(0.75);
        final Container launchConfigurationPanel = Box.createVerticalBox();
        launchConfigurationPanel.add(singleLaunchConfigurationView);
        launchConfigurationPanel.add(applyButtons);

        splitPane.add(userManagedListOfLaunchConfigurations);
        splitPane.add(launchConfigurationPanel);

        // A blank label adds a one-line gap above the split pane.
        panel.add("North", new JLabel(" "));
        panel.add("Center", splitPane);

        return panel;
    }

    @Override protected String okButtonLabel() {
        return "Launch";
    }

    @Override protected boolean dialogContentValid() {
        // Both valid editor content and a selection are required; for example, after the selected
        // entry is deleted the index is -1, so the result is false and Apply is disabled as a side
        // effect.
        final boolean valid = singleLaunchConfigurationView.isContentValid() && isLaunchConfigurationSelected();
        applyButton.setEnabled(valid);
        return valid;
    }

    private boolean isLaunchConfigurationSelected() {
        if (userManagedListOfLaunchConfigurations.getSelectedIndex() != -1) {
            return true;
        }
        return false;
    }

    public void someFormContentChanged() {
        // Outside construction, any form change triggers the dialog's change handling.
        if (!initializing) {
            changed();
        }
    }

    private void showSelectedLaunchConfigurationDetails() {
        final LaunchConfiguration selectedLaunchConfiguration = userManagedListOfLaunchConfigurations.getSelectedObject();
        singleLaunchConfigurationView.setLaunchConfiguration(selectedLaunchConfiguration);
        someFormContentChanged(); // e.g. none selected after a delete: nothing to launch

        // The main toolbar's launch tooltip is refreshed on every selection change, including the
        // one made during construction.
        MainToolbar.getInstance().updateLaunchButtonTooltipText();
    }

    public SingleLaunchConfigurationView getView() {
        return singleLaunchConfigurationView;
    }
}
