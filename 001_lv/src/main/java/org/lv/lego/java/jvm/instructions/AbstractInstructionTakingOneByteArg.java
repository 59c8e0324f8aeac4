package org.lv.lego.java.jvm.instructions;

import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.java.classfile.ClassFile;

/**
 * <p>This class corresponds to an opcode, followed by a single byte. The byte
 * is stored in an externally visible property as a number between 0 and 255.
 * The purpose of the class is to prevent having to implement
 * quite similar specializations of JVMInstruction everywhere.</p>
 */
public abstract class AbstractInstructionTakingOneByteArg extends JVMInstruction {

    /**
     * Unsigned octet (0..255), or unsigned 16-bit index (0..65535) when prefixed by WIDE.
     */
    protected int byteArgument; 
    
    /**
     * <p>Constructs a virgin instance of <code>AbstractInstructionTakingOneByteArg</code>
     * based on the inputs.</p>
     * 
     * @param opcode the opcode of the instruction
     * @param byteArgument the single argument to the JVMInstruction being constructed
     */
    public AbstractInstructionTakingOneByteArg(int opcode, int byteArgument) {
        // No range check is made here; the caller supplies a value in 0..255, or 0..65535 for a
        // WIDE form.
        super(opcode);
        this.byteArgument = byteArgument;
    }
    
    /**
     * <p>This constructor only seeks out a <em>single</em> jvm instruction (@ offset of course),
     * which is assumed not to be prefixed by WIDE.</p>
     * 
     * @param methodCode contains one (potential) instruction starting at <code>offset</code>.
     * @param offset the offset of the <em>single</em> instruction to translate into JVMInstruction
     * @param classFile optionally, a helper class that exposes ConstantPool-related information
     */
    public AbstractInstructionTakingOneByteArg(byte[] methodCode, int offset, ClassFile classFile) {
        // Delegates with wide=false, so exactly one argument byte is read.
        this(methodCode, offset, classFile, false);
    }
    
    /**
     * Reads the instruction at <code>offset</code>, noting whether it is prefixed by WIDE.
     */
    public AbstractInstructionTakingOneByteArg(byte[] methodCode, int offset, ClassFile classFile,
                                               boolean wide)
    {
        // offset points at the opcode itself, not at a preceding WIDE byte.
        super(methodCode, offset, classFile, wide);
        // The argument byte (or two bytes when WIDE) follows the opcode at methodCode[offset].
        if (wide) {
            // Big-endian 16-bit index: bytes 0x01 0x02 give 258.
            byteArgument = ((methodCode[offset+1] & 0xff) << 8) | (methodCode[offset+2] & 0xff);
        } else {
            // Masking makes the byte unsigned: a raw byte of -1 becomes 255.
            byteArgument = methodCode[offset+1] & 0xff;
        }
    }

    //-----------------------
    // ACCESSORS!
    //-----------------------
    
    /**
     * @return the byte argument, as an <strong>un</strong>signed octet (0..255), or 16-bit index when WIDE
     */
    public int getByteArgument() {
        return byteArgument;
    }
    
    //-----------------------
    // END ACCESSORS!
    //-----------------------
    
    //-----------------------
    // OTHER METHODS
    
    protected void writeArguments(OutputStream out) throws IOException {
        // OutputStream.write(int) emits only the low eight bits of byteArgument.
        out.write(byteArgument);
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" #");
        sb.append(byteArgument);
        return sb.toString();
    }
    
    /**
     * Returns the n'th raw, unprocessed byte of this instruction,
     * or -1 if it is not known.
     * This is used by the toString() method inherited from
     * the superclass, which only processes the first (zeroeth) byte.
     */
    protected int getByte(int n) {
        // Only position 1 holds a known byte for this kind of instruction; all other positions
        // report unknown.
        if (n==1) {
            return byteArgument;
        } else {
            return -1;
        }
    }
}
