/*
 * Carries a subsystem and a target on/off state; on execute, it asks the subsystem itself to
 * switch to that state. toString renders the class name followed by bracketed text such as
 * "switching" plus the subsystem and ON or OFF.
 */
package org.lv.apps.java.collectionspy.ipc.commands.special;

import org.lv.apps.java.collectionspy.constants.enums.SubSystem;
import org.lv.apps.java.collectionspy.ipc.AbstractCommand;
import org.lv.lego.constants.enums.OnOffState;

/**
 * Switches a subsystem on/off.
 */
public class SwitchSubsystemOnOffCommand extends AbstractCommand {

    private final SubSystem subSystem;
    private OnOffState onOrOff;

    public SwitchSubsystemOnOffCommand(SubSystem subSystem, OnOffState onOrOff) {
        this.subSystem = subSystem;
        this.onOrOff = onOrOff;
    }

    public void execute() {
        subSystem.switchState(onOrOff);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(SwitchSubsystemOnOffCommand.class.getSimpleName());
        sb.append('[');

        sb.append("switching ");
        sb.append(this.subSystem);
        sb.append(" ");
        // booleanValue true prints ON, false prints OFF.
        sb.append(onOrOff.booleanValue() ? "ON" : "OFF");

        sb.append(']');
        return sb.toString();
    }


}
