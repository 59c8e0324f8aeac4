package org.lv.lego.gui.swing.java.ide;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.constants.enums.TrafficLightState;
import org.lv.lego.java.source.viewing.SourceViewer;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Displays a "traffic light" image that reveals the status of the SVS-plugin <br/> - Red :
 * SVS-plugin is nowhere to be found <br/> - Orange : SVS-plugin is not ready anymore, but was
 * reachable before <br/> - Green : SVS-plugin is reachable and ready <br/>
 */
public final class SVSPluginTrafficLight extends JLabel implements Runnable {

    private static final long WAKEUP_DELAY = 2000L; // 2 seconds

    private static final long POLL_DELAY = 3000L; // 3 seconds
    
    private static final int LIGHT_WIDTH = 16;

    private static final int LIGHT_HEIGHT = 16;

    // //////////////////////
    // Fields
    // fields

    /** Set when this traffic light is asked to keep track of a running instance of the SourceViewer plugin. */
    private transient boolean pollPluginPresence;

    private SourceViewer sourceViewer;

    private boolean wasReachable;

    private final Thread pollingThread;

    private TrafficLightState trafficLightState;


    
    // ////////////////////////
    // Constructors
    // constructors

    public SVSPluginTrafficLight(SourceViewer sourceViewer, ThreadGroup threadGroup) {
        this.sourceViewer = sourceViewer;
        // Polling is on by default and begins at least 2 s after the first paint.
        pollPluginPresence = true;
        pollingThread = new Thread(threadGroup, this, SVSPluginTrafficLight.class.getSimpleName());
        pollingThread.setDaemon(true);
        setPreferredSize(new Dimension(LIGHT_WIDTH, LIGHT_HEIGHT));
    }

    // ///////////////////////////////////////////////////
    // Polling
    // polling
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // We won't enter the polling mode until first paint() of the indicator...
        if (!pollingThread.isAlive()) {
            // run never returns, so start is reached only once.
            pollingThread.start();
        }
    }

    public void run() {
        // Delay so that we don't wake up too eager. (The main app leisurely rears itself )
        while (true) {
            // While polling is off, this loop rechecks the flag every 2 s. A stop waits for the
            // current 3 s nap to end.
            TimeAndDateKit.delay(WAKEUP_DELAY);
            pollUntilAskedToStop();
        }
    }

    private void pollUntilAskedToStop() {
        // can be asked to stop polling under the covers of Swings lock, hmm..
        while (pollPluginPresence) {
            // The state, icon and tooltip are recomputed on every cycle, even when nothing has
            // changed.
            trafficLightState = determineState();
            
            setIcon(trafficLightState.getIcon());
            
            final String stateTooltip;
            switch (trafficLightState) {
                case RED:
                    stateTooltip = "No Source Viewer Plugin Visible";
                    break;
                case ORANGE:
                    stateTooltip = "Source Viewer Plugin Not Responding";
                    break;
                case GREEN:
                    stateTooltip = "Source Viewer Plugin Ready";
                    break;
                default:
                    // This unchecked exception leaves run and ends the polling thread for good.
                    throw new UnknownEnumConstantException(trafficLightState);
            }
            setToolTipText(stateTooltip);
            // Off you go, you little polling thread, take a little nap:
            TimeAndDateKit.delay(POLL_DELAY);
        }
    }

    private TrafficLightState determineState() {
        if (sourceViewer.ready()) {
            // wasReachable is never reset. After the first ready answer the state is only GREEN or
            // ORANGE, never RED again.
            wasReachable = true;
            return TrafficLightState.GREEN;
        } else {
            if (wasReachable) {
                return TrafficLightState.ORANGE;
            }
        }
        return TrafficLightState.RED;
    }

    
    // //////////////////////////////////
    // Accessors
    // accessors
    public TrafficLightState getTrafficLightState() {
        // This returns null until the polling thread completes its first cycle.
        return trafficLightState;
    }

    // ///////////////////////////////////
    // Settings
    // settings
    public void setPollPresence(boolean pollPresence) {
        pollPluginPresence = pollPresence;
    }

}
