/*
 * Adds an analyse entry point that runs the bytecode interpreter over a method's whole code.
 * Subclasses override handlers or hooks to gather results, then read them after analyse returns.
 */
package org.lv.lego.java.jvm.bytecode.scanners;

import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.interpreter.BasicByteCodeInterpreter;

/**
 *
 * Basically the same as a BasicbytecodeInterpreter.
 *
 * Provides access to the scanAllMethodCode() method.
 *
 */
public class MethodAnalyser
    extends BasicByteCodeInterpreter
{

    public MethodAnalyser(MethodInfo methodInfo,
                          boolean debugging)
    {
        super(methodInfo, debugging);
    }


    public void analyse()
    {
        // The bytes come from the method's ByteCodeSequence, so that sequence must already be
        // available on the MethodInfo.
        ByteCodeSequence byteCodeSequence = methodInfo.getByteCodeSequence();

        byte[] code = byteCodeSequence.getOriginalBytes();

        scanAllMethodCode(code);
    }

}
