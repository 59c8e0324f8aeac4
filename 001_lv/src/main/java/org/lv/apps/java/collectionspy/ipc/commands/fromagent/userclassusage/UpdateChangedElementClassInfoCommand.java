/*
 * Carries a list of ElementClassInfo entries and, on execute, passes the whole list in one call to
 * the Models singleton's updateUserElementClassInfos. The inherited execute step is not called.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.userclassusage;

import java.util.List;

import org.lv.apps.java.collectionspy.engine.realtime.ElementClassInfo;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.Models;

/**
 * UpdateChangedElementClassInfoCommand
 */
public class UpdateChangedElementClassInfoCommand extends AbstractCommandFromAgent {
    private static final long serialVersionUID = 0;

    private final List<ElementClassInfo> userElementClassInfos;

    public UpdateChangedElementClassInfoCommand(final List<ElementClassInfo> userElementClassInfos) {
        this.userElementClassInfos = userElementClassInfos;
    }

    @Override
    public void execute() {
        // The list goes over in a single call rather than one call per element, as the
        // relationships command does.
        Models.getInstance().updateUserElementClassInfos(userElementClassInfos);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Starts from the inherited toString text, then adds the list's string form and a closing
        // "]".
        final StringBuffer sb = new StringBuffer(super.toString());
        sb.append(userElementClassInfos);
        sb.append(']');
        return sb.toString();
    }
}
