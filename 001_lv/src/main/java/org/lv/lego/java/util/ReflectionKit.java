package org.lv.lego.java.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

import org.lv.lego.adt.generic.maps.Cache;
import org.lv.lego.gui.swing.util.SwingDialogKit;
import org.lv.lego.html.HTMLTokenizer;
import org.lv.lego.java.Generics;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.reflection.MemberComparator;
import org.lv.lego.java.reflection.filters.ConstantFieldFilter;
import org.lv.lego.java.reflection.filters.InstanceFieldFilter;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;
import org.lv.lego.threads.StoppableRunnable;

/**
 * Common or reused functions relating to reflection.
 */
public final class ReflectionKit implements Testable
{
	// --------------------------------------------------------------------------------------------
	// API
	// --------------------------------------------------------------------------------------------
	/** Logger for this class. */
	private static final Logger LOGGER = Logger.getLogger(ReflectionKit.class.getName());

	/**
	 * Passed to the lazily created sizeOf cache together with its label.
	 */
	private static final int FIRST_CACHE_WARN_LEVEL_SIZEOF = 750;

	/**
	 * A list of length 0 of type Class&lt;?&gt;.
	 */
	public static final Class[] NOARG_TYPE_LIST = new Class[0];

	/**
	 * Returns a multi-line state-report of the given object, covering all its instance fields. Simply calls
	 * objectState(<code>object</code>, <code>null</code>, <code>true</code>).
	 * 
	 * @param object
	 *          to report.
	 * @return multi-line state report.
	 */
	public static String objectState(Object object)
	{
		// The cast selects the three-argument overload. Null includes every instance field, and
		// true gives multi-line output.
		return objectState(object, (Set<String>)null, true);
	}

	/**
	 * 
	 * @param object
	 * @param fieldsToInclude if not <code>null</code>, selects the field (by name).
	 * @param multiLine - whether to generate a newline-free single line, or a multi-line output.
	 * @return object-state-report.
	 */
	public static String objectState(Object object, Set<String> fieldsToInclude, boolean multiLine)
	{
		// Output has the form ShortName[ followed by one "name = value" per field, then ].
		// Multi-line mode ends each part with a newline. A null object throws NullPointerException
		// at getClass.
		StringBuilder sb = new StringBuilder();

		// Class.
		Class<?> clazz = object.getClass();
		String className = JavaKit.shortClassName(clazz);
		sb.append(className);
		sb.append('[');
		if (multiLine)
		{
			sb.append('\n');
		}

		// Fields:
		List<Field> allFields = TypeKit.selectAllFieldsFrom(clazz, new InstanceFieldFilter(), true);
		// Sorting makes the report order depend on MemberComparator rather than on the order
		// reflection returns fields in.
		Collections.sort(allFields, new MemberComparator());
		for (Field field : allFields)
		{
			// Name
			String fieldName = field.getName();
			// A null set means no filtering. Excluded fields are skipped before setAccessible, so
			// they are never opened.
			if ((fieldsToInclude != null) && !fieldsToInclude.contains(fieldName))
			{
				continue;
			}
			field.setAccessible(true);

			// Value:
			Object fieldValue = null;
			// When reading fails, the field is still reported, with value "null", which looks the
			// same as a real null. The report continues with the next field.
			try
			{
				fieldValue = field.get(object);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}

			sb.append(fieldName);
			sb.append(" = ");
			sb.append(fieldValue);
			if (multiLine)
			{
				sb.append('\n');
			}
			else
			{
				sb.append(", ");
			}
		}

		sb.append("]");

		return sb.toString();
	}

	/**
	 * Returns a new instance of the given class, using the default no-args constructor. Catches instantiation and access exceptions and prints a stack-dump.
	 * 
	 * @param classWithDefaultConstructor
	 * @return new instance of object or <code>null</code> on error (a stack-trace is printed).
	 */
	public static <T> T newInstanceOf(Class<T> classWithDefaultConstructor)
	{
		try
		{
			// Only InstantiationException and IllegalAccessException map to null. Any exception
			// thrown by the constructor itself propagates to the caller, checked ones included.
			return classWithDefaultConstructor.newInstance();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A Set of several interfaces is presented, and those interfaces that are supersets of any of the others, are eliminated. Only the most "derived" interfaces remain. This is a convenience
	 * method for an implementation package that needs to implement all different [listener]-interfaces on an object. In that way, if the (interface)-set contains ActionListener AND Action, only
	 * Action must be implemented (or extended).
	 * 
	 * @param setOfInterfaces
	 * @return a set containing no more than the most "derived" interfaces of the provided input.
	 */
	public static Set<Class<?>> eliminateSuperInterfaces(Set<Class<?>> setOfInterfaces)
	{
		// With fewer than two entries the argument itself is returned, not a copy. A caller
		// changing the result therefore changes its own set. With two or more entries a new set is
		// returned.
		if (setOfInterfaces.size() < 2)
		{
			return setOfInterfaces;
		}

		// Removals go into a copy while both loops iterate the untouched original. This avoids
		// ConcurrentModificationException and lets every pair be compared against the full input.
		// Example: {Action, ActionListener} keeps only Action, because Action extends
		// ActionListener.
		Set<Class<?>> leanerSet = new HashSet<Class<?>>(setOfInterfaces);

		for (Class<?> outerInterface : setOfInterfaces)
		{
			for (Class<?> innerInterface : setOfInterfaces)
			{
				if (TypeKit.classImplements(innerInterface, outerInterface))
				{
					// outer interface does not have to be implemented since inner-implementation is superset.
					leanerSet.remove(outerInterface);
				}
			}
		}

		return leanerSet;
	}

	/**
	 * See whether a given method is a legal listener management method:
	 * <ul>
	 * <li>name is a legal listener management method name</li>
	 * <li>name necessarily ends with with short name of the listener type.</li>
	 * <li>has no return type.</li>
	 * <li>takes a single argument: some kind of listener interface.</li>
	 * </ul>
	 * 
	 * @param methodSignature
	 * @return true if yes, false otherwise.
	 */
	public static boolean isLegalListenerManagementMethod(MethodSignature methodSignature)
	{
		// Check the name:
		String methodName = methodSignature.getMethodName();
		// The checks run in order, and the first failing one returns false.
		if (!JavaKit.isLegalListenerManagementMethodName(methodName))
		{
			return false;
		}

		// Must have exactly one argument:
		Class[] argumentTypes = methodSignature.getArgumentTypes();
		if (argumentTypes.length != 1)
		{
			return false;
		}

		// Singular argument must be a listener.
		Class<?> listenerType = argumentTypes[0];
		if (!TypeKit.isListenerClass(listenerType))
		{
			return false;
		}

		// Name of listener-interface must part of the method-name.
		String listenerTypeName = JavaKit.shortClassName(listenerType.getName());
		// Example: addActionListener(ActionListener) passes, since the method name ends with
		// "ActionListener".
		if (!methodName.endsWith(listenerTypeName))
		{
			return false;
		}

		// Return void:
		Class<?> returnType = methodSignature.getReturnType();
		if (returnType != void.class)
		{
			return false;
		}

		return true;
	}

	/**
	 * Calculate the size of a Collection class.
	 * 
	 * @param collection
	 * @return the size of the collection in # of bytes.
	 */
	public static int sizeOfCollection(Collection<?> collection)
	{
		// Iteration runs over a snapshot copy, so the argument is traversed only once, by the copy
		// constructor. Null elements contribute 0.
		Collection<?> frozenCollection = new ArrayList<Object>(collection);

		int total = 0;
		Iterator<?> iterator = frozenCollection.iterator();
		while (iterator.hasNext())
		{
			Object element = iterator.next();
			if (element == null)
			{
				continue;
			}

			total += sizeOf(element);
		}
		return total;
	}

	/**
	 * Similar to the already-present ReflectionKit.sizeOf(Class) method, but takes an Object. The main difference is that String types' length is also taken into account, as well as general
	 * Collections, Maps etc.
	 * 
	 * @param object
	 *          to size-up.
	 * @return space-estimate in # bytes.
	 */
	public static int sizeOf(Object object)
	{
		// A null object throws NullPointerException here. String and StringBuffer are matched by
		// exact class, so their subclasses fall through. The remaining cases use instanceof.
		Class<?> objectClass = object.getClass();
		if (objectClass == String.class)
		{
			String s = (String)object;
			// Two bytes per char on top of the String class size. Example: "Hello" gives 5 * 2 =
			// 10 plus sizeOf(String.class).
			return s.length() * 2 + sizeOf(objectClass);
		}
		else if (objectClass == StringBuffer.class)
		{
			StringBuffer sb = (StringBuffer)object;
			// Both length and capacity are counted at 2 bytes each. Example: new
			// StringBuffer("123") has capacity 16 + 3 = 19, so this gives (3 + 19) * 2 = 44 plus
			// the class size.
			return (sb.length() + sb.capacity()) * 2 + sizeOf(objectClass);
		}
		else if (object instanceof Image)
		{
			Image image = (Image)object;
			int width = image.getWidth(null);
			int height = image.getHeight(null);
			int numPixels = width * height;

			int pixelSize = 4;
			// Four bytes per pixel. Example: a 10 x 20 image gives 800 plus the class size.
			int imageSize = pixelSize * numPixels;
			return imageSize + sizeOf(objectClass);
		}
		else if (object instanceof Collection)
		{
			Collection collection = (Collection)object;
			// Only the elements are sized here; the collection object itself adds nothing, so an
			// empty collection gives 0.
			return sizeOfCollection(collection);
		}
		else if (object instanceof Map)
		{
			Map map = (Map)object;
			int numObjects = map.keySet().size();
			// Only one reference per key is counted; the keys and values themselves are not sized.
			// Example: 3 entries give 3 * 4 = 12 plus the map class size.
			return numObjects * DEFAULT_REFERENCE_SIZE + sizeOf(objectClass);
		}

		return sizeOf(objectClass);
	}

	/**
	 * Used for map entries and for the object header, and as the default reference size for
	 * sizeOf(Class).
	 */
	public static final int DEFAULT_REFERENCE_SIZE = 4;

	/**
	 * Cache of computed class sizes. Sizes are approximated as:
	 * <ul>
	 * <li>Each reference is 4 bytes</li>
	 * <li>Each object header is 4 bytes</li>
	 * <li>Each boolean is 1 byte</li>
	 * <li>Each char is 2 bytes</li>
	 * <li>Each short is 2 bytes</li>
	 * <li>Each int is 4 bytes</li>
	 * <li>Each long is 8 bytes</li>
	 * <li>Each float is 4 bytes</li>
	 * <li>Each double is 8 bytes</li>
	 * </ul>
	 */
	private static Cache<Class<?>, Integer> sizeOfCache = null;

	/**
	 * Calculates approximate size in bytes for an instance of the given class.
	 * 
	 * @param aClass
	 * @return approximate size in # bytes.
	 */
	public static int sizeOf(final Class<?> aClass)
	{
		return sizeOf(aClass, DEFAULT_REFERENCE_SIZE);
	}

	/**
	 * Calculates approximate size in bytes for an instance of the given class.
	 * 
	 * @param aClass
	 * @param referenceSize
	 * @return approximate size in # bytes.
	 */
	public static int sizeOf(final Class<?> aClass, final int referenceSize)
	{
		// Cache entries are keyed by class alone, so whichever referenceSize is used first for a
		// class is the one its cached size reflects; later calls with another referenceSize get
		// that same cached number back. The cache is created lazily on the first call.
		if (sizeOfCache == null)
		{
			sizeOfCache = new Cache<Class<?>, Integer>("[ReflectionKit.sizeOf()]", FIRST_CACHE_WARN_LEVEL_SIZEOF);
		}

		Integer objectSize = sizeOfCache.get(aClass);
		if (objectSize != null)
		{
			return objectSize.intValue();
		}

		// Private implementation.
		int sizeOfTotal = 0;

		// Tally the fields.
		Class<?> parent = aClass;
		// Walks from the class itself up to Object, so inherited instance fields are counted at
		// every level. Interfaces and primitive classes have no superclass, so the loop runs once
		// for them.
		do
		{
			sizeOfTotal += sizeofDeclaredFields(parent, referenceSize);
			parent = parent.getSuperclass();
		}
		while (parent != null);

		// Add an object header.
		sizeOfTotal += DEFAULT_REFERENCE_SIZE;

		// Example: a class declaring one int and one reference field, extending Object directly,
		// gives 4 + 4 (reference size 4) + 4 header = 12. The header always adds
		// DEFAULT_REFERENCE_SIZE, whatever referenceSize was passed. An array class declares no
		// fields, so every array counts as the header alone, regardless of length.
		sizeOfCache.put(aClass, sizeOfTotal);

		return sizeOfTotal;
	}

	private static int sizeofDeclaredFields(Class aClass, int referenceSize)
	{
		int sizeOfTotal = 0;

		Field[] fields = aClass.getDeclaredFields();
		for (Field field : fields)
		{
			Class<?> fieldType = field.getType();
			int modifiers = field.getModifiers();

			if (Modifier.isStatic(modifiers))
			{
				continue;
			}

			if (!fieldType.isPrimitive())
			{
				// a pointer: either 4 or 8:
				sizeOfTotal += referenceSize;
			}
			else if (fieldType == int.class)
			{
				sizeOfTotal += 4;
			}
			else if (fieldType == boolean.class)
			{
				sizeOfTotal += 1;
			}
			else if (fieldType == byte.class)
			{
				sizeOfTotal += 1;
			}
			else if (fieldType == short.class)
			{
				sizeOfTotal += 2;
			}
			else if (fieldType == char.class)
			{
				sizeOfTotal += 2;
			}
			else if (fieldType == long.class)
			{
				sizeOfTotal += 8;
			}
			else if (fieldType == float.class)
			{
				sizeOfTotal += 4;
			}
			else if (fieldType == double.class)
			{
				sizeOfTotal += 8;
			}
			else
			{
				assert false : "unknown primitive field type: " + fieldType;
			}

		} // end-for

		return sizeOfTotal;
	}

	/**
	 * Search a class containing int constants and get the name for a particular constant ~ value.
	 * 
	 * @param constantValue
	 *          to get the name for.
	 * @param declaringClass
	 *          to find the constant in.
	 * @return name for constant value.
	 */
	public static String getNameOfIntConstant(int constantValue, Class<?> declaringClass)
	{
		return getNameOfIntConstant(constantValue, declaringClass, "");
	}

	/**
	 * Search a class containing int constants and get the name for a particular constant ~ value.
	 * 
	 * @param constantValue
	 *          to get the name for.
	 * @param declaringClass
	 *          to find the constant in.
	 * @param symbolicConstantPrefix
	 *          - string prefixing the constant-names in the class. Possibly empty String, if there's no prefixing.
	 * @return name for constant value.
	 */
	public static String getNameOfIntConstant(int constantValue, Class<?> declaringClass, String symbolicConstantPrefix)
	{
		// getFields returns only public fields, including inherited ones. When two constants share
		// a value, the first in reflection's array order wins. Returns null when nothing matches.
		for (Field field : declaringClass.getFields())
		{
			if (field.getType() != int.class)
			{
				continue;
			}
			if (!field.getName().startsWith(symbolicConstantPrefix))
			{
				continue;
			}

			int value = -293579283;
			try
			{
				// A null target reads the static value of the field.
				value = field.getInt(null);
			}
			catch (IllegalArgumentException illegalArgumentException)
			{
				LOGGER.log(Level.INFO, "ReflectionKit.getNameOfIntConstant(" + constantValue + ", " + declaringClass + ", " + symbolicConstantPrefix + ") threw : "
						+ illegalArgumentException);
			}
			catch (IllegalAccessException illegalAccessException)
			{
				LOGGER.log(Level.INFO, "ReflectionKit.getNameOfIntConstant(" + constantValue + ", " + declaringClass + ", " + symbolicConstantPrefix + ") threw : "
						+ illegalAccessException);
			}

			if (value != constantValue)
			{
				continue;
			}

			return field.getName();
		}
		return null;
	}

	/**
	 * Searches the given class for all constant fields, and returns a list of their values.
	 * 
	 * @param declaringClass
	 * @return never null, but possible empty.
	 */
	public static <C> List<C> getAllConstantsOf(Class<C> declaringClass)
	{
		List<C> constants = Generics.<C> newArrayList();

		// Get all fields that are 'constants':
		List<Field> constantFields = getAllConstantFieldsOf(declaringClass);
		for (Field field : constantFields)
		{
			// Get the value and add to the list.
			try
			{
				// The cast to C is unchecked, so a constant of another type is not detected here.
				// A null constant or an unreadable field aborts the whole call instead of being
				// skipped.
				C constant = (C)field.get(null);
				if (constant == null)
				{
					throw new IllegalArgumentException(field + " cannot hold null as value for constant.");
				}
				constants.add(constant);
			}
			catch (IllegalAccessException illegalAccessException)
			{
				throw new IllegalArgumentException(illegalAccessException);
			}
		}

		return constants;
	}

	/**
	 * Searches the given class for all constant fields, and returns a list of those fields.
	 * 
	 * @param declaringClass
	 *          in which to look.
	 * @return never null, but possible an empty list.
	 */
	public static <C> List<Field> getAllConstantFieldsOf(Class<C> declaringClass)
	{
		List<Field> constantFields = TypeKit.selectFieldsFrom(declaringClass, new ConstantFieldFilter(), true);
		return constantFields;
	}

	/**
	 * Given a signature and a sub-class, it is determined if the method (really) is overridden.
	 * 
	 * @param methodSignature
	 * @param aClass
	 * @return the first overriding declaration of the given methodSignature. If the method isn't actually overridden, null is returned.
	 */
	public static Method overriddenBy(MethodSignature methodSignature, Class<?> aClass)
	{
		// Search upward in class hierarchy.
		for (Class<?> parentClass = aClass.getSuperclass(); parentClass != null; parentClass = parentClass.getSuperclass())
		{
			// Check if this parent implements the method:
			for (Method aMethod : parentClass.getDeclaredMethods())
			{
				// Private methods are skipped because they cannot be overridden.
				if (MethodKit.isPrivateMethod(aMethod))
				{
					continue;
				}
				MethodSignature aMethodSignature = MethodSignature.forMethod(aMethod);
				// Not qualified or inherited: depends on sub-class and must be exact.
				if (aMethodSignature.equals(methodSignature, true, false))
				{
					return aMethod;
				}
			}
		}
		return null;
	}

	/**
	 * Report a brief:
	 * <ul>
	 * <li>short name of the declaring class</li>
	 * <li>normalized names of parameter types</li>
	 * <li>NO throws declaration!</li>
	 * </ul>
	 * 
	 * @param aConstructor
	 * @return brief string.
	 */
	public static String toStringBrief(Constructor<?> aConstructor)
	{
		Class<?> declaringClass = aConstructor.getDeclaringClass();
		String constructorName = JavaKit.shortClassName(declaringClass);

		Class[] parameterTypes = aConstructor.getParameterTypes();
		String parameterList = genParameterList(parameterTypes, true);

		String briefString = constructorName + parameterList;
		return briefString;
	}

	/**
	 * Takes an array of types and returns a list with each type separated by a comma. Corresponds to the genParameterList(types, false) call. See that method for more details.
	 * 
	 * @param types
	 *          may be of length 0.
	 * @return a list.
	 */
	public static String genParameterList(Class<?>[] types)
	{
		return genParameterList(types, false);
	}

	/**
	 * Takes an array of types and returns a list with each type separated by a comma.
	 * 
	 * Example:
	 * <code>genParameterList({String.class, int.class, boolean.class}, true)</code> would return <code>(String, int, boolean)</code> <br>
	 * 
	 * @param types
	 *          may be of length 0.
	 * @param addParentheses
	 *          if true, will add "(" and an ")" on each side of the list.
	 * @return a list.
	 */
	public static String genParameterList(Class<?>[] types, boolean addParentheses)
	{
		StringBuffer sb = new StringBuffer();
		for (Class<?> element : types)
		{
			String typeName = JavaKit.normalizedClassName(element);
			// Every name gets a trailing ", ", and the last separator is cut off afterwards, so n
			// types give n - 1 separators.
			sb.append(typeName + ", ");
		}
		StringKit.shrinkStringBufferBy(", ".length(), sb);
		if (addParentheses)
		{
			sb.insert(0, '(');
			sb.append(')');
		}
		return sb.toString();
	}

	/**
	 * Takes an array of types and returns a list with each type separated by a comma. Compare the <code>genParameterList(Class[], boolean)</code> method, which does the same thing, except for
	 * using short names instead of qualified names.
	 * 
	 * @param types
	 *          may be of length 0.
	 * @param addParentheses
	 *          if true, will add "(" and an ")" on each side of the list.
	 * @return a list.
	 * @see #genParameterList(Class[], boolean)
	 */
	public static String genShortParameterList(Class<?>[] types, boolean addParentheses)
	{
		StringBuffer sb = new StringBuffer();
		for (Class<?> element : types)
		{
			String typeName = JavaKit.normalizedClassName(element);
			// Shortening is applied to the normalized name string, not to the Class.
			typeName = JavaKit.shortClassName(typeName);
			sb.append(typeName + ", ");
		}
		StringKit.shrinkStringBufferBy(", ".length(), sb);
		if (addParentheses)
		{
			sb.insert(0, '(');
			sb.append(')');
		}
		return sb.toString();
	}

	/**
	 * Set the field <code>booleanFieldName</code> in the given object to the given boolean value.
	 * 
	 * @param objectContainingBooleanField
	 * @param booleanFieldName
	 * @param booleanValue
	 * 
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	public static void setBooleanFieldTo(Object objectContainingBooleanField, String booleanFieldName, boolean booleanValue) throws NoSuchFieldException, IllegalAccessException
	{
		Class<?> objectClass = objectContainingBooleanField.getClass();
		// Only fields declared directly in the runtime class are found; inherited fields give
		// NoSuchFieldException. setBoolean on a field of any type other than boolean throws
		// IllegalArgumentException.
		Field booleanField = objectClass.getDeclaredField(booleanFieldName);
		booleanField.setAccessible(true);
		booleanField.setBoolean(objectContainingBooleanField, booleanValue);
	}

	/**
	 * Get the value of the boolean field of an object, as determined by the boolean field's name.
	 * 
	 * @param objectContainingBooleanField
	 * @param booleanFieldName
	 * @return boolean.
	 */
	public static boolean getBooleanFieldValue(Object objectContainingBooleanField, String booleanFieldName)
	{
		Object objValue = getInstanceFieldValue(objectContainingBooleanField, booleanFieldName);
		// A field that does not hold a Boolean throws ClassCastException, and a null Boolean value
		// throws NullPointerException.
		return ((Boolean)objValue).booleanValue();
	}

	/**
	 * Get the actual value of a field declared in the given object's class, as determined by the field's name. The value may be null, if the value of the field itself is null.
	 * 
	 * This method may be used to look at the actual value in private instance fields in another class.
	 * 
	 * @param objectContainingField
	 * @param fieldName
	 * @throws IllegalArgumentException
	 * @return Object of any type, allowed to be null.
	 */
	public static Object getInstanceFieldValue(Object objectContainingField, String fieldName)
	{
		// The lookup uses the runtime class's own declarations, so a field declared only in a
		// superclass is not found and ends in IllegalArgumentException.
		return getFieldValue(objectContainingField.getClass(), objectContainingField, fieldName);
	} // end-method: getInstanceFieldValue(Object, String)

	/**
	 * Get the actual value of a static field declared in the given class, as determined by the field's name. The value may be null, if the value of the field itself is null.
	 * 
	 * This method may be used to look at the actual value in private static-fields in another class.
	 * 
	 * @param classContainingField
	 * @param fieldName
	 * @throws IllegalArgumentException
	 *           wrapping the actual exception.
	 * @return Object of any type, allowed to be null.
	 */
	public static Object getStaticFieldValue(Class<?> classContainingField, String fieldName)
	{
		// A null target only works for static fields; naming an instance field fails inside
		// getFieldValue.
		return getFieldValue(classContainingField, null, fieldName);
	} // end-method: getStaticFieldValue(Class<?>, String)

	/**
	 * Get the actual value of a field declared in the given class, as determined by the field's name. The value may be null, if the value of the field itself is null.
	 * 
	 * This method may be used to look at the actual value in private fields in another class.
	 * 
	 * @param objectClass
	 * @param objectContainingField
	 * @param fieldName
	 * @throws IllegalArgumentException
	 * @return Object of any type, allowed to be null.
	 */
	public static Object getFieldValue(Class<?> objectClass, Object objectContainingField, String fieldName)
	{
		Object value = null;
		try
		{
			Field field = objectClass.getDeclaredField(fieldName);
			field.setAccessible(true);
			value = field.get(objectContainingField);
		}
		catch (Exception exception) // reflection exceptions
		{
			// Every failure is rethrown as IllegalArgumentException with the cause kept. This
			// covers an unknown name, a refused setAccessible, and a null target for an instance
			// field.
			throw new IllegalArgumentException(exception);
		}
		return value;
	} // end-method: getFieldValue(Class<?>, Object, String)

	/**
	 * Set the value of a field declared in the given object's class, as determined by the field's name. Method returns the given object.
	 * <p>
	 * 
	 * An unknown field name results in an IllegalArgumentException.
	 * 
	 * @param objectContainingField
	 * @param fieldName
	 * @param value
	 * @return <code>objectContainingField</code>.
	 */
	public static Object setInstanceFieldValue(Object objectContainingField, String fieldName, Object value)
	{
		return setFieldValue(objectContainingField.getClass(), objectContainingField, fieldName, value);
	} // end-method: setInstanceFieldValue(Object, String, Object)

	/**
	 * Set the value of a field declared in the given class, as determined by the field's name. Method returns the given object.
	 * <p>
	 * 
	 * An unknown field name results in an IllegalArgumentException.
	 * 
	 * @param objectClass
	 * @param objectContainingField
	 * @param fieldName
	 * @param value
	 * @return <code>objectContainingField</code>.
	 */
	public static Object setFieldValue(Class<?> objectClass, Object objectContainingField, String fieldName, Object value)
	{
		try
		{
			Field field = objectClass.getDeclaredField(fieldName);
			field.setAccessible(true);
			// Field.set unboxes and widens as needed, so an Integer can be stored into an int
			// field. A value of an unrelated type throws IllegalArgumentException, which neither
			// handler below catches.
			field.set(objectContainingField, value);
		}
		catch (NoSuchFieldException noSuchFieldException)
		{
			// The message names the field and the object; the NoSuchFieldException is not attached
			// as a cause.
			throw new IllegalArgumentException("Can't write field '" + fieldName + "' in " + objectContainingField);
		}
		catch (IllegalAccessException illegalAccessException)
		{
			// With assertions disabled, an IllegalAccessException is dropped and the object is
			// returned unchanged.
			assert false : "Accessing " + fieldName + " should have worked.";
		}
		return objectContainingField;
	} // end-method: setFieldValue(Class<?>, Object, String, Object)

	/**
	 * Based on the SPECIFIC object of one or more actual arguments, return the set of actual TYPES of the arguments.
	 * 
	 * @param arguments
	 * @return set of classes, one for each individual argument provided as input.
	 */
	public static Class<?>[] getFormalTypesFor(Object[] arguments)
	{
		int numArguments = arguments.length;

		Class[] formalTypes = new Class[numArguments];
		for (int i = 0; i < numArguments; i++)
		{
			// Each entry is the runtime class of the argument. An Integer yields Integer.class,
			// never int.class, so the result does not match methods declared with primitive
			// parameters. A null element throws NullPointerException.
			formalTypes[i] = arguments[i].getClass();
		}

		return formalTypes;
	}

	/**
	 * Given an ARGUMENT TYPE, this method will generate a default instance of the class.
	 * <p>
	 * 
	 * Primitive types get a boxed default value: boolean = true, double = PI, and zero for the other primitives. Interfaces and abstract classes yield null; other classes are
	 * instantiated via their default constructor.
	 * 
	 * @param argClass
	 * @return an instance of the type, or null if it cannot be instantiated.
	 */
	public static Object dummyArgumentOfType(Class argClass)
	{
		// Primitive argument
		if (argClass.isPrimitive())
		{
			// Booleans yield true and doubles yield Math.PI; every other primitive yields a boxed
			// zero of its own type.
			if (argClass == boolean.class)
			{
				return Boolean.TRUE;
			}
			if (argClass == char.class)
			{
				return (char)0;
			}
			if (argClass == byte.class)
			{
				return (byte)0;
			}
			if (argClass == short.class)
			{
				return (short)0;
			}
			if (argClass == int.class)
			{
				return 0;
			}
			if (argClass == long.class)
			{
				return (long)0;
			}
			if (argClass == float.class)
			{
				return (float)0;
			}
			if (argClass == double.class)
			{
				return Math.PI;
			}
		}

		// Interface cannot be instantiated.
		if (argClass.isInterface())
		{
			return null;
		}

		// Abstract class cannot be instantiated.
		if (TypeKit.isAbstract(argClass))
		{
			return null;
		}

		// Just regular. Hopefully has a default constructor..
		return newInstanceOf(argClass);
	}

	/**
	 * Create a unique (well, short version) of the given constructor signature.
	 * 
	 * @param constructor
	 * @return short class name followed by the short parameter list.
	 */
	public static String toShortConstructorSignature(Constructor constructor)
	{
		// Arguments:
		Class[] parameterTypes = constructor.getParameterTypes();
		String parameterList = genShortParameterList(parameterTypes, true);

		// Class name.
		Class declaringClass = constructor.getDeclaringClass();
		String declaringClassName = JavaKit.shortClassName(declaringClass);

		String signature = declaringClassName + parameterList;

		return signature;
	}

	/**
	 * Create a unique (well, short version) of the given method signature.
	 * 
	 * @param method
	 * @return method name followed by the short parameter list.
	 */
	public static String toShortMethodSignature(Method method)
	{
		// Arguments:
		String methodName = method.getName();
		Class[] parameterTypes = method.getParameterTypes();
		String parameterList = genShortParameterList(parameterTypes, true);

		// The declaring class is not part of the result, so same-named methods with equal
		// parameter lists in different classes give equal strings.
		String signature = (methodName + parameterList);

		return signature;
	}

	// --------------------------------------------------------------------------------------------
	// Testable
	// --------------------------------------------------------------------------------------------
	/**
	 * @todo add tests for: getFieldValue()
	 * @todo add tests for: setFieldValue()
	 * @todo add tests for: overriddenBy()
	 */
	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
	{
		Object[] argValues;
		Class[] argTypes;

		/*
		 * Find name of static integer constant in class.
		 */
		argValues = new Object[] { new Object[] { new Integer(0), Cursor.class }, new Object[] { new Integer(1), Cursor.class }, new Object[] { new Integer(2), Cursor.class },
				new Object[] { new Integer(3), Cursor.class }, new Object[] { new Integer(0), Cursor.class }, };
		argTypes = new Class[] { int.class, Class.class };
		out.testStaticMethod("getNameOfIntConstant", argTypes, argValues);

		/*
		 * Normal usage: prefix String is given as well.
		 */
		argValues = new Object[] { new Object[] { new Integer(0), HTMLTokenizer.class, "TAG_" }, new Object[] { new Integer(1), HTMLTokenizer.class, "TAG_" },
				new Object[] { new Integer(2), HTMLTokenizer.class, "TAG_" }, new Object[] { new Integer(3), HTMLTokenizer.class, "TAG_" },
				new Object[] { new Integer(70), HTMLTokenizer.class, "TAG_" }, new Object[] { new Integer(76), HTMLTokenizer.class, "TAG_" },
				new Object[] { new Integer(77), HTMLTokenizer.class, "TAG_" }, new Object[] { new Integer(78), HTMLTokenizer.class, "TAG_" }, };
		argTypes = new Class[] { int.class, Class.class, String.class };
		out.testStaticMethod("getNameOfIntConstant", argTypes, argValues);

		/*
		 * toString
		 */
		Constructor Ctor_Object_0 = null;
		Constructor<StringBuffer> Ctor_StringBuffer_0 = null;
		Constructor Ctor_Object_123 = null;
		Constructor<Random> Ctor_Random_0 = null;
		Constructor<String> Ctor_String_bytes = null;
		try
		{
			Ctor_Object_0 = Object.class.getDeclaredConstructor(NOARG_TYPE_LIST);
			Ctor_StringBuffer_0 = StringBuffer.class.getDeclaredConstructor(int.class);
			Ctor_Object_123 = Object.class.getConstructor(NOARG_TYPE_LIST);
			Ctor_Random_0 = Random.class.getDeclaredConstructor(NOARG_TYPE_LIST);
			Ctor_String_bytes = String.class.getDeclaredConstructor(byte[].class);
		}
		catch (NoSuchMethodException noSuchMethodException)
		{
			SwingDialogKit.ok("[ReflectionKit self-test] Impossible error: reflection couldn't find constructor that should exist. " + noSuchMethodException);
			// The test run stops with exit code 10 once the dialog is dismissed.
			System.exit(10);
		}

		argValues = new Object[] { Ctor_Object_0, Ctor_StringBuffer_0, Ctor_Object_123, Ctor_Random_0, Ctor_String_bytes };
		argTypes = new Class[] { Constructor.class };
		out.testStaticMethod("toStringBrief", argTypes, argValues);

		/*
		 * size
		 */
		argValues = new Object[] { new Object(), "", "Hello", new StringBuffer("123"), new StringBuffer("12345"), new Character('a'), new Integer(0), new Long(0), new Vector<Object>(),
				new Stack<Object>(), new Hashtable<Object, Object>() };

		argTypes = new Class[] { Object.class };
		out.testStaticMethod("sizeOf", argTypes, argValues, true);

		argValues = new Object[] { Arrays.asList(new Object[] {}), Arrays.asList(new Object[] { "Hello" }), Arrays.asList(new Object[] { Boolean.FALSE, Boolean.TRUE }),
				Arrays.asList(new Object[] { "Hello", Boolean.FALSE }), Arrays.asList(new Object[] { new Integer(0) }),
				Arrays.asList(new Object[] { new Integer(0), "Hello", Boolean.FALSE, File.separator }), };
		argTypes = new Class[] { Collection.class };
		out.testStaticMethod("sizeOfCollection", argTypes, argValues, true);

		/*
		 * parameter list
		 */
		argValues = new Object[] { new Class[] {}, new Class[] { int.class }, new Class[] { String.class }, new Class[] { int[][].class, Class[].class, boolean[].class }, };
		argTypes = new Class[] { (new Class[] {}).getClass() };
		out.testStaticMethod("genParameterList", argTypes, argValues);

		/*
		 * instance field value
		 */
		argValues = new Object[] { new Object[] { Boolean.FALSE, "value" }, new Object[] { Boolean.TRUE, "value" }, };
		argTypes = new Class[] { Object.class, String.class };
		out.testStaticMethod("getInstanceFieldValue", argTypes, argValues);

		/*
		 * static field value
		 */
		argValues = new Object[] { new Object[] { Color.class, "red" }, new Object[] { Color.class, "green" }, new Object[] { Math.class, "E" }, new Object[] { Math.class, "PI" },
				new Object[] { Double.class, "MAX_VALUE" }, new Object[] { Double.class, "MIN_VALUE" } };
		argTypes = new Class[] { Class.class, String.class };
		out.testStaticMethod("getStaticFieldValue", argTypes, argValues);

		/*
		 * formal types
		 */
		argValues = new Object[] { new Object[] {}, new Object[] { "Hello" }, new Object[] { "Hello", Boolean.TRUE }, new Object[] { new Integer(0) }, new Object[] { Color.red, Color.blue } };
		argTypes = new Class[] { Object[].class };
		out.testStaticMethod("getFormalTypesFor", argTypes, argValues);

		/*
		 * set instance field
		 */
		Object testObject = new Dimension();
		// The same Dimension is reused, so each row sees the previous rows' writes. The "banana"
		// row names no field and is expected to throw.
		argValues = new Object[] { new Object[] { testObject, "width", new Integer(10) }, new Object[] { testObject, "width", new Integer(99) },
				new Object[] { testObject, "height", new Integer(7) }, new Object[] { testObject, "height", new Integer(77) },
				new Object[] { testObject, "banana", new Integer(77) /* error */}, };
		argTypes = new Class[] { Object.class, String.class, Object.class };
		out.testStaticMethod("setInstanceFieldValue", argTypes, argValues);

		/*
		 * get value of instance fields.
		 */
		testObject = new Dimension(123, 456);
		// "orange" names no field, so this row exercises the IllegalArgumentException path.
		argValues = new Object[] { new Object[] { testObject, "width" }, new Object[] { testObject, "height" }, new Object[] { testObject, "orange" }, };
		argTypes = new Class[] { Object.class, String.class };
		out.testStaticMethod("getInstanceFieldValue", argTypes, argValues);

		/*
		 * eliminateSuperInterfaces(Set<Class<?>>)
		 */
		// @formatter:off
		argValues = new Object[] {
				new HashSet<Class<?>>(Arrays.asList(new Class<?>[] { })), 
				new HashSet<Class<?>>(Arrays.asList(new Class<?>[] { Cloneable.class })), 
				new HashSet<Class<?>>(Arrays.asList(new Class<?>[] { Runnable.class })), 
				new HashSet<Class<?>>(Arrays.asList(new Class<?>[] { Runnable.class, StoppableRunnable.class })), 
				new HashSet<Class<?>>(Arrays.asList(new Class<?>[] { StoppableRunnable.class, Runnable.class })), 
				new HashSet<Class<?>>(Arrays.asList(new Class<?>[] { Action.class, ActionListener.class })), 
				new HashSet<Class<?>>(Arrays.asList(new Class<?>[] { ActionListener.class, Action.class })), };
		// @formatter:on
		argTypes = new Class[] { Set.class };
		out.testStaticMethod("eliminateSuperInterfaces", argTypes, argValues);

	} // end-method: z_generateSelfTestReport(SelfTestPrintStream, boolean)

	public static void main(String[] args)
	{
		// Prints a report of a String's instance fields before running the self-test
		// interactively.
		System.out.println(objectState("Hello"));

		ReflectionKit anObject = new ReflectionKit();
		SelfTestPrintStream out = new SelfTestPrintStream(ReflectionKit.class);
		boolean interactive = true;
		anObject.z_generateSelfTestReport(out, interactive);
	}

} // end-class: ReflectionKit
