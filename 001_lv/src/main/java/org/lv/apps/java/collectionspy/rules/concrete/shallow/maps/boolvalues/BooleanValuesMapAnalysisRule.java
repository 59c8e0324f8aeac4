/*
 * Flags maps whose values are all of type java.lang.Boolean. appliesTo restricts it to map
 * records, and analyse checks value uniformity and the value type name. A single lazily built
 * instance is shared through getInstance().
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.maps.boolvalues;

import java.util.EnumSet;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

public final class BooleanValuesMapAnalysisRule
    extends AbstractAnalysisRule<MapInfo> {

    private static final String RULE_NAME = "Map with Boolean values should be a simpler Set";
    private static final long serialVersionUID = 0L;

    private static BooleanValuesMapAnalysisRule instance;


    /////////////////////////////// CONSTRUCTORS /////////////////////////////////

    private BooleanValuesMapAnalysisRule() {
        super(RULE_NAME, CollectionSpyIcons.BOOLEAN_MAP_VALUES_ICON);
    }

    @Override
    public EnumSet<ContainerType> appliesTo() {
        return EnumSet.of(ContainerType.MAP);
    }

    /////////////////////////// ANALYSIS METHOD ///////////////////////////////


    @Override
    public AnalysisResult analyse(MapInfo mapInfo) {


        String valueTypeName = mapInfo.getValueTypeName();
        boolean hasUniformValues = mapInfo.hasUniformValues();

        // Because && short-circuits, the type name is compared only for a map with uniform values.
        // A map with mixed value types yields null even if some of its values are Booleans. The
        // comparison uses the fully qualified name, so the value type must be exactly
        // java.lang.Boolean.
        if (hasUniformValues && valueTypeName.equals("java.lang.Boolean")) {
            BooleanValuesMapAnalysisResult analysisResult =
                new BooleanValuesMapAnalysisResult(this, mapInfo);
            return analysisResult;
        } else {
            return null;
        }


    }


    ////////////////////////////// PUBLIC CLASS METHODS //////////////////////////

    public static synchronized BooleanValuesMapAnalysisRule getInstance() {
        // Built on the first call. The synchronized modifier makes racing callers share one
        // instance.
        if (instance == null) {
            instance = new BooleanValuesMapAnalysisRule();
        }
        return instance;
    }

}
