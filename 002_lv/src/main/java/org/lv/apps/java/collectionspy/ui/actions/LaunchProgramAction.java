/*
 * Single "Start Profiling" action bound to the R key. Each run clears all views, reads the
 * selected launch configuration and follows its session type. Local jar or class sessions first
 * check that the configured tool TCP port is free and then start the program; remote sessions
 * start the ToolCommandServer against the configured host and port. The result and configuration
 * stay readable through the getters, and a successful run under a trial license arms a timer that
 * fires TrialSessionAction.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.KeyStroke;
import javax.swing.Timer;

import org.lv.apps.java.collectionspy.CollectionSpyMain;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ipc.tool.ToolCommandServer;
import org.lv.apps.java.collectionspy.launching.ExternalProgramLauncher;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.launching.LaunchConfigurationsListView;
import org.lv.apps.java.collectionspy.ui.launching.LaunchSessionType;
import org.lv.lego.apps.copyprotection.LicenseKey;
import org.lv.lego.comms.net.tcp.TCPKit;
import org.lv.lego.constants.UnknownEnumConstantException;

public class LaunchProgramAction extends AbstractUIAction {

    private static final String ACTION_NAME = "Start Profiling";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('R');

    /**
     * Configuration used by the latest run; null until the action has run once.
     */
    private LaunchConfiguration launchConfiguration;
    /**
     * Outcome of the latest run; false before any run.
     */
    private boolean executionOk;


    private LaunchProgramAction() {
        super(ACTION_NAME, KEY_STROKE);
        putValue(LARGE_ICON_KEY, CollectionSpyIcons.SESSION_START_ICON);
        putValue(SMALL_ICON, CollectionSpyIcons.SESSION_START_16_ICON);
    }


    @Override
    public void
    action(final ActionEvent ignored) {
        // Reset at the start so the flag reflects only this run; errorText stays empty unless a
        // case fails.
        executionOk = true;
        String errorText = "";

        // A null event makes ResetViewsAction skip its confirmation dialog, so views are cleared
        // without asking.
        ResetViewsAction.getInstance().actionPerformed(null);


        //  Retrieve launch parameters from the selected launch configuration :
        launchConfiguration = LaunchConfigurationsListView.getInstance().getSelectedObject();


        //  Now launch the profiled app depending on its type :
        LaunchSessionType launchSessionType = launchConfiguration.getLaunchSessionType();


        // The session type picks the route; a type with no case here throws
        // UnknownEnumConstantException before any dialog or timer.
        switch (launchSessionType) {

            case LAUNCH_SESSION_TYPE_EXECUTABLE_JAR:
            case LAUNCH_SESSION_TYPE_PLAIN_CLASS:

                // If the tool port is already bound, break leaves the switch with executionOk
                // false and the program is never launched.
                boolean isPortAvailable = checkIfLocalAgentServerPortIsAvailable();
                if (!isPortAvailable) {
                    CollectionSpyConfiguration configuration = CollectionSpyConfiguration.getInstance();
                    int agentPortNumber = configuration.getToolTcpPort();

                    errorText = "Could not start profiling session. Port number '" + agentPortNumber + "' is in use.";
                    executionOk = false;
                    break;
                }

                ExternalProgramLauncher externalProgramLauncher = new ExternalProgramLauncher(launchConfiguration);
                externalProgramLauncher.launch();
                break;


            case LAUNCH_SESSION_TYPE_REMOTE:

                //  Start the ToolCommandServer for the remote agent.
                String hostname = launchConfiguration.getRemoteHostname();
                int portNumber = launchConfiguration.getRemotePortNumber();

                // executionOk takes startServer's result; errorText is set either way but is shown
                // only when the connection failed.
                executionOk = ToolCommandServer.getInstance().startServer(hostname, portNumber);
                errorText = "Could not connect to given address " + hostname + ":" + portNumber;

                break;


            default:
                throw new UnknownEnumConstantException(launchSessionType);
        }


        // Common end for all cases: report the failure, or start the trial timer on success.
        checkIsExecutionOk(executionOk, errorText);
    }

    /**
     * On failure shows errorText in an error dialog. On success, a trial license key starts a
     * Swing Timer with TrialSessionAction as listener; other keys do nothing more.
     */
    private void
    checkIsExecutionOk(final boolean isExecutionOK, final String errorText) {
        if (!isExecutionOK) {
            ToolDialogs.error("Problem...", errorText);
        } else {
            CollectionSpyMain collectionSpyMain = CollectionSpyMain.getInstance();
            LicenseKey licenseKey = collectionSpyMain.getLicenseKey();
            if (licenseKey.isTrialKey()) {
                ActionListener actionListener = new TrialSessionAction();
                int TRIAL_TIME_MIN = 10;
                // Delay is 10 * 60 * 1000 = 600000 ms, that is, ten minutes after the session
                // started.
                javax.swing.Timer timer = new javax.swing.Timer(TRIAL_TIME_MIN * 60 * 1000, actionListener);
                timer.start();
            }
        }
    }

    /**
     * Asks TCPKit whether the tool's configured TCP port can still be bound locally.
     */
    private boolean
    checkIfLocalAgentServerPortIsAvailable() {
        CollectionSpyConfiguration configuration = CollectionSpyConfiguration.getInstance();
        int agentPortNumber = configuration.getToolTcpPort();

        boolean isPortAvailable = TCPKit.isServerPortAvailable(agentPortNumber);
        return isPortAvailable;
    }


    /**
     * Returns the configuration from the most recent action call.
     */
    public LaunchConfiguration
    getLaunchConfiguration() {
        return launchConfiguration;
    }

    /**
     * Returns whether the most recent action call succeeded.
     */
    public boolean
    isExecutionOk() {
        return executionOk;
    }


    //  Singleton stuff  //

    private static LaunchProgramAction instance;

    /**
     * Synchronized lazy creation: one instance is created and then reused on every later call.
     */
    public static synchronized LaunchProgramAction
    getInstance() {
        if (instance == null) {
            instance = new LaunchProgramAction();
        }
        return instance;
    }
}
