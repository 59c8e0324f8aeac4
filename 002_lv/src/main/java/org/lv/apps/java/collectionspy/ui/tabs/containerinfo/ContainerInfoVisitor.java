/*
 * Narrows the generic Visitor contract to ContainerInfo elements and adds no members of its own.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.lego.designpattern.Visitor;

public interface ContainerInfoVisitor extends Visitor<ContainerInfo>{
}
