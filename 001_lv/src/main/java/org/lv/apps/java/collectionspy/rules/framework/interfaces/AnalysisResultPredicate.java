/*
 * Marks predicates that test analysis results; it adds no members to the inherited Predicate type.
 */
package org.lv.apps.java.collectionspy.rules.framework.interfaces;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.lego.predicate.Predicate;

public interface AnalysisResultPredicate<A extends AnalysisResult<ContainerInfo>> extends Predicate<A> {

}
