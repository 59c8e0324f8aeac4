package org.lv.lego.java.classfile.predicates.field;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.lego.java.classfile.infos.FieldInfo;

/**
 * Accepts fields whose declared type could hold a container, judged only by the declared type
 * name.
 */
public class CollectionFieldPredicate implements FieldInfoPredicate {
	
	private static final String INNER_TO_OUTER_SYNTHETIC_FIELD = "this$";

	/**
	 * @param fieldInfo
	 * @return true if the field can potentially hold a container (as based on the field type.
	 * 		   For fields with interfaces, we return true in all cases (java.util.Map,
	 * 		   java.util.List etc.) because they could contain a container; and for fields for concrete 
	 * 		   classes, we return true only if we know that the class is a container (java.util.HashMap etc.)
	 * 		   Extra care is needed for fields in inner classes; inner class instances field is of the form
	 * 			"this$<n>", where <n> is an integer value
	 */
	@Override
	public boolean matches(FieldInfo fieldInfo) {
		// A primitive field can never hold a container.
		if (fieldInfo.isPrimitiveType()) {
			return false;
		}
		String fieldName = fieldInfo.getFieldName();
		// Outer-instance references such as "this$0" point to the enclosing object, not to a
		// container.
		if (fieldName.startsWith(INNER_TO_OUTER_SYNTHETIC_FIELD)) {
			return false;
		}
		String fieldTypeName = fieldInfo.getFieldTypeName();
		// Concrete container classes known to ConcreteContainerType are checked first.
		ConcreteContainerType concreteHashingContainerType = ConcreteContainerType.forContainerClass(fieldTypeName);
		if (concreteHashingContainerType != null) {
			return true;
		}
		
		// Only these exact interface names match; for example a java.util.SortedMap or
		// java.lang.Object field falls through to false.
		if (fieldTypeName.equals("java.util.Map")) {
			return true;
		}
		if (fieldTypeName.equals("java.util.Collection")) {
			return true;
		}
		if (fieldTypeName.equals("java.util.List")) {
			return true;
		}
		if (fieldTypeName.equals("java.util.Set")) {
			return true;
		}
		if (fieldTypeName.equals("java.util.Queue")) {
			return true;
		}
		
		return false;
	}
}
