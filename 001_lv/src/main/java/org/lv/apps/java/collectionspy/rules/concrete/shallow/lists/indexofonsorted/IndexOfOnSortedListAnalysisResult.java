/*
 * Carries the finding for a List that holds Comparable elements and has had indexOf() called on
 * it. The rule creates it, and the base class keeps the rule and the list record. This class
 * supplies the display color and a message built from the inherited containerClassName.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.lists.indexofonsorted;

import java.awt.Color;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;

public class IndexOfOnSortedListAnalysisResult
    extends AbstractAnalysisResult<ListInfo> {

    public IndexOfOnSortedListAnalysisResult(AnalysisRule<ListInfo> rule,
                                     ListInfo listInfo) {
        super(rule, listInfo);
    }

    @Override
    public Color getColor() {
        return CollectionSpyPaints.EXCESSIVE_RESIZES_RULE_COLOR;
    }


    /**
     * Names the container class and suggests sorting the list, then using
     * Collections.binarySearch() in place of a linear indexOf() scan.
     */
    public String getSummary() {

        return containerClassName + " contains Comparables, so instead of calling indexOf() on this List, you could sort the List, and then call Collections.binarySearch()";

    }


    @Override
    public String getReport() {
        // The report adds nothing beyond the summary.
        return getSummary();
    }

}
