/*
 * Flags non-RandomAccess lists on which get(int) was recorded. appliesTo admits both list and
 * deque records, and canBeAppliedTo then keeps only those that are lists without RandomAccess.
 * analyse reads the get count from whichever record type it was given and returns a result only
 * for a nonzero count. getInstance() hands out one shared, lazily created instance.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.lists.llget;

import java.util.EnumSet;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

public final class LinkedListGetAnalysisRule
    extends AbstractAnalysisRule<ContainerInfo> {

    private static final String RULE_NAME = "List.get(int) access to a non-RandomAccess List";
    private static final long serialVersionUID = 0L;

    private static LinkedListGetAnalysisRule instance;


    /////////////////////////////// CONSTRUCTORS /////////////////////////////////

    private LinkedListGetAnalysisRule() {
        super(RULE_NAME,
              CollectionSpyIcons.LINKEDLIST_GET_ICON);
    }

    /** Since Java 6 a LinkedList is a Deque too, and tracked as one. */
    @Override
    public EnumSet<ContainerType> appliesTo() {
        return EnumSet.of(ContainerType.LIST, ContainerType.DEQUE);
    }

    @Override
    public boolean canBeAppliedTo(ContainerInfo listInfo) {
        // A deque record passes only if it also reports being a list, so a plain deque is rejected
        // here even though appliesTo admitted it.
        boolean isList = listInfo.isList();
        boolean implementsRandomAccess = listInfo.implementsRandomAccess();
        if(isList && !implementsRandomAccess) {
            return true;
        }
        return false;
    }


    /////////////////////////// ANALYSIS METHOD ///////////////////////////////


    @Override
    public AnalysisResult analyse(ContainerInfo listInfo) {

        // The count getter is declared separately on DequeInfo and ListInfo, so the record is cast
        // to its concrete type. Any other ContainerInfo subtype would fail the ListInfo cast with
        // a ClassCastException.
        int numListGets = (listInfo instanceof DequeInfo) ? ((DequeInfo) listInfo).getNumListGets()
                                                          : ((ListInfo) listInfo).getNumListGets();

        // No recorded get(int) calls means no finding, signalled by null.
        if (numListGets == 0) {
            return null;
        }

        LinkedListGetAnalysisResult analysisResult =
            new LinkedListGetAnalysisResult(this, listInfo);

        return analysisResult;
    }


    ////////////////////////////// PUBLIC CLASS METHODS //////////////////////////

    public static synchronized LinkedListGetAnalysisRule getInstance() {
        if (instance == null) {
            instance = new LinkedListGetAnalysisRule();
        }
        return instance;
    }


    /**
     * Builds an instance directly with the private constructor, outside getInstance(), and prints
     * its toString() output.
     */
    public static void main(String[] args) {
        LinkedListGetAnalysisRule analysisRule =
            new LinkedListGetAnalysisRule();
        System.out.println(analysisRule);
    }
}
