/*
 * Carries the outcome of the perfect hash rule for one container and renders it as text.
 */
package org.lv.apps.java.collectionspy.rules.concrete.deep.perfecthash;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;

/**
 * @see PerfectHashAnalysisRule
 */
public class PerfectHashAnalysisResult extends AbstractAnalysisResult {

    public PerfectHashAnalysisResult(AnalysisRule<ContainerInfo> rule,
                                     ContainerInfo containerInfo) {
        super(rule, containerInfo);
    }

    public String getSummary() {
        return "Perfect hash distribution";
    }

    /**
     * For a container of 5 keys whose class name is HashMap this reads "All 5 keys of this HashMap
     * have distinct hash codes." with the base report appended right after the period.
     */
    @Override
    public String getReport() {
        return "All " + containerInfo.getContainerSize() + " keys of this " +
               containerClassName + " have distinct hash codes." +
               super.getReport();
    }

}
