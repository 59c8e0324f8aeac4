package org.lv.lego.java.util;

import java.util.Hashtable;
import java.util.Map;

import org.lv.lego.adt.generic.Pair;
import org.lv.lego.adt.generic.maps.Cache;
import org.lv.lego.adt.generic.maps.TwoWayLUT;
import org.lv.lego.java.constants.JavaOperators;
import org.lv.lego.java.constants.JavaPackages;
import org.lv.lego.java.constants.JavaPrimitives;
import org.lv.lego.java.source.JavaSourceCode;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.text.StringKit;

/**
 Static methods/data about the Java Language itself,
 with some rudimentary compile-time checking ability.
**/
public final class JavaLanguageKit {
    private static final int CACHE_WARN_LEVEL_FULLYQUALIFIED = 2000;

    private static Hashtable operators;
    static Map<String, Class<?>> primitives = new Hashtable();
    static Hashtable packages;
    private static Cache<Pair, String> fullyQualifiedClassNamesCache;

    /** Populate our data-structures with java: pkgs, primitives. **/
    static {
        //
        // P R I M I T I V E S
        //
        for (int i = 0; i < JavaPrimitives.javaPrimitives.length; i++) {
            // The two arrays are parallel: the name at index i maps to the type at index i.
            primitives.put(JavaPrimitives.javaPrimitives[i], JavaPrimitives.javaPrimitiveTypes[i]);
        }

        //
        // P A C K A G E S
        //
        packages = new Hashtable();
        ArrayKit.siphonElements(JavaPackages.javaPackages, packages);
    }//end of static-init


    /**
     Find the full-package-name for the specified @param className
     (assumed array-notation is allowed). null means no such class
     could be found within the @param imports, and no legal
     java.lang packages deal with that name.
    **/
    public static String fullyQualifiedClassName (String className, final String[] imports) {
        String fullyQualified = null;

        if (fullyQualifiedClassNamesCache == null) {
            fullyQualifiedClassNamesCache = new Cache("JavaLanguageKit.fullyQualifiedClassName", CACHE_WARN_LEVEL_FULLYQUALIFIED);
        }

        // split off array-notation:
        String arrayBrackets = "";
        // The key uses the name before its brackets are split, so "int" and "int[]" are cached
        // separately, each per imports array.
        final Pair cacheKey = new Pair(className, imports);
        if (fullyQualifiedClassNamesCache != null) {
            fullyQualified = fullyQualifiedClassNamesCache.get(cacheKey);
            if (fullyQualified != null) {
                return fullyQualified;
            }
        }
        // For a name like "String[][]", the bracket suffix is set aside and appended again to
        // whatever qualified name is found.
        final int arrayIndex = className.indexOf("[");
        if (arrayIndex != -1) {
            arrayBrackets = StringKit.rightStringFrom(className, arrayIndex);
            className = StringKit.chopTailAt(className, '[');
        }

        // check if className is a primitive
        if (JavaLanguageKit.isPrimitive(className)) {
            fullyQualified = className + arrayBrackets;
            fullyQualifiedClassNamesCache.put(cacheKey, fullyQualified);
            return fullyQualified;
        }

        // first see if we can find it via the explicit-import list
        for (String imported: imports) {
            int wildcardIndex = imported.lastIndexOf('*');
            if (wildcardIndex == -1) {
                // With no '.', the index is 0 and the whole import string is compared.
                final int indexOfClassFirstChar = imported.lastIndexOf('.') + 1;
                final String explicitlyImportedClass = imported.substring(indexOfClassFirstChar);
                if (className.equals(explicitlyImportedClass)) {
                    fullyQualified = imported + arrayBrackets;
                    fullyQualifiedClassNamesCache.put(cacheKey, fullyQualified);
                    return fullyQualified;
                }
            } else { // possible subpackage-wildcard/dot:
                // Drops the ".*" so that "java.util.*" becomes "java.util". This assumes a '.'
                // directly precedes the '*'.
                imported = imported.substring(0, wildcardIndex - 1);
                final TwoWayLUT classList = JavaKit.getPackageClasses(imported);
                final String fullClassName = (String)classList.get(className);
                if (fullClassName != null) {
                    fullyQualified = fullClassName + arrayBrackets;
                    fullyQualifiedClassNamesCache.put(cacheKey, fullyQualified);
                    return fullyQualified;
                }
            }
        }

        // if not there, then maybe one of the Java builtins will do:
        fullyQualified = JavaKit.classes.get(className);
        if (fullyQualified != null) {
            fullyQualified = fullyQualified + arrayBrackets;
            fullyQualifiedClassNamesCache.put(cacheKey, fullyQualified);
            return fullyQualified;
        }
        // if not there, then we've got a problem:
        return null;
    }//end of method fullyQualifiedClassName(array-brackets supported)


    /** **/
    public static boolean isAnyIntegerType (final String token) {
        // Only these four names count; "char" is not included.
        if (token.equals("int")) {
            return true;
        }
        if (token.equals("long")) {
            return true;
        }
        if (token.equals("byte")) {
            return true;
        }
        if (token.equals("short")) {
            return true;
        }
        return false;
    }


    /**
     * No white-space.
     * @return true if legal java identifier, and not a keyword.
    **/
    public static boolean isLegalIdentifier (final String identifier) {
        if (JavaSourceCode.isJavaKeyword(identifier)) {
            return false;
        }
        // An empty identifier throws StringIndexOutOfBoundsException here unless the keyword check
        // rejects it first.
        if (!Character.isJavaIdentifierStart(identifier.charAt(0))) {
            return false;
        }
        for (int i = 0; i < identifier.length(); i++) {
            if (!Character.isJavaIdentifierPart(identifier.charAt(i))) {
                return false;
            }
        }
        return true;
    }//end of isLegalIdentifier()




    /**
     XXX WARNING must also look for array notation.
    **/
    public static boolean isPackage (final String token) {
        if (packages.get(token) != null) {
            return true;
        }
        return false;
    }

    /**
     XXX WARNING must also look for array notation.
     todo add map of previously seen types.
    **/
    public static boolean isTypeName (String token) {
        // Each pass removes one trailing "[]", so "int[][]" is checked as "int".
        while (token.endsWith("[]")) {
            token = StringKit.leftString(token, -2);
        }

        if (!(isPrimitive(token) || isClass(token))) { // XX interfaces
            return false;
        }
        return true;
    }


    /**
     A trailing "[]" is chopped off before the
     class lookup.
    **/
    public static boolean isClass (String token) {
        token = StringKit.chopTail(token, "[]");

        if (JavaKit.classes.get(token) != null) {
            return true;
        }
        return false;
    }


    /**
     Java operators.
    **/
    public static boolean isOperator (final String token) {
        // Operators are loaded on first use, unlike primitives and packages, which are loaded in
        // the static block.
        if (operators == null) {
            operators = new Hashtable();
            ArrayKit.siphonElements(JavaOperators.javaOperators, operators);
        }
        if (operators.get(token) != null) {
            return true;
        }
        return false;
    }

    /**
     * XXX Must handle arrays/sub-blocks, i.e. "boolean[]".
    **/
    public static boolean isPrimitive (final String token) {
        if (primitives.get(token) != null) {
            return true;
        }
        return false;
    }
}//end of class
