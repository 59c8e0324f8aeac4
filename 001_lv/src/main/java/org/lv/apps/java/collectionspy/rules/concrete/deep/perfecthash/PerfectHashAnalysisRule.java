package org.lv.apps.java.collectionspy.rules.concrete.deep.perfecthash;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.HasPerfectHashDistributionCommand;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractHashingContainerAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;

/**
 * Detects hashing collections whose keys (or elements) all have distinct
 * hash codes. Asks the agent, so it only applies to live containers (the
 * rules visitor runs it off the event dispatch thread, while connected).
 */
public final class PerfectHashAnalysisRule
extends AbstractHashingContainerAnalysisRule {

    private static final String RULE_NAME =
        "Hashing collection keys have a perfect hash distribution";

    private static final long serialVersionUID = 0L;
    private static PerfectHashAnalysisRule instance;

    private PerfectHashAnalysisRule() {
        super(RULE_NAME, ResultSeverity.WARNING, CollectionSpyIcons.PERFECT_HASH_ICON);
    }

    @Override
    public boolean requiresAgentAccess() {
        // True because analyse queries the live agent. Saved containers cannot be checked.
        return true;
    }

    @Override
    public AnalysisResult analyse(ContainerInfo containerInfo) {
        // A round trip to the agent, so it runs off the event dispatch thread and only while
        // connected.
        boolean perfect = new HasPerfectHashDistributionCommand(
            containerInfo.getContainerId()).getValue();
        // A null result means nothing is reported for this container.
        if (!perfect) return null;

        return new PerfectHashAnalysisResult(this, containerInfo);
    }

    /**
     * Lazy creation; the method is synchronized so only one rule instance is ever made.
     */
    public static synchronized PerfectHashAnalysisRule getInstance() {
        if (instance == null) instance = new PerfectHashAnalysisRule();
        return instance;
    }

}
