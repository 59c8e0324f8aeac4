package org.lv.apps.java.collectionspy.ui.mainwindow;

import org.lv.apps.java.collectionspy.constants.enums.ToolStatus;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.actions.LaunchProgramAction;
import org.lv.apps.java.collectionspy.ui.actions.NewAction;
import org.lv.apps.java.collectionspy.ui.actions.commandsending.PauseAction;
import org.lv.apps.java.collectionspy.ui.actions.commandsending.PingAction;
import org.lv.apps.java.collectionspy.ui.actions.commandsending.StopAction;
import org.lv.apps.java.collectionspy.ui.launching.LaunchConfigurationsListView;
import org.lv.apps.java.collectionspy.ui.launching.LaunchSessionType;
import org.lv.apps.java.collectionspy.ui.mainwindow.toolbar.MainToolbar;

/**
 * This class synchronises the state of the main window with the
 * actual state of the tool as given by the UI state interface.
 * For instance, it sets the actions, the title bar and the status
 * bar in a way that coheres with the current connection state.
 */
public final class UIStateManager
{
    /**
     * The tool UI state.
     */
    private final CollectionSpyUIState collectionSpyState;

    /**
     * Initializes internal state.
     *
     * @param collectionSpyState The UI state bean that is to be analyzed.
     */
    public UIStateManager(final CollectionSpyUIState collectionSpyState)
    {
        // The state is read again on every refresh and is never cached here.
        this.collectionSpyState = collectionSpyState;
    }

    /**
     * Refreshes the state of the actions, the window title bar and the status bar.
     */
    public void refreshStates()
    {
        // Action states are set first, so the launch tooltip is updated before the title and
        // status bar change.
        setActionStates();
        setWindowTitleBarState();
        setStatusBarState();
    }

    /**
     * Refreshes the title bar of the main window according to the current state.
     * Sets the appropriate string according to various possible tool states.
     */
    private void setWindowTitleBarState()
    {
        // The paused flag only shows in the title while connected; when disconnected the title is
        // "Ready" whether paused or not.
        final boolean connected = collectionSpyState.isConnected();
        final boolean paused = collectionSpyState.isPaused();

        // Determine status.
        final ToolStatus newToolStatus = (connected)
                                         ? ToolStatus.CONNECTED
                                         : ToolStatus.DISCONNECTED;
        
        // When not paused the title gets two spaces, as in "Profiling  'cfg' @ localhost"; when
        // paused it reads "Profiling [PAUSED] 'cfg' @ localhost".
        final String pausedString = (paused) ? "[PAUSED]" : "";

        final MainWindow mainWindow = MainWindow.getInstance();

        String titleString;

        if (newToolStatus == ToolStatus.CONNECTED)
        {
            // Just find out about profiling client to build pretty title .
        	final LaunchConfiguration launchConfigurationForCurrentConnection =
                LaunchProgramAction.getInstance().getLaunchConfiguration ();
            // While connected, the launch configuration is dereferenced without a null check, so
            // LaunchProgramAction must hold one for the current connection.
            final boolean isRemoteSession =
                (launchConfigurationForCurrentConnection.getLaunchSessionType ()
                == LaunchSessionType.LAUNCH_SESSION_TYPE_REMOTE);

            // Both values are read even for local sessions, but they are used only when the
            // session is remote.
            final String remoteHostname = launchConfigurationForCurrentConnection.getRemoteHostname();
            final int remotePortNumber = launchConfigurationForCurrentConnection.getRemotePortNumber();

            // For example, a remote session gives "host:5000", while local sessions always show
            // "localhost".
            final String hostname = (isRemoteSession)
                                    ? remoteHostname + ":" + remotePortNumber
                                    : "localhost";

            titleString = 
                "Profiling "
                + pausedString
                + " '"
                + launchConfigurationForCurrentConnection.getName ()
                + "' @ "
                + hostname;
        }
        else
        {
            titleString = "Ready";
        }

        // The title shown is wrapped by MainWindow, giving "CollectionSpy [Ready]" for example.
        mainWindow.setTitleBarStatus(titleString);
    }

    /**
     * Refreshes the state of the status bar according to the current state.
     * Sets the appropriate string according to various possible tool states.
     */
    private void setStatusBarState()
    {
        final boolean connected = collectionSpyState.isConnected();

        // Determine status.
        final ToolStatus newToolStatus = (connected)
                                         ? ToolStatus.CONNECTED
                                         : ToolStatus.DISCONNECTED;

        final MainWindow mainWindow = MainWindow.getInstance();
        mainWindow.setStatusPanelStatus(newToolStatus);
    }

    /**
     * Enables and disables actions according to the current state,
     * and updates the launch button tooltip of the main toolbar.
     */
    private void setActionStates()
    {
        final boolean connected = collectionSpyState.isConnected();

        /////////////////////////////////////////////////////////////////////
        // New.

        final boolean newActionEnabled = !connected;

        /////////////////////////////////////////////////////////////////////
        // Run.

        final boolean runActionEnabled = !connected;

        /////////////////////////////////////////////////////////////////////
        // Pause/Unpause, Stop and Ping.

        final boolean stopActionEnabled = connected;
        // Pause, stop and ping are enabled exactly when new and run are disabled.
        final boolean pauseActionEnabled = connected;
        final boolean pingActionEnabled = connected;

        /////////////////////////////////////////////////////////////////////
        // Take action.

        // Determine if there exists a selected launch configuration to launch.
        boolean canLaunchLastConfiguration =
            LaunchConfigurationsListView.getInstance().getSelectedIndex() != -1;

	    // Launching needs both a disconnected state and a list selection; an index of -1 means
	    // nothing is selected.
	    final LaunchProgramAction runAction = LaunchProgramAction.getInstance();
        runAction.setEnabled(runActionEnabled && canLaunchLastConfiguration);

        // We don't set button states here, but rather the action states.
        NewAction.getInstance().setEnabled(newActionEnabled);
        PauseAction.getInstance().setEnabled(pauseActionEnabled);
        StopAction.getInstance().setEnabled(stopActionEnabled);
        PingAction.getInstance().setEnabled(pingActionEnabled);

        // Update the launch button tooltip in the toolbar:
        MainToolbar mainToolBar = MainToolbar.getInstance();
        // This is called after the action states are set, so the tooltip reflects the enabled
        // state just computed.
        mainToolBar.updateLaunchButtonTooltipText();
    }

}
