package org.lv.lego.java.jvm.instructions;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.streams.StreamsKit;

/**
 * <p>Gives services to JVMInstructions that take a single short argument.</p>
 */
public class AbstractInstructionTakingOneShortArg extends JVMInstruction {

    /**
     * This is a <em>signed</em> number (-32768..32767) - if a number in (0..65535)
     * was used in the constructor then a corresponding number in (-32768..32767)
     * is stored here instead. If you intend to access this, you probably have to
     * say <code>getShortArgument()</code>, which performs a conversion in 
     * the opposite direction, resulting in a number in (0..65535).
     */
    protected short shortArgument;
    
    /**
     * <p>Initializes the instruction, based on JVM bytecode.</p>
     * 
     * @param methodCode bytecode, presumably of a method in which there is content as described above
     * @param offset offset of the instruction, e.g. opcode is in methodCode[offset]
     * @param classFile optionally, a ClassFile instance <em>that holds the above methodCode.</em>
     */
    public AbstractInstructionTakingOneShortArg(byte[] methodCode, int offset, ClassFile classFile) {
        super(methodCode, offset, classFile);
        // The cast keeps the bit pattern of the two bytes after the opcode: 0xFFFF is stored as
        // -1, and 0x8000 as -32768.
        shortArgument = (short) LowLevelKit.extract16bit(methodCode, offset+1);
    }
    
    public AbstractInstructionTakingOneShortArg(int opcode) {
        // Starts with an argument of 0; use setShortArgument to change it.
        this(opcode, 0);
    }
    
    /**
     * <p>Initializes the instruction with its short argument.</p>
     * 
     * @param opcode something like org.lv.lego.java.jvm.JVMConstants.SIPUSH
     * @param shortArgument as a number in (0..65535)
     */
    public AbstractInstructionTakingOneShortArg(int opcode, int shortArgument) {
        super(opcode);
        // Values above 32767 wrap: 40000 is stored as -25536, and getShortArgument gives 40000
        // back.
        this.shortArgument = (short) shortArgument;
    }
    
    public void setShortArgument(int shortArgument) {
        this.shortArgument = (short) shortArgument;
    }
    
    /**
     * @return as a number in (0..65535)
     */
    public int getShortArgument() {
        // The mask undoes the sign: a stored -1 is returned as 65535.
        return shortArgument&0xffff;
    }
    
    protected void writeArguments(OutputStream out) throws IOException {
        StreamsKit.write2Bytes(out, shortArgument);
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" #");
        // This prints the signed value, so it can differ from getShortArgument: 65535 shows as -1.
        sb.append(shortArgument);
        return sb.toString();
    }
    
    /**
     * Returns the n'th raw, unprocessed byte of this instruction,
     * or -1 if it is not known.
     * This is used by the toString() method inherited from
     * the superclass, which only processes the first (zeroeth) byte.
     */
    protected int getByte(int n) {
        // Only positions 1 and 2, the two argument bytes, are known.
        if (n==1 || n==2) {
            return LowLevelKit.extractByte(this.shortArgument, 2-n);
        } else {
            return -1;
        }
    }
}
