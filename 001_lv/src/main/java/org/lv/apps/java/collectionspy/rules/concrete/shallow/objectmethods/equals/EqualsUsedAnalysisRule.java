/*
 * Flags any container on which equals() was recorded and passes the observed count into the
 * result. It extends the raw AbstractAnalysisRule type and overrides neither appliesTo nor
 * canBeAppliedTo, so any filtering by container kind comes from the base class. Callers get the
 * single shared instance through getInstance().
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.objectmethods.equals;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

public final class EqualsUsedAnalysisRule
    extends AbstractAnalysisRule {

    private static final String RULE_NAME = "equals() invoked on collection";
    private static final long serialVersionUID = 0L;

    private static EqualsUsedAnalysisRule instance;


    /////////////////////////////// CONSTRUCTORS /////////////////////////////////

    private EqualsUsedAnalysisRule() {
        super(RULE_NAME,
              CollectionSpyIcons.USES_EQUALS_ICON);
    }


    /////////////////////////// ANALYSIS METHOD ///////////////////////////////


    @Override
    public AnalysisResult analyse(ContainerInfo containerInfo) {

        int numEquals = containerInfo.getNumEquals();

        // With no equals() calls the rule returns null rather than an empty result.
        if (numEquals == 0) {
            return null;
        }


        // The count is passed along so the report can quote it.
        EqualsUsedAnalysisResult analysisResult =
            new EqualsUsedAnalysisResult(this, containerInfo, numEquals);


        return analysisResult;
    }


    ////////////////////////////// PUBLIC CLASS METHODS //////////////////////////

    public static synchronized EqualsUsedAnalysisRule getInstance() {
        // Lazy creation under the class lock taken by the synchronized static method.
        if (instance == null) {
            instance = new EqualsUsedAnalysisRule();
        }
        return instance;
    }

}
