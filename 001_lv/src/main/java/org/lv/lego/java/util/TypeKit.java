package org.lv.lego.java.util;

import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.text.TextAction;

import org.lv.applets.Qix;
import org.lv.apps.dirs.slave.engine.Slave;
import org.lv.apps.dirs.slave.framework.SimpleSlavelet;
import org.lv.apps.dirs.slave.framework.Slavelet;
import org.lv.apps.dirs.slave.slavelets.java.serializationexpert.SerializationExpert;
import org.lv.lego.adt.generic.maps.Cache;
import org.lv.lego.apps.NotifyUser;
import org.lv.lego.comparators.GenericComparator;
import org.lv.lego.constants.chars.ASCIIConstants;
import org.lv.lego.filesystem.dirs.DirectoryVisitor;
import org.lv.lego.gui.LicenseViewer;
import org.lv.lego.java.Generics;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.method.MethodSignatureSet;
import org.lv.lego.java.reflection.filters.FieldFilter;
import org.lv.lego.java.reflection.filters.InstanceFieldFilter;
import org.lv.lego.java.reflection.filters.MethodFilter;
import org.lv.lego.java.reflection.filters.ModifierMethodFilter;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * All methods for testing/binding/locating types or fields or returning requiring introspection are located here.
 *
 */
public final class TypeKit implements Testable {

    /** Logger instance  */
	private static final Logger LOGGER = Logger.getLogger(TypeKit.class.getName());


    /**
     * The only acceptable type for a main method
     */
    public static final Class<?>[] MAIN_ARGS_TYPE_LIST = new Class[]{String[].class};
    private static final int FIRST_CACHE_WARN_LEVEL_ALL_INTERFACES = 750;


    /**
     * These classes are declared (or considered to be) immutable by {@link #isMutableObjectType(Class)}.
     */
    private static final Set<Class<?>> KNOWN_IMMUTABLE_TYPES = new HashSet<Class<?>>(Arrays.asList(
            String.class, Class.class, Locale.class, Color.class, PrintStream.class));


    private static Cache<Class, Class[]> allImplementedInterfacesCache;


    /**
     * @param ofBluntMetal The class we're testing
     * @param thatHangsNearTeenageKnights The modifier (i.e. a bit-flag)
     * @return Whether the testClass has modifier
     */
    static boolean testClassModifier(Class<?> ofBluntMetal, int thatHangsNearTeenageKnights){
		int classModifiers = ofBluntMetal.getModifiers();
		// True if any bit of the mask is set, not all of them. A public final class has modifiers
		// 17 (1|16), so a mask of 1 (PUBLIC) gives 17 & 1 = 1, which is true. Callers pass
		// single-bit masks such as Modifier.ABSTRACT.
		int bit = classModifiers & thatHangsNearTeenageKnights;
		if(bit != 0) {
			return true;
		}
		return false;
	}

    /**
     * @param subjectClass The Class to be tested
     * @return The first Method w/ the signature <em>(String[])void main</em> that is declared in subjectType or
     *         <code>null</code> if not present.
     */
    public static Method getMainMethod(Class<?> subjectClass) {
        Method mainMethod = null;
        try {
            // Only the name and the String[] parameter are matched. Static, public and the void
            // return are not checked. Only methods declared by subjectClass are searched, so an
            // inherited main gives null.
            mainMethod = subjectClass.getDeclaredMethod("main", MAIN_ARGS_TYPE_LIST);
        } catch (NoSuchMethodException couldNotFindMainMethod) {
            // too bad ...
        }
        return mainMethod;
    }

    /**
     * Call <code>getDeclaredMethods</code> filter overridden methods and private methods.
     * @param aType The Class for which the unique methods of the type are desired
     * @return MethodSignatureSet containing all unique methods declared in type
     */
    public static MethodSignatureSet uniqueMethodsOfType(Class<?> aType) {
        MethodSignatureSet methodSignatureSet = new MethodSignatureSet();
        Method[] allMethods = aType.getDeclaredMethods();
        int numMethods = allMethods.length;
        for (int i = 0; i < numMethods; i++) {
            Method aMethod = allMethods[i];
            // Private methods are dropped first. A method is also dropped whenever
            // MethodKit.overriddenBy returns non-null for it.
            if (MethodKit.isPrivateMethod(aMethod)) {
                continue;
            }
            Method overridingMethod = MethodKit.overriddenBy(aMethod);
            if (overridingMethod != null) {
                continue;
            }
            MethodSignature methodSignature = MethodSignature.forMethod(aMethod);
            methodSignatureSet.add(methodSignature);
        }
        return methodSignatureSet;
    }


    /**
     * Calls {@link #selectFieldsFrom(Class,FieldFilter,boolean)} with <code>declared</code> set to <code>false</code>.
     *
     * @param fromClazz The Class who's instance fields you wanna get
     * @param includeIt Which fields you wanna keep
     * @return A List containing the results of the desired selection step.
     */
    public static List<Field> selectFieldsFrom(Class<?> fromClazz, FieldFilter includeIt) {
        return selectFieldsFrom(fromClazz, includeIt, false);
    }


	/**
	 * Start with <code>fromClazz</code> and iterate thru it's the inheritance hierarchy collecting the selected
	 * fields for each class along the way (stopping before <code>Object</code>).
     * @param fromClazz The Class who's instance fields you wanna get
     * @param includeIt Which fields you wanna keep
     * @param declared If <code>true</code> a call to <code>getDeclaredFields()</code> will be used.
     * @return A List containing the results of the desired selection step.
     */
    public static List<Field> selectAllFieldsFrom(Class<?> fromClazz, FieldFilter includeIt, boolean declared) {
        List<Field> selectedFields = Generics.newArrayList();
        Class<?> iterClass = fromClazz;
        // With declared true, the walk goes from fromClazz upward and stops before Object,
        // appending each class's fields subclass-first. Passing Object.class itself gives an empty
        // list. An interface stops after one pass because its superclass is null.
        while (iterClass != null && iterClass != Object.class) {
            List<Field> someFields = selectFieldsFrom(iterClass, includeIt, declared);
            selectedFields.addAll(someFields);
            if (!declared) {
                // getFields() already includes the public fields of all superclasses
                break;
            }
            iterClass = iterClass.getSuperclass();
        }
        return selectedFields;
    }

    /**
     * @param fromClazz The Class who's instance fields you wanna get
     * @param includeIt Which fields you wanna keep
     * @param declared If <code>true</code> a call to <code>getDeclaredFields()</code> will be used.
     * @return A List containing the results of the desired selection step.
     */
    public static List<Field> selectFieldsFrom(Class<?> fromClazz, FieldFilter includeIt, boolean declared) {
    	// The filter is checked before any reflection is done.
    	ParamKit.checkNonNull(includeIt, "filter");
        Field[] allFields;
        // getDeclaredFields() returns this class's fields of any access. getFields() returns
        // public fields, including inherited ones.
        if (declared) {
            allFields = fromClazz.getDeclaredFields();
        } else {
            allFields = fromClazz.getFields();
        }
        List<Field> selectedFields = Generics.newArrayList();
        int numFields = allFields.length;
        for (int i = 0; i < numFields; i++) {
            Field field = allFields[i];
            if (includeIt.matches(field)) {
                selectedFields.add(field);
            }
        }
        return selectedFields;
    }

    /**
     * Calls {@link #selectMethodsFrom(Class,MethodFilter,boolean)} with <code>declared</code> set to <code>false</code>.
     * @param fromClazz The Class who's methods you wanna get
     * @param includeIt Which methods you wanna keep
     * @return A List containing the results of the desired selection step.
     */
    public static List<Method> selectMethodsFrom(Class<?> fromClazz, MethodFilter includeIt) {
        return selectMethodsFrom(fromClazz, includeIt, false);
    }

    /**
     * @param fromClazz The Class who's instance methods you wanna get
     * @param includeIt Which methods you wanna keep
     * @param declared If <code>true</code> a call to <code>getDeclaredMethods()</code> will be used.
     * @return A List containing the results of the desired selection step.
     */
    public static List<Method> selectMethodsFrom(Class<?> fromClazz, MethodFilter includeIt, boolean declared) {
        Method[] allMethods;
        // getDeclaredMethods() returns this class's methods of any access. getMethods() returns
        // public methods, including inherited ones.
        if (declared) {
            allMethods = fromClazz.getDeclaredMethods();
        } else {
            allMethods = fromClazz.getMethods();
        }
        List<Method> selectedMethods = new ArrayList<Method>();
        int numMethods = allMethods.length;
        for (int i = 0; i < numMethods; i++) {
            Method method = allMethods[i];
            if (includeIt.matches(method)) {
                selectedMethods.add(method);
            }
        }
        return selectedMethods;
    }
	
	/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * Class introspection utility methods
	 */

	/**
	 * @param aClass The class to test
	 * @return Whether <code>aClass</code> is public
	 */
	public static boolean isPublic(Class<?> aClass) {
		return testClassModifier(aClass, Modifier.PUBLIC);
	}

	/**
	 * @param subtype The class we expect to be a sub-class of parentclazz
	 * @param parentclazz The parent
	 * @return true if subtype would pass an instanceof(super) test
	 */
	public static boolean isSubTypeOf(Class<?> subtype, Class<?> parentclazz) {
		return parentclazz.isAssignableFrom(subtype);
	}
	
	
	/**
	 * Tests if <code>someClass</code> directly implements the {@link EventListener} interface
	 * @param someClass The class that <em>might</em> be a Listener type
	 * @return <code>true</code> if the answer is yes
	 */
	public static boolean isListenerClass(Class<?> someClass) {
		Class<?> eventListenerClass = EventListener.class;
		// Only interfaces named directly by someClass count. A class implementing ActionListener,
		// which extends EventListener, gives false, as do interfaces inherited from superclasses
		// and EventListener itself.
		Class<?>[] itsInterfaces = someClass.getInterfaces();
		Class<?>[] cs = itsInterfaces;
		for (Class<?> element : cs) {
			if (element.equals(eventListenerClass)) return true;
		}
		return false;
	}

	/**
	 * Note: This call assumes all user-defined classes are <em>not</em> immutable.
	 *
	 * @param paramType The type to test for mutability (i.e. whether it is a class who's instances might be changed)
	 * @return <code>true</code> iff <code>paramType</code> can be confidently classified as mutable.
	 */
	public static boolean isMutableObjectType(Class paramType) {
        // The checks run from cheapest to broadest. The set lookup below matches exact classes
        // only, so subclasses of Color or PrintStream count as mutable. Graphics and
        // AccessibleObject, by contrast, are matched with all their subtypes.
        if (paramType.isPrimitive()) {
            return false;
        }
        if (isPrimitiveWrapperType(paramType)) {
            return false;
        }
        if (KNOWN_IMMUTABLE_TYPES.contains(paramType)) {
            return false;
        }
        if (isSubTypeOf(paramType, Graphics.class)) {
            return false;
        }
        if (isSubTypeOf(paramType, AccessibleObject.class)) {
            // Reflection meta-objects are treated as immutable
            return false;
        }

        // Everything not excluded above, including arrays, interfaces and user-defined classes, is
        // reported as mutable.
        return true;
    }

    /**
     * Identity comparison against the eight wrapper classes only. Void.class, Number.class and
     * primitive type tokens all give false.
     */
    public static boolean isPrimitiveWrapperType(Class type) {
        if (type == Boolean.class) {
            return true;
        }
        if (type == Character.class) {
            return true;
        }
        if (type == Byte.class) {
            return true;
        }
        if (type == Short.class) {
            return true;
        }
        if (type == Integer.class) {
            return true;
        }
        if (type == Long.class) {
            return true;
        }
        if (type == Float.class) {
            return true;
        }
        if (type == Double.class) {
            return true;
        }
        return false;
    }


    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * * * Parent class/interface querying
     */

	/**
	 * To get the number of parents from any object instance, 
	 * say <code>level = TypeKit.inheritanceLevel(this.getClass());</code>.
	 * @param aClass The Class who's inheritance level level you desire
	 * @return <i>n</i> for <code>aClass</code> <i>n</i> nested extends
	 * @SEE #inheritancePath(Class)
	 */
	public static int inheritanceLevel(Class<?> aClass) {
		// This counts superclasses up to and including Object. Object, interfaces and primitives
		// give 0, any array type gives 1, and ArrayList (AbstractList, AbstractCollection, Object)
		// gives 3.
		int level = 0;
		Class<?> parent = aClass.getSuperclass();
		while (parent != null) {
			parent = parent.getSuperclass();
			level++;
		}
		return level;
	}

	/**
	 * To get the path of parents from any object instance, say <code>parents = inheritancePath(this.getClass());</code>.
	 * @param aClass The Class to who's parent path answers are sought
	 * @return the inheritance path list from the direct parent of aClass up to and including Object (if aClass is
	 * Object.class, an interface or a primitive type an empty List is returned).
	 * @SEE #inheritanceLevel(Class)
	 */
	public static List<Class<?>> inheritancePath(Class<?> aClass) {
		List<Class<?>> parents = new ArrayList<Class<?>>();
		Class<?> parent = aClass;
		// The list runs from the direct parent up to Object; for example, Integer gives [Number,
		// Object]. An array type gives [Object], and Object, interfaces and primitives give an
		// empty list.
		while (true) {
			parent = parent.getSuperclass();
			if (parent == null) return parents;
			parents.add(parent);
			if (parent == Object.class) return parents;
		}
	}

    /**
     * Calls <code>{@link #allImplementedInterfaces(Class, boolean)}(type, false)</code>
     * @param aClass The class who's interfaces are wanted
     * @return Array<code><pre>[ &lt;type>.getInterfaces() ...  ]</pre></code>
     */
    public static Class<?>[] allImplementedInterfaces(Class<?> aClass) {
        return allImplementedInterfaces(aClass, false);
    }

	/**
	 * Returns a sorted array of every interface type implemented by <code>aClass</code>, its superclasses and
	 * the super-interfaces of all these interfaces. Unflattened results are cached.
	 * @param aClass The class who's interfaces are wanted
	 * @param flattenInterfaceHierarchies If <code>true</code>, super-interfaces of other listed interfaces are removed
	 * @return Array<code><pre>[ &lt;type>.getInterfaces(), parent*.getInterfaces()... ]</pre></code>
     */
    public static Class<?>[] allImplementedInterfaces(Class<?> aClass, boolean flattenInterfaceHierarchies) {

        // The cache is created on first use. It is keyed by Class and is filled only with
        // unflattened results.
        if (allImplementedInterfacesCache == null) {
            allImplementedInterfacesCache = new Cache<Class, Class[]>("[ReflectionKit.allImplementedInterface]", FIRST_CACHE_WARN_LEVEL_ALL_INTERFACES);
        }

        // Flattened results bypass the cache in both directions: they are never looked up here and
        // never stored below, so the cache only ever holds the full unflattened set for a class.
        Class[] interfaceList = flattenInterfaceHierarchies ? null : allImplementedInterfacesCache.get(aClass);
        if (interfaceList != null) {
            return interfaceList;
        }

        Set<Class<?>> setOfAllImplementedInterfaces = new HashSet<Class<?>>();
        Class<?> parent = aClass;
        // For an interface or a primitive, getSuperclass() is null, so this runs exactly once. A
        // primitive has no interfaces and yields an empty array.
        while(true) {
            Class[] declaredInterfaces = parent.getInterfaces();
            for (Class<?> declaredInterface : declaredInterfaces) {
                setOfAllImplementedInterfaces.add(declaredInterface);
                // Recursing through the one-argument overload means each interface's own
                // super-interfaces come from, and are stored in, the cache. For example,
                // ActionListener contributes itself plus EventListener. Recursion ends because
                // interface hierarchies cannot be cyclic.
                Class<?>[] superInterfaces = allImplementedInterfaces(declaredInterface);
                if (superInterfaces.length > 0) {
                    setOfAllImplementedInterfaces.addAll(Arrays.asList(superInterfaces));
                }
            }
            parent = parent.getSuperclass();
            if (parent == null) break;
        }

        if (flattenInterfaceHierarchies) {
            // This step runs only after the whole set is gathered, because removing
            // super-interfaces needs every interface present. With ActionListener and
            // EventListener both present, only ActionListener remains.
            setOfAllImplementedInterfaces = ReflectionKit.eliminateSuperInterfaces(setOfAllImplementedInterfaces);
        }

        Class[] allInterfaces = setOfAllImplementedInterfaces.toArray(new Class[0]);

        // Sorting the array's list view sorts the array in place, so the cached and returned order
        // depends on GenericComparator and not on HashSet iteration order.
        Collections.sort(Arrays.asList(allInterfaces), GenericComparator.SINGLETON);
        if (!flattenInterfaceHierarchies) {
            allImplementedInterfacesCache.put(aClass, allInterfaces);
        }
        return allInterfaces;
    }

    public static MethodSignatureSet allListenerMethodSignatures(Class subjectClass) {
    	MethodSignatureSet methodSignatureSet = new MethodSignatureSet();
    	// Because classImplements excludes the equal type, EventListener itself yields an empty
    	// set.
    	if (!classImplements(subjectClass, EventListener.class)){
    		return methodSignatureSet;
    	}
    	LOGGER.log(Level.INFO, "Does implement an event interface: " + subjectClass);
    	// Methods are gathered from every interface the class has, including non-listener ones
    	// such as Runnable, not only from EventListener subtypes.
    	Class[] interfaces = TypeKit.allImplementedInterfaces(subjectClass);
    	int numInterfaces = interfaces.length;
    	for (int i = 0; i < numInterfaces; i++) {
    		Class anInterface = interfaces[i];
    		Method[] methods = anInterface.getDeclaredMethods();
    		
    		int numMethods = methods.length;
    		for (int m = 0; m < numMethods; m++) {
    			Method method = methods[m];
    			MethodSignature methodSignature = MethodSignature.forMethod(method);
    			methodSignatureSet.add(methodSignature);
    		}
    	}
    	return methodSignatureSet;
    }


    public static int countDeclaredMethods(Class clazz) {
        int numMethods = clazz.getDeclaredMethods().length;
        return numMethods;
    }

    public static boolean isMarkerInterface(Class clazz) {
        // Only methods declared by the interface itself are counted. An interface that declares
        // nothing but extends a non-empty interface still counts as a marker.
        if (!clazz.isInterface()) {
            return false;
        }
        int numMethods = countDeclaredMethods(clazz);
        if (numMethods == 0) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * @param testSubject The type who's implements answer is sought (<code>false</code> if equal to wantedInterface)
	 * @param wantedInterface The type of interest
	 * @return <code>true</code> iff testSubject is assignable to wantedInterface
	 * @throws IllegalArgumentException If wantedInterface is not an interface
	 */
	public static boolean classImplements(Class<?> testSubject, Class<?> wantedInterface) {
		// The argument is checked first, so a non-interface second argument throws even when
		// testSubject is assignable to it.
		if (!wantedInterface.isInterface()) throw new IllegalArgumentException("Not an interface: "+wantedInterface);
		// A type is not said to implement itself, so classImplements(EventListener.class,
		// EventListener.class) is false.
		if (testSubject == wantedInterface) return false;
		return wantedInterface.isAssignableFrom(testSubject);
	}

	/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * * *  Methods constructor & constructor logic relevant
     */

	/**
	 * @param aClass The Class who's public no-arg constructor is wanted.
	 * Any other constructor signature must be specified by calling <code>Class.getConstructor</code> directly.
	 * @return The default constructor or null if it is not found or could not be determined.
	 */
    public static <T> Constructor<T> classDefaultConstructor(Class<T> aClass) {
    	Constructor<T> defaultConstructor = null;
    	try {
            // getConstructor only finds public constructors, so a non-public no-arg constructor is
            // reported as absent.
            defaultConstructor = aClass.getConstructor(ReflectionKit.NOARG_TYPE_LIST);
        } catch (NoSuchMethodException nope) {
            return null; // too bad ...
        }
        catch (SecurityException securityException) {
			NotifyUser.warning("Could not determine whether "+aClass+" has a default constructor " +
					"because: "+securityException);
			return null;
		}
       	return defaultConstructor;
    }

    public static boolean classHasDefaultConstructor(Class<?> aClass, int modifiers) {
        Constructor defaultConstructor = classDefaultConstructor(aClass);
        if (defaultConstructor == null) return false;
        // Unlike testClassModifier, every requested bit must be present. A mask of 0 is true
        // whenever a public no-arg constructor exists.
        if ((defaultConstructor.getModifiers() & modifiers) == modifiers) {
            return true;
        } else {
            return false;
        }
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * * *  Methods specific to type querying
     */

    /**
     * Because <code>Class.getDeclaredConstructor</code>() throws a {@link NoSuchMethodException}, this method is
     * provided as a test of a class for a specific declared constructor signature. This method should not be used
     * to call any constructor.
     * @param aClass The class to check to see if this constructor is declared
     * @param constructorArgs The constructor's args
     * @return <code>true</code> if <code>aClass</code> declares this constructor
     */
    public static boolean classDeclaresConstructor(Class<?> aClass, Class<?>[] constructorArgs) {
    	Constructor aConstructor = null;
        try {
            // The constructor may have any access level. Only NoSuchMethodException is absorbed;
            // other exceptions from the lookup reach the caller.
            aConstructor = aClass.getDeclaredConstructor(constructorArgs);
        } catch (NoSuchMethodException nope) {
            // TooBad ...
        }
        if (aConstructor != null) return true;
    	return false;
    }

    /**
     * Because <code>Class.getDeclaredMethod</code>() throws a {@link NoSuchMethodException}, this method is provided
     * as a test of a class for a specific declared method signature. This method should not be used
     * to call any methods.
     * @param aClass The class to check to see if this method is declared
     * @param methodName The method's name
     * @param methodArgs The method's args
     * @return <code>true</code> if <code>aClass</code> declares this method
     */
    public static boolean classDeclaresMethod(Class<?> aClass, String methodName, Class<?>[] methodArgs) {
        Method aMethod = null;
        try {
            // Only aClass itself is searched, at any access level. Inherited methods give false.
            aMethod = aClass.getDeclaredMethod(methodName, methodArgs);
        } catch (NoSuchMethodException nope) {
          // TooBad ...
        }
        if (aMethod != null) return true;
        return false;
    }

    public static boolean classHasPublicMethod(Class<?> aClass, String methodName, Class<?>[] methodArgs) {
        Method aMethod = null;
        try {
            // Public methods only, including those inherited from superclasses and interfaces.
            aMethod = aClass.getMethod(methodName, methodArgs);
        } catch (NoSuchMethodException nope) {
          // TooBad ...
        }
        if (aMethod != null) return true;
        return false;
    }


    public static List<Method> allInheritedMethods(Class<?> subjectClass) {
        List<Method> methods = new ArrayList<Method>();
        // This starts at the direct parent, so methods declared by subjectClass itself are
        // excluded. Interfaces and primitives give an empty list.
        Class<?> parent = subjectClass.getSuperclass();
        while (true) {
            if (parent == null) {
                break;
            }
            Method[] parentMethods = parent.getDeclaredMethods();
            for (Method parentMethod : parentMethods) {
                if (MethodKit.isPrivateMethod(parentMethod)) {
                    continue;
                }
                // Methods are not merged across levels. A method such as toString that is
                // redeclared at several levels appears once per declaring class, with Object's
                // copy last.
                methods.add(parentMethod);
            }
            parent = parent.getSuperclass();
        }

        return methods;
    }


	/**
	 * Tests whether this class is a sub-type of {@link java.applet.Applet}.
	 * @param someClass The Class to be tested
	 * @return true if the class is assignable to Applet
	 */
	public static boolean isApplet(Class<?> someClass) {
		return isSubTypeOf(someClass, Applet.class);
	}


    public static boolean isDeclaredInDefaultPackage(Class<?> someType) {
        return isDeclaredInDefaultPackage(someType.getName());
    }

    /**
     * Tests whether a class is declared in the top-level package.
     * @param typeName The class name (fully qualified nor no)
     * @return true if its name contains no package component
     */
    public static boolean isDeclaredInDefaultPackage(String typeName) {
        // Nested classes use '$' in their binary names, so Outer$Inner in the top-level package
        // still counts as default-package.
        boolean isDeclaredInDefaultPackage = typeName.indexOf('.') == -1;
        return isDeclaredInDefaultPackage;
    }

	/**
	 * @param testClass The class to test if it is abstract
	 * @return Whether <code>testClass</code> is abstract
	 * @SEE #isFinal()
	 */
	public static boolean isAbstract(Class<?> testClass) {
		return testClassModifier(testClass, Modifier.ABSTRACT);
	}
	
	/**
	 * @param testClass The class to test if it is final
	 * @return Whether <code>testClass</code> is final
	 * @SEE #isAbstract()
	 */
	public static boolean isFinal(Class<?> testClass) {
		return testClassModifier(testClass, Modifier.FINAL);
	}


	/**
	 * @param type The type to test
	 * @return true iff primitive and in the union of all integer types (<code>char</code> not included)
	 */
	public static boolean isAnyIntegerType(Class<?> type) {
		// Compares primitive TYPE tokens only, so wrapper classes such as Integer.class give
		// false.
		if (type == Integer.TYPE) return true;
		if (type == Long.TYPE) return true;
		if (type == Byte.TYPE) return true;
		if (type == Short.TYPE) return true;
		return false;
	}
	
	/**
	 * @param type The type to test
	 * @return true iff primitive and in the union of integer or char
	 */
	public static boolean isAnyIntegerOrCharType(Class<?> type) {
		if (type == Character.TYPE) return true;
		return isAnyIntegerType(type);
	}
	
	/**
	 * @param out print stream
     * @param interactiveTest whether to run the interactive tests
	 */
	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		// 1.) Method tests of the form method(Class<?>) 
		Object[] interestingTypes = {
			// Primitive Classes                                  
			Void.TYPE, Boolean.TYPE, Character.TYPE, Byte.TYPE, Short.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE,
			Object.class, Runnable.class,  
			Boolean.class, Character.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class, Number.class, 
			String.class, StringBuffer.class, Array.class, Method.class, Field.class,
			BitSet.class, Locale.class, Vector.class, Stack.class, Stack.class,
			InputStream.class, FilterInputStream.class, PipedInputStream.class, Serializable.class,
			Component.class, Color.class, Graphics.class, FlowLayout.class, CardLayout.class, CardLayout.class, 
			MouseListener.class, KeyAdapter.class, WindowAdapter.class, 
			EventListener.class, JarOutputStream.class, Qix.class, JavaKit.class, SerializationExpert.class, TextAction.class
		};
		
		// Each element of interestingTypes is passed as the single Class argument of every method
		// tested below.
		Class[] paramTypes = new Class[]{ Class.class };
		out.testStaticMethod("allImplementedInterfaces", paramTypes, interestingTypes);

		out.testStaticMethod("allInheritedMethods", new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("allListenerMethodSignatures", new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("inheritanceLevel",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("inheritancePath",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("isAbstractType",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("isAnyIntegerType",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("isAnyIntegerOrCharType",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("isApplet",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("isFinalType",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("isListenerClass",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("isPublicType",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("isMutableObjectType",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("classDefaultConstructor",  new Class[]{ Class.class }, interestingTypes);

		out.testStaticMethod("uniqueMethodsOfType",  new Class[]{ Class.class }, interestingTypes);

		// 2.) More complex signatures
		Object[] interestingParams = new Object[]{
			new Object[]{TextAction.class, Boolean.FALSE },
			new Object[]{TextAction.class, Boolean.TRUE },
		};
		paramTypes = new Class[]{ Class.class, boolean.class };
		out.testStaticMethod("allImplementedInterfaces", paramTypes, interestingParams);
		
		interestingParams = new Object[]{ 
			new Object[]{Integer.class, new Integer(1) },
			new Object[]{Button.class, new Integer(1) }
		};
		paramTypes = new Class[]{ Class.class, int.class };
		out.testStaticMethod("classHasDefaultConstructor", paramTypes, interestingParams);
		
		interestingParams = new Object[]{
			new Object[]{Object.class, "toString", ReflectionKit.NOARG_TYPE_LIST },
			new Object[]{Vector.class, "toString", ReflectionKit.NOARG_TYPE_LIST },
			new Object[]{Stack.class, "toString", ReflectionKit.NOARG_TYPE_LIST },
			new Object[]{Object.class, "equals", new Class[]{Object.class} },
			new Object[]{Object.class, "equals", ReflectionKit.NOARG_TYPE_LIST },
		};
		paramTypes = new Class[]{ Class.class, String.class, Class[].class };
		out.testStaticMethod("classDeclaresMethod", paramTypes, interestingParams);

		out.testStaticMethod("classHasPublicMethod", paramTypes, interestingParams);
		
		
		interestingParams = new Object[]{
			new Object[]{ Object.class, Object.class },
			new Object[]{ Object.class, Cloneable.class },
			new Object[]{ Integer.class, Object.class },

			new Object[]{ JavaKit.class, Object.class },
			new Object[]{ JavaKit.class },
			new Object[]{ Object.class },
			new Object[]{ Stack.class, Vector.class },
			new Object[]{ Vector.class, Stack.class },
			new Object[]{ Vector.class, Cloneable.class },
			new Object[]{ Vector.class, Collection.class },
			new Object[]{ Testable.class },
		
			new Object[]{ Object.class },
			new Object[]{ JavaKit.class, Testable.class },
			new Object[]{ Object.class, Cloneable.class },
			new Object[]{ ASCIIConstants.class },
			new Object[]{ ASCIIConstants.class, EventListener.class },
			new Object[]{ ActionListener.class, EventListener.class },	
			new Object[]{ Vector.class, Cloneable.class },
			new Object[]{ Vector.class, Collection.class },
			new Object[]{ Vector.class, Testable.class },
			new Object[]{ Testable.class },

			new Object[]{ Object.class },
			new Object[]{ JavaKit.class, Testable.class },
			new Object[]{ ASCIIConstants.class },
			new Object[]{ ASCIIConstants.class, EventListener.class },
			new Object[]{ ActionListener.class, EventListener.class },
			new Object[]{ LicenseViewer.class, EventListener.class },
			
			new Object[]{ SimpleSlavelet.class, Slavelet.class },
			new Object[]{ SimpleSlavelet.class, Runnable.class },
			new Object[]{ SimpleSlavelet.class, Testable.class },

			new Object[]{ Slave.class, DirectoryVisitor.class },
			new Object[]{ JavaKit.class, DirectoryVisitor.class },
		};
		paramTypes = new Class[]{ Class.class, Class.class };
		
		out.testStaticMethod("classImplements", paramTypes, interestingParams);
		out.testStaticMethod("isSubTypeOf", paramTypes, interestingParams);
		
		MethodFilter staticMethodFilter = new ModifierMethodFilter(Modifier.STATIC, Modifier.STATIC);
		MethodFilter publicStaticMethodFilter = new ModifierMethodFilter(Modifier.PUBLIC | Modifier.STATIC, Modifier.PUBLIC | Modifier.STATIC);
		MethodFilter privateNativeMethodFilter = new ModifierMethodFilter(Modifier.PRIVATE | Modifier.NATIVE, Modifier.PRIVATE | Modifier.NATIVE);
		
		interestingParams = new Object[] {
			new Object[]{ Thread.class, staticMethodFilter, Boolean.TRUE },
			new Object[]{ Thread.class, staticMethodFilter, Boolean.FALSE },
			new Object[]{ Thread.class, publicStaticMethodFilter, Boolean.TRUE },
			new Object[]{ Thread.class, publicStaticMethodFilter, Boolean.FALSE },
			new Object[]{ Thread.class, privateNativeMethodFilter, Boolean.TRUE },
			new Object[]{ Thread.class, privateNativeMethodFilter, Boolean.FALSE }
		};
		paramTypes = new Class[]{ Class.class, MethodFilter.class, boolean.class };
		
		out.testStaticMethod("selectMethodsFrom", paramTypes, interestingParams);

	}
	
	
	
	public static void main(String[] args) {
	    // Prints JButton's fields as selected by InstanceFieldFilter, gathered from every
	    // superclass below Object, before running the interactive self-test.
	    System.out.println(selectAllFieldsFrom(JButton.class, new InstanceFieldFilter(), true));
		new TypeKit().z_generateSelfTestReport(new SelfTestPrintStream(TypeKit.class), true);
	}
}
