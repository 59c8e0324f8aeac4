package org.lv.lego.java.jvm.instructions.flow.invoke;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneShortArg;

/**
 * invokedynamic (Java 7+): the index of its InvokeDynamic constant, then two zero bytes.
 */
public class InvokeDynamic extends AbstractInstructionTakingOneShortArg {

    public InvokeDynamic(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
    }

    protected void writeArguments(OutputStream out) throws IOException {
        super.writeArguments(out);
        out.write(0); // two zero bytes, as required by JVM spec
        out.write(0);
    }
}
