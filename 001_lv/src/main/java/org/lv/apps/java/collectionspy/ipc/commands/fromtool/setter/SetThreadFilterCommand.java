/*
 * Carries a ThreadFilter and, on execute, replaces the thread filter of whichever
 * AgentConfiguration instance is installed at that moment.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromtool.setter;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.AbstractCommandFromTool;
import org.lv.apps.java.collectionspy.threading.filtering.ThreadFilter;

public class SetThreadFilterCommand extends AbstractCommandFromTool {
    private static final long serialVersionUID = 0L;

    private final ThreadFilter threadFilter;

    public SetThreadFilterCommand(ThreadFilter threadFilter) {
        this.threadFilter = threadFilter;
    }

    public void execute() {
        super.execute();

        AgentConfiguration.getInstance().setThreadFilter(threadFilter);
    }

}
