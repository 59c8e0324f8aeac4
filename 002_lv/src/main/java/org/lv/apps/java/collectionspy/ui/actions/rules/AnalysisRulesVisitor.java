/*
 * Applies the configured analysis rules to one container and replaces its previous analysis
 * results. The rules come from the shared rules table model and run in two passes. Rules that
 * don't need the agent run first, while the container is locked, right after its old results are
 * cleared. Rules that need the agent run afterwards, outside the lock, and only off the event
 * dispatch thread while connected; otherwise their results are simply absent. Before any result is
 * added, each rule is filtered by severity, container state, type and its own applicability test.
 */
package org.lv.apps.java.collectionspy.ui.actions.rules;

import java.util.EnumSet;

import javax.swing.SwingUtilities;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.tables.models.AnalysisRulesTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoVisitor;

public final class AnalysisRulesVisitor implements ContainerInfoVisitor
{
    // Properties
    // ==========

    private final AnalysisRulesTableModel analysisRulesTableModel =
        AnalysisRulesTableModel.getInstance();

    // ContainerInfoVisitor implementation
    // ===================================

    public void visit(ContainerInfo containerInfo)
    {
        // as copyToolResidentStateTo(): a table update meanwhile waits for the results, and keeps them
        synchronized (containerInfo)
        {
        // Clearing first means a rule that now finds nothing leaves no stale result from an
        // earlier run.
        containerInfo.clearAnalysisResults();
        runRules(containerInfo, false);
        }
        // A rule asking the agent waits for its reply, which comes on the thread that brings the table
        // updates (so not while holding the container), and never on the event dispatch thread.
        if (!SwingUtilities.isEventDispatchThread() && CollectionSpyUIState.getInstance().isConnected())
            runRules(containerInfo, true);
    }

    private void runRules(ContainerInfo containerInfo, boolean requiringAgentAccess)
    {
        for (AnalysisRule analysisRule : analysisRulesTableModel)
        {
            // A rule whose severity is IGNORE is skipped in both passes. The agent test puts every
            // other rule in exactly one of the two passes.
            if (analysisRule.getResultSeverity() == ResultSeverity.IGNORE
                || analysisRule.requiresAgentAccess() != requiringAgentAccess)
                continue;            
            runRuleOnContainerInfo(analysisRule, containerInfo);
        }
    }

    // Rules Analysis
    // ==============

    private void runRuleOnContainerInfo(AnalysisRule analysisRule, ContainerInfo containerInfo)
    {
        // This is checked for each rule, so a container found collected partway through a pass
        // gets no further results.
        if (containerInfo.isContainerGarbageCollected())
            return;
        
        ContainerType containerType = containerInfo.getContainerType();
        
        EnumSet appliesTo = analysisRule.appliesTo();

        // The rule's declared container types are tested before its own canBeAppliedTo check, so
        // that check only sees containers of a type the rule lists.
        if (!appliesTo.contains(containerType))
            return;
        
        boolean canBeAppliedTo = analysisRule.canBeAppliedTo(containerInfo);
        if (!canBeAppliedTo)
            return;
        
        AnalysisResult analysisResult = analysisRule.analyse(containerInfo);
        // A null result adds nothing to the container.
        if (analysisResult == null)
            return;
        
        containerInfo.addAnalysisResult(analysisResult);
    }
}
