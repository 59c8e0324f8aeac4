package org.lv.lego.java.classfile.visitors;

import org.lv.lego.designpattern.Visitor;
import org.lv.lego.java.classfile.infos.FieldInfo;

/**
 * This interface declares how to do something with {@link FieldInfo} object.
 */
public interface FieldInfoVisitor extends Visitor<FieldInfo> {
}
