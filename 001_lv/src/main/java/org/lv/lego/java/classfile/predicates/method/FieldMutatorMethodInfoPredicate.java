/*
 * Narrows the mutator test to methods that write at least one field from a given target set.
 */
package org.lv.lego.java.classfile.predicates.method;

import java.util.Set;

import org.lv.lego.java.classanalysis.callgraph.MethodInformation;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.classfile.infos.MethodInfo;

public class FieldMutatorMethodInfoPredicate extends MutatorMethodInfoPredicate {

	private final Set<FieldInfo> targetFields;
	
	public FieldMutatorMethodInfoPredicate(Set<FieldInfo> targetFields) {
		this.targetFields = targetFields;
	}
	
	@Override
	public boolean matches(MethodInfo methodInfo) {
		// All the parent checks must pass first: instance method, not a constructor, native or
		// private, not caching a hash code, and writes some field.
		if (super.matches(methodInfo) == false) {
			return false;
		}
		
		MethodInformation methodInformation = MethodInformation.getMethodInformationFor(methodInfo);
		Set<FieldInfo> allWriteFields =  methodInformation.getAllWriteFields();
		
		// removeAll returns true when it removed anything, for example writes {a, b} and targets
		// {b, c} remove b and give true.
		boolean atLeastOneFieldWrittenTo = allWriteFields.removeAll(targetFields);
		return atLeastOneFieldWrittenTo;
	}
}
