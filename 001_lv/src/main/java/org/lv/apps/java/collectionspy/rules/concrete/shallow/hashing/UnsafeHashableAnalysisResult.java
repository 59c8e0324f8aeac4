/*
 * Supplies the summary, report text and black display colour for a hashing collection whose
 * element type is known to misbehave there.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.hashing;

import java.awt.Color;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;

public class UnsafeHashableAnalysisResult extends AbstractAnalysisResult {

    public UnsafeHashableAnalysisResult(AnalysisRule<ContainerInfo> rule,
                                        ContainerInfo containerInfo) {
        super(rule, containerInfo);
    }

    /**
     * Built from the element type name and the inherited container class name, for example "The
     * use of java.net.URL in a <container> is broken."
     */
    public String getSummary() {
        String elementsTypeName = containerInfo.getElementsTypeName();
        return "The use of " + elementsTypeName + " in a " + 
               containerClassName + " is broken.";
    }

    @Override
    public String getReport() {
        String elementsTypeName = containerInfo.getElementsTypeName();
        // The inherited report text is appended directly after the sentence ending in "usage.",
        // with no separator added here.
        return "The hashing collection " + containerClassName + 
               " uses " + elementsTypeName + " as elements.\n" +
               elementsTypeName + " is known to be broken for such usage." +
               super.getReport();
    }

    @Override
    public Color getColor() {
        return Color.BLACK;
    }

}
