/*
 * Common base for method-call instructions that resolves every detail of the callee through one
 * constant-pool index. That index is kept both in methodRefIndex and in the inherited
 * shortArgument. Name, argument and return types, and signature all come from the MethodRefCPE at
 * that index. getWordsConsumed and getWordsProduced turn those types into operand-stack sizes, and
 * subclasses fix the opcode and say whether the call is static.
 */
package org.lv.lego.java.jvm.instructions.flow.invoke;

import java.lang.reflect.Method;
import java.util.List;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.constants.references.MethodRefCPE;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneShortArg;
import org.lv.lego.java.jvm.instructions.NoConstantPoolException;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ReflectionKit;

public abstract class AbstractInvokeInstruction extends AbstractInstructionTakingOneShortArg {

    /**
     * Kept equal to shortArgument by setMethodRefIndex, which is the one place both are assigned
     * together.
     */
    protected int methodRefIndex;

    public AbstractInvokeInstruction(int opcode) {
        this(opcode, 0);
    }

    public AbstractInvokeInstruction(int opcode, int methodRefIndex) {
        super(opcode, methodRefIndex);
        setMethodRefIndex(methodRefIndex);
    }

    public AbstractInvokeInstruction(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);

        // Copies the decoded operand so that lookups use the index read from the bytecode.
        setMethodRefIndex(shortArgument);
    }

    public void setMethodRefIndex(int methodRefIndex) {
        this.methodRefIndex = methodRefIndex;
        this.shortArgument = (short) methodRefIndex;
    }

    public Method getMethod() {
        return getMethodRefCPE().getMethod();
    }

    public MethodRefCPE getMethodRefCPE() {
        // Every callee accessor passes through here, so a null constant pool surfaces as
        // NoConstantPoolException.
        if (constantPool == null) {
            throw new NoConstantPoolException(this);
        }
        return (MethodRefCPE) constantPool.getMethodRefCPE(methodRefIndex);
    }

    public String getMethodName() {
        return getMethodRefCPE().getMethodName();
    }

    public Class[] getArgumentTypes() {
        return getMethodRefCPE().getArgumentTypes();
    }

    public List<String> getArgumentTypeNames() {
        return getMethodRefCPE().getArgumentTypeNames();
    }

    public String getTargetClassName() {
        return getMethodRefCPE().getTargetTypeName();
    }

    public String getReturnTypeName() {
        return getMethodRefCPE().getReturnTypeName();
    }

    public MethodSignature getMethodSignature() {
        return getMethodRefCPE().getMethodSignature();
    }

    public abstract boolean isInstanceMethod();

    public abstract boolean isStaticMethod();

    /**
     * Counts operand-stack words popped by the call: one for the receiver, plus one per argument
     * and two for each long or double. For example, (int, long, String) gives 1+1+2+1 = 5.
     */
    public int getWordsConsumed() {
        int wordsConsumed = 1;// must consume at least one since there is a pointer to the method or to the object
        List<String> argumentTypeNames = getArgumentTypeNames();
        for (String argumentTypeName : argumentTypeNames) {
            if (JavaKit.isPrimitiveLongOrDouble(argumentTypeName)) {
                wordsConsumed += 2;
            } else {
                wordsConsumed++;
            }
        }
        return wordsConsumed;
    }

    /**
     * A void return gives 0; e.g. a method returning double gives 2, and one returning String
     * gives 1.
     */
    public int getWordsProduced() {
        String returnTypeName = getReturnTypeName();
        if (returnTypeName.equals("void")) {
            return 0;
        }
        // long and double take two words, like in getWordsConsumed
        return JavaKit.isPrimitiveLongOrDouble(returnTypeName) ? 2 : 1;
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(";  // ");
        // Without a constant pool the callee can't be resolved, so "null.null" is printed instead
        // of calling the throwing accessors.
        if (constantPool != null) {
            sb.append(getTargetClassName());
            sb.append('.');
            sb.append(getMethodName());
            String args = ReflectionKit.genParameterList(getArgumentTypes(), true);

            sb.append(args);
        } else {
            sb.append("null.null");
        }
        return sb.toString();
    }
}
