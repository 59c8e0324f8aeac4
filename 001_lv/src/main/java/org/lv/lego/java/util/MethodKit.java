package org.lv.lego.java.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lv.lego.gui.swing.util.SwingDialogKit;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.attributes.CodeAttribute;
import org.lv.lego.java.classfile.attributes.LineNumberTableAttribute;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.jgl.AlgorithmKit;
import org.lv.lego.jgl.functions.unary.UFObjectConverter;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Static helpers for reflected methods: looking them up, classifying them by modifiers and naming
 * pattern, and invoking them by name. The self-test report exercises most of these helpers.
 */
public final class MethodKit
        implements Testable {

    //////////////////////////////////////////////////////////////////////////
    // Classfile derivable
    ///
    
    /**
     * Returns the line number of the first line of the specified method.
     */
    public static int getLineNumber(Method method) {
        ParamKit.checkNonNull(method, "method");

        int lineNumber = 1;

        try {
            ClassFile cf = ClassFile.forMethod(method);
            MethodInfo methodInfo = cf.getMethodInfo(method);

            if ( methodInfo != null ) {
                CodeAttribute codeAttr = methodInfo.getCodeAttribute();
                if ( codeAttr != null ) {
                    LineNumberTableAttribute lineNumTbl = codeAttr.getLineNumberTableAttribute();
                    if ( lineNumTbl != null ) {
                        lineNumber = lineNumTbl.getFirstLine();
                    }
                }
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        return lineNumber;
    }

    //////////////////////////////////////////////////////////////////////////
    // Method lookup
    ///

    public static Method methodForStackTraceElement(StackTraceElement ste, ClassLoader loader) {
        String  className = ste.getClassName();
        Class   targetClass = null;

        try {
            // Passing false loads the class without running its static initializers.
            targetClass = Class.forName(className, false, loader);
        }
        catch (ClassNotFoundException cnfe) {
            return null;
        }

        String methodName = ste.getMethodName();
        // Only declared methods are searched, so a method inherited from a superclass gives null.
        Method[] methods = targetClass.getDeclaredMethods();
        Method foundMethod = null;
        boolean overloaded = false;

        for (Method m : methods) {
            if (m.getName().equals(methodName)) {
                if (foundMethod == null) {
                    foundMethod = m;
                }
                else {
                    overloaded = true;     // we have a more-than-one (==overloaded) situation
                    break;
                }
            }
        }

        // A unique name is enough. The class file is read only when the name is overloaded, and
        // the stack frame's line number is then the only way to tell the overloads apart.
        if (!overloaded) {
            return foundMethod;
        }

        // We have overloaded methods: we must determine which one is
        // referred to by the StackTraceElement.

        ClassFile cf = null;
        try {
            cf = ClassFile.forClass(className);
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        cf.setAllowUseOfReflectionAPI(true);
        // StackTraceElement reports a negative line number when none is known.
        int lineNum = ste.getLineNumber();
        MethodInfo mi = cf.getMethodInfo(methodName, lineNum);
        Method m = mi.getMethod(loader);

        return m;
    }

    public static Constructor constructorForStackTraceElement(StackTraceElement ste, ClassLoader loader) {
        String  className = ste.getClassName();
        Class   targetClass = null;

        try {
            targetClass = Class.forName(className, false, loader);
        }
        catch (ClassNotFoundException cnfe) {
            return null;
        }

        String methodName = ste.getMethodName();
        Constructor[] cons = targetClass.getDeclaredConstructors();
        Constructor foundCons = null;
        boolean overloaded = false;

        int sz = cons.length;

        // Only the number of declared constructors is checked here. A class with exactly one
        // constructor returns it without looking at the frame's method name or line number.
        if ( sz > 0 ) {
            foundCons = cons[0];
            if ( sz > 1 ) {
                overloaded = true;
            }
        }

        if (!overloaded) {
            return foundCons;
        }

        // We have overloaded constructors: we must determine which one is
        // referred to by the StackTraceElement.

        ClassFile cf = null;
        try {
            cf = ClassFile.forClass(className);
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        cf.setAllowUseOfReflectionAPI(true);
        int lineNum = ste.getLineNumber();
        // For a constructor frame the method name is the JVM name "<init>", so the line number is
        // what picks one constructor out of several.
        MethodInfo mi = cf.getMethodInfo(methodName, lineNum);
        Constructor c = mi.getConstructor(loader);

        return c;
    }

    public static Method overriddenBy(Method method) {
        // Static methods are hidden, not overridden, so they never have an overrider.
        if ( isStaticMethod(method) ) {
            return null;
        }

        MethodSignature msig = MethodSignature.forMethod(method);
        Class<?> clazz = method.getDeclaringClass();

        return ReflectionKit.overriddenBy(msig, clazz);
    }

    //////////////////////////////////////////////////////////////////////////
    // Method descriptions
    ///

    /**
     * Returns true if the specified method is static
     */
    public static boolean isStaticMethod(Method aMethod) {
        return testMethodModifier(aMethod, Modifier.STATIC);
    }

    public static boolean isSetter(Method method) {
        // Setters must be
        // public
        // return void
        // have at least one parameter
        // and have a name of the form setXxxxxx, where there is at least one 'x'
        if ( !isPublicMethod(method) ) {
            return false;
        }

        Class<?> rtype = method.getReturnType();
        if ( !rtype.equals(Void.TYPE) ) {
            return false;
        }

        Class[] params = method.getParameterTypes();
        if ( params.length == 0 ) {
            return false;
        }

        String name = method.getName();
        // A name longer than 3 characters that starts with "set" guarantees at least one character
        // after the prefix.
        if ( name.length() <= 3 ) {
            return false;
        }

        return name.startsWith("set");
    }

    /**
     * Returns true if the specified Method looks exactly, as far as we can tell,
     * like a standard Java application main() method.
     */
    public static boolean isMainMethod(Method method) {
        MethodSignature msig =  MethodSignature.forMethod(method);
        return msig.isMain();
    }

    public static boolean isAbstractMethod(Method aMethod) {
        return testMethodModifier(aMethod, Modifier.ABSTRACT);
    }

    public static boolean isNativeMethod(Method aMethod) {
        return testMethodModifier(aMethod, Modifier.NATIVE);
    }

    public static boolean isOverridden(Method aMethod) {
        Method overriding = overriddenBy(aMethod);

        if ( overriding != null ) {
            return true;
        }

        return false;
    }

    public static boolean isPublicMethod(Method aMethod) {
        return testMethodModifier(aMethod, Modifier.PUBLIC);
    }

    public static boolean isPrivateMethod(Method aMethod) {
        return testMethodModifier(aMethod, Modifier.PRIVATE);
    }

    public static boolean isInstanceMethod(Method aMethod) {
        return !isStaticMethod(aMethod);
    }

    /**
     * Example: Applet.getAppletInfo() qualifies, and so does Object.getClass(). BitSet.get(int)
     * fails on both its parameter and its name length.
     */
    public static boolean isGetter(Method method) {
        // Getters must be
        // public
        // return a value
        // have no parameters
        // and have a name of the form getXxxxxx, where there is at least one 'x'
        if ( !isPublicMethod(method) ) {
            return false;
        }

        Class<?> rtype = method.getReturnType();
        if ( rtype.equals(Void.TYPE) ) {
            return false;
        }

        Class[] params = method.getParameterTypes();
        if ( params.length != 0) {
            return false;
        }

        String name = method.getName();
        if ( name.length() <= 3 ) {
            return false;
        }

        return name.startsWith("get");		//case-sensitive 
    }

    public static boolean isProtectedMethod(Method aMethod) {
        return testMethodModifier(aMethod, Modifier.PROTECTED);
    }

    /**
     * Returns true if the user-supplied Methods look like the conventional
     * Java listener management methods, or in other words, if they look
     * like a pair of methods for adding and removing some specific listener.
     */
    public static boolean isListenerManagementMethodPair(Method addMethod, Method removeMethod) {

        if ( !ReflectionKit.isLegalListenerManagementMethod(MethodSignature.forMethod(addMethod)) ) {
            return false;
        }

        if ( !ReflectionKit.isLegalListenerManagementMethod(MethodSignature.forMethod(removeMethod)) ) {
            return false;
        }

        Class[] addMethodParamList = addMethod.getParameterTypes();
        Class[] removeMethodParamList = removeMethod.getParameterTypes();
        // Index 0 relies on both methods having passed the listener-method check above.
        Class<?> addedListenerType = addMethodParamList[0];
        Class<?> removedListenerType = removeMethodParamList[0];

        if ( !addedListenerType.equals(removedListenerType) ) {
            return false;
        }

        // The same name on both sides means the same method was given twice, as in the self-test
        // pairs (add1, add1) and (rem1, rem1). Such a pair is rejected even though the listener
        // types match.
        if ( addMethod.getName().equals(removeMethod.getName() )) {
            return false;
        }

        return true;
    }

    /**
     * Invoke a zero-argument (a.k.a. "nullary") method using reflection.
     * @param target The object on which the method is to be called. Must not be null.
     * @param methodName The name of the method, as a string. The method must not take any arguments.
     * See {@link java.lang.reflect.Method} for details on reflection.
     */
    public static Object invokeMethod(Object target, String methodName) {
        return invokeMethod(target, methodName, new Object[] {});
    }

    /**
     * Invoke a method using reflection.
     * @param target The object on which the method is to be called. Must not be null.
     * @param methodName The name of the method, as a string.
     * @param arguments The actual arguments for the method call, in proper sequence.
     * Use {@code null} to specified a null argument.
     * <p>N.B. the required formal types of the arguments will be determined by
     * the arguments' values, not their declared types. If you need to
     * call a method with arguments whose formal types differ from the
     * arguments' values, call {@link #invokeMethod(Object, String, Object[], Class[])} instead.
     */
    public static Object invokeMethod(Object target, String methodName, Object[] arguments) {
        // Formal types come from the arguments' runtime classes, so the lookup below must find a
        // method declared with exactly those types.
        Class[] formalArgTypes = ReflectionKit.getFormalTypesFor(arguments);
        return invokeMethod(target, methodName, arguments, formalArgTypes);
    }

    public static Object invokeMethod(Object target, MethodSignature msig, Object[] arguments) {
        // The signature's declared types drive the lookup, not the argument values.
        Class[] formalArgTypes = msig.getArgumentTypes();
        return invokeMethod(target, msig.getMethodName(), arguments, formalArgTypes);
    }

    /**
     * Invoke a method using reflection.
     * @param target The object on which the method is to be called. Must not be null.
     * @param methodName The name of the method, as a string.
     * @param arguments The actual arguments for the method call, in proper sequence.
     * @param formalArgTypes The types of the optional arguments, in proper sequence.
     * The number of elements must be exactly the same as the length of the {@code arguments}
     * array.
     */
    public static Object invokeMethod(Object targetObject, String methodName, Object[] arguments, Class<?>[] formalArgTypes) {
        ParamKit.checkNonNull(targetObject, "targetObject");

        Class<?> clazz = targetObject.getClass();
        // Arrays are rejected before the lookup with a specific message.
        if (clazz.isArray()) {
            throw new IllegalArgumentException("Can't invoke " + methodName + "() on an array of " + clazz.getComponentType() + ". Sorry. ");
        }

        Method theMethod = null;
        Object returnValue = null;

        try {
            // Class.getMethod finds only public methods, including inherited ones, and needs an
            // exact match on parameter types, with no widening or boxing.
            theMethod = clazz.getMethod(methodName, formalArgTypes);
        }
        catch( NoSuchMethodException noMethod ) {
            // Lookup failures surface as IllegalArgumentException. Failures of the call itself,
            // including an exception thrown by the target, surface below as IllegalStateException.
            throw new IllegalArgumentException(
                    "Can't call " + methodName + "() on " + targetObject +
                            " because " + noMethod
            );
        }
        catch( SecurityException noAccess ) {
            throw new IllegalArgumentException(
                    "Can't call " + methodName + "() on " + targetObject +
                            " because " + noAccess
            );
        }

        try {
            returnValue = theMethod.invoke(targetObject, arguments);
        }
        catch ( IllegalAccessException illegalAccessException ) {
            throw new IllegalStateException("invocation of " + methodName + "() on " + targetObject + " failed because " + illegalAccessException);
        }
        catch ( IllegalArgumentException illegalArgumentException ) {
            throw new IllegalStateException("invocation of " + methodName + "() on " + targetObject + " failed because " + illegalArgumentException);
        }
        catch ( InvocationTargetException invocationTargetException ) {
            throw new IllegalStateException("invocation of " + methodName + "() on " + targetObject + " failed because " + invocationTargetException);
        }

        return returnValue;
    }

    /**
     * Converts the Method to a string, at a complexity appropriate
     * for logs and similar uses.
     */
    public static String toStringBrief(Method aMethod) {
        String name = aMethod.getName();

        String ret = JavaKit.normalizedClassName(aMethod.getReturnType());
        Class[] params = aMethod.getParameterTypes();
        String list = ReflectionKit.genParameterList(params, true);
        String brief = ret + " " + name + list;

        return brief;
    }

    /**
     * Returns the equals() method for the class.
     */
    public static Method getEqualsMethod(Class clazz) {
        // equals() takes a single Object parameter
        return getObjectMethod(clazz, "equals", Object.class);
    }

    /**
     * Returns the hashCode() method for the class.
     */
    public static Method getHashCodeMethod(Class clazz) {
        return getObjectMethod(clazz, "hashCode");
    }

    public static Method getObjectMethod(Class clazz, String methodName) {
        return getObjectMethod(clazz, methodName, new Class[0]);
    }

    private static Method getObjectMethod(Class clazz, String methodName, Class... parameterTypes) {
        // Class.getMethod on an interface does not see Object's members, so equals/hashCode would
        // not be found there. For any class they are always inherited as public methods, which is
        // why the lookup failure is treated as impossible.
        if ( clazz.isInterface() ) {
            throw new IllegalArgumentException("Interfaces not allowed: " + clazz);
        }

        Method objectMethod = null;

        try {
            objectMethod = clazz.getMethod( methodName, parameterTypes);
        }
        catch( NoSuchMethodException impossible ) {
            throw new IllegalStateException("Ought to be impossible not to find " + methodName + "() in hierarchy. Class: " + clazz);
        }

        return objectMethod;
    }

    //////////////////////////////////////////////////////////////////////////
    // Utility
    ///

    public static Set<MethodSignature> toMethodSignatures(Method[] methodList) {
        UFObjectConverter<Method,MethodSignature> toSig = new UFObjectConverter<Method,MethodSignature>(Method.class, MethodSignature.class);
        // Raw Collection casts bridge the generic types that AlgorithmKit.transform expects and
        // returns.
        List<? super MethodSignature> removing = AlgorithmKit.transform((Collection)Arrays.asList(methodList), toSig);
        // Methods with equal signatures collapse to a single entry, and the input order is not
        // kept.
        Set<MethodSignature> methods = new HashSet<MethodSignature>((Collection) removing);

        return methods;
    }

    /**
     * Returns true if the specified modifier is set
     */
    private static boolean testMethodModifier(Method method, int modifierFlag) {
        ParamKit.checkNonNull(method, "method");
        int modifiers = method.getModifiers();
        // Masks one java.lang.reflect.Modifier bit. Example: a public static method has modifiers
        // 0x0009, and masking with STATIC (0x0008) gives 8, which is nonzero, so the result is
        // true.
        int result = modifiers & modifierFlag;
        if ( result != 0 ) {
            return true;
        }
        return false;
    }

    //////////////////////////////////////////////////////////////////////////
    // Testable
    ///

    /**
     * self-test.
     */
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean editableReport) {
        Object[] args = null;
        Class[] argClasses = null;
        Method add1 = null;
        Method add2 = null;

        Method rem1 = null;
        try {
            add1 = Component.class.getMethod("addMouseListener", MouseListener.class);
            rem1 = Component.class.getMethod("removeMouseListener", MouseListener.class);
            add2 = Component.class.getMethod("addMouseMotionListener", MouseMotionListener.class);
        }
            // Can't happen
            catch (NoSuchMethodException noSuchMethodException) {
            assert(false) : "BUG in JavaKit self-test:" + noSuchMethodException;
        }

        // Each inner array is the argument list for one call. The first pair is a true add/remove
        // pair. The second pair mismatches listener types, and the last two repeat one method.
        args =  new Object[]{
                new Object[] {add1, rem1},
                new Object[] {add2, rem1},
                new Object[] {add1, add1},
                new Object[] {rem1, rem1}
        };

        argClasses = new Class[] { Method.class, Method.class };

        out.testStaticMethod("isListenerManagementMethodPair", argClasses, args);

        Object[] methods = null;
        try {
            methods = new Object[] {
                    Object.class.getDeclaredMethod("toString", ReflectionKit.NOARG_TYPE_LIST),
                    Math.class.getDeclaredMethod("random", ReflectionKit.NOARG_TYPE_LIST),
                    Object.class.getMethod("toString", ReflectionKit.NOARG_TYPE_LIST),
                    java.lang.reflect.Method.class.getMethod("toString", ReflectionKit.NOARG_TYPE_LIST),
                    Number.class.getMethod("intValue", ReflectionKit.NOARG_TYPE_LIST),
                    Float.class.getMethod("intValue", ReflectionKit.NOARG_TYPE_LIST),
                    Long.class.getMethod("decode", String.class),
                    Applet.class.getMethod("resize", Integer.TYPE, Integer.TYPE),
                    JavaKit.class.getMethod("main", String[].class),
                    BitSet.class.getMethod("clone", ReflectionKit.NOARG_TYPE_LIST),
                    BitSet.class.getMethod("get", new Class[] { Integer.TYPE }),
                    BitSet.class.getMethod("set", new Class[] { Integer.TYPE }),
                    Applet.class.getMethod("getAppletInfo", ReflectionKit.NOARG_TYPE_LIST),
                    Applet.class.getMethod("setFont", Font.class),
            };
        }
            // Can't happen
            catch (NoSuchMethodException noSuchMethodException) {
            SwingDialogKit.ok("[ReflectionKit self-test] Impossible error: reflection couldn"+"'"+"t find method that should exist. " + noSuchMethodException);
            // Exits with a distinct status after showing the dialog, because none of the tests
            // below can run without these methods.
            System.exit(10);
        }

        args = methods;
        argClasses = new Class[] { Method.class };

        out.testStaticMethod("isAbstractMethod", argClasses, args);
        out.testStaticMethod("isNativeMethod", argClasses, args);
        out.testStaticMethod("isInstanceMethod", argClasses, args);
        out.testStaticMethod("isStaticMethod", argClasses, args);
        out.testStaticMethod("isPublicMethod", argClasses, args);
        out.testStaticMethod("isProtectedMethod", argClasses, args);
        out.testStaticMethod("isPrivateMethod", argClasses, args);
        out.testStaticMethod("isMainMethod", argClasses, args);
        out.testStaticMethod("overriddenBy", argClasses, args);
        out.testStaticMethod("isGetter", argClasses, args);
        out.testStaticMethod("isSetter", argClasses, args);
        out.testStaticMethod("toStringBrief", argClasses, args);
        out.testStaticMethod("isOverridden", argClasses, args);

        String targetString = "test string";

        // Each row is (target, method name, arguments) and runs String.indexOf(String) through
        // reflection.
        args = new Object[] {
                new Object[] { targetString, "indexOf", new Object[] { "ring" } },
                new Object[] { targetString, "indexOf", new Object[] { "test" } },
                new Object[] { targetString, "indexOf", new Object[] { "g" } },
        };

        Class[] argTypes = new Class[] { Object.class, String.class, Object[].class };

        out.testStaticMethod("invokeMethod", argTypes, args);

        args = new Object[] { Object.class, String.class, Number.class, Byte.class, Boolean.class };
        argClasses = new Class[] { Class.class };

        out.testStaticMethod("getEqualsMethod", argClasses, args);
        out.testStaticMethod("getHashCodeMethod", argClasses, args);

        args = new Object[0];
        argClasses = new Class[] { Method.class };
    }

    public static void main(String[] args) {
        MethodKit obj = new MethodKit();
        obj.z_generateSelfTestReport(
                new SelfTestPrintStream(MethodKit.class),
                true);
    }
}
