/*
 * Builds the main window's single toolbar: shared session and view actions, a sweep action, and
 * the thread filter icon and combo box. It keeps the launch button so that the button's tooltip
 * can later name the selected launch configuration. The toolbar is created lazily through a
 * synchronized getInstance.
 */
package org.lv.apps.java.collectionspy.ui.mainwindow.toolbar;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyTooltips;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.actions.LaunchProgramAction;
import org.lv.apps.java.collectionspy.ui.actions.NewAction;
import org.lv.apps.java.collectionspy.ui.actions.ResetViewsAction;
import org.lv.apps.java.collectionspy.ui.actions.SweepGarbageAction;
import org.lv.apps.java.collectionspy.ui.actions.commandsending.PauseAction;
import org.lv.apps.java.collectionspy.ui.actions.commandsending.StopAction;
import org.lv.apps.java.collectionspy.ui.launching.LaunchConfigurationsListView;

/**
 * The main window's toolbar: session control (new, launch, pause, stop), view resets and the
 * thread filter.
 */
public final class MainToolbar extends JToolBar {

    private static MainToolbar instance;

    private final JButton launchButton;

    private MainToolbar() {
        super("Main");
        // The toolbar cannot be dragged out of the window.
        setFloatable(false);

        add(NewAction.getInstance());
        // JToolBar.add(Action) returns the button it creates. That button is kept so
        // updateLaunchButtonTooltipText can change its tooltip.
        launchButton = add(LaunchProgramAction.getInstance());
        add(PauseAction.getInstance());
        add(StopAction.getInstance());
        addSeparator();

        final JButton resetViewsButton = add(ResetViewsAction.getInstance());
        // This explicit tooltip applies to this one button only.
        resetViewsButton.setToolTipText(CollectionSpyTooltips.TIP_RESET_ALL_VIEWS);
        add(new SweepGarbageAction());
        addSeparator();

        final JLabel threadFilterLabel = new JLabel(CollectionSpyIcons.THREAD_FILTER_ICON);
        threadFilterLabel.setToolTipText(CollectionSpyTooltips.TIP_THREAD_FILTER);
        add(threadFilterLabel);
        // Leaves a 4-pixel gap between the filter icon and the combo box.
        add(Box.createHorizontalStrut(4));
        add(ThreadFilterComboBox.getInstance());
    }

    /**
     * Names, in the launch button's tooltip, the launch configuration it will start.
     */
    public void updateLaunchButtonTooltipText() {
        // The toolbar does not listen for selection changes itself. It reads the launch
        // configurations list's current selection each time this method is called.
        final LaunchConfiguration launchConfiguration = LaunchConfigurationsListView.getInstance().getSelectedObject();
        // For example, a configuration named Demo gives "Start Profiling 'Demo'". With nothing
        // selected, the tooltip shows the hint to create a session first.
        final String tooltipText = (launchConfiguration == null)
                ? "Start Profiling (select a launch configuration first: New Session)"
                : "Start Profiling '" + launchConfiguration.getName() + "'";
        launchButton.setToolTipText(tooltipText);
    }

    public static synchronized MainToolbar getInstance() {
        if (instance == null) {
            instance = new MainToolbar();
        }
        return instance;
    }
}
