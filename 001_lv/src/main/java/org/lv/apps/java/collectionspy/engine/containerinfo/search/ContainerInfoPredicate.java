package org.lv.apps.java.collectionspy.engine.containerinfo.search;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.lego.predicate.Predicate;

/**
 * This is the base interface for all predicates that can be applied to ContainerInfo
 * objects for creating query results with specific content.
 */
public interface ContainerInfoPredicate extends Predicate<ContainerInfo>
{
}
