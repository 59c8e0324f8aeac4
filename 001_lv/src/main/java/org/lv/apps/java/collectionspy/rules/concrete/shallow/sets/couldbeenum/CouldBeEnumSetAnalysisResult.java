/*
 * Fixed-text finding for a Set that could use EnumSet. The summary and report are constant strings
 * that do not depend on the set's contents, and the constructor only hands the rule and the
 * SetInfo to the base class.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.sets.couldbeenum;

import org.lv.apps.java.collectionspy.engine.containerinfo.SetInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;

/**
 * @see CouldBeEnumSetAnalysisRule
 */
public class CouldBeEnumSetAnalysisResult extends AbstractAnalysisResult {

    public CouldBeEnumSetAnalysisResult(
            final AnalysisRule<SetInfo> rule,
            final SetInfo setInfo) {
        super(rule, setInfo);
    }

    public String getSummary() {
        return "Should use java.util.EnumSet";
    }

    @Override
    public String getReport() {
        return "Increase performance and reduce memory footprint by switching this Set to use EnumSet instead.";
    }

}
