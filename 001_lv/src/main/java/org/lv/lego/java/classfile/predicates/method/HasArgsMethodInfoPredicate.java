/*
 * Matches methods whose set of argument type names equals a fixed set, so parameter order and
 * repeated types do not matter.
 */
package org.lv.lego.java.classfile.predicates.method;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lv.lego.java.classfile.infos.MethodInfo;

public class HasArgsMethodInfoPredicate implements MethodInfoPredicate {

	private Set<String> argTypeNamesSet;
	
	public HasArgsMethodInfoPredicate() {
		// With the empty set, only methods that take no parameters match.
		argTypeNamesSet = Collections.EMPTY_SET;
	}
	
	public HasArgsMethodInfoPredicate(String[] argTypeNames) {
		argTypeNamesSet = new HashSet<String>(Arrays.asList(argTypeNames));
	}
	
	@Override
	public boolean matches(MethodInfo method) {
		List<String> argumentTypeNames = method.getArgumentTypeNames();
		Set<String> methodArgTypeNames = new HashSet<String>(argumentTypeNames);
		// For example, parameters (int, int, String) become {int, String} before the comparison.
		return methodArgTypeNames.equals(argTypeNamesSet);
	}
}
