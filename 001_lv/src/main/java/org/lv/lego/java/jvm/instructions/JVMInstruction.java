package org.lv.lego.java.jvm.instructions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.jvm.JVMConstants;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.test.self.SelfTestPrintStream;

/**
 * <p>A JVMInstruction holds low-level information about
 * one JVM bytecode instruction. This is done using:</p>
 *
 * <ul>
 *  <li>The byte offset of the instruction</li>
 *  <li>The opcode of the instruction</li>
 * </ul>
 *
 * <p>Subclasses add further properties if there are more
 * to care for, i.e. a constant pool reference, and so on.</p>
 *
 * <p>The ClassFile, if given, provides the constant pool, used for resolving
 * references to the pool.</p>
 */
public class JVMInstruction implements Cloneable {

    // *******************
    // CONSTANTS
    // *******************
    
    private static final int MIN_OPCODE = 0;
    /**
     * The standard JVM opcodes run from 0 (nop) to 201 (jsr_w); anything above that is rejected.
     */
    private static final int MAX_OPCODE = 201;
    
    private static final int MIN_INSTRUCTION_OFFSET = 0;
    /**
     * Matches the largest code offset a JVM method can have.
     */
    private static final int MAX_INSTRUCTION_OFFSET = 65535;
    
    // toString()/Quick look method constants follows
    private static final int MAX_HEX_BYTES_TO_SHOW = 5;
    
    // *******************
    // END CONSTANTS
    // *******************
    
    // *******************
    // MEMBER VARIABLES
    // *******************
    
    /**
     * The opcode of the instruction, in the range 0..201.
     */
    protected short opcode;
    
    /**
     * The byte offset in the methods code beginning
     * at this instruction (i.e. the <i>opcode of the instruction</i>).
     */
    protected short offset;
    
    /**
     * True when a WIDE byte precedes the opcode; it changes getLength and makes write emit the
     * WIDE byte first.
     */
    protected boolean prefixedByWide;

    /**
     * <p>The classFile that filled this JVMInstruction instance if
     * <code>classFile != null</code>, else <code>classFile == null</code>.
     */
    protected ClassFile classFile;
    
    /**
     * <p>The constant pool that filled this JVMInstruction instance where
     * <code>getConstantPool() != null</code>, else <code>getConstantPool() == null</code>.</p> 
     */
    protected ConstantPool constantPool;
    
    // *******************
    // END MEMBER VARIABLES
    // *******************  
    
    // *******************
    // CONSTRUCTORS
    // *******************
    
    /**
     * <p>A default constructor, used by the self test.</p>
     */
    public JVMInstruction() {
    }
    
    /**
     * @see JVMInstruction(byte[], int, ClassFile, boolean) for details.
     */
    public JVMInstruction(byte[] methodCode, int offset) {
        this(methodCode, offset, null);
    }
    
    /**
     * 
     * @see JVMInstruction(byte[], int, ClassFile, boolean) for details.
     */
    public JVMInstruction(byte[] methodCode, int offset, boolean prefixedByWide) {
        this(methodCode, offset, null, prefixedByWide);
    }
    
    /**
     * @see JVMInstruction(byte[], int, ClassFile, boolean) for details.
     */
    public JVMInstruction(byte[] methodCode, int offset, ClassFile classFile) {
        this(methodCode, offset, classFile, false);
    }
    
    /**
     * <p>Constructs a JVMInstruction instance from the opcode at <code>offset</code>.
     * The classFile is needed by some of the subclasses (to extract information
     * <em>outside</em> the bytecode), and is otherwise <i>not</i> used.</p>
     * 
     * <p>When the ClassFile reference is not needed by the instruction,
     * or <i>there is no ConstantPool instance at hand</i>, then the classFile reference <em>can be null</em>.</p>
     * 
     * <p>The constant pool of the classFile parameter is preserved within the instance.</p>
     *     
     * @param methodCode the bytecode, as described above.
     * @param offset the offset, as described above; at most 32767.
     * @param classFile optionally, a ClassFile instance, from which needed information can be pulled, <em>when one is needed.</em>
     * @param prefixedByWide the status of this instruction (prefixed by WIDE or not) - passed without any preconditions.
     */
    public JVMInstruction(byte[] methodCode, int offset, ClassFile classFile, boolean prefixedByWide) {
        // The unsigned opcode goes through JVMInstruction(int), so any byte above 201 throws
        // IllegalArgumentException before the offset is looked at.
        this(methodCode[offset]&0xff);
        // offset is held in a short, so anything above 32767 is refused rather than wrapped.
        if (offset > Short.MAX_VALUE) {
            throw new IllegalArgumentException("Can't create instruction with offset "+offset);
        }
        this.offset = (short) offset;
        this.prefixedByWide = prefixedByWide;
        // With a null classFile, constantPool stays null until setConstantPool is called.
        this.classFile = classFile; // may be null
        if (classFile!=null) {
            this.constantPool = classFile.getConstantPool();
        }
    }
    
    /**
     * <p>Constructs a JVMInstruction. Subclasses should have a similar
     * constructor that also fills in instruction arguments (if any).
     * The offset is set to -1.</p>
     * 
     * @param opcode the opcode as defined by constants in JVMConstants.java,
     *        for instance JVMConstants.I2B; must be in the range [0, 201].
     */
    public JVMInstruction(int opcode) {
        ParamKit.checkWithinRange(opcode, "opcode", MIN_OPCODE, MAX_OPCODE);
        
        this.opcode = (short) opcode;
        // -1 marks an instruction that has no position in any code array.
        this.offset = -1;
        this.prefixedByWide = false;
    }
    
    //************************
    // END CONSTRUCTORS
    //************************
    
    //************************
    // ACCESSORS & MUTATORS
    //************************
    
    public void assertOpcodeIs(int expectedOpcode) {
        if (this.opcode != expectedOpcode) {
            String format = "Pointing at wrong code to instantiate a '%s', you are pointing at a '%s'. Offset = %d";
            String message = String.format(format,
                                           JVMConstants.OPCODE_NAMES.get(expectedOpcode),
                                           JVMConstants.OPCODE_NAMES.get(opcode),
                                           offset);
            throw new IllegalArgumentException(message);
        }
    }
    
    protected void assertOpcodeIsAnyOf(int... opcodes) {
        for (int acceptedOpcode: opcodes) {
            if (this.opcode == acceptedOpcode) {
                return;
            }
        }
        String format = "Pointing at wrong code to instantiate any of '%s', you are pointing at a '%s'. Offset = %d";
        String message = String.format(format,
                                       Arrays.toString(opcodes),
                                       JVMConstants.OPCODE_NAMES.get(opcode),
                                       offset);
        throw new IllegalArgumentException(message);
    }
    
    /**
     * Returns opcode of this instruction in range [0, 201].
     */
    public int getOpcode() {
        return this.opcode;
    }
    
    /**
     * <p>Returns the raw offset of this instruction within its method's code,
     * or -1 if the instruction was constructed from an opcode alone.</p>
     */
    public int getOpcodeOffset() {
        return this.offset;
    }
    
    /**
     * <p>Update the offset of this instruction. This is used if
     * several instructions are manipulated without surrounding
     * infrastructure managing these offset updates automatically.
     * The offset is used for instructions using branchoffsets
     * (goto, conditional jumps, exceptionhandler ranges, switch's, ...).</p>
     * 
     * @param offset the new offset, within range [0, 65535]
     */
    public void setOpcodeOffset(int offset) {
        ParamKit.checkWithinRange(offset, "offset", MIN_INSTRUCTION_OFFSET, MAX_INSTRUCTION_OFFSET);
        this.offset = (short) offset;
    }
    
    /**
     * <p>Returns the ConstantPool of the containing ClassFile, or null.</p>
     * <p>This value is filled in by the constructor taking a ClassFile,
     * or by setConstantPool().</p>
     */
    public ConstantPool getConstantPool() {
        return constantPool;
    }
    
    /**
     * <p>Allows setting constant pools for instructions
     * instantiated without a ClassFile reference.</p>
     */
    public void setConstantPool(ConstantPool constantPool) {
        this.constantPool = constantPool;
    }
    
    public ClassFile getClassFile() {
        return this.classFile;
    }
    
    /**
     * <p>Returns true if this instruction was defined in an opcode stream immediately
     * preceded by a WIDE opcode byte.</p>
     */
    public boolean isPrefixedByWide() {
        return this.prefixedByWide;
    }
    
    /**
     * <p>Returns the instruction length in bytes.</p>
     */
    public int getLength() {
    	int instructionLengthInBytes;
    	// WIDE forms take their length from a separate table, since their operands are longer.
    	if (prefixedByWide) { 
    		instructionLengthInBytes = JVMConstants.wideOpcLengths[opcode]; 
    	} else { 
    		instructionLengthInBytes = JVMConstants.opcLengths[opcode]; 
    	}
    	// Assertions are off by default, so without -ea a non-positive table entry is returned
    	// unchecked.
    	assert instructionLengthInBytes > 0 : "instruction length cannot be " + instructionLengthInBytes;
    	return instructionLengthInBytes;
    }
    
    /**
     * <p>Returns the number of words consumed from the OperandStack by this instruction.</p>
     */
    public int getWordsConsumed() {
    	// A negative table entry means the count has not been filled in for this opcode.
    	int consumedWords = JVMConstants.WORDS_CONSUMED[opcode];
    	assert consumedWords>=0 : "Need to implement getWordsConsumed() for " + this;
    	return consumedWords;
    }

    /**
     * <p>Returns the number of words produced onto the OperandStack by this instruction.</p>
     */
    public int getWordsProduced() {
    	int wordsProduced = JVMConstants.WORDS_PRODUCED[opcode];
    	assert wordsProduced>=0 : "Need to implement getWordsProduced() for " + this;
    	return wordsProduced;
    }
    
    
    //************************
    // END ACCESSORS & MUTATORS
    //************************
    
    //************************
    // OTHER METHODS
    //************************
    
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof JVMInstruction)) {
            return false;
        }
        JVMInstruction otherJVMInstruction = (JVMInstruction) other;
        // Only the opcode is compared; offset, WIDE prefix and arguments are ignored, so two
        // bipush with different values compare equal.
        if (this.opcode!=otherJVMInstruction.opcode) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Writes this instruction (WIDE prefix, opcode and arguments) to the stream.
     * Does nothing if <code>out</code> is null.
     */
    public void write(OutputStream out, int streamOffset) throws IOException {
        if (out==null) {
            return;
        }
        // The WIDE byte goes before the opcode, so the output is one byte longer.
        if (prefixedByWide) {
            out.write(JVMConstants.WIDE);
        }
        out.write(opcode);
        switch(opcode) {
        // Switch padding aligns to four bytes relative to the stream, so these use the overload
        // that takes the offset.
        case JVMConstants.LOOKUPSWITCH: 
            writeArguments(out, streamOffset);
            break;
        case JVMConstants.TABLESWITCH: 
            writeArguments(out, streamOffset);
            break;
        default:
            // Length 1 means a bare opcode; longer instructions rely on a subclass overriding
            // writeArguments.
            if (getLength()>1) {
                writeArguments(out);
            }
            break;
        }
    }
    
    /**
     * Implementations for all other opcodes
     */
    protected void writeArguments(OutputStream out) throws IOException {
        throw new IOException("Need to impl writeArgs() for "+this);
    }
    
    /**
     * Implementation for the switch opcodes, which depend on the stream offset.
     */
    protected void writeArguments(OutputStream out, int offset) throws IOException {
        throw new IOException("Need to impl writeArgs() for "+this);
    }
    
    /**
     * <p>Returns true if the byte immediately before <code>offset</code>
     * is the WIDE opcode.</p>
     * 
     * @throws IndexOutOfBoundsException if offset is beyond the bounds of bytecode.
     */
    public static boolean isPrefixedByWide(byte[] bytecode, int offset) {
        // Offset 0 can have no prefix. Only the single byte before offset is examined.
        if (offset>0) {
            int opcodeBefore = bytecode[offset-1]&0xff;
            if (opcodeBefore==JVMConstants.WIDE) {
                return true;
            }
        }
        return false;
    }

    /**
     * <p>Creates a shallow copy of this instruction.</p>
     */
    public JVMInstruction clone() {
        try {
            // The copy shares classFile and constantPool with the original.
            return (JVMInstruction) super.clone();
        } catch(CloneNotSupportedException exception) {
            // JVMInstruction implements Cloneable, so Object.clone does not throw here.
            return null; // denotes failure of impl!
        }        
    }
    
    /**
     * Converts to string for debugging to be used with System.out.println() statements
     * in the code
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        dumpRawInstructionBytes(sb);
        sb.append(" - ");
        if (prefixedByWide) {
            sb.append("WIDE-");
        }
        String opcodeName = JVMConstants.OPCODE_NAMES.get(opcode);
        sb.append(opcodeName);
        return sb.toString();
    }
        
    /**
     * <p>Appends up to five raw bytes of this instruction in hex, "??" for unknown bytes.</p>
     */
    private void dumpRawInstructionBytes(StringBuffer sb) {
        sb.append('|');
        final int instructionLengthInBytes = getLength();
        // Shows at most five bytes: a three-byte instruction prints three hex bytes and two blank
        // slots.
        final int numBytesToShow = Math.min(MAX_HEX_BYTES_TO_SHOW, instructionLengthInBytes);
        final int[] rawBytes = new int[MAX_HEX_BYTES_TO_SHOW];
        rawBytes[0] = opcode&0xff;
        // Positions a subclass cannot supply come back as -1 and print as "??".
        rawBytes[1] = getByte(1); // these (four) values can be < 0
        rawBytes[2] = getByte(2);
        rawBytes[3] = getByte(3);
        rawBytes[4] = getByte(4);
        for (int i=0; i<MAX_HEX_BYTES_TO_SHOW; i++) {
            if (i<numBytesToShow) {
                int rawByteToShow = rawBytes[i];
                if (rawByteToShow != -1) { 
                    sb.append(BinHexKit.byteToHex(rawByteToShow));
                } else { 
                    sb.append("??"); 
                }
            } else {
                // Blank slots keep the column width fixed for short instructions.
                sb.append("  ");
            }
            sb.append(' ');
        }
        sb.append('|');
    }
    
    /**
     * <p>Returns the n'th raw, unprocessed byte of this instruction,
     * or -1 if it is not known.
     * This is used internally by the toString() method.</p>
     */
    protected int getByte(int n) {
        return -1; // not defined!
    }
    
    /**
     * Part of testing mechanism.
     */
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        // 300 and -1 lie outside 0..201 and exercise the opcode range check.
        Object[] argValues = new Object[] {
                0, 20, 25, 40, 43, 300, -1
        };
        Class[] argTypes = new Class[] {
            int.class
        };
        out.testConstructor(argTypes, argValues);
    }
    
    public static void main(String[] args) {
        new JVMInstruction().z_generateSelfTestReport(new SelfTestPrintStream(JVMInstruction.class), true);
    }
}
