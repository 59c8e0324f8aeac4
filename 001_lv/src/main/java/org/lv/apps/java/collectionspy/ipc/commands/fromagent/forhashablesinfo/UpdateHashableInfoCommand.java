/*
 * Carries a changed HashableClassInfo and, when executed, passes it to the Models singleton's
 * updateHashableInfo. Unlike the command that adds a new row, this one keeps no getter and
 * registers no listener.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.forhashablesinfo;

import org.lv.apps.java.collectionspy.engine.hashables.HashableClassInfo;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.Models;

/**
 * Update Hashable Info Command 
 */
public class UpdateHashableInfoCommand extends AbstractCommandFromAgent {
    private static final long serialVersionUID = 0;

    private final HashableClassInfo hashableClassInfo;

    public UpdateHashableInfoCommand(final HashableClassInfo hashableClassInfo) {
        this.hashableClassInfo = hashableClassInfo;
    }

    @Override
    public void execute() {
        super.execute();
        // Runs after the inherited execute step, so the model update comes second.
        Models.getInstance().updateHashableInfo(hashableClassInfo);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Log form is "UpdateHashableInfo[" plus the info's string form, then "]".
        StringBuffer sb = new StringBuffer("UpdateHashableInfo[");
        sb.append(hashableClassInfo);
        sb.append(']');
        return sb.toString();
    }
}
