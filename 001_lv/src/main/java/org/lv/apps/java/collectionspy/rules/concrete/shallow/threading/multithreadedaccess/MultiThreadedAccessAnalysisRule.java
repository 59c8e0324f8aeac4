/*
 * Singleton rule that flags a container accessed by more than one thread unless its concrete type
 * reports itself thread safe. analyse checks the thread count first and then the concrete
 * container type. Only when neither step rules the container out does it build a
 * MultiThreadedAccessAnalysisResult.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.threading.multithreadedaccess;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

public final class MultiThreadedAccessAnalysisRule extends AbstractAnalysisRule {

    private final static String RULE_NAME =
            "Multi-threaded access to unsynchronized collection";

    /**
     * For serialization.
     */
    private static final long serialVersionUID = 0L;

    private MultiThreadedAccessAnalysisRule() {
        super(RULE_NAME, CollectionSpyIcons.MULTITHREADED_ACCESS_ICON);
    }

    /**
     * @param containerInfo
     *            {@inheritDoc}
     */
    @Override
    public AnalysisResult analyse(final ContainerInfo containerInfo) {
        final int numAccessingThreads = containerInfo.getNumAccessingThreads();
        // One accessing thread, or none, counts as ordinary use; only a count of 2 or more goes on
        // to the type check.
        final boolean multiThreadedAccess = (numAccessingThreads > 1);

        if (!multiThreadedAccess) {
            return null;
        }

        // Defaults to not thread safe, so a container whose concrete type is null is still
        // reported.
        boolean threadSafeContainer = false;
        final ConcreteContainerType concreteContainerType =
                containerInfo.getConcreteContainerType();
        if (concreteContainerType != null) {
            threadSafeContainer = concreteContainerType.isThreadSafe();
        }

        // A container whose concrete type says it is thread safe ends here with null, because
        // sharing it across threads is not a finding.
        if (threadSafeContainer) {
            return null;
        }

        final MultiThreadedAccessAnalysisResult analysisResult =
                new MultiThreadedAccessAnalysisResult(this, containerInfo);

        return analysisResult;
    }

    /**
     * Lazily creates the single instance. It is synchronized so that concurrent first calls cannot
     * build two.
     */
    public static synchronized MultiThreadedAccessAnalysisRule getInstance() {
        if (instance == null) {
            instance = new MultiThreadedAccessAnalysisRule();
        }
        return instance;
    }

    /**
     * Stores the one instance you'll ever need
     */
    private static MultiThreadedAccessAnalysisRule instance;

}
