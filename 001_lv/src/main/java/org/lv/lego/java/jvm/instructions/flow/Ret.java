/*
 * Decodes the return-from-subroutine instruction's local-variable index and writes it back in the
 * same width. The index is one unsigned byte normally, or a 16-bit value when wide.
 */
package org.lv.lego.java.jvm.instructions.flow;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneByteArg;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.streams.StreamsKit;

public class Ret extends AbstractInstructionTakingOneByteArg {

    /**
     * Holds the index only in the wide form; the narrow form keeps it in the inherited
     * byteArgument instead.
     */
    private short wideIndex;

    public Ret(byte[] methodCode, int offset, ClassFile classFile, boolean wide) {
        super(methodCode, offset, classFile, wide);
        if (wide) {
            wideIndex = (short) LowLevelKit.extract16bit(methodCode, offset + 1);
        } else {
            // Masking with 0xff reads the byte unsigned, so 0xC8 gives 200 rather than -56.
            byteArgument = methodCode[offset + 1] & 0xff;
        }
        // Rejects code whose opcode byte is not 169.
        assertOpcodeIs(169);
    }

    protected void writeArguments(OutputStream out) throws IOException {
        if (prefixedByWide) {
            StreamsKit.write2Bytes(out, wideIndex);
        } else {
            out.write(byteArgument);
        }
    }
}
