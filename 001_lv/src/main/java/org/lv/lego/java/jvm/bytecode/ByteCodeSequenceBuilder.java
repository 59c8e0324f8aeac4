/*
 * Decodes a method's bytecode into a ByteCodeSequence of typed instruction objects by hooking into
 * ByteCodeScanner. For each instruction, beforeInstructionHook clears instructionToAdd, the
 * opcode's handler stores a newly built object there, and afterInstructionHook appends it to the
 * sequence given at construction. Opcodes with their own handler become specific classes such as
 * ALoad, InvokeVirtual or TableSwitch; the rest become a LocalVariableAccessor or a generic
 * JVMInstruction. The wide flag inherited from the scanner is passed only to instructions that
 * take a local variable index, plus the generic fallback.
 */
package org.lv.lego.java.jvm.bytecode;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.jvm.ByteCodeScanner;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.alloc.ANewArray;
import org.lv.lego.java.jvm.instructions.alloc.New;
import org.lv.lego.java.jvm.instructions.alloc.NewArray;
import org.lv.lego.java.jvm.instructions.alloc.NewMultiArray;
import org.lv.lego.java.jvm.instructions.constants.AconstNull;
import org.lv.lego.java.jvm.instructions.constants.Bipush;
import org.lv.lego.java.jvm.instructions.constants.Iconst;
import org.lv.lego.java.jvm.instructions.constants.Ldc;
import org.lv.lego.java.jvm.instructions.constants.Ldcw;
import org.lv.lego.java.jvm.instructions.constants.LoadConstant2Wide;
import org.lv.lego.java.jvm.instructions.constants.Sipush;
import org.lv.lego.java.jvm.instructions.fields.GetField;
import org.lv.lego.java.jvm.instructions.fields.GetStatic;
import org.lv.lego.java.jvm.instructions.fields.PutField;
import org.lv.lego.java.jvm.instructions.fields.PutStatic;
import org.lv.lego.java.jvm.instructions.flow.Goto;
import org.lv.lego.java.jvm.instructions.flow.Jsr;
import org.lv.lego.java.jvm.instructions.flow.Ret;
import org.lv.lego.java.jvm.instructions.flow.ifs.If;
import org.lv.lego.java.jvm.instructions.flow.ifs.IfNonNull;
import org.lv.lego.java.jvm.instructions.flow.ifs.IfNull;
import org.lv.lego.java.jvm.instructions.flow.ifs.Ifeq;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeDynamic;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeInterface;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeSpecial;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeStatic;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeVirtual;
import org.lv.lego.java.jvm.instructions.flow.returns.AReturn;
import org.lv.lego.java.jvm.instructions.flow.returns.DReturn;
import org.lv.lego.java.jvm.instructions.flow.returns.FReturn;
import org.lv.lego.java.jvm.instructions.flow.returns.IReturn;
import org.lv.lego.java.jvm.instructions.flow.returns.Return;
import org.lv.lego.java.jvm.instructions.flow.switches.LookupSwitch;
import org.lv.lego.java.jvm.instructions.flow.switches.TableSwitch;
import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;
import org.lv.lego.java.jvm.instructions.loadstore.load.ALoad;
import org.lv.lego.java.jvm.instructions.loadstore.load.DLoad;
import org.lv.lego.java.jvm.instructions.loadstore.load.FLoad;
import org.lv.lego.java.jvm.instructions.loadstore.load.ILoad;
import org.lv.lego.java.jvm.instructions.loadstore.load.LLoad;
import org.lv.lego.java.jvm.instructions.loadstore.store.AStore;
import org.lv.lego.java.jvm.instructions.loadstore.store.DStore;
import org.lv.lego.java.jvm.instructions.loadstore.store.FStore;
import org.lv.lego.java.jvm.instructions.loadstore.store.IStore;
import org.lv.lego.java.jvm.instructions.loadstore.store.LStore;
import org.lv.lego.java.jvm.instructions.math.IInc;
import org.lv.lego.java.jvm.instructions.special.Checkcast;
import org.lv.lego.java.jvm.instructions.special.Instanceof;
import org.lv.lego.java.jvm.instructions.special.Nop;
import org.lv.lego.java.jvm.instructions.stack.Dup;
import org.lv.lego.java.jvm.instructions.stack.Pop;

/**
 * instructionToAdd is overwritten for every instruction, so one instance serves one scan at a
 * time.
 */
class ByteCodeSequenceBuilder extends ByteCodeScanner {

    /**
     * Passed to most instruction constructors; the typed loads and stores and
     * LocalVariableAccessor are built without it.
     */
    private ClassFile               classFile;
    /**
     * The caller's sequence; this builder only appends to it, in the order the scanner visits
     * instructions.
     */
    private ByteCodeSequence        sequenceToBuild;
    /**
     * Holds the object built by the current handler until afterInstructionHook appends it; reset
     * to null at the start of each instruction.
     */
    private JVMInstruction          instructionToAdd;


    /**
     * The constant pool and assertions flag go to ByteCodeScanner; the class file and target
     * sequence are kept for the handlers and the after-hook.
     */
    ByteCodeSequenceBuilder(ConstantPool aConstantPool, ClassFile aClassFile, ByteCodeSequence aByteCodeSequenceToBuild, boolean assertionsAreActive) {
        super(aConstantPool, assertionsAreActive);
        classFile = aClassFile;
        sequenceToBuild = aByteCodeSequenceToBuild;
    }


    @Override
    public void beforeInstructionHook(int anOpcode, int anOffset) {
        // Clearing first lets the after-hook's assert catch an opcode whose handler built nothing,
        // instead of silently appending the previous instruction again.
        instructionToAdd = null;
    }


    @Override
    public void afterInstructionHook(int anOffset) {
        // The assert runs only with JVM assertions enabled; the add below runs either way.
        assert instructionToAdd != null;
        sequenceToBuild.add(instructionToAdd);
    }


    @Override
    protected void defaultHandlerAny(byte[] aBytecodeArray, int anOffset) {
        // Generic instruction for opcodes sent to the catch-all handler; it receives both the
        // class file and the wide flag.
        instructionToAdd = new JVMInstruction(aBytecodeArray, anOffset, classFile, wide);
    }


    @Override
    protected void default_xload_xstore_handler(byte[] aBytecodeArray, int anOffset) {
        // Loads and stores without a dedicated handler below become a LocalVariableAccessor; wide
        // marks that a preceding wide prefix made the local index 16 bits instead of 8.
        instructionToAdd = new LocalVariableAccessor(aBytecodeArray, anOffset, wide);
    }


    /**
     * Each typed load or store passes the scanner's wide flag, because a wide prefix widens the
     * local variable index of these opcodes from one byte to two.
     */
    protected void handle_aload(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new ALoad(aBytecodeArray, anOffset, wide);
    }


    protected void handle_astore(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new AStore(aBytecodeArray, anOffset, wide);
    }


    protected void handle_iload(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new ILoad(aBytecodeArray, anOffset, wide);
    }


    protected void handle_istore(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new IStore(aBytecodeArray, anOffset, wide);
    }


    protected void handle_fload(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new FLoad(aBytecodeArray, anOffset, wide);
    }


    protected void handle_fstore(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new FStore(aBytecodeArray, anOffset, wide);
    }


    /**
     * long and double values take two local slots, so a load from index n also uses n+1.
     */
    protected void handle_lload(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new LLoad(aBytecodeArray, anOffset, wide);
    }


    protected void handle_lstore(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new LStore(aBytecodeArray, anOffset, wide);
    }


    protected void handle_dload(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new DLoad(aBytecodeArray, anOffset, wide);
    }


    protected void handle_dstore(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new DStore(aBytecodeArray, anOffset, wide);
    }


    /**
     * The _0.._3 short forms carry the index in the opcode itself and have no operand to widen, so
     * false is passed instead of the inherited flag.
     */
    protected void handle_lload_0123(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new LLoad(aBytecodeArray, anOffset, false);
    }


    protected void handle_lstore_0123(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new LStore(aBytecodeArray, anOffset, false);
    }


    protected void handle_dload_0123(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new DLoad(aBytecodeArray, anOffset, false);
    }


    protected void handle_dstore_0123(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new DStore(aBytecodeArray, anOffset, false);
    }


    /**
     * ret also takes a local variable index, so it is the only handler outside the loads, stores
     * and fallbacks that receives wide.
     */
    protected void handle_ret(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Ret(aBytecodeArray, anOffset, classFile, wide);
    }


    /**
     * Return opcodes have no operands; each maps to its own class and none takes the wide flag.
     */
    protected void handle_return(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Return(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_areturn(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new AReturn(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_ireturn(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new IReturn(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_freturn(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new FReturn(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_dreturn(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new DReturn(aBytecodeArray, anOffset, classFile);
    }


    /**
     * Field access opcodes carry a two-byte constant pool index naming a field reference.
     */
    protected void handle_getstatic(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new GetStatic(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_putstatic(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new PutStatic(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_getfield(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new GetField(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_putfield(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new PutField(aBytecodeArray, anOffset, classFile);
    }


    /**
     * ldc carries a one-byte pool index, ldc_w a two-byte one for entries past 255, and ldc2_w
     * loads long or double constants; each gets its own class.
     */
    protected void handle_ldc(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Ldc(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_ldc_w(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Ldcw(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_ldc2_w(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new LoadConstant2Wide(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_aconst_null(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new AconstNull(aBytecodeArray, anOffset, classFile);
    }


    /**
     * One Iconst class serves every opcode the scanner routes to this shared handler; the pushed
     * value comes from the opcode itself, e.g. iconst_3 pushes 3.
     */
    protected void default_iconst_handler(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Iconst(aBytecodeArray, anOffset, classFile);
    }


    /**
     * invokevirtual, invokespecial and invokestatic are an opcode plus a two-byte method reference
     * index; invokeinterface adds a count byte and a zero byte, five bytes in all.
     */
    protected void handle_invokevirtual(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new InvokeVirtual(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_invokespecial(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new InvokeSpecial(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_invokestatic(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new InvokeStatic(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_invokeinterface(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new InvokeInterface(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_xxxunusedxxx(byte[] aBytecodeArray, int anOffset) { // invokedynamic
        instructionToAdd = new InvokeDynamic(aBytecodeArray, anOffset, classFile);
    }


    /**
     * new and anewarray name a class by two-byte pool index, while newarray carries a one-byte
     * primitive element type code.
     */
    protected void handle_new(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new New(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_newarray(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new NewArray(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_anewarray(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new ANewArray(aBytecodeArray, anOffset, classFile);
    }


    /**
     * multianewarray adds a dimension count byte after its two-byte class index.
     */
    protected void handle_multianewarray(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new NewMultiArray(aBytecodeArray, anOffset, classFile);
    }


    /**
     * Conditional branches without a dedicated handler share the generic If class; ifnull,
     * ifnonnull and ifeq get their own classes below.
     */
    protected void default_if_handler(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new If(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_ifnull(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new IfNull(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_ifnonnull(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new IfNonNull(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_ifeq(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Ifeq(aBytecodeArray, anOffset, classFile);
    }


    /**
     * goto and goto_w share Goto; the flag says the branch offset is two bytes (false) or four
     * (true), so goto is 3 bytes long and goto_w 5.
     */
    protected void handle_goto(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Goto(aBytecodeArray, anOffset, classFile, false);
    }


    protected void handle_goto_w(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Goto(aBytecodeArray, anOffset, classFile, true);
    }


    /**
     * jsr and jsr_w follow the same two- versus four-byte offset split as goto.
     */
    protected void handle_jsr(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Jsr(aBytecodeArray, anOffset, classFile, false);
    }


    protected void handle_jsr_w(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Jsr(aBytecodeArray, anOffset, classFile, true);
    }


    /**
     * iinc's operands are a local variable index and a signed constant byte, e.g. iinc 2, -1
     * decrements local 2.
     */
    protected void handle_iinc(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new IInc(aBytecodeArray, anOffset, classFile);
    }


    /**
     * checkcast and instanceof both carry a two-byte pool index naming the class to test against.
     */
    protected void handle_checkcast(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Checkcast(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_instanceof(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Instanceof(aBytecodeArray, anOffset, classFile);
    }


    /**
     * The switch opcodes are variable length: padding aligns their operands to a multiple of four
     * bytes from the code start, so their size depends on anOffset, e.g. an opcode at offset 5 is
     * followed by 2 padding bytes.
     */
    protected void handle_tableswitch(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new TableSwitch(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_lookupswitch(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new LookupSwitch(aBytecodeArray, anOffset, classFile);
    }


    /**
     * bipush pushes a sign-extended byte (-128..127); sipush below pushes a sign-extended 16-bit
     * value (-32768..32767).
     */
    protected void handle_bipush(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Bipush(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_sipush(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Sipush(aBytecodeArray, anOffset, classFile);
    }


    /**
     * dup, pop and nop have no operands, so each occupies a single byte.
     */
    protected void handle_dup(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Dup(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_pop(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Pop(aBytecodeArray, anOffset, classFile);
    }


    protected void handle_nop(byte[] aBytecodeArray, int anOffset) {
        instructionToAdd = new Nop(aBytecodeArray, anOffset, classFile);
    }

}
