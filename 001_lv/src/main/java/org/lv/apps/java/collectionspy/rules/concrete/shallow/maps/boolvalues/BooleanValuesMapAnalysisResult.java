/*
 * Reports that a map whose values are all Booleans could be a Set of its keys. The text is built
 * from the key type name held in the map record, and the base class report is appended to it.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.maps.boolvalues;

import java.awt.Color;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;
import org.lv.lego.java.util.JavaKit;

public class BooleanValuesMapAnalysisResult
    extends AbstractAnalysisResult<MapInfo> {

    public BooleanValuesMapAnalysisResult(AnalysisRule<MapInfo> rule,
                                          MapInfo mapInfo) {
        super(rule, mapInfo);
    }

    @Override
    public Color getColor() {
        return CollectionSpyPaints.BOOLEAN_VALUES_MAP_RULE_COLOR;
    }


    public String getSummary() {
        // getElementsTypeName supplies the key type name, which goes through
        // JavaKit.shortClassName once and is then used twice in the message.
        String fullKeyTypeName = containerInfo.getElementsTypeName();
        String keyTypeName = JavaKit.shortClassName(fullKeyTypeName);
        return new StringBuilder("A Map<").append(keyTypeName)
                              .append(", Boolean> can always be refactored into a simpler Set<")
                              .append(keyTypeName).append(">")
                              .toString();
    }


    @Override
    public String getReport() {
        // The summary comes first, and the inherited report text is appended directly after it
        // with no separator added here.
        return new StringBuilder(getSummary()).append(super.getReport())
                                              .toString();
    }

}
