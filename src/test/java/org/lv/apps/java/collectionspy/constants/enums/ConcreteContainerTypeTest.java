/*
 * Checks that each of seven resizing container types names a resize method that its container
 * class really declares on the running JDK, matching both the method name and the JVM descriptor.
 */
package org.lv.apps.java.collectionspy.constants.enums;

import static org.junit.Assert.assertTrue;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import org.junit.Test;
import org.lv.lego.java.jvm.JVMMethodSignature;

/** The table resize patches name methods the JDK 17 container classes declare. */
public class ConcreteContainerTypeTest {

	@Test
	public void resizeMethodsAreDeclaredByTheJdk17Classes() {
		ConcreteContainerType[] resizingTypes = { ConcreteContainerType.HASHMAP, ConcreteContainerType.HASHTABLE,
				ConcreteContainerType.WEAKHASHMAP, ConcreteContainerType.IDENTITYHASHMAP, ConcreteContainerType.ARRAYLIST,
				ConcreteContainerType.VECTOR, ConcreteContainerType.PRIORITYQUEUE };
		for (ConcreteContainerType type : resizingTypes) {
			JVMMethodSignature resize = type.getResizeJVMMethodSignature();
			boolean declared = false;
			for (Method method : type.getContainerClass().getDeclaredMethods()) {
				// Rebuilds the JVM descriptor from reflection. For example, a method taking
				// nothing and returning Object[] gives ()[Ljava/lang/Object;, so an overload with
				// the right name but other types does not match.
				String descriptor = MethodType.methodType(method.getReturnType(), method.getParameterTypes()).toMethodDescriptorString();
				// The flag is OR-accumulated over every declared method, so one match anywhere in
				// the list is enough.
				declared |= method.getName().equals(resize.getMethodName())
						&& descriptor.equals(resize.getArgumentsAndReturnTypeSignature());
			}
			assertTrue(type.getContainerClassName() + " declares " + resize.getMethodName() + resize.getArgumentsAndReturnTypeSignature(), declared);
		}
	}
}
