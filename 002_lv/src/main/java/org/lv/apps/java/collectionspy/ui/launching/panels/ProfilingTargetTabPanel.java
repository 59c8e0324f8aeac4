package org.lv.apps.java.collectionspy.ui.launching.panels;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.dialogs.launchconfigurations.LaunchConfigurationDialog;
import org.lv.apps.java.collectionspy.ui.launching.LaunchConfigDetailTab;
import org.lv.apps.java.collectionspy.ui.launching.LaunchSessionType;
import org.lv.apps.java.collectionspy.ui.launching.SingleLaunchConfigurationView;
import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.text.StringKit;

/**
 * Surfaces the tabbed pane in which a user selects the kind of
 * profiling target execution environment he wants to select next to
 * Collection Spy.
 */
public class ProfilingTargetTabPanel extends JPanel {
    /** The card panel that holds one panel per session type. */
    private final JPanel sessionTypesPanel;


    /** The panel that surfaces everything related to executable ZIP
     * / JAR files. */
    private final ExecutableJarSessionPanel execJarSessionPanel;


    /** The panel that surfaces a user's choice regarding a
     * remote Collection Spy session. */
    private final RemoteSessionPanel remoteSessionPanel;


    /** The radiobutton that lets a user choose a plain class
     * profiling target. */
    private JRadioButton plainClassJRadioButton;


    /** The radiobutton that lets a user choose an executable
     * ZIP / JAR file profiling target. */
    private JRadioButton execJarJRadioButton;


    /** The radiobutton that lets a user choose a remote profiling
     * target. */
    private JRadioButton remoteJRadioButton;


    /** The parent dialog of which this panel is a reflection. */
    private final LaunchConfigurationDialog parentDialog;


    /** The panel that surfaces a user's choice regarding a plain
     * main class. */
    private final PlainClassSessionPanel plainClassSessionPanel;


    /**
     * Constructor.
     */
    public ProfilingTargetTabPanel( final LaunchConfigurationDialog parentDialog ) {
        this.parentDialog = parentDialog;

        setLayout( new BorderLayout() );

        this.sessionTypesPanel = new JPanel(new CardLayout());

        // The panels that surface various session types...
        this.execJarSessionPanel = new ExecutableJarSessionPanel( parentDialog );
        this.plainClassSessionPanel = new PlainClassSessionPanel( parentDialog );
        this.remoteSessionPanel = new RemoteSessionPanel( parentDialog );

        // Add them to the sessions panel
        this.sessionTypesPanel.add( this.execJarSessionPanel,
                                    LaunchSessionType.LAUNCH_SESSION_TYPE_EXECUTABLE_JAR.toString() );
        // The executable-JAR card was added first, and CardLayout shows the first card at the
        // start. That matches the radio button preselected in initSessionTypePanel. Each
        // constraint string must equal the name showPanel passes to CardLayout.show.
        this.sessionTypesPanel.add( this.plainClassSessionPanel,
                                    LaunchSessionType.LAUNCH_SESSION_TYPE_PLAIN_CLASS.toString() );
        this.sessionTypesPanel.add( this.remoteSessionPanel,
                                    LaunchSessionType.LAUNCH_SESSION_TYPE_REMOTE.toString() );

        JComponent sessionTypePanel = initSessionTypePanel();
        Box mainTabPanel = Box.createVerticalBox();
        mainTabPanel.add( sessionTypePanel );
        mainTabPanel.add( sessionTypesPanel );
        add( BorderLayout.CENTER, mainTabPanel );
    }


    /**
     * Sets up a panel with three radio buttons so that the
     * user can select the steering panel for a session type.
     *
     * @return Returns a panel with three radiobuttons.
     */
    private JComponent initSessionTypePanel() {
        // Create the radiobuttons for the three session types.
        this.execJarJRadioButton = newSessionTypeRadioButton( LaunchSessionType.LAUNCH_SESSION_TYPE_EXECUTABLE_JAR,
                                                              KeyEvent.VK_E );
        this.plainClassJRadioButton = newSessionTypeRadioButton( LaunchSessionType.LAUNCH_SESSION_TYPE_PLAIN_CLASS,
                                                                 KeyEvent.VK_P );
        this.remoteJRadioButton = newSessionTypeRadioButton( LaunchSessionType.LAUNCH_SESSION_TYPE_REMOTE,
                                                             KeyEvent.VK_J );

        // Set the initial selection between them.
        this.execJarJRadioButton.setSelected( true );

        // Now set up a button group to link VCR-style the radio buttons
        ButtonGroup buttonGroup = new ButtonGroup();
        // Once one button in the group is selected, the group keeps exactly one selected. With the
        // executable-JAR button preselected, getSelectedLaunchSessionType always finds one of the
        // three.
        buttonGroup.add( this.execJarJRadioButton );
        buttonGroup.add( this.plainClassJRadioButton );
        buttonGroup.add( this.remoteJRadioButton );

        // Now wrap everything in a well-crafted border
        JComponent decorated = GUIKit.wrapInTitledFlowLayoutPanel( "Session type:",
                                                                   new Component[]{
                                                                       this.execJarJRadioButton,
                                                                       this.plainClassJRadioButton,
                                                                       this.remoteJRadioButton
                                                                   } );

        return (decorated);
    }


    /**
     * Creates and configures a new radiobutton that is capable to
     * select a session type.
     *
     * @param launchSessionType what session type to create a
     *                          radiobutton for.
     * @param keyCode the VK_* key code of the key to be used as
     *                mnemonic for this radio button.
     *
     * @return Returns the configured radiobutton.
     */
    private JRadioButton newSessionTypeRadioButton( final LaunchSessionType launchSessionType,
                                                    final int keyCode ) {
        JRadioButton radioButton = new JRadioButton( launchSessionType.toString() );
        radioButton.setMnemonic( keyCode );
        // Runs on user clicks and doClick, not on setSelected. The card and tabs are switched
        // before the dialog is told the form changed.
        radioButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPanel( launchSessionType );
                parentDialog.someFormContentChanged(); // each session type validates its own panel
            }
        }
        );

        return (radioButton);
    }


    /**
     * Shows the panel designated to capture all relevant settings for
     * a certain session type.
     *
     * @param launchSessionType the session type used to select a
     *        panel.
     */
    public void showPanel( final LaunchSessionType launchSessionType ) {
        // A null type leaves the shown card and the tab states as they are.
        if( launchSessionType == null ) {
            return;
        }

        CardLayout cardLayout = (CardLayout) this.sessionTypesPanel.getLayout();
        cardLayout.show( this.sessionTypesPanel, launchSessionType.toString() );

        // ... and tell the tabbed pane about it
        enableAppropriateTabsForSessionType( launchSessionType );
    }


    /**
     * For a given launch session type, this method en-/disables the
     * various tab panels in the current dialog, as described in {@link
     * LaunchSessionType}'s {@link
     * LaunchSessionType#getEnabledTabSet()} and {@link
     * LaunchSessionType#getDisabledTabSet()}.
     *
     * @see LaunchSessionType
     */
    private void enableAppropriateTabsForSessionType( final LaunchSessionType launchSessionType ) {
        SingleLaunchConfigurationView view = parentDialog.getView();
        JTabbedPane tabbedPane = view.getTabbedPane();

        // Enable the tabs the session type uses and disable the
        // ones it doesn't.
        final Set<LaunchConfigDetailTab> enabledTabSet = launchSessionType.getEnabledTabSet();
        final Set<LaunchConfigDetailTab> disabledTabSet = launchSessionType.getDisabledTabSet();
        GUIKit.setEnabledTabs( tabbedPane, true, enabledTabSet );
        // Enabling runs before disabling, so a tab listed in both sets ends up disabled. The call
        // below then overrides both sets for its two tabs.
        GUIKit.setEnabledTabs( tabbedPane, false, disabledTabSet );

        // It's counter-intuitive to accidentally give up the debug
        // tab if you've configured that carefully. Hence, let the
        // user always see debug and the launch target selection
        // tab.
        GUIKit.setEnabledTabs( tabbedPane, true, EnumSet.of( LaunchConfigDetailTab.PROFILING_TARGET,
                                                             LaunchConfigDetailTab.DEBUG ) );
    }


    /**
     * Based on what radiobutton is selected, returns the appropriate
     * launch session type.
     */
    public LaunchSessionType getSelectedLaunchSessionType() {
        if( this.remoteJRadioButton.isSelected() ) {
            return LaunchSessionType.LAUNCH_SESSION_TYPE_REMOTE;

        } else if( this.execJarJRadioButton.isSelected() ) {
            return LaunchSessionType.LAUNCH_SESSION_TYPE_EXECUTABLE_JAR;

        } else if( this.plainClassJRadioButton.isSelected() ) {
            return LaunchSessionType.LAUNCH_SESSION_TYPE_PLAIN_CLASS;

        } else {
            throw new IllegalStateException( "No radiobutton selected!" );

        }
    }


    public void selectExecutableJarJRadioButton() {
        // setSelected fires no action event, so neither the shown card nor the tab states change
        // here; showPanel has to be called for that.
        this.execJarJRadioButton.setSelected( true );
    }


    public void selectPlainClassJRadioButton() {
        // Like selectExecutableJarJRadioButton, this switches neither the card nor the tabs.
        this.plainClassJRadioButton.setSelected( true );
    }


    public void selectRemoteJRadioButton() {
        // Like selectExecutableJarJRadioButton, this switches neither the card nor the tabs.
        this.remoteJRadioButton.setSelected( true );
    }

    public void clear() {
        this.execJarSessionPanel.setMainClassTextField("");
        this.execJarSessionPanel.setExecutableJarFileTextField( "" );
        this.execJarSessionPanel.setWorkingDirectoryTextField( "" );
        // The JRE home is reset to the table model's default JRE path rather than emptied. The
        // remote host and port fields keep their values.
        this.execJarSessionPanel.setJreHome( JrePathTableModel.getInstance().getDefaultJrePath() );

        this.plainClassSessionPanel.setMainClassTextField("");
        this.plainClassSessionPanel.setWorkingDirectoryTextField( "" );
        this.plainClassSessionPanel.setJreHome( JrePathTableModel.getInstance().getDefaultJrePath() );
    }


    public void reflectLaunchConfiguration( final LaunchConfiguration launchConfiguration ) {
        this.remoteSessionPanel.setRemoteHostname( launchConfiguration.getRemoteHostname() );
        this.remoteSessionPanel.setRemotePortNumber( launchConfiguration.getRemotePortNumber() );

        String mainClassName = launchConfiguration.getMainClassName();
        this.plainClassSessionPanel.setMainClassTextField( mainClassName );
        // Both local panels get the same main class and working directory, so switching the
        // session type keeps what was loaded. copySettingsInto reads only the selected panel's
        // values.
        this.execJarSessionPanel.setMainClassTextField( mainClassName );

        String textFieldText;
        File executableJarFile = launchConfiguration.getExecutableJarFile();
        if( executableJarFile != null ) {
            textFieldText = executableJarFile.getAbsolutePath();

        } else {
            // A missing JAR shows as an empty field, which copySettingsInto turns back into null.
            textFieldText = "";
        }
        this.execJarSessionPanel.setExecutableJarFileTextField( textFieldText );

        String workingDirectory = launchConfiguration.getWorkingDirectory();
        this.execJarSessionPanel.setWorkingDirectoryTextField( workingDirectory );
        this.execJarSessionPanel.setJreHome( launchConfiguration.getJreHome() );

        this.plainClassSessionPanel.setWorkingDirectoryTextField( workingDirectory );
        this.plainClassSessionPanel.setJreHome( launchConfiguration.getJreHome() );
    }


    public void copySettingsInto( final LaunchConfiguration launchConfiguration ) {
        // Remote settings
        launchConfiguration.setRemoteHostname( this.remoteSessionPanel.getRemoteHostname() );

        // The port number is optional. If it is left empty, the
        // default value is to be used.
        final int defaultRemotePortNumber = CollectionSpyConfiguration.getInstance().getToolTcpPort();
        String remotePortNumberString = this.remoteSessionPanel.getRemotePortNumberString();
        try {
            int remotePortNumber = (StringKit.isEmpty( remotePortNumberString )) ?
                    defaultRemotePortNumber : Integer.parseInt( remotePortNumberString );

            launchConfiguration.setRemotePortNumber( remotePortNumber );
        } catch( NumberFormatException e ) {
            // An unparsable port fails the call only when the remote type is selected. For the
            // other types the configuration keeps the port it already had: "80x" with plain class
            // selected leaves the old port. An empty field always records the configured tool TCP
            // port.
            if( getSelectedLaunchSessionType() == LaunchSessionType.LAUNCH_SESSION_TYPE_REMOTE ) {
                throw e;
            }
            // The remote panel is not in use; keep the recorded port number.
        }

        // Most things of interest refer to the main class.
        recordMainClassName( launchConfiguration );

        // No copying of blank strings into a launch configuration.
        String jarFilename = this.execJarSessionPanel.getExecutableJarFilename();
        if( ! StringKit.isEmpty( jarFilename )) {
            // The JAR path is recorded whatever the session type, so it is still there after
            // switching to another type and back.
            launchConfiguration.setExecutableJarFile( new File( jarFilename ));

        } else {
            // Reset: There's no executable JAR (any more) since the
            // text field lacks text.
            launchConfiguration.setExecutableJarFile( null );
        }


        final LaunchSessionType launchSessionType = getSelectedLaunchSessionType();
        // The remote type has no case here, so its working directory and JRE home keep whatever
        // the configuration held before.
        switch( launchSessionType ) {
            case LAUNCH_SESSION_TYPE_EXECUTABLE_JAR:
                launchConfiguration.setWorkingDirectory( this.execJarSessionPanel.getWorkingDirectory() );
                launchConfiguration.setJreHome( this.execJarSessionPanel.getJreHome() );
                break;

            case LAUNCH_SESSION_TYPE_PLAIN_CLASS:
                launchConfiguration.setWorkingDirectory( this.plainClassSessionPanel.getWorkingDirectory() );
                launchConfiguration.setJreHome( this.plainClassSessionPanel.getJreHome() );
                break;
        }
    }


    /**
     * Depending on the currently selected session type, we take the
     * main class of the matching panel and record that in the launch
     * configuration.
     *
     * @param launchConfiguration where to record the main class into.
     */
    private void recordMainClassName( final LaunchConfiguration launchConfiguration ) {
        final String mainClassName;
        final LaunchSessionType launchSessionType = getSelectedLaunchSessionType();
        switch( launchSessionType ) {
            case LAUNCH_SESSION_TYPE_EXECUTABLE_JAR:
                mainClassName = this.execJarSessionPanel.getMainClassName();
                break;

            case LAUNCH_SESSION_TYPE_PLAIN_CLASS:
                mainClassName = this.plainClassSessionPanel.getMainClassName();
                break;

            default:
                // Remote sessions take no main class from a panel; this placeholder is recorded
                // instead.
                mainClassName = "NoMainClass";
                break;
        }
        launchConfiguration.setMainClassName( mainClassName );
    }


    /**
     * Checks whether the panel of the selected session type has
     * valid content.
     *
     * @return <code>true</code> or <code>false</code>, depending on
     * the panel of the selected session type
     */
    public boolean isContentValid() {
        LaunchSessionType launchSessionType = getSelectedLaunchSessionType();
        switch( launchSessionType ) {
            case LAUNCH_SESSION_TYPE_EXECUTABLE_JAR:
                return (this.execJarSessionPanel.isContentValid());

            case LAUNCH_SESSION_TYPE_REMOTE:
                return (this.remoteSessionPanel.isContentValid());

            case LAUNCH_SESSION_TYPE_PLAIN_CLASS:
                return (this.plainClassSessionPanel.isContentValid());
        }

        // A session type without a case above counts as valid.
        return (true);
    }
}
