/*
 * Flags lists whose elements are Comparable and on which indexOf() was recorded at least once.
 * canBeAppliedTo screens out lists without Comparable elements. analyse then returns a result only
 * when the recorded indexOf count is nonzero. One shared instance is handed out by getInstance().
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.lists.indexofonsorted;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractListAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

public final class IndexOfOnSortedListAnalysisRule
    extends AbstractListAnalysisRule {

    private static final String RULE_NAME = "List.indexOf(Object) on List<Comparable>";
    private static final long serialVersionUID = 0L;

    /**
     * Lazily created singleton, assigned only inside the synchronized getInstance().
     */
    private static IndexOfOnSortedListAnalysisRule instance;


    /////////////////////////////// CONSTRUCTORS /////////////////////////////////

    private IndexOfOnSortedListAnalysisRule() {
        super(RULE_NAME, CollectionSpyIcons.INDEX_OF_COMPARABLE_ICON);
    }

    @Override
    public boolean canBeAppliedTo(ListInfo listInfo) {
        return listInfo.hasComparableElements();
    }

    /////////////////////////// ANALYSIS METHOD ///////////////////////////////


    @Override
    public AnalysisResult analyse(ListInfo listInfo) {
        /*
         List<Comparable>.indexOf()
         */

        int numListIndexOfs = listInfo.getNumListIndexOfs();

        // A zero count means there is nothing to report, so the rule returns null instead of a
        // result object.
        if (numListIndexOfs == 0) {
            return null;
        }

        IndexOfOnSortedListAnalysisResult analysisResult =
            new IndexOfOnSortedListAnalysisResult(this, listInfo);

        return analysisResult;
    }


    ////////////////////////////// PUBLIC CLASS METHODS //////////////////////////

    public static synchronized IndexOfOnSortedListAnalysisRule getInstance() {
        // Built on the first request. Because the method is synchronized, concurrent first callers
        // cannot each build their own instance.
        if (instance == null) {
            instance = new IndexOfOnSortedListAnalysisRule();
        }
        return instance;
    }

}
