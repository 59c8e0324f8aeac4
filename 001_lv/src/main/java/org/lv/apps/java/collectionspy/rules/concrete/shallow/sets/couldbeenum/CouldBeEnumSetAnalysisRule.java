/*
 * Singleton rule typed to SetInfo that suggests EnumSet for a set whose SetInfo reports both
 * uniform keys and enum elements. appliesTo limits it to the SET container type, and analyse
 * returns a CouldBeEnumSetAnalysisResult only when both checks pass. Unlike the other rules here,
 * it passes an explicit WARNING severity to the base constructor.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.sets.couldbeenum;

import java.util.EnumSet;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.SetInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;

public final class CouldBeEnumSetAnalysisRule extends AbstractAnalysisRule<SetInfo> {

    private final static String RULE_NAME =
            "Sets of enum constants should use java.util.EnumSet implementation";

    /**
     * For serialization.
     */
    private static final long serialVersionUID = 0L;

    private CouldBeEnumSetAnalysisRule() {
        super(RULE_NAME, ResultSeverity.WARNING, CollectionSpyIcons.COULD_BE_ENUMSET_ICON);
    }

    /**
     * Declares the rule relevant only to ContainerType.SET. The EnumSet is returned as a raw type.
     */
    @Override
    public EnumSet appliesTo() {
        return EnumSet.of(ContainerType.SET);
    }

    /**
     * @param containerInfo
     *            {@inheritDoc}
     */
    @Override
    public AnalysisResult analyse(final SetInfo containerInfo) {
        final boolean hasUniformKeys = containerInfo.hasUniformKeys();
        final boolean hasEnumElements = containerInfo.hasEnumElements();

        // Both flags must hold. Enum elements without uniform keys, or uniform keys without enum
        // elements, return null and so give no finding.
        if (hasEnumElements && hasUniformKeys) {
            final CouldBeEnumSetAnalysisResult analysisResult =
                    new CouldBeEnumSetAnalysisResult(this, containerInfo);
            return analysisResult;
        } else {
            return null;
        }
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * object.
     */
    public static synchronized CouldBeEnumSetAnalysisRule getInstance() {
        if (instance == null) {
            instance = new CouldBeEnumSetAnalysisRule();
        }
        return instance;
    }

    /**
     * Stores the one instance you'll ever need
     */
    private static CouldBeEnumSetAnalysisRule instance;

}
