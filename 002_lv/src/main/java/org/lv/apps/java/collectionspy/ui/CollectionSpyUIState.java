package org.lv.apps.java.collectionspy.ui;

import java.util.List;

import org.lv.apps.java.collectionspy.constants.enums.ConnectionState;
import org.lv.apps.java.collectionspy.constants.enums.ProfilingState;
import org.lv.apps.java.collectionspy.ui.events.ConnectionEvent;
import org.lv.apps.java.collectionspy.ui.events.ConnectionEventListener;
import org.lv.apps.java.collectionspy.ui.events.ProfilingStateEvent;
import org.lv.apps.java.collectionspy.ui.events.ProfilingStateEventListener;
import org.lv.apps.java.collectionspy.ui.events.ProfilingStateEventSource;
import org.lv.apps.java.collectionspy.ui.mainwindow.UIStateManager;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.java.Generics;

/**
 * This class keeps track of the UI states in CollectionSpy.
 *
 */
public class CollectionSpyUIState implements ProfilingStateEventSource {

    private ConnectionState connectionState;  // whether CollectionSpy is connected
    private ProfilingState profilingState;  // whether CollectionSpy is currently profiling
    private boolean paused;  // invariant: if profilingState is ProfilingState.PAUSED, paused must be true.

    private UIStateManager uiStateManager;
    private List<ConnectionEventListener> connectionEventListeners;
    private List<ProfilingStateEventListener> profilingEventListeners;

    private static CollectionSpyUIState instance;

    /**
     * The constructor is private, so getInstance is the only way to create an instance.
     * UIStateManager receives this before the listener lists and states below are assigned, so
     * they are still null while its constructor runs.
     */
    private CollectionSpyUIState() {
        uiStateManager = new UIStateManager(this);
        connectionEventListeners = Generics.newArrayList();
        profilingEventListeners = Generics.newArrayList();
        connectionState = ConnectionState.DISCONNECTED;
        profilingState = ProfilingState.STOPPED;
    }

    /**
     * Returns whether CollectionSpy has connection to a target VM.
     *
     * @return <code>true</code> if CollectionSpy has connection to a target VM;
     *         otherwise, <code>false</code>.
     */
    public boolean isConnected() {
        return connectionState.isConnected();
    }

    /**
     * Returns whether CollectionSpy does not have connection to a target VM.
     *
     * @return <code>true</code> if CollectionSpy does not have connection to a target VM;
     *         otherwise, <code>false</code>.
     */
    public boolean isDisconnected() {
        return !isConnected();
    }

    /**
     * Sets whether CollectionSpy has connection to the target VM.
     *
     * @param connected whether CollectionSpy has connection to the target VM.
     */
    public void setConnected(boolean connected) {

        // A call that does not change the connection state fires no events and does not refresh
        // the UI.
        if (connectionState.isConnected() == connected) return;

        connectionState = ConnectionState.valueOf(connected);
        // Connection listeners run before profilingState is updated, so they still see the
        // previous profiling state and paused flag.
        fireConnectionChangeEvent();

        // Connected -> start profiling
        // Disconnected -> stop profiling
        switch (connectionState) {
            // Connecting always enters PROFILING and disconnecting always enters STOPPED. Any
            // other ConnectionState constant throws.
            case CONNECTED:
                profilingState = ProfilingState.PROFILING;
                break;
            case DISCONNECTED:
                profilingState = ProfilingState.STOPPED;
                break;
            default:
                throw new UnknownEnumConstantException(connectionState);
        }
        fireProfilingStateChangeEvent();

        // paused is cleared only after the profiling listeners have run, so a listener that calls
        // isPaused still gets the old value.
        paused = false;
        reflectInUI();
    }

    /**
     * Returns whether CollectionSpy is currently paused.
     *
     * @return <code>true</code> if CollectionSpy is currently paused;
     *         otherwise, <code>false</code>.
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * Sets whether the profiling is paused.
     *
     * @param paused whether the profiling is paused.
     */
    public void setPaused(boolean paused) {

        if (this.paused == paused) return;

        // Updated before profilingState and before listeners fire, so listeners see the new paused
        // value.
        this.paused = paused;
        if (paused) {
            // Pausing sets PAUSED whatever the connection state.
            profilingState = ProfilingState.PAUSED;
        } else {
            // Unpausing derives the state from the connection, the same mapping setConnected uses.
            switch (connectionState) {
                case CONNECTED:
                    profilingState = ProfilingState.PROFILING;
                    break;
                case DISCONNECTED:
                    profilingState = ProfilingState.STOPPED;
                    break;
                default:
                    throw new UnknownEnumConstantException(connectionState);
            }
        }
        fireProfilingStateChangeEvent();

        reflectInUI();
    }

    /**
     * Reflects the UI states in <code>CollectionSpy</code>.
     */
    public void reflectInUI() {
        // Refreshing last means the UI reflects the state after all listeners have run.
        uiStateManager.refreshStates();
    }

    /**
     * Duplicates are allowed: a listener added twice is notified twice. This class has no way to
     * remove listeners.
     */
    public void addConnectionChangeListener(ConnectionEventListener connectionEventListener) {
        connectionEventListeners.add(connectionEventListener);
    }

    public void addProfilingStateListener(ProfilingStateEventListener profilingStateEventListener) {
        profilingEventListeners.add(profilingStateEventListener);
    }

    private void fireConnectionChangeEvent() {
        final ConnectionEvent connectionEvent = new ConnectionEvent(connectionState);
        for (ConnectionEventListener listener : connectionEventListeners) {
            listener.connectionChanged(connectionEvent);
        }
    }

    private void fireProfilingStateChangeEvent() {
        final ProfilingStateEvent profilingStateEvent = new ProfilingStateEvent(profilingState);
        for (ProfilingStateEventListener listener : profilingEventListeners) {
            listener.profilingStateChanged(profilingStateEvent);
        }
    }

    /**
     * Only creation is synchronized; the other methods take no lock.
     */
    public static synchronized CollectionSpyUIState getInstance() {
        if (instance == null) {
            instance = new CollectionSpyUIState();
        }
        return instance;
    }
}
