/*
 * Walks a method's JVM bytecode one instruction at a time and hands each opcode to an overridable
 * handle_ method, so a subclass can analyse code by overriding only the handlers it needs.
 * scanMethodCode drives the loop: it calls beforeInstructionHook, dispatches through
 * decodeInstruction, calls afterInstructionHook, then moves the program counter by the
 * instruction's length from the JVMConstants tables or to a target set with setNextPC. Handlers
 * and hooks steer the loop through shared fields: stopScanning clears keepScanning, setNextPC
 * fills jumpTargetPC and instructionJumped, and the wide flag set by opcode 0xC4 changes the
 * length and the local-variable index width of the instruction after it. The extract methods
 * decode operands such as constant-pool indexes and local-variable slots for handlers to use.
 * Failures other than RuntimeClassNotFoundException are rethrown as IllegalStateException carrying
 * a hex dump of the method.
 */
package org.lv.lego.java.jvm;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;

import org.lv.lego.gui.java.visibles.bytecodescanner.VisibleByteCodeScanner;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.attributes.CodeAttribute;
import org.lv.lego.java.classfile.constants.ClassCPE;
import org.lv.lego.java.classfile.constants.references.FieldRefCPE;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;
import org.lv.lego.java.exceptions.RuntimeClassNotFoundException;
import org.lv.lego.java.jvm.instructions.flow.switches.LookupSwitch;
import org.lv.lego.java.jvm.instructions.flow.switches.TableSwitch;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.lowlevel.LowLevelKit;

/**
 * Per-scan state such as methodName, wide, keepScanning and the pending jump lives in instance
 * fields, so one instance must not run two scans at the same time, whether from two threads or
 * from a handler that starts a nested scan on the same object.
 */
public class ByteCodeScanner {

    /**
     * Set only by the constructor from the pool's ClassFile. It stays null when no pool was given,
     * and it then shows as null in the unknown-opcode message printed by decodeInstruction.
     */
    protected String className;
    protected Class subjectClass;
    protected Constructor subjectConstructor;
    /**
     * Replaced at the start of every scanMethodCode call and read only in diagnostic messages.
     */
    protected String methodName;
    /**
     * Taken from the pool at construction time; setConstantPool does not refresh it.
     */
    protected ClassFile classFile;
    protected ConstantPool constantPool;
    protected CodeAttribute codeAttribute;

    /**
     * True from the decoding of a 0xC4 byte until the instruction after it has been advanced over.
     * While it is set, calculateProgramCounterAdvance reads JVMConstants.wideOpcLengths and
     * extractLocalVarIndex reads a two-byte index. It is protected, so a subclass handler for the
     * widened instruction sees it already set.
     */
    protected boolean wide;

    /**
     * Loop condition of scanMethodCode. It is set true at the start of each scan and cleared only
     * by stopScanning, so a stop affects the current scan only.
     */
    private boolean keepScanning;
    /**
     * Pending jump requested by setNextPC. advanceProgramCounter consumes it once the current
     * instruction is done and then clears it, so if setNextPC is called more than once during one
     * instruction, only the last target counts.
     */
    private boolean instructionJumped;
    private int jumpTargetPC;

    /**
     * Fixed for the lifetime of the instance; visibleByteCodeScanner is created, and therefore
     * non-null, only when this is true.
     */
    private final boolean debugging;
    private VisibleByteCodeScanner visibleByteCodeScanner;

    //
    // Constructor(s)
    //

    public ByteCodeScanner() {
        // Without a pool, classFile and className stay null, and handlers that resolve
        // constant-pool operands need setConstantPool to be called before scanning.
        this(null);
    }

    public ByteCodeScanner(ConstantPool constantPool) {
        // The visual debugging view is off unless the three-argument constructor asks for it.
        this(constantPool, false);
    }

    public ByteCodeScanner(ConstantPool constantPool, boolean debugging) {
        this.constantPool = constantPool;
        this.debugging = debugging;

        // A null pool is accepted; the class name is read only when a pool exists because it comes
        // from the pool's ClassFile.
        if (constantPool != null) {
            this.classFile = constantPool.getClassFile();
            this.className = classFile.getClassName();
        }

        // The visual scanner is built once per instance and reused for every method.
        // scanMethodCode hands it the bytecode and beforeInstructionHook moves it to each pc.
        if (debugging) {
            visibleByteCodeScanner = new VisibleByteCodeScanner(constantPool);
        }
    }

    //
    // Configuration Methods
    //

    public void setConstantPool(ConstantPool pool)  {
        // Only the pool is replaced. classFile, className and the debugging view keep what the
        // constructor gave them, while the failure message in scanMethodCode reads the class name
        // from whichever pool is current when the failure happens.
        this.constantPool = pool;
    }

    public ConstantPool getConstantPool() {
        return constantPool;
    }

    //
    // Scanner Methods
    //

    public void scanEntireMethod(byte[] bytecode) {
        // Starts at pc 0 with no method name, so messages show the placeholder name chosen in
        // scanMethodCode.
        scanEntireMethod(bytecode, null);
    }

    public void scanMethod(MethodInfo methodInfo) {
        // Both checks raise IllegalArgumentException before any scanner field changes: the first
        // asks the MethodInfo whether it has code, the second rejects a null array returned
        // anyway.
        if (!methodInfo.hasByteCode()) throw new IllegalArgumentException("Can't scan method with no code: " + methodInfo);
        byte[] bytecode = methodInfo.getMethodBytecode();
        if (bytecode == null) throw new IllegalArgumentException("Can't scan method with no code: " + methodInfo);
        String methodName = methodInfo.getMethodName();
        scanEntireMethod(bytecode, methodName);
    }

    public void scanEntireMethod(byte[] bytecode, String methodName) {
        // Always starts at offset 0, the first instruction of the method's code.
        scanMethodCode(bytecode, 0, methodName);
    }

    /**
     * startingPC must sit on an instruction boundary: the loop decodes whatever byte is there as
     * an opcode and steps forward by instruction lengths, so a misaligned start would decode
     * operand bytes as opcodes. The scan ends when pc reaches bytecode.length, when stopScanning
     * is called, or when anything throws.
     */
    public void scanMethodCode(byte[] bytecode, int startingPC, String methodName) {
        // Checked first, before the debugging view or any field sees the array.
        ParamKit.checkNonNull(bytecode, "bytecode");

        if (debugging) {
            visibleByteCodeScanner.setBytecode(bytecode, methodName);
        }

        // A null name is replaced so that error and notice messages always have text to show.
        if (methodName != null) {
            this.methodName = methodName;
        } else {
            this.methodName = "< unknown method name >";
        }

        int methodLength = bytecode.length;
        // Assertions are off by default in the JVM; then an empty array passes and the loop simply
        // runs zero times.
        assert(methodLength > 0) : "length of bytecode for '"+methodName+"' is "+methodLength;

        int pc = startingPC;
        // Reset for every call, so a stop from an earlier scan does not end this one at once.
        keepScanning = true;
        try {
            while (keepScanning && pc < methodLength) {  // go through whole method

                // Masking turns the signed Java byte into 0 to 255. For example the byte 0xB6
                // reads as -74 but becomes 182, which is the value the case labels in
                // decodeInstruction expect.
                final int opcode = bytecode[pc] & 0xFF;
                // Runs before dispatch. In debugging mode the base hook moves the visual scanner
                // to this pc, so an override needs to call super to keep that view in step.
                beforeInstructionHook(opcode, pc);
                // A stop requested in beforeInstructionHook skips this instruction completely: no
                // handler, no afterInstructionHook and no pc advance.
                if (!keepScanning) {
                    break;  // hook might want to abort the scan
                }

                // The returned value can differ from the fetched one, because unknown opcodes come
                // back as 0x00, and the returned value is what drives the length lookup and the
                // wide reset below.
                final int decodedOpcode = decodeInstruction(opcode, pc, bytecode);

                // Runs after the handler but before the pc moves, so the hook still sees the pc of
                // the instruction just handled; a setNextPC made here is honoured by the advance
                // that follows.
                afterInstructionHook(pc);

                // advance counter:   (Some handlers may jump PC to a different location, by calling "setNextPC(int)".  In this case, we
                //                     need to jump PC to that new location.)
                pc = advanceProgramCounter(pc, bytecode, decodedOpcode);

                // The flag is cleared only after advancing, because the instruction that follows a
                // wide byte must still get its length from wideOpcLengths. A 0xC4 byte leaves the
                // flag set for the next pass; the widened instruction is then advanced over and
                // clears it.
                if (decodedOpcode != 0xC4) {  // reset the wide-flag all non-wide instructions
                    wide = false;
                }
            }

        } catch (Throwable anyException) {
            // Catching Throwable means AssertionError and ArrayIndexOutOfBoundsException raised
            // inside handlers are wrapped as well; this exception type is the only one that
            // escapes with its own type.
            if (anyException instanceof RuntimeClassNotFoundException) {
                // missing classes are passed on unchanged
                RuntimeClassNotFoundException runtimeException = (RuntimeClassNotFoundException)anyException;
                throw runtimeException;
            }

            // The class name is read from the pool at failure time, so it reflects any
            // setConstantPool call made after construction.
            String className = "[Unknown]";
            if (constantPool != null) {
                className = constantPool.getClassFile().getClassName();
            }
            // The whole method is dumped rather than just the failing instruction, so the message
            // grows with the method's size.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BinHexKit.dumpBuffer(bytecode, new PrintStream(baos));
            String codeHexDump = baos.toString();
            String explanationFormat = "Fetch/decode failed in %s.%s at PC 0x%s [opcode 0x%s]\r\n" +
                    "Raw Bytecode:\r\n%s\r\n";
            // pc still holds the offset of the instruction being processed, because the local is
            // only reassigned after a successful advance.
            String opcodeAtPC = BinHexKit.byteToHex(bytecode[pc]);
            String hexPC = BinHexKit.intToHex(pc);
            // The format takes five values in this order: class name, method name, hex pc, hex
            // opcode and the dump; the original throwable is kept as the cause.
            String topLevelExplanation = String.format(explanationFormat, className, methodName, hexPC, opcodeAtPC,
                    codeHexDump);

            throw new IllegalStateException(topLevelExplanation, anyException);
        }
    }

    /**
     * A pending setNextPC wins over the normal length: the target is used as given and no length
     * is computed. A target at or beyond bytecode.length ends the scan through the loop condition.
     */
    private int advanceProgramCounter(int pc, byte[] bytecode, int decodedOpcode) {
        if (instructionJumped) {
            pc = jumpTargetPC;  // "setNextPC(int)" was called
            // Cleared so that a jump applies to one instruction only and later instructions
            // advance by their own lengths again.
            instructionJumped = false;
        } else {
            int opcodeSize = calculateProgramCounterAdvance(decodedOpcode, pc, bytecode);
            pc += opcodeSize;
        }
        return pc;
    }

    /**
     * The value returned is the distance from this opcode to the next one, so it counts the opcode
     * byte as well as its operands; adding it to pc lands on the next instruction.
     */
    private int calculateProgramCounterAdvance(int decodedOpcode, int pc, byte[] bytecode) {
        int opcodeSize;
        // The wide table is used both for the 0xC4 byte itself, since the flag is set while it is
        // decoded, and for the instruction right after it.
        if (wide) {
            opcodeSize = JVMConstants.wideOpcLengths[decodedOpcode];
        } else {
            opcodeSize = JVMConstants.opcLengths[decodedOpcode];
        }
        // A zero entry means the length is not fixed by the opcode. Only the two switch opcodes
        // are measured here, by building a switch object that parses the instruction at pc and
        // reports its total length.
        if (opcodeSize == 0) {  // variable length op-code
            switch(decodedOpcode) {
                case 0xab: { // lookupswitch
                    LookupSwitch lookupSwitch = new LookupSwitch(bytecode, pc, null);
                    opcodeSize = lookupSwitch.getLength();
                    break;
                }
                case 0xaa: { // tableswitch
                    TableSwitch tableSwitch = new TableSwitch(bytecode, pc, null);
                    opcodeSize = tableSwitch.getLength();
                    break;
                }
                default: {
                    // Any other opcode with a zero entry trips this assertion when assertions are
                    // enabled.
                    assert(false) : "ByteCodeScanner: Unknown opcode needing variable skip: " + decodedOpcode;
                }
            }
        }
        // With assertions enabled this catches a zero or negative length from the tables before it
        // reaches the pc.
        assert (opcodeSize > 0) : "Illegal opcode size: " + opcodeSize;
        return opcodeSize;
    }

    /**
     * Plain dispatch: each opcode value calls exactly one handle_ method and returns the opcode.
     * The numbered load and store forms such as iload_0 to iload_3 share one handler per group, so
     * a handler that needs the slot reads it with extractEmbeddedLocalVarIndex.
     */
    private int decodeInstruction(int opcode, int pc, byte[] bytecode) {
        int decodedOpcode = opcode;

        switch(decodedOpcode) {

            // Cases run in opcode order from 0x00 up to 0xc9 without gaps; only larger values
            // reach the default branch.
            case 0x00: // nop
                handle_nop(bytecode, pc);
                break;

            case 0x01: // aconst_null
                handle_aconst_null(bytecode, pc);
                break;

            case 0x02: // iconst_m1
                handle_iconst_m1(bytecode, pc);
                break;

            case 0x03: // iconst_0
                handle_iconst_0(bytecode, pc);
                break;

            case 0x04: // iconst_1
                handle_iconst_1(bytecode, pc);
                break;

            case 0x05: // iconst_2
                handle_iconst_2(bytecode, pc);
                break;

            case 0x06: // iconst_3
                handle_iconst_3(bytecode, pc);
                break;

            case 0x07: // iconst_4
                handle_iconst_4(bytecode, pc);
                break;

            case 0x08: // iconst_5
                handle_iconst_5(bytecode, pc);
                break;

            case 0x09: // lconst_0
                handle_lconst_0(bytecode, pc);
                break;

            case 0x0a: // lconst_1
                handle_lconst_1(bytecode, pc);
                break;

            case 0x0b: // fconst_0
                handle_fconst_0(bytecode, pc);
                break;

            case 0x0c: // fconst_1
                handle_fconst_1(bytecode, pc);
                break;

            case 0x0d: // fconst_2
                handle_fconst_2(bytecode, pc);
                break;

            case 0x0e: // dconst_0
                handle_dconst_0(bytecode, pc);
                break;

            case 0x0f: // dconst_1
                handle_dconst_1(bytecode, pc);
                break;

            case 0x10: // bipush
                handle_bipush(bytecode, pc);
                break;

            case 0x11: // sipush
                handle_sipush(bytecode, pc);
                break;

            case 0x12: // ldc
                handle_ldc(bytecode, pc);
                break;

            case 0x13: // ldc_w
                handle_ldc_w(bytecode, pc);
                break;

            case 0x14: // ldc2_w
                handle_ldc2_w(bytecode, pc);
                break;

            case 0x15: // iload
                handle_iload(bytecode, pc);
                break;

            case 0x16: // lload
                handle_lload(bytecode, pc);
                break;

            case 0x17: // fload
                handle_fload(bytecode, pc);
                break;

            case 0x18: // dload
                handle_dload(bytecode, pc);
                break;

            case 0x19: // aload
                handle_aload(bytecode, pc);
                break;

            // All four iload_n opcodes go to the same handler; the slot is implied by the opcode
            // and has no operand byte.
            case 0x1a: // iload_0
                handle_iload_0123(bytecode, pc);
                break;

            case 0x1b: // iload_1
                handle_iload_0123(bytecode, pc);
                break;

            case 0x1c: // iload_2
                handle_iload_0123(bytecode, pc);
                break;

            case 0x1d: // iload_3
                handle_iload_0123(bytecode, pc);
                break;

            case 0x1e: // lload_0
                handle_lload_0123(bytecode, pc);
                break;

            case 0x1f: // lload_1
                handle_lload_0123(bytecode, pc);
                break;

            case 0x20: // lload_2
                handle_lload_0123(bytecode, pc);
                break;

            case 0x21: // lload_3
                handle_lload_0123(bytecode, pc);
                break;

            case 0x22: // fload_0
                handle_fload_0123(bytecode, pc);
                break;

            case 0x23: // fload_1
                handle_fload_0123(bytecode, pc);
                break;

            case 0x24: // fload_2
                handle_fload_0123(bytecode, pc);
                break;

            case 0x25: // fload_3
                handle_fload_0123(bytecode, pc);
                break;

            case 0x26: // dload_0
                handle_dload_0123(bytecode, pc);
                break;

            case 0x27: // dload_1
                handle_dload_0123(bytecode, pc);
                break;

            case 0x28: // dload_2
                handle_dload_0123(bytecode, pc);
                break;

            case 0x29: // dload_3
                handle_dload_0123(bytecode, pc);
                break;

            case 0x2a: // aload_0
                handle_aload_0123(bytecode, pc);
                break;

            case 0x2b: // aload_1
                handle_aload_0123(bytecode, pc);
                break;

            case 0x2c: // aload_2
                handle_aload_0123(bytecode, pc);
                break;

            case 0x2d: // aload_3
                handle_aload_0123(bytecode, pc);
                break;

            case 0x2e: // iaload
                handle_iaload(bytecode, pc);
                break;

            case 0x2f: // laload
                handle_laload(bytecode, pc);
                break;

            case 0x30: // faload
                handle_faload(bytecode, pc);
                break;

            case 0x31: // daload
                handle_daload(bytecode, pc);
                break;

            case 0x32: // aaload
                handle_aaload(bytecode, pc);
                break;

            case 0x33: // baload
                handle_baload(bytecode, pc);
                break;

            case 0x34: // caload
                handle_caload(bytecode, pc);
                break;

            case 0x35: // saload
                handle_saload(bytecode, pc);
                break;

            case 0x36: // istore
                handle_istore(bytecode, pc);
                break;

            case 0x37: // lstore
                handle_lstore(bytecode, pc);
                break;

            case 0x38: // fstore
                handle_fstore(bytecode, pc);
                break;

            case 0x39: // dstore
                handle_dstore(bytecode, pc);
                break;

            case 0x3a: // astore
                handle_astore(bytecode, pc);
                break;

            // As with the loads, the four istore_n opcodes share a handler and carry their slot in
            // the opcode.
            case 0x3b: // istore_0
                handle_istore_0123(bytecode, pc);
                break;

            case 0x3c: // istore_1
                handle_istore_0123(bytecode, pc);
                break;

            case 0x3d: // istore_2
                handle_istore_0123(bytecode, pc);
                break;

            case 0x3e: // istore_3
                handle_istore_0123(bytecode, pc);
                break;

            case 0x3f: // lstore_0
                handle_lstore_0123(bytecode, pc);
                break;

            case 0x40: // lstore_1
                handle_lstore_0123(bytecode, pc);
                break;

            case 0x41: // lstore_2
                handle_lstore_0123(bytecode, pc);
                break;

            case 0x42: // lstore_3
                handle_lstore_0123(bytecode, pc);
                break;

            case 0x43: // fstore_0
                handle_fstore_0123(bytecode, pc);
                break;

            case 0x44: // fstore_1
                handle_fstore_0123(bytecode, pc);
                break;

            case 0x45: // fstore_2
                handle_fstore_0123(bytecode, pc);
                break;

            case 0x46: // fstore_3
                handle_fstore_0123(bytecode, pc);
                break;

            case 0x47: // dstore_0
                handle_dstore_0123(bytecode, pc);
                break;

            case 0x48: // dstore_1
                handle_dstore_0123(bytecode, pc);
                break;

            case 0x49: // dstore_2
                handle_dstore_0123(bytecode, pc);
                break;

            case 0x4a: // dstore_3
                handle_dstore_0123(bytecode, pc);
                break;

            case 0x4b: // astore_0
                handle_astore_0123(bytecode, pc);
                break;

            case 0x4c: // astore_1
                handle_astore_0123(bytecode, pc);
                break;

            case 0x4d: // astore_2
                handle_astore_0123(bytecode, pc);
                break;

            case 0x4e: // astore_3
                handle_astore_0123(bytecode, pc);
                break;

            case 0x4f: // iastore
                handle_iastore(bytecode, pc);
                break;

            case 0x50: // lastore
                handle_lastore(bytecode, pc);
                break;

            case 0x51: // fastore
                handle_fastore(bytecode, pc);
                break;

            case 0x52: // dastore
                handle_dastore(bytecode, pc);
                break;

            case 0x53: // aastore
                handle_aastore(bytecode, pc);
                break;

            case 0x54: // bastore
                handle_bastore(bytecode, pc);
                break;

            case 0x55: // castore
                handle_castore(bytecode, pc);
                break;

            case 0x56: // sastore
                handle_sastore(bytecode, pc);
                break;

            case 0x57: // pop
                handle_pop(bytecode, pc);
                break;

            case 0x58: // pop2
                handle_pop2(bytecode, pc);
                break;

            case 0x59: // dup
                handle_dup(bytecode, pc);
                break;

            case 0x5a: // dup_x1
                handle_dup_x1(bytecode, pc);
                break;

            case 0x5b: // dup_x2
                handle_dup_x2(bytecode, pc);
                break;

            case 0x5c: // dup2
                handle_dup2(bytecode, pc);
                break;

            case 0x5d: // dup2_x1
                handle_dup2_x1(bytecode, pc);
                break;

            case 0x5e: // dup2_x2
                handle_dup2_x2(bytecode, pc);
                break;

            case 0x5f: // swap
                handle_swap(bytecode, pc);
                break;

            case 0x60: // iadd
                handle_iadd(bytecode, pc);
                break;

            case 0x61: // ladd
                handle_ladd(bytecode, pc);
                break;

            case 0x62: // fadd
                handle_fadd(bytecode, pc);
                break;

            case 0x63: // dadd
                handle_dadd(bytecode, pc);
                break;

            case 0x64: // isub
                handle_isub(bytecode, pc);
                break;

            case 0x65: // lsub
                handle_lsub(bytecode, pc);
                break;

            case 0x66: // fsub
                handle_fsub(bytecode, pc);
                break;

            case 0x67: // dsub
                handle_dsub(bytecode, pc);
                break;

            case 0x68: // imul
                handle_imul(bytecode, pc);
                break;

            case 0x69: // lmul
                handle_lmul(bytecode, pc);
                break;

            case 0x6a: // fmul
                handle_fmul(bytecode, pc);
                break;

            case 0x6b: // dmul
                handle_dmul(bytecode, pc);
                break;

            case 0x6c: // idiv
                handle_idiv(bytecode, pc);
                break;

            case 0x6d: // ldiv
                handle_ldiv(bytecode, pc);
                break;

            case 0x6e: // fdiv
                handle_fdiv(bytecode, pc);
                break;

            case 0x6f: // ddiv
                handle_ddiv(bytecode, pc);
                break;

            case 0x70: // irem
                handle_irem(bytecode, pc);
                break;

            case 0x71: // lrem
                handle_lrem(bytecode, pc);
                break;

            case 0x72: // frem
                handle_frem(bytecode, pc);
                break;

            case 0x73: // drem
                handle_drem(bytecode, pc);
                break;

            case 0x74: // ineg
                handle_ineg(bytecode, pc);
                break;

            case 0x75: // lneg
                handle_lneg(bytecode, pc);
                break;

            case 0x76: // fneg
                handle_fneg(bytecode, pc);
                break;

            case 0x77: // dneg
                handle_dneg(bytecode, pc);
                break;

            case 0x78: // ishl
                handle_ishl(bytecode, pc);
                break;

            case 0x79: // lshl
                handle_lshl(bytecode, pc);
                break;

            case 0x7a: // ishr
                handle_ishr(bytecode, pc);
                break;

            case 0x7b: // lshr
                handle_lshr(bytecode, pc);
                break;

            case 0x7c: // iushr
                handle_iushr(bytecode, pc);
                break;

            case 0x7d: // lushr
                handle_lushr(bytecode, pc);
                break;

            case 0x7e: // iand
                handle_iand(bytecode, pc);
                break;

            case 0x7f: // land
                handle_land(bytecode, pc);
                break;

            case 0x80: // ior
                handle_ior(bytecode, pc);
                break;

            case 0x81: // lor
                handle_lor(bytecode, pc);
                break;

            case 0x82: // ixor
                handle_ixor(bytecode, pc);
                break;

            case 0x83: // lxor
                handle_lxor(bytecode, pc);
                break;

            case 0x84: // iinc
                handle_iinc(bytecode, pc);
                break;

            case 0x85: // i2l
                handle_i2l(bytecode, pc);
                break;

            case 0x86: // i2f
                handle_i2f(bytecode, pc);
                break;

            case 0x87: // i2d
                handle_i2d(bytecode, pc);
                break;

            case 0x88: // l2i
                handle_l2i(bytecode, pc);
                break;

            case 0x89: // l2f
                handle_l2f(bytecode, pc);
                break;

            case 0x8a: // l2d
                handle_l2d(bytecode, pc);
                break;

            case 0x8b: // f2i
                handle_f2i(bytecode, pc);
                break;

            case 0x8c: // f2l
                handle_f2l(bytecode, pc);
                break;

            case 0x8d: // f2d
                handle_f2d(bytecode, pc);
                break;

            case 0x8e: // d2i
                handle_d2i(bytecode, pc);
                break;

            case 0x8f: // d2l
                handle_d2l(bytecode, pc);
                break;

            case 0x90: // d2f
                handle_d2f(bytecode, pc);
                break;

            case 0x91: // i2b
                handle_i2b(bytecode, pc);
                break;

            case 0x92: // i2c
                handle_i2c(bytecode, pc);
                break;

            case 0x93: // i2s
                handle_i2s(bytecode, pc);
                break;

            case 0x94: // lcmp
                handle_lcmp(bytecode, pc);
                break;

            case 0x95: // fcmpl
                handle_fcmpl(bytecode, pc);
                break;

            case 0x96: // fcmpg
                handle_fcmpg(bytecode, pc);
                break;

            case 0x97: // dcmpl
                handle_dcmpl(bytecode, pc);
                break;

            case 0x98: // dcmpg
                handle_dcmpg(bytecode, pc);
                break;

            case 0x99: // ifeq
                handle_ifeq(bytecode, pc);
                break;

            case 0x9a: // ifne
                handle_ifne(bytecode, pc);
                break;

            case 0x9b: // iflt
                handle_iflt(bytecode, pc);
                break;

            case 0x9c: // ifge
                handle_ifge(bytecode, pc);
                break;

            case 0x9d: // ifgt
                handle_ifgt(bytecode, pc);
                break;

            case 0x9e: // ifle
                handle_ifle(bytecode, pc);
                break;

            case 0x9f: // if_icmpeq
                handle_if_icmpeq(bytecode, pc);
                break;

            case 0xa0: // if_icmpne
                handle_if_icmpne(bytecode, pc);
                break;

            case 0xa1: // if_icmplt
                handle_if_icmplt(bytecode, pc);
                break;

            case 0xa2: // if_icmpge
                handle_if_icmpge(bytecode, pc);
                break;

            case 0xa3: // if_icmpgt
                handle_if_icmpgt(bytecode, pc);
                break;

            case 0xa4: // if_icmple
                handle_if_icmple(bytecode, pc);
                break;

            case 0xa5: // if_acmpeq
                handle_if_acmpeq(bytecode, pc);
                break;

            case 0xa6: // if_acmpne
                handle_if_acmpne(bytecode, pc);
                break;

            case 0xa7: // goto
                handle_goto(bytecode, pc);
                break;

            case 0xa8: // jsr
                handle_jsr(bytecode, pc);
                break;

            case 0xa9: // ret
                handle_ret(bytecode, pc);
                break;

            // The switch handlers run before their length is measured in
            // calculateProgramCounterAdvance; a handler that jumps with setNextPC skips that
            // measurement entirely.
            case 0xaa: // tableswitch
                handle_tableswitch(bytecode, pc);
                break;

            case 0xab: // lookupswitch
                handle_lookupswitch(bytecode, pc);
                break;

            case 0xac: // ireturn
                handle_ireturn(bytecode, pc);
                break;

            case 0xad: // lreturn
                handle_lreturn(bytecode, pc);
                break;

            case 0xae: // freturn
                handle_freturn(bytecode, pc);
                break;

            case 0xaf: // dreturn
                handle_dreturn(bytecode, pc);
                break;

            case 0xb0: // areturn
                handle_areturn(bytecode, pc);
                break;

            case 0xb1: // return
                handle_return(bytecode, pc);
                break;

            case 0xb2: // getstatic
                handle_getstatic(bytecode, pc);
                break;

            case 0xb3: // putstatic
                handle_putstatic(bytecode, pc);
                break;

            case 0xb4: // getfield
                handle_getfield(bytecode, pc);
                break;

            case 0xb5: // putfield
                handle_putfield(bytecode, pc);
                break;

            case 0xb6: // invokevirtual
                handle_invokevirtual(bytecode, pc);
                break;

            case 0xb7: // invokespecial
                handle_invokespecial(bytecode, pc);
                break;

            case 0xb8: // invokestatic
                handle_invokestatic(bytecode, pc);
                break;

            case 0xb9: // invokeinterface
                handle_invokeinterface(bytecode, pc);
                break;

            case 0xba: // xxxunusedxxx
                handle_xxxunusedxxx(bytecode, pc);
                break;

            case 0xbb: // new
                handle_new(bytecode, pc);
                break;

            case 0xbc: // newarray
                handle_newarray(bytecode, pc);
                break;

            case 0xbd: // anewarray
                handle_anewarray(bytecode, pc);
                break;

            case 0xbe: // arraylength
                handle_arraylength(bytecode, pc);
                break;

            case 0xbf: // athrow
                handle_athrow(bytecode, pc);
                break;

            case 0xc0: // checkcast
                handle_checkcast(bytecode, pc);
                break;

            case 0xc1: // instanceof
                handle_instanceof(bytecode, pc);
                break;

            case 0xc2: // monitorenter
                handle_monitorenter(bytecode, pc);
                break;

            case 0xc3: // monitorexit
                handle_monitorexit(bytecode, pc);
                break;

            // The flag is set before handle_wide runs, so that handler already sees it, and it
            // stays set while the next loop pass dispatches the widened instruction.
            case 0xc4: // wide  <- special opcode
                wide = true;
                handle_wide(bytecode, pc);
                break;

            case 0xc5: // multianewarray
                handle_multianewarray(bytecode, pc);
                break;

            case 0xc6: // ifnull
                handle_ifnull(bytecode, pc);
                break;

            case 0xc7: // ifnonnull
                handle_ifnonnull(bytecode, pc);
                break;

            case 0xc8: // goto_w
                handle_goto_w(bytecode, pc);
                break;

            case 0xc9: // jsr_w
                handle_jsr_w(bytecode, pc);
                break;

            // Opcodes above 0xc9 end up here: a notice is printed to standard output and the scan
            // goes on instead of throwing.
            default: {
                System.out.println();
                System.out.println("In class: " + className + ", method: " + methodName + " (byte offset: " + pc + ")");
                if (decodedOpcode > 0xc9) {
                    System.out.println("Illegal opcode: " + decodedOpcode);
                } else {
                    System.out.println("Unknown opcode: " + decodedOpcode);
                }
                // Returning 0x00 makes the advance use the table entry for opcode 0x00 and also
                // clears the wide flag.
                decodedOpcode = 0x00;
            }

        }

        return decodedOpcode;
    }

    /**
     * You can override this, if you need to do something before each instruction was executed.
     */
    protected void beforeInstructionHook(int opcode, int pc) {
        if (debugging) {
            // Guarded because visibleByteCodeScanner exists only in debugging mode.
            visibleByteCodeScanner.advanceProgramCounterTo(pc);
        }
    }

    /**
     * You can override this, if you need to do something after each instruction was executed.
     */
    protected void afterInstructionHook(int pc) { }

    /**
     * End point of every handler chain in this class. It looks up the opcode's name in
     * JVMConstants.OPCODE_NAMES and changes no scanner state, so a handler that is not overridden
     * lets the scan advance normally.
     */
    protected void defaultHandlerAny(byte[] bytecode, int pc) {
        int opcode = bytecode[pc] & 0xFF;
        String opcodeName = JVMConstants.OPCODE_NAMES.get(opcode);
    }

    //
    // GENERIC handlers:
    //

    protected void default_xload_xstore_handler(byte[] bytecode, int pc) {
        // Common root of all local-variable load and store handlers; overriding it catches all of
        // them unless a more specific level is overridden too.
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Chain for explicit-index loads: handle_iload and its siblings call this, which calls
     * default_xload_xstore_handler, which calls defaultHandlerAny; overriding any level catches
     * everything routed through it.
     */
    protected void default_xload_handler(byte[] bytecode, int pc) {
        default_xload_xstore_handler(bytecode, pc);
    }

    /**
     * The numbered load forms reach default_xload_handler through here, so overriding
     * default_xload_handler covers both the explicit and the numbered loads.
     */
    protected void default_xload_0123_handler(byte[] bytecode, int pc) {
        default_xload_handler(bytecode, pc);
    }

    /**
     * Same chain for stores: explicit-index stores call this and the numbered forms arrive through
     * default_xstore_0123_handler.
     */
    protected void default_xstore_handler(byte[] bytecode, int pc) {
        default_xload_xstore_handler(bytecode, pc);
    }

    /**
     * Reached by the twenty istore_0 to astore_3 opcodes through their five type-specific
     * handlers.
     */
    protected void default_xstore_0123_handler(byte[] bytecode, int pc) {
        default_xstore_handler(bytecode, pc);
    }

    /**
     * Reached by all eight array-store opcodes, iastore through sastore; the array loads do not
     * share a handler and go straight to defaultHandlerAny.
     */
    protected void default_xastore_handler(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Reached by the five value-returning opcodes and by plain return.
     */
    protected void default_xreturn_handler(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Reached by every conditional branch, including ifnull and ifnonnull, but not by goto,
     * goto_w, jsr or the switches, which go straight to defaultHandlerAny.
     */
    protected void default_if_handler(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Reached by add, sub, mul, div, rem and neg for all four numeric types; shifts, bitwise
     * operations and conversions bypass it.
     */
    protected void default_math_handler(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Reached by invokevirtual, invokespecial, invokestatic and invokeinterface; opcode 0xba is
     * dispatched to handle_xxxunusedxxx instead.
     */
    protected void default_invoke_handler(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    //
    // SPECIFIC handlers:
    //

    protected void handle_nop(byte[] bytecode, int pc) {
        // Every specific handler gets the whole method array and the pc of its own opcode, so its
        // operands start at pc + 1. Overriding one affects that opcode only.
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_aconst_null(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * The seven iconst handlers share default_iconst_handler, so overriding that one method covers
     * iconst_m1 to iconst_5; the pushed value is implied by the opcode.
     */
    protected void handle_iconst_m1(byte[] bytecode, int pc) {
        default_iconst_handler(bytecode, pc);
    }

    protected void handle_iconst_0(byte[] bytecode, int pc) {
        default_iconst_handler(bytecode, pc);
    }

    protected void handle_iconst_1(byte[] bytecode, int pc) {
        default_iconst_handler(bytecode, pc);
    }

    protected void handle_iconst_2(byte[] bytecode, int pc) {
        default_iconst_handler(bytecode, pc);
    }

    protected void handle_iconst_3(byte[] bytecode, int pc) {
        default_iconst_handler(bytecode, pc);
    }

    protected void handle_iconst_4(byte[] bytecode, int pc) {
        default_iconst_handler(bytecode, pc);
    }

    protected void handle_iconst_5(byte[] bytecode, int pc) {
        default_iconst_handler(bytecode, pc);
    }

    protected void default_iconst_handler(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * The long, float and double constant opcodes go straight to defaultHandlerAny with no shared
     * intermediate handler.
     */
    protected void handle_lconst_0(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_lconst_1(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_fconst_0(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_fconst_1(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_fconst_2(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_dconst_0(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_dconst_1(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * The immediate value follows at pc + 1: one byte for bipush, two for sipush.
     */
    protected void handle_bipush(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_sipush(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * ldc carries a one-byte pool index at pc + 1, readable with extractConstantPoolEntryByte;
     * ldc_w and ldc2_w carry two bytes there, readable with extractConstantPoolEntry.
     */
    protected void handle_ldc(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_ldc_w(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_ldc2_w(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Explicit-index loads: the slot comes from extractLocalVarIndex, which reads one or two bytes
     * depending on the wide flag.
     */
    protected void handle_iload(byte[] bytecode, int pc) {
        default_xload_handler(bytecode, pc);
    }

    protected void handle_lload(byte[] bytecode, int pc) {
        default_xload_handler(bytecode, pc);
    }

    protected void handle_fload(byte[] bytecode, int pc) {
        default_xload_handler(bytecode, pc);
    }

    protected void handle_dload(byte[] bytecode, int pc) {
        default_xload_handler(bytecode, pc);
    }

    protected void handle_aload(byte[] bytecode, int pc) {
        default_xload_handler(bytecode, pc);
    }

    /**
     * Numbered loads carry no operand; extractEmbeddedLocalVarIndex gives the slot.
     */
    protected void handle_iload_0123(byte[] bytecode, int pc) {
        default_xload_0123_handler(bytecode, pc);
    }

    protected void handle_lload_0123(byte[] bytecode, int pc) {
        default_xload_0123_handler(bytecode, pc);
    }

    protected void handle_fload_0123(byte[] bytecode, int pc) {
        default_xload_0123_handler(bytecode, pc);
    }

    protected void handle_dload_0123(byte[] bytecode, int pc) {
        default_xload_0123_handler(bytecode, pc);
    }

    protected void handle_aload_0123(byte[] bytecode, int pc) {
        default_xload_0123_handler(bytecode, pc);
    }

    /**
     * The array loads take no operand bytes and are not grouped under any shared handler.
     */
    protected void handle_iaload(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_laload(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_faload(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_daload(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_aaload(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_baload(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_caload(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_saload(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Explicit-index stores can be widened, and extractLocalVarIndex reads the index in the right
     * width.
     */
    protected void handle_istore(byte[] bytecode, int pc) {
        default_xstore_handler(bytecode, pc);
    }

    protected void handle_lstore(byte[] bytecode, int pc) {
        default_xstore_handler(bytecode, pc);
    }

    protected void handle_fstore(byte[] bytecode, int pc) {
        default_xstore_handler(bytecode, pc);
    }

    protected void handle_dstore(byte[] bytecode, int pc) {
        default_xstore_handler(bytecode, pc);
    }

    protected void handle_astore(byte[] bytecode, int pc) {
        default_xstore_handler(bytecode, pc);
    }

    /**
     * Numbered stores, like numbered loads, take their slot from the opcode.
     */
    protected void handle_istore_0123(byte[] bytecode, int pc) {
        default_xstore_0123_handler(bytecode, pc);
    }

    protected void handle_lstore_0123(byte[] bytecode, int pc) {
        default_xstore_0123_handler(bytecode, pc);
    }

    protected void handle_fstore_0123(byte[] bytecode, int pc) {
        default_xstore_0123_handler(bytecode, pc);
    }

    protected void handle_dstore_0123(byte[] bytecode, int pc) {
        default_xstore_0123_handler(bytecode, pc);
    }

    protected void handle_astore_0123(byte[] bytecode, int pc) {
        default_xstore_0123_handler(bytecode, pc);
    }

    protected void handle_iastore(byte[] bytecode, int pc) {
        default_xastore_handler(bytecode, pc);
    }

    protected void handle_lastore(byte[] bytecode, int pc) {
        default_xastore_handler(bytecode, pc);
    }

    protected void handle_fastore(byte[] bytecode, int pc) {
        default_xastore_handler(bytecode, pc);
    }

    protected void handle_dastore(byte[] bytecode, int pc) {
        default_xastore_handler(bytecode, pc);
    }

    protected void handle_aastore(byte[] bytecode, int pc) {
        default_xastore_handler(bytecode, pc);
    }

    protected void handle_bastore(byte[] bytecode, int pc) {
        default_xastore_handler(bytecode, pc);
    }

    protected void handle_castore(byte[] bytecode, int pc) {
        default_xastore_handler(bytecode, pc);
    }

    protected void handle_sastore(byte[] bytecode, int pc) {
        default_xastore_handler(bytecode, pc);
    }

    /**
     * Stack manipulation opcodes have no operands and share no intermediate handler.
     */
    protected void handle_pop(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_pop2(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_dup(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_dup_x1(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_dup_x2(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_dup2(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_dup2_x1(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_dup2_x2(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_swap(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * All arithmetic handlers funnel into default_math_handler, so one override sees every add,
     * sub, mul, div, rem and neg.
     */
    protected void handle_iadd(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_ladd(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_fadd(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_dadd(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_isub(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_lsub(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_fsub(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_dsub(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_imul(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_lmul(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_fmul(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_dmul(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_idiv(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_ldiv(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_fdiv(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_ddiv(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_irem(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_lrem(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_frem(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_drem(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_ineg(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_lneg(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_fneg(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    protected void handle_dneg(byte[] bytecode, int pc) {
        default_math_handler(bytecode, pc);
    }

    /**
     * Shift and bitwise opcodes are not routed through default_math_handler.
     */
    protected void handle_ishl(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_lshl(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_ishr(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_lshr(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_iushr(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_lushr(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_iand(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_land(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_ior(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_lor(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_ixor(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_lxor(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * iinc can be widened; then both its index and its increment take two bytes, and
     * extractLocalVarIndex reads the index accordingly.
     */
    protected void handle_iinc(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Type conversions have no operands and each goes straight to defaultHandlerAny.
     */
    protected void handle_i2l(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_i2f(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_i2d(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_l2i(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_l2f(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_l2d(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_f2i(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_f2l(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_f2d(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_d2i(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_d2l(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_d2f(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_i2b(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_i2c(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_i2s(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * The compare opcodes are separate from the conditional branches and do not reach
     * default_if_handler.
     */
    protected void handle_lcmp(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_fcmpl(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_fcmpg(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_dcmpl(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_dcmpg(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Branch offsets are two bytes after the opcode. The base scan does not follow them; an
     * override that wants to follow a branch computes the target and calls setNextPC.
     */
    protected void handle_ifeq(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_ifne(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_iflt(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_ifge(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_ifgt(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_ifle(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_if_icmpeq(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_if_icmpne(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_if_icmplt(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_if_icmpge(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_if_icmpgt(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_if_icmple(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_if_acmpeq(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_if_acmpne(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    /**
     * Without an override that calls setNextPC, scanning continues with the bytes straight after
     * the goto rather than at its target.
     */
    protected void handle_goto(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_jsr(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * ret takes a local-variable index and can be widened, so extractLocalVarIndex applies here
     * too.
     */
    protected void handle_ret(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Called before the switch length is measured; see calculateProgramCounterAdvance for how the
     * scan steps over it.
     */
    protected void handle_tableswitch(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_lookupswitch(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * All six return opcodes reach default_xreturn_handler; the scan does not stop at a return and
     * continues with the following bytes.
     */
    protected void handle_ireturn(byte[] bytecode, int pc) {
        default_xreturn_handler(bytecode, pc);
    }

    protected void handle_lreturn(byte[] bytecode, int pc) {
        default_xreturn_handler(bytecode, pc);
    }

    protected void handle_freturn(byte[] bytecode, int pc) {
        default_xreturn_handler(bytecode, pc);
    }

    protected void handle_dreturn(byte[] bytecode, int pc) {
        default_xreturn_handler(bytecode, pc);
    }

    protected void handle_areturn(byte[] bytecode, int pc) {
        default_xreturn_handler(bytecode, pc);
    }

    protected void handle_return(byte[] bytecode, int pc) {
        default_xreturn_handler(bytecode, pc);
    }

    /**
     * The four field opcodes carry a two-byte pool index after the opcode; extractFieldName,
     * extractFieldType and extractFieldTypeName take this handler's pc and skip the opcode
     * themselves.
     */
    protected void handle_getstatic(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_putstatic(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_getfield(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_putfield(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Each invoke handler funnels into default_invoke_handler, so overriding that one method sees
     * all four invoke opcodes.
     */
    protected void handle_invokevirtual(byte[] bytecode, int pc) {
        default_invoke_handler(bytecode, pc);
    }

    protected void handle_invokespecial(byte[] bytecode, int pc) {
        default_invoke_handler(bytecode, pc);
    }

    protected void handle_invokestatic(byte[] bytecode, int pc) {
        default_invoke_handler(bytecode, pc);
    }

    protected void handle_invokeinterface(byte[] bytecode, int pc) {
        default_invoke_handler(bytecode, pc);
    }

    protected void handle_xxxunusedxxx(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);  // 0xba is invokedynamic since Java 7
    }

    /**
     * new and anewarray carry a two-byte class index after the opcode; extractNewType and
     * extractNewTypeName take the opcode's pc.
     */
    protected void handle_new(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_newarray(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_anewarray(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_arraylength(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_athrow(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_checkcast(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_instanceof(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_monitorenter(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_monitorexit(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Runs with wide already true; the widened opcode follows at pc + 1 and is dispatched on the
     * next loop pass.
     */
    protected void handle_wide(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_multianewarray(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    /**
     * Both null tests join the other conditional branches in default_if_handler.
     */
    protected void handle_ifnull(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    protected void handle_ifnonnull(byte[] bytecode, int pc) {
        default_if_handler(bytecode, pc);
    }

    /**
     * goto_w and jsr_w have four-byte offsets and are not part of the if group.
     */
    protected void handle_goto_w(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    protected void handle_jsr_w(byte[] bytecode, int pc) {
        defaultHandlerAny(bytecode, pc);
    }

    //
    // Extractor Methods
    //

    public final ConstantPoolEntry extractConstantPoolEntry(byte[] code, int pc, ConstantPool constantPool) {
        // Unlike the field and class helpers, this takes the pc of the operand itself, not of the
        // opcode; it is final, so subclasses cannot change how two-byte indexes are resolved.
        int cpIndex = LowLevelKit.extract16bit(code, pc);
        return constantPool.get(cpIndex);
    }

    /**
     * Example: an operand byte 0xC8 reads as -56 in Java and becomes pool index 200 after masking.
     */
    public ConstantPoolEntry extractConstantPoolEntryByte(byte[] code, int pc, ConstantPool constantPool) {
        int cpIndex = code[pc] & 0xff;
        return constantPool.get(cpIndex);
    }

    /**
     * Extract the 16-bit constant-pool index at <code>pc</code> and fetch the FieldRefCPE from the constant-pool.
     */
    public FieldRefCPE extractFieldRef(byte[] code, int pc, ConstantPool constantPool) {
        // Expects pc already past the opcode. The assertion checks the entry kind only when
        // assertions are enabled; otherwise a wrong entry fails at the cast with
        // ClassCastException.
        ConstantPoolEntry cpe = extractConstantPoolEntry(code, pc, constantPool);
        assert cpe instanceof FieldRefCPE : "field index doesn't point to FieldRefCPE, but to "+cpe;
        return (FieldRefCPE)cpe;
    }

    public ClassCPE extractClassRef(byte[] code, int pc, ConstantPool constantPool) {
        // Same contract as extractFieldRef, but for class entries.
        ConstantPoolEntry cpe = extractConstantPoolEntry(code, pc, constantPool);
        assert cpe instanceof ClassCPE : "index doesn't point to ClassCPE, but to "+cpe;
        return (ClassCPE)cpe;
    }

    public String extractFieldName(byte[] code, int pc, ConstantPool constantPool) {
        // Defaults to the owner-qualified form.
        return extractFieldName(code, pc, constantPool, true);
    }

    public String extractFieldName(byte[] code, int pc, ConstantPool constantPool, boolean fullyQualified) {
        // Pass the pc of the field opcode itself; the helper moves to the index.
        FieldRefCPE fieldRefCPE = extractFieldRef(code, pc+1, constantPool); // skip the one-byte opcode
        String fieldName = fieldRefCPE.getFieldName();

        // Example: owner name Foo and field name bar give Foo.bar; with fullyQualified false only
        // bar is returned.
        if (fullyQualified) {
            String fieldOwnerClassName = fieldRefCPE.getOwningClassName();
            return fieldOwnerClassName + "." + fieldName;
        }

        return fieldName;
    }

    /**
     * Takes the opcode's pc and returns the field's type as a Class.
     */
    public Class extractFieldType(byte[] code, int pc, ConstantPool constantPool) {
        FieldRefCPE fieldRefCPE = extractFieldRef(code, pc+1, constantPool); // skip the one-byte opcode
        return fieldRefCPE.getFieldType();
    }

    public String extractFieldTypeName(byte[] code, int pc, ConstantPool constantPool) {
        FieldRefCPE fieldRefCPE = extractFieldRef(code, pc+1, constantPool); // skip the one-byte opcode
        return fieldRefCPE.getFieldTypeName();
    }

    /**
     * Takes the opcode's pc, like the field helpers, and resolves the class entry named by the
     * next two bytes.
     */
    public Class extractNewType(byte[] code, int pc, ConstantPool constantPool) {
        ClassCPE classCPE = extractClassRef(code, pc+1, constantPool); // skip the one-byte opcode
        return classCPE.getType();
    }

    public String extractNewTypeName(byte[] code, int pc, ConstantPool constantPool) {
        ClassCPE classCPE = extractClassRef(code, pc+1, constantPool); // skip the one-byte opcode
        return classCPE.getTypeName();
    }

    /**
     * Expects the pc of the load, store, iinc or ret opcode; the index starts one byte later.
     * Example: without wide, the operand byte 0xFF gives slot 255 rather than -1; with wide, two
     * bytes are read through LowLevelKit.extract16bit, so slots above 255 can be reached.
     */
    public int extractLocalVarIndex(byte[] code, int pc) {
        pc++;
        int localVarIndex;
        // Relies on the current wide flag, so it gives the correct width only when called from a
        // handler during the scan, before the flag is cleared after the advance.
        if (wide) {
            localVarIndex = LowLevelKit.extract16bit(code, pc);
        } else {
            localVarIndex = code[pc] & 0xff;
        }
        return localVarIndex;
    }

    /**
     * For the _0 to _3 forms, which have no operand byte: the slot comes from
     * JVMKit.implicitLoadStoreValue, looked up by the opcode byte.
     */
    public int extractEmbeddedLocalVarIndex(byte[] code, int pc) {
        byte opcode = code[pc];
        return JVMKit.implicitLoadStoreValue[opcode];
    }

    /**
     * Causes the scan to terminate immediately, no matter what comes next.
     * Only call this from one of the hook methods: "handle_XYZ()", "beforeInstructionHook()", or "afterInstructionHook()".
     */
    public void stopScanning() {
        // The loop tests the flag after beforeInstructionHook and at the top of each pass, so a
        // stop from a handler still lets afterInstructionHook and the pc advance run for the
        // current instruction.
        keepScanning = false;
    }

    /**
     * Tells the scanner to continue with instruction at <code>nextPC</code>.
     * Only call this from one of the hook methods: "handle_XYZ()", "beforeInstructionHook()", or "afterInstructionHook()".
     */
    public void setNextPC(int nextPC) {
        // The target alone would be ignored; the flag is what makes advanceProgramCounter use it.
        // A call made in beforeInstructionHook still lets the current instruction be dispatched
        // before the jump takes effect.
        jumpTargetPC = nextPC;
        instructionJumped = true;
    }

}
