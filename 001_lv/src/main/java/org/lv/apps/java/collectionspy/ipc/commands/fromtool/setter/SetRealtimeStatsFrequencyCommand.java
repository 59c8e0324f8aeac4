/*
 * Carries a broadcast frequency chosen by the tool. On execute, after the base command's execute,
 * it applies that frequency to the shared ElementClassStatsBroadcaster singleton.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromtool.setter;

import org.lv.apps.java.collectionspy.ipc.commands.fromtool.AbstractCommandFromTool;
import org.lv.apps.java.collectionspy.threading.ElementClassStatsBroadcaster;

public class SetRealtimeStatsFrequencyCommand extends AbstractCommandFromTool {
    private static final long serialVersionUID = 0L;

    /**
     * Passed unchanged to setBroadcastFrequency; no range check happens in this command.
     */
    private final int broadcastFrequency;

    public SetRealtimeStatsFrequencyCommand(int broadcastFrequency) {
        this.broadcastFrequency = broadcastFrequency;
    }

    public void execute() {
        super.execute();

        ElementClassStatsBroadcaster statsBroadcaster;
        statsBroadcaster = ElementClassStatsBroadcaster.getInstance();

        statsBroadcaster.setBroadcastFrequency(broadcastFrequency);
    }

}
