/*
 * Models a multianewarray instruction. The parsed two-byte class index and one-byte dimension
 * count are held as fields and written back in the order they were read.
 */
package org.lv.lego.java.jvm.instructions.alloc;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.streams.StreamsKit;

/**
 * Represents a "multianewarray" instruction.
 *
 */
public class NewMultiArray extends JVMInstruction {

    private int typeIndex;
    private byte dimensions;

    public NewMultiArray(byte[] methodCode, int offset, ClassFile enclosure) {
        super(methodCode, offset, enclosure);
        // The class index is the big-endian pair at offset+1 and offset+2, and the dimension count
        // is the following byte, so the instruction spans four bytes.
        typeIndex = LowLevelKit.extract16bit(methodCode, offset + 1);
        dimensions = methodCode[offset + 3];
    }

    protected void writeArguments(OutputStream out) throws IOException {
        StreamsKit.write2Bytes(out, typeIndex);
        out.write(dimensions);
    }

}
