/*
 * Pairs a method name and argument/return signature, held by JVMMethodSignature, with the name of
 * the class that declares it, so the method can be found in that class's parsed class file.
 * getMethodInfo calls ClassFile.forClass by name on each call and asks the result for the
 * MethodInfo matching this signature.
 */
package org.lv.lego.java.jvm;

import java.io.IOException;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.MethodInfo;

public class TargetJVMMethod extends JVMMethodSignature {

    private String declaringClassName;


    public TargetJVMMethod(String aDeclaringClassName, String aMethodName, String anArgumentsAndReturnTypeJVMSignature) {
        super(aMethodName, anArgumentsAndReturnTypeJVMSignature);
        this.declaringClassName = aDeclaringClassName;
    }


    public TargetJVMMethod(String aDeclaringClassName, String aFullMethodSignature) {
        super(aFullMethodSignature);
        this.declaringClassName = aDeclaringClassName;
    }


    /**
     * Copies the name and signature strings out of the given signature rather than keeping a
     * reference to it.
     */
    public TargetJVMMethod(String aDeclaringClassName, JVMMethodSignature aJVMMethodSignature) {
        super(aJVMMethodSignature.getMethodName(), aJVMMethodSignature.getArgumentsAndReturnTypeSignature());
        this.declaringClassName = aDeclaringClassName;
    }


    public String getDeclaringClassName() {
        return declaringClassName;
    }


    public MethodInfo getMethodInfo() {
        ClassFile declaringClassFile;
        try {
            declaringClassFile = ClassFile.forClass(declaringClassName);
        }
        catch (IOException ioException) {
            // The checked IOException becomes an unchecked IllegalStateException, so callers need
            // no throws clause; the message holds the class name and the cause's text.
            throw new IllegalStateException("Could not find ClassFile for " + declaringClassName + ". Reason: " + ioException);
        }

        MethodInfo methodInfo = declaringClassFile.getMethodInfo(this);
        // This check is an assert, so it runs only when assertions are enabled; otherwise a null
        // result goes back to the caller unchecked.
        assert methodInfo != null : "Couldnt find MethodInfo for " + this;

        return methodInfo;
    }


    public String toString() {
        return "TargetJVMMethod[class " + getDeclaringClassName() + ", " + super.toString() + ']';
    }
}
