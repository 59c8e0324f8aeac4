/*
 * Singleton rule that reports a container whenever its recorded toString() call count is not zero.
 * Unlike the hashCode rule, it does not pass the count on, so the result only states that the call
 * happened. Instances come from getInstance.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.objectmethods.tostring;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

public final class ToStringUsedAnalysisRule extends AbstractAnalysisRule {

    private final static String RULE_NAME =
            "toString() invoked on collection";

    /**
     * For serialization.
     */
    private static final long serialVersionUID = 0L;

    private ToStringUsedAnalysisRule() {
        super(RULE_NAME, CollectionSpyIcons.USES_TO_STRING_ICON);
    }

    /**
     * @param containerInfo
     *            {@inheritDoc}
     */
    @Override
    public AnalysisResult analyse(final ContainerInfo containerInfo) {

        final int numToString = containerInfo.getNumToString();

        // No toString() calls means no finding, and returning null signals that to the caller.
        if (numToString == 0) {
            return null;
        }

        final ToStringUsedAnalysisResult analysisResult =
                new ToStringUsedAnalysisResult(this, containerInfo);

        return analysisResult;
    }

    /**
     * Lazily builds the shared instance under the class lock, so concurrent first calls all
     * receive the same object.
     */
    public static synchronized ToStringUsedAnalysisRule getInstance() {
        if (instance == null) {
            instance = new ToStringUsedAnalysisRule();
        }
        return instance;
    }

    /**
     * Stores the one instance you'll ever need
     */
    private static ToStringUsedAnalysisRule instance;

    /**
     * Builds a separate rule object directly, without going through getInstance, and prints it
     * using whatever toString the rule hierarchy provides.
     */
    public static void main(final String[] args) {
        final ToStringUsedAnalysisRule analysisRule = new ToStringUsedAnalysisRule();
        System.out.println(analysisRule);
    }

}
