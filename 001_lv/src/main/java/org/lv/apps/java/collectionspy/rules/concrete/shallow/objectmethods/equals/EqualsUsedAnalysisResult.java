/*
 * Records how many times equals() was invoked on a container. It gives a short summary naming the
 * container class and a report that adds the count.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.objectmethods.equals;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;

public class EqualsUsedAnalysisResult
    extends AbstractAnalysisResult {

    /**
     * Count captured by the rule at creation. It is always nonzero when EqualsUsedAnalysisRule
     * builds the result.
     */
    private final int equalsCount;

    public EqualsUsedAnalysisResult(AnalysisRule<ContainerInfo> rule,
                                    ContainerInfo containerInfo, int equalsCount) {
        super(rule, containerInfo);
        this.equalsCount = equalsCount;
    }


    public String getSummary() {

        return new StringBuilder("equals() was invoked on this ").append(containerClassName).toString();
    }


    @Override
    public String getReport() {

        StringBuilder sb = new StringBuilder();

        // For example, a count of 3 with containerClassName ArrayList reads "equals() was invoked
        // 3 times on this ArrayList".
        sb.append(new StringBuilder("equals() was invoked ").append(equalsCount).append(" times on this ").append(containerClassName).toString());


        return sb.toString();
    }
}
