/*
 * Sorts a method into one of four kinds of code block: static initializer or constructor by their
 * special JVM method names, otherwise instance or static method by the MethodInfo's flags.
 */
package org.lv.lego.java.jvm.bytecode;

import org.lv.lego.java.classfile.infos.MethodInfo;

public enum CodeBlockType {
    INSTANCE_METHOD, STATIC_METHOD, CONSTRUCTOR("<init>"), STATIC_INITIALIZER("<clinit>");

    private final String specialMethodName;


    /**
     * INSTANCE_METHOD and STATIC_METHOD use this, leaving specialMethodName null; typeFor reads
     * the field only on the two constants that set it.
     */
    CodeBlockType() {
        this(null);
    }


    CodeBlockType(String aSpecialMethodName) {
        this.specialMethodName = aSpecialMethodName;
    }


    public static CodeBlockType typeFor(MethodInfo aMethodInfo) {
        String methodName = aMethodInfo.getMethodName();

        // The constant is on the left, so a null method name yields false rather than throwing;
        // the named constants are checked first, so <clinit> and <init> never reach the flag
        // checks.
        if (STATIC_INITIALIZER.specialMethodName.equals(methodName)) {
            return STATIC_INITIALIZER;
        }
        else if (CONSTRUCTOR.specialMethodName.equals(methodName)) {
            return CONSTRUCTOR;
        }
        else {
            if (aMethodInfo.isInstance()) {
                return INSTANCE_METHOD;
            }
            else if (aMethodInfo.isStatic()) {
                return STATIC_METHOD;
            }
            else {
                // Reached only when the MethodInfo reports itself as neither instance nor static.
                throw new IllegalArgumentException("Don't know how to CodeBlockType-categorise: " + aMethodInfo);
            }
        }
    }

}
