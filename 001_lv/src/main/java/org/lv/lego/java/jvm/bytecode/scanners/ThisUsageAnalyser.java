package org.lv.lego.java.jvm.bytecode.scanners;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import org.lv.lego.java.classanalysis.callgraph.MethodInformation;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.constants.references.FieldRefCPE;
import org.lv.lego.java.classfile.constants.references.MethodRefCPE;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.JVMMethodSignature;
import org.lv.lego.java.jvm.interpreter.OperandType;
import org.lv.lego.java.util.JavaLanguageKit;

/**
 * <p>Finds any uses of the 'this' reference inside the method.</p>
 */
public final class ThisUsageAnalyser extends MethodAnalyser {

    private static final Logger LOG = Logger.getLogger(ThisUsageAnalyser.class.getName());
    
    // the MethodInformation which the analysis consequences imply goes here:
    private MethodInformation methodInformation;
    
    /**
     * <p>Registers MethodInformation under the method information system, augmented by
     * the consequences of the analysis</p>.
     * 
     * @param methodInfo MethodInfo of method over whose bytecode the analyser should run
     */
    public ThisUsageAnalyser(MethodInfo methodInfo) {
        super(methodInfo, false);
        // A static method has no 'this' in local 0, so there is nothing to track; such methods are
        // rejected before any lookup.
        if (methodInfo.isStatic()) {
            throw new IllegalArgumentException("won't analyse static methods");
        }
        // The analysis adds the called methods and the read or written fields of 'this' to this
        // shared MethodInformation.
        methodInformation = MethodInformation.getMethodInformationFor(methodInfo);
    }

    // Virtual method invocation
    @Override
    protected void handle_invokevirtual(byte[] bytecode, int pc) {
        instance_invoke_handler(bytecode, pc);
    }

    // Interface method invocation
    @Override
    protected void handle_invokeinterface(byte[] bytecode, int pc) {
        instance_invoke_handler(bytecode, pc);
    }

    // Instance method invocation
    @Override
    protected void handle_invokespecial(byte[] bytecode, int pc) {
        instance_invoke_handler(bytecode, pc);
    }
    
    // Instance method invocation handler (common for virtual, interface, special)
    private void instance_invoke_handler(byte[] bytecode, int pc) {
        // The two-byte constant pool index starts right after the opcode byte, hence pc+1.
        MethodRefCPE methodRefCPE = (MethodRefCPE) extractConstantPoolEntry(bytecode, pc+1, constantPool);
        // The arguments lie above the object reference, so they must be dropped first to leave the
        // receiver on top.
        operandStack.discardTOSValues(methodRefCPE.getNumberOfArguments());
        OperandType objectRef = operandStack.rawPop(); // the object reference the method is invoked on
        // Only calls made on 'this' are recorded; calls on any other reference just balance the
        // stack.
        if (objectRef.isThis()) {
            recordCalledMethod(methodRefCPE);
        }
        // The placeholder keeps the stack depth right for later instructions; it is not the
        // tracked 'this'.
        pushFakeReturnValueForNonVoidMethod(methodRefCPE);
    }
    
    // Static method invocation
    @Override
    protected void handle_invokestatic(byte[] bytecode, int pc) {
        MethodRefCPE methodRefCPE = (MethodRefCPE) extractConstantPoolEntry(bytecode, pc+1, constantPool);
        
        // The argument types are all we need
        // to determine if someone passes 'this' to someone elses static method:
        List<String> staticMethodArgumentTypeNames = methodRefCPE.getArgumentTypeNames();
        
        // Discard the arguments, checking for occurrence of 'this' on the way.
        int numberOfArguments = staticMethodArgumentTypeNames.size();
        // A static call has no receiver, so only the arguments are popped. They come off
        // last-first, so pop i belongs to declared index numberOfArguments-1-i; for (int, Object)
        // the first pop is the Object.
        for (int i=0; i<numberOfArguments; i++) {
            OperandType parameter = operandStack.rawPop(); // discard arg, which is on the stack
            String requiredParameterTypeName = staticMethodArgumentTypeNames.get(numberOfArguments-1-i);
            if (!JavaLanguageKit.isPrimitive(requiredParameterTypeName)) { // a primitive can't be 'this'
                if (parameter.isThis()) { 
                    // no MethodInformation for a static method (ThisUsageAnalyser refuses them): go on discarding
                }
            }
        }

        pushFakeReturnValueForNonVoidMethod(methodRefCPE);
    }
    
    /**
     * Resolves the target method through its class file and adds it to this method's called
     * methods.
     */
    private void recordCalledMethod(MethodRefCPE methodRefCPE) {
        String targetClassName = methodRefCPE.getTargetTypeName();
        JVMMethodSignature targetMethodJvmSignature = methodRefCPE.getJvmMethodSignature();
        
        // ready to retrieve MethodInformation
        ClassFile targetClassFile=null;
        try {
            targetClassFile = ClassFile.forClass(targetClassName);
        } catch(IOException exception) {
            // A class file that cannot be read ends the whole analysis rather than leaving the
            // call unrecorded.
            throw new IllegalStateException("Couldn't get ClassFile for "+targetClassName, exception);
        }
        
        MethodInfo otherMethodInfo = targetClassFile.getMethodInfo(targetMethodJvmSignature, true);
        MethodInformation otherMethodInformation = MethodInformation.getMethodInformationFor(otherMethodInfo);
        methodInformation.addCalledMethod(otherMethodInformation);
    }

    // Non-void return behaviors
    
    private void pushFakeReturnValueForNonVoidMethod(MethodRefCPE methodRefCPE) {
        String returnTypeName = methodRefCPE.getReturnTypeName();
        // A void call pushes nothing; any other return type gets a placeholder of that type.
        if (returnTypeName.equals("void")) {
            return;
        }
        
        OperandType newReference = new OperandType(returnTypeName);
        operandStack.push(newReference);
    }

    // getfield.
    // Mentions field of 'this'
    @Override
    protected void handle_getfield(byte[] bytecode, int offset) {
        // getfield pops the object reference and pushes the value, so the pop here must come
        // before the push below.
        storeAnalysisResultInMethodInformation(bytecode, offset, false);

        // the VM pushes the field's value, however...
        String fieldTypeName = extractFieldTypeName(bytecode, offset, constantPool);
        OperandType fieldValue = new OperandType(fieldTypeName);
        operandStack.push(fieldValue);
    }

    // putfield
    // Mentions field of 'this'
    @Override
    protected void handle_putfield(byte[] bytecode, int offset) {
        // putfield has the value above the object reference, so the value is dropped before the
        // reference is examined.
        operandStack.discardTOS(); // holds the value to be set - can be anything!
        storeAnalysisResultInMethodInformation(bytecode, offset, true);
    }

    /**
     * Always pops the object reference, even when it is not 'this', so the stack stays balanced;
     * fields are recorded only for 'this'.
     */
    private void storeAnalysisResultInMethodInformation(byte[] bytecode, int offset, boolean writtenField) {
        OperandType objectRef = operandStack.rawPop();
        boolean accessesThis = objectRef.isThis();
        if (!accessesThis) {
            return;
        }
        
        // gotta update MethodInformation in such a way that the intent is captured
        FieldRefCPE fieldRefCPE = extractFieldRef(bytecode, offset+1, getConstantPool());
        FieldInfo fieldInfo = fieldRefCPE.getAssociatedFieldInfo();
        if (writtenField) {
           methodInformation.addWriteField(fieldInfo);
        } else {
           methodInformation.addReadField(fieldInfo);
        }
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ThisUsageAnalyser[");
        sb.append(methodInformation);
        sb.append(']');
        return sb.toString();
    }
}
