package org.lv.lego.java.classfile.visitors;

import org.lv.lego.designpattern.Visitor;
import org.lv.lego.java.classfile.infos.MethodInfo;

/**
 * This interface declares how to do something with {@link MethodInfo} object.
 */
public interface MethodInfoVisitor extends Visitor<MethodInfo> {
}
