/*
 * Wraps a StackTraceTree, and on execute runs the inherited step before the tree shows itself. The
 * tree does all the display work.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.stacktrace;

import org.lv.apps.java.collectionspy.engine.stacktraces.StackTraceTree;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;

/**
 * Command Wrapping the Stack Trace Tree
 */
public class StackTraceTreeCommand extends AbstractCommandFromAgent {
    private final StackTraceTree stackTraceTree;

    public StackTraceTreeCommand(final StackTraceTree stackTraceTree) {
        this.stackTraceTree = stackTraceTree;
    }

    /**
     * To execute the command
     */
    @Override
    public void execute() {
        super.execute();
        // Display is left entirely to the tree object; this command adds nothing of its own.
        stackTraceTree.show();
    }
}
