/*
 * Interface method call that carries a one-byte argument count and a trailing zero byte besides
 * the 16-bit method reference index. It reads the index again into its own field and writes all
 * four operand bytes back in order.
 */
package org.lv.lego.java.jvm.instructions.flow.invoke;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.streams.StreamsKit;

public class InvokeInterface extends AbstractInvokeInstruction {

    /**
     * Same 16-bit operand the superclass decoded, read again here for writeArguments.
     */
    private int interfaceMethodRefIndex;
    private int numArgs;

    public InvokeInterface(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        interfaceMethodRefIndex = LowLevelKit.extract16bit(methodCode, offset + 1);
        // The count at offset+3 is read unsigned, and writeArguments re-emits it as read rather
        // than recomputing it from the signature.
        numArgs = methodCode[offset + 3] & 0xff;
    }

    protected void writeArguments(OutputStream out) throws IOException {
        StreamsKit.write2Bytes(out, interfaceMethodRefIndex);
        out.write(numArgs);
        out.write(0);// terminating zero as required by JVM spec
    }

    public boolean isInstanceMethod() {
        return true;
    }

    public boolean isStaticMethod() {
        return false;
    }
}
