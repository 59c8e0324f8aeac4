package org.lv.lego.java.classfile.predicates.method;

import java.util.Set;

import org.lv.lego.java.classanalysis.callgraph.MethodInformation;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.classfile.infos.MethodInfo;

/**
 * Public or protected instance methods that write at least one field.
 */
public class MutatorMethodInfoPredicate extends InstanceMethodInfoPredicate {

	/**
	 * 
	 * @param methodInfo
	 * @return true for the methods that write to at least one field, 
	 * 		   unless for constructors and private methods, etc.
	 */
	@Override
	public boolean matches(MethodInfo methodInfo) {
		if (super.matches(methodInfo) == false) {
			return false;
		}
		// The modifier checks run before the MethodInformation lookup.
		if (methodInfo.isForConstructor()) {
			return false;
		}
		if (methodInfo.isNative()) {
			return false;
		}
		if (methodInfo.isPrivate()) {
			return false;
		}
		MethodInformation methodInformation = MethodInformation.getMethodInformationFor(methodInfo);
		// Methods that only cache a hash code are not counted as mutators, even though they write
		// a field.
		if (methodInformation.isForCachingHashCode()) {
			return false;
		}
		
		Set<FieldInfo> allWriteFields =  methodInformation.getAllWriteFields();
		// An empty write set means the method does not mutate.
		boolean atLeastOneFieldWrittenTo = allWriteFields.size() > 0;
		
		return atLeastOneFieldWrittenTo;
	}
}
