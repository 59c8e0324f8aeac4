/*
 * Visits each method that has code and reads its CodeAttribute's max stack; ClassFormatChecker
 * turns any RuntimeException raised here into a failure message.
 */
package org.lv.lego.java.classfile.formatvalidation;

import org.lv.lego.java.classfile.attributes.CodeAttribute;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.visitors.MethodInfoVisitor;

public class CodeAttributeValidatorMethodInfoVisitor implements MethodInfoVisitor {

	@Override
	public void visit(final MethodInfo methodInfo) {
		if (!methodInfo.hasCode()) {
			return;
		}
		
		final CodeAttribute codeAttribute = methodInfo.getCodeAttribute();
		codeAttribute.getMaxStack();
		
		
	}

	
	
}
