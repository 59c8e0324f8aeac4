/*
 * Builds the main window's menu bar once, on first request, and hands it out through a
 * synchronized singleton. The constructor adds the menus in a fixed order: File, View, Analysis,
 * an optional Debug menu, then Help. Most items come from shared action singletons, so their
 * enabled state is the same wherever those actions are also used, such as on the toolbar. The
 * Debug menu connects UI connection events to its stack trace action, and turns subsystem check
 * box toggles into commands sent to the profiled program.
 */
package org.lv.apps.java.collectionspy.ui.mainwindow.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.lv.apps.java.collectionspy.CollectionSpy;
import org.lv.apps.java.collectionspy.CollectionSpyMain;
import org.lv.apps.java.collectionspy.constants.enums.SubSystem;
import org.lv.apps.java.collectionspy.constants.names.ResourceNames;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ipc.commands.special.SwitchSubsystemOnOffCommand;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.actions.GetStackTraceTreeAction;
import org.lv.apps.java.collectionspy.ui.actions.LaunchProgramAction;
import org.lv.apps.java.collectionspy.ui.actions.NewAction;
import org.lv.apps.java.collectionspy.ui.actions.PreferencesAction;
import org.lv.apps.java.collectionspy.ui.actions.ResetViewsAction;
import org.lv.apps.java.collectionspy.ui.actions.SweepGarbageAction;
import org.lv.apps.java.collectionspy.ui.actions.commandsending.PauseAction;
import org.lv.apps.java.collectionspy.ui.actions.commandsending.PingAction;
import org.lv.apps.java.collectionspy.ui.actions.commandsending.StopAction;
import org.lv.apps.java.collectionspy.ui.actions.menu.AboutAction;
import org.lv.apps.java.collectionspy.ui.actions.menu.SearchContainerAction;
import org.lv.apps.java.collectionspy.ui.actions.rules.AnalyseSelectedAction;
import org.lv.apps.java.collectionspy.ui.actions.rules.ApplyRulesToAllAction;
import org.lv.apps.java.collectionspy.ui.actions.rules.ShowAnalysisRulesAction;
import org.lv.apps.java.collectionspy.ui.events.ConnectionEvent;
import org.lv.apps.java.collectionspy.ui.events.ConnectionEventListener;
import org.lv.apps.java.collectionspy.ui.mainwindow.CheckBoxAction;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.constants.enums.OnOffState;
import org.lv.lego.gui.swing.actions.DesktopOpenFileAction;
import org.lv.lego.java.util.RuntimeKit;

/**
 * The main window's menu bar. The Debug menu (agent subsystems, ping) is there only when the
 * tool runs in debug mode (<code>-Ddebug</code>).
 */
public final class Menus {

    /**
     * Created by the first getInstance call, under the class lock.
     */
    private static Menus instance;

    private final JMenuBar menuBar;

    /**
     * The order of the add calls is the left-to-right order of the menus. Debug mode is checked
     * only here, once, so the Debug menu's presence is fixed for the life of the menu bar.
     */
    private Menus() {
        menuBar = new JMenuBar();
        menuBar.add(createFileMenu());
        menuBar.add(createViewMenu());
        menuBar.add(createAnalysisMenu());
        if (RuntimeKit.isRunningInDebugMode()) {
            menuBar.add(createDebugMenu());
        }
        menuBar.add(createHelpMenu());
    }

    private JMenu createFileMenu() {
        final JMenu menu = newMenu("File", KeyEvent.VK_F);
        menu.add(NewAction.getInstance());
        menu.add(LaunchProgramAction.getInstance());
        menu.add(PauseAction.getInstance());
        menu.add(StopAction.getInstance());
        menu.addSeparator();
        // PreferencesAction is a new instance for this menu, unlike the shared singletons around
        // it.
        menu.add(new PreferencesAction());
        menu.addSeparator();
        // Quit hands control to the application's main object; the event itself is not used.
        menu.add(new AbstractAction("Quit") {
            public void actionPerformed(final ActionEvent ignored) {
                CollectionSpyMain.getInstance().quit();
            }
        });
        return menu;
    }

    private JMenu createViewMenu() {
        final JMenu menu = newMenu("View", KeyEvent.VK_V);
        menu.add(SearchContainerAction.getInstance());
        menu.addSeparator();
        menu.add(new SweepGarbageAction());
        menu.add(ResetViewsAction.getInstance());
        return menu;
    }

    private JMenu createAnalysisMenu() {
        final JMenu menu = newMenu("Analysis", KeyEvent.VK_A);
        menu.add(ShowAnalysisRulesAction.getInstance());
        menu.add(ApplyRulesToAllAction.getInstance());
        menu.add(AnalyseSelectedAction.getInstance());
        return menu;
    }

    private JMenu createDebugMenu() {
        final JMenu menu = newMenu("Debug", KeyEvent.VK_D);
        menu.add(PingAction.getInstance());
        final GetStackTraceTreeAction getStackTraceTreeAction = GetStackTraceTreeAction.getInstance();
        // The action starts disabled, so it cannot be invoked before any connection event arrives.
        // After that, each event sets it to the inverse of the event's disconnected flag.
        getStackTraceTreeAction.setEnabled(false);
        // Menus is built only once, so only one such listener is ever registered.
        CollectionSpyUIState.getInstance().addConnectionChangeListener(new ConnectionEventListener() {
            public void connectionChanged(final ConnectionEvent connectionEvent) {
                getStackTraceTreeAction.setEnabled(!connectionEvent.isDisconnected());
            }
        });
        menu.add(getStackTraceTreeAction);
        menu.addSeparator();
        // Adds one check box for each CheckBoxAction constant, in declaration order. Every
        // constant needs a case in subSystemOf, or building the Debug menu throws.
        for (final CheckBoxAction checkBoxAction : CheckBoxAction.values()) {
            menu.add(createSubSystemCheckBoxMenuItem(checkBoxAction));
        }
        return menu;
    }

    private JMenu createHelpMenu() {
        final JMenu menu = newMenu("Help", KeyEvent.VK_H);
        menu.add(new DesktopOpenFileAction(CollectionSpy.class, ResourceNames.USER_GUIDE, "User Guide",
                CollectionSpyIcons.HELP_ICON));
        menu.add(new DesktopOpenFileAction(CollectionSpy.class, ResourceNames.EULA, "License Agreement",
                CollectionSpyIcons.LICENSE_ICON));
        menu.addSeparator();
        menu.add(new AboutAction());
        return menu;
    }

    /**
     * A check box switching an agent subsystem on or off in the profiled program.
     */
    private JCheckBoxMenuItem createSubSystemCheckBoxMenuItem(final CheckBoxAction checkBoxAction) {
        final SubSystem subSystem = subSystemOf(checkBoxAction);
        // Each item starts checked and is labelled with the subsystem's enum name, so the LIVENESS
        // action shows as HASHCODE_LIVENESS.
        final JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(subSystem.name(), true);
        menuItem.addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent itemEvent) {
                // While disconnected, a toggle only changes the check mark; no command is sent for
                // it, then or when a connection is made.
                if (CollectionSpyUIState.getInstance().isConnected()) {
                    // SELECTED means the box was just checked and maps to ON; DESELECTED maps to
                    // OFF.
                    final boolean on = itemEvent.getStateChange() == ItemEvent.SELECTED;
                    new SwitchSubsystemOnOffCommand(subSystem, OnOffState.fromBoolean(on)).send();
                }
            }
        });
        return menuItem;
    }

    private static SubSystem subSystemOf(final CheckBoxAction checkBoxAction) {
        // Maps UI constants to agent subsystems. Two of them differ in name: LIVENESS maps to
        // HASHCODE_LIVENESS and REALTIME_STATS maps to ELEMENT_CLASS_STATS.
        switch (checkBoxAction) {
            case USER_CLASS_PATCHING:
                return SubSystem.USER_CLASS_PATCHING;
            case VALIDATOR:
                return SubSystem.VALIDATOR;
            case LIVENESS:
                return SubSystem.HASHCODE_LIVENESS;
            case REALTIME_STATS:
                return SubSystem.ELEMENT_CLASS_STATS;
            // A CheckBoxAction constant with no case here makes createDebugMenu throw
            // UnknownEnumConstantException, but only in debug mode.
            default:
                throw new UnknownEnumConstantException(checkBoxAction);
        }
    }

    private static JMenu newMenu(final String name, final int mnemonic) {
        final JMenu menu = new JMenu(name);
        menu.setMnemonic(mnemonic);
        return menu;
    }

    public JMenuBar getJMenuBar() {
        return menuBar;
    }

    /**
     * The lock makes concurrent first calls produce a single instance. It does nothing beyond
     * serialising that creation.
     */
    public static synchronized Menus getInstance() {
        if (instance == null) {
            instance = new Menus();
        }
        return instance;
    }
}
