/*
 * Finding that a container's backing storage was resized, holding the resize count supplied by the
 * rule. The summary and the report are the same sentence. For example, a count of 4 yields
 * "<class> has resized 4 times, which is wasteful.". The colour comes from a shared constant in
 * CollectionSpyPaints.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.resizes;

import java.awt.Color;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;

public class ExcessiveResizesAnalysisResult extends AbstractAnalysisResult {

    /**
     * Resize count as given at construction; it is never changed afterwards.
     */
    private final int timesResized;

    public ExcessiveResizesAnalysisResult(
            final AnalysisRule<ContainerInfo> rule,
            final ContainerInfo containerInfo,
            final int timesResized) {
        super(rule, containerInfo);
        this.timesResized = timesResized;
    }

    @Override
    public Color getColor() {
        return CollectionSpyPaints.EXCESSIVE_RESIZES_RULE_COLOR;
    }

    public String getSummary() {
        return new StringBuilder(String.valueOf(containerClassName)).append(
                " has resized ").append(timesResized).append(
                " times, which is wasteful.").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getReport() {
        return getSummary();
    }

}
