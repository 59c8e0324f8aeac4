/*
 * Gives the toolbar and menus one shared toggle that pauses or resumes profiling. Firing it runs
 * the base command-sending action with a fresh PauseUnpauseCommand, then flips the paused flag
 * held in CollectionSpyUIState. The name and tooltip do not change when it fires. They follow
 * profiling state events, which the single instance subscribes to when it is built, so the label
 * names the next step.
 */
package org.lv.apps.java.collectionspy.ui.actions.commandsending;

import java.awt.event.ActionEvent;

import org.lv.apps.java.collectionspy.constants.enums.ProfilingState;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.PauseUnpauseCommand;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.actions.AbstractCommandSendingAction;
import org.lv.apps.java.collectionspy.ui.events.ProfilingStateEvent;
import org.lv.apps.java.collectionspy.ui.events.ProfilingStateEventListener;

/**
 * Pauses the profiling session (the agent drops what happens meanwhile), or resumes it.
 */
public final class PauseAction extends AbstractCommandSendingAction implements ProfilingStateEventListener {

    private static final String PAUSE_NAME = "Pause Profiling";
    private static final String UNPAUSE_NAME = "Resume Profiling";

    private PauseAction() {
        super(PAUSE_NAME);
        putValue(LARGE_ICON_KEY, CollectionSpyIcons.SESSION_PAUSE_ICON);
        putValue(SMALL_ICON, CollectionSpyIcons.SESSION_PAUSE_16_ICON);
        putValue(SHORT_DESCRIPTION, PAUSE_NAME);
        CollectionSpyUIState.getInstance().addProfilingStateListener(this);
    }

    @Override
    public void action(final ActionEvent actionEvent) {
        // The base action runs before the flag is flipped. The flip reads the current flag, so two
        // firings bring it back to where it started.
        super.action(actionEvent);
        final CollectionSpyUIState uiState = CollectionSpyUIState.getInstance();
        uiState.setPaused(!uiState.isPaused());
    }

    @Override
    protected Command getCommandToSend() {
        return new PauseUnpauseCommand();
    }

    /**
     * Names the action after what it will do next.
     */
    public void profilingStateChanged(final ProfilingStateEvent profilingStateEvent) {
        // PAUSED gives "Resume Profiling"; every other state gives "Pause Profiling".
        final String name = (profilingStateEvent.getProfilingState() == ProfilingState.PAUSED) ? UNPAUSE_NAME : PAUSE_NAME;
        putValue(NAME, name);
        putValue(SHORT_DESCRIPTION, name);
    }

    //  Singleton stuff  //

    private static PauseAction instance;

    /**
     * Lazy and synchronized, so concurrent first calls still build and register only one listener.
     */
    public static synchronized PauseAction getInstance() {
        if (instance == null) {
            instance = new PauseAction();
        }
        return instance;
    }
}
