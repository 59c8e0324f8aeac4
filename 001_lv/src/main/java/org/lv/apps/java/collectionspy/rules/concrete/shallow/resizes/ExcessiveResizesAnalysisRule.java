/*
 * Singleton rule, built on the capacity-based rule base class, that turns a container's resize
 * count into an ExcessiveResizesAnalysisResult. Any count other than zero produces a finding,
 * because no threshold is applied here.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.resizes;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.CapacityBasedContainerAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

public final class ExcessiveResizesAnalysisRule extends CapacityBasedContainerAnalysisRule {

    private final static String RULE_NAME =
            "Excessive number of internal resizes";

    /**
     * For serialisation.
     */
    private static final long serialVersionUID = 0L;

    private ExcessiveResizesAnalysisRule() {
        super(RULE_NAME, CollectionSpyIcons.RESIZED_ICON);
    }

    /**
     * @param containerInfo
     *            {@inheritDoc}
     */
    @Override
    public AnalysisResult analyse(final ContainerInfo containerInfo) {

        final int timesResized = containerInfo.getTimesResized();

        // Zero resizes returns null, meaning no finding. A count of 1 already yields a result.
        if (timesResized == 0) {
            return null;
        }

        final ExcessiveResizesAnalysisResult analysisResult =
                new ExcessiveResizesAnalysisResult(this, containerInfo,
                        timesResized);

        return analysisResult;
    }

    /**
     * Synchronized lazy creation, so only one instance is built even when the first calls arrive
     * concurrently.
     */
    public static synchronized ExcessiveResizesAnalysisRule getInstance() {
        if (instance == null) {
            instance = new ExcessiveResizesAnalysisRule();
        }
        return instance;
    }

    /**
     * Stores the one instance you'll ever need
     */
    private static ExcessiveResizesAnalysisRule instance;

}
