/*
 * Describes the finding that get(int) was called on a List lacking java.util.RandomAccess. It is
 * typed on ContainerInfo rather than ListInfo, which lets the rule pass either a ListInfo or a
 * DequeInfo record.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.lists.llget;

import java.awt.Color;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;

public class LinkedListGetAnalysisResult
    extends AbstractAnalysisResult<ContainerInfo> {

    public LinkedListGetAnalysisResult(AnalysisRule<ContainerInfo> rule,
                                       ContainerInfo listInfo) {
        super(rule, listInfo);
    }


    @Override
    public Color getColor() {
        return CollectionSpyPaints.EXCESSIVE_RESIZES_RULE_COLOR;
    }

    public String getSummary() {

        // Only the container class name varies in the message, and the report repeats this summary
        // unchanged.
        return containerClassName +
            " does not implement java.util.RandomAccess, yet List.get() is called on it.";

    }


    @Override
    public String getReport() {
        return getSummary();
    }

}
