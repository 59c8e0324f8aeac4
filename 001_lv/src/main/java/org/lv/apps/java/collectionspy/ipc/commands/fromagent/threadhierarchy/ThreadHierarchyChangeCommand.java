/*
 * Carries a newly found ThreadHierarchy and, on execute, hands it to the Models singleton's
 * updateThreadHierarchy. The class is final, and its single field is set once in the constructor.
 * Unlike most of the other commands here, execute does not call the inherited execute step.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.threadhierarchy;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.lego.threads.ThreadHierarchy;

/**
 * Thread Hierarchy Change Command 
 */
public final class ThreadHierarchyChangeCommand extends AbstractCommandFromAgent {
    private static final long serialVersionUID = 0;

    ////////////////////////////////////////////////////////////////
    // Member Variable(s).
    ////////////////////////////////////////////////////////////////
    /** New hierarchy that has been discovered */
    private final ThreadHierarchy newHierarchy;

    ////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////
    public ThreadHierarchyChangeCommand(final ThreadHierarchy newHierarchy) {
        // The reference is stored as given.
        this.newHierarchy = newHierarchy;
    }

    ////////////////////////////////////////////////////////////////
    // Overrides: <Command>
    ////////////////////////////////////////////////////////////////
    @Override
    public void execute() {
        final Models models = Models.getInstance();
        // The hierarchy is passed whole; how it is merged or replaced is left to Models.
        models.updateThreadHierarchy(newHierarchy);
    }
}
