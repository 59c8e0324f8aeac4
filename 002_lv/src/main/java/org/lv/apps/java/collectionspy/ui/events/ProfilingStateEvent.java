package org.lv.apps.java.collectionspy.ui.events;

import java.util.EventObject;

import org.lv.apps.java.collectionspy.constants.enums.ProfilingState;
import org.lv.lego.java.util.JavaKit;

/**
 * Event that is fired
 * when Collection Spy's ProfilingSession state (paused or running) changes.
 */
public class ProfilingStateEvent extends EventObject {

    private final ProfilingState profilingState;

    public ProfilingStateEvent(ProfilingState profilingState) {
        // EventObject rejects a null source, so a fresh Object is passed; getSource() carries no
        // real sender.
        super(new Object());
        this.profilingState = profilingState;
    }

    /**
     * @return has ProfilingSession been paused or started?
     */
    public ProfilingState getProfilingState() {
        return profilingState;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Renders as the short class name followed by the state in square brackets.
        return new StringBuilder()
            .append(JavaKit.shortClassName(getClass()))
            .append('[')
            .append(profilingState)
            .append(']')
            .toString();
    }
}
