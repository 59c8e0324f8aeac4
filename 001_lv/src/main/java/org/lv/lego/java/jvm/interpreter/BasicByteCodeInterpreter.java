/*
 * Runs an abstract, type-only interpretation of one method's bytecode. Each opcode handler updates
 * a stack of OperandType entries and an array of local-variable types instead of real values.
 * Construction seeds the locals from the method signature, records the start pc of every exception
 * table entry and pushes a first context at pc 0. scanAllMethodCode pops one context at a time,
 * restores its stack, locals and pc, and lets the inherited scanner dispatch each instruction to
 * the handlers here. Branches, switches, jsr and entered try scopes push more contexts, while
 * returns, throws and ret end a path; beforeInstructionHook marks each pc so a path stops at an
 * instruction already scanned.
 */
package org.lv.lego.java.jvm.interpreter;

import java.awt.Frame;
import java.util.List;
import java.util.Stack;
import java.util.logging.Logger;

import org.lv.lego.gui.java.visibles.bytecodescanner.MethodContextVisualizer;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.CodeArgumentTypes;
import org.lv.lego.java.classfile.attributes.ExceptionTableEntry;
import org.lv.lego.java.classfile.constants.ClassCPE;
import org.lv.lego.java.classfile.constants.dynamic.DynamicCPE;
import org.lv.lego.java.classfile.constants.numeric.DoubleCPE;
import org.lv.lego.java.classfile.constants.numeric.FloatCPE;
import org.lv.lego.java.classfile.constants.numeric.IntegerCPE;
import org.lv.lego.java.classfile.constants.numeric.LongCPE;
import org.lv.lego.java.classfile.constants.references.InterfaceMethodRefCPE;
import org.lv.lego.java.classfile.constants.references.MethodRefCPE;
import org.lv.lego.java.classfile.constants.string.StringCPE;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;
import org.lv.lego.java.jvm.ByteCodeScanner;
import org.lv.lego.java.jvm.JVMConstants;
import org.lv.lego.java.jvm.JVMKit;
import org.lv.lego.java.jvm.bytecode.CodeBlockType;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.text.StringKit;

/**
 * BasicByteCodeInterpreter interprets the code of a method, taking into account
 * branching instructions, jsr subroutine calls and exception catching. It
 * tracks the types, not the values, on the operand stack and in the local
 * variables.
 */
public class BasicByteCodeInterpreter
    extends ByteCodeScanner
{
    /**
     * Shared type singletons used by the handlers; only the type is recorded, so every int
     * constant, load result or comparison pushes the same INT_VALUE object.
     */
    private static final OperandType NULL_VALUE =
        OperandType.NULL;

    private static final OperandType INT_VALUE =
        OperandType.INT_OPERANDTYPE;

    private static final OperandType LONG_VALUE =
        OperandType.LONG_OPERANDTYPE;

    private static final OperandType FLOAT_VALUE =
        OperandType.FLOAT_OPERANDTYPE;

    private static final OperandType DOUBLE_VALUE =
        OperandType.DOUBLE_OPERANDTYPE;

    /**
     * Used where the handler knows it gets a reference but not its class, as aaload does for an
     * array element.
     */
    private static final OperandType UNKNOWN_REF_VALUE =
        OperandType.UNKNOWN_REF_VALUE;

    /**
     * Pushed by ldc when the constant pool entry is a string constant.
     */
    private static final OperandType STRING_VALUE =
        new OperandType("java.lang.String");

    /**
     * Pushed by ldc when the constant pool entry is a class constant.
     */
    private static final OperandType CLASS_VALUE =
        new OperandType("java.lang.Class");

    /**
     * Pushed onto a resumed catch-block context in scanAllMethodCode to stand for the exception
     * object a handler begins with; the catch type named in the exception table is not consulted.
     */
    private static final OperandType THROWABLE_VALUE =
        new OperandType("java.lang.Throwable");

    /**
     * Placeholder for the return address that jsr pushes, so a subroutine that stores that address
     * to a local has an entry to pop.
     */
    private static final OperandType DUMMY_JSR_VALUE =
        new OperandType("dummy JSR value");

    private static final Logger LOG =
        Logger.getLogger(BasicByteCodeInterpreter.class.getName());

    /**
     * operandStack is used for all operations and therefore visible to subclasses.
     */
    protected OperandStack operandStack;

    /**
     * localVars is used for all operations and therefore visible to subclasses.
     */
    protected OperandType[] localVars;

    /**
     * pc of the method scanning context currently being scanned.
     */
    protected int pc;

    /**
     * Pending code paths (branch targets, catch blocks, jsr fall-throughs)
     * that still have to be scanned.
     */
    protected Stack<MethodScanningContext> methodScanningContextStack;

    /**
     * One flag per byte offset of the code, sized from the code length in the constructor.
     * beforeInstructionHook sets a flag the first time its pc is reached and nothing here clears
     * it, which is what ends loops and rejoining branches.
     */
    private boolean[] executedInstructions;

    /**
     * Start pc of each exception table entry, at the same index as in exceptionTable; several
     * entries may share one start pc.
     */
    protected int[] exceptionThrowingScopes;

    /**
     * Exception table of the code attribute; initializeCatchBlockContextFor walks all of it to
     * find handlers for a try start.
     */
    protected ExceptionTableEntry[] exceptionTable;

    /**
     * Length of exceptionTable, used to size exceptionThrowingScopes.
     */
    protected int numberOfExceptions;

    /**
     * Turns on console tracing in several handlers and the visualizer updates in
     * beforeInstructionHook.
     */
    protected boolean DEBUGGING;

    /**
     * Source of the name, code attribute, argument types and code block type read during
     * construction.
     */
    protected final MethodInfo methodInfo;

    /**
     * Static, so one visualizer window is shared by all instances; it is created only by the first
     * instance built with debugging on.
     */
    protected static MethodContextVisualizer methodContextVisualizer;

    /**
     * Builds an interpreter with debugging off.
     */
    public BasicByteCodeInterpreter(
        MethodInfo methodInfo)
    {
        this(
            methodInfo,
            false);
    }

    /**
     * Reads everything it needs from methodInfo and leaves one pending context at pc 0; scanning
     * starts only when scanAllMethodCode is called.
     */
    public BasicByteCodeInterpreter(
        MethodInfo methodInfo,
        boolean debugging)
    {
        // The superclass receives the constant pool that the ldc, field and invoke handlers
        // resolve their operands against.
        super(
            methodInfo.getConstantPool(),
            debugging);

        this.methodInfo =
            methodInfo;

        this.DEBUGGING =
            debugging;

        // A native method carries no code attribute, so there would be nothing to scan.
        if(methodInfo.isNative())
        {
            throw new IllegalArgumentException(
                "Can't interpret this native method: " + methodInfo);
        }

        // Inherited fields set here; codeAttribute must be assigned before the lines below read
        // the exception table, code length and max locals from it.
        methodName =
            methodInfo.getMethodName();

        codeAttribute =
            methodInfo.getCodeAttribute();

        exceptionTable =
            codeAttribute.getExceptionTable();

        // Taken before initializeCatchOrFinallyBlockContexts, which sizes its array from it.
        numberOfExceptions =
            exceptionTable.length;

        int codeLength =
            codeAttribute.getMethodLength();

        // Indexed directly by pc in beforeInstructionHook, so every instruction offset in the code
        // fits.
        executedInstructions =
            new boolean[codeLength];

        // Must run before initMethodScanningContextStack, whose first context is built from the
        // operandStack and localVars created here.
        initOperandStackAndLocalVarsArray();

        initializeCatchOrFinallyBlockContexts();

        initMethodScanningContextStack();

        // The window is created once per JVM run, when the first debugging instance is built and
        // the static field is still null.
        if
            (
                DEBUGGING &&
                (methodContextVisualizer == null)
            )
        {
            methodContextVisualizer =
                new MethodContextVisualizer();

            // Plain AWT frame that hosts the visualizer; it is sized by pack and centered before
            // being shown.
            Frame frame =
                new Frame(
                    "HELLO");

            frame.add(
                methodContextVisualizer);

            frame.pack();

            GUIKit.centerOnDesktop(
                frame);

            frame.setVisible(
                true);
        }
    }

    /**
     * Creates an empty operand stack and a localVars array of max_locals slots, then fills the
     * leading slots with the types of this and the parameters.
     */
    private void initOperandStackAndLocalVarsArray()
    {
        operandStack =
            new OperandStack();

        CodeBlockType codeBlockType =
            methodInfo.getCodeBlockType();

        List<String> argumentTypeNames =
            methodInfo.getArgumentTypeNames();

        // Combines the declared parameter type names with the code block type, which decides
        // whether the code has a this slot.
        CodeArgumentTypes codeArgumentTypes =
            new CodeArgumentTypes(
                argumentTypeNames,
                codeBlockType);

        // max_locals counts slots, and a long or double parameter occupies two of them, so the
        // array is indexed by slot, not by parameter.
        short maxLocals =
            codeAttribute.getMaxLocals();

        localVars =
            new OperandType[maxLocals];

        fillLocalVarsFromArgumentsTo(
            codeArgumentTypes);
    }

    /**
     * Puts the this entry in slot 0 for instance code, then the parameters from the next free
     * slot; for static code the parameters start at slot 0.
     */
    private void fillLocalVarsFromArgumentsTo(
        CodeArgumentTypes codeArgumentTypes)
    {
        int slotIndex =
            0;

        if(codeArgumentTypes.isForInstanceCode())
        {
            // The entry for this uses the class name with the true flag, unlike the parameter
            // entries built in fillLocalVars with false.
            localVars[0] =
                new OperandType(
                    className,
                    true);

            slotIndex++;
        }

        fillLocalVars(
            slotIndex,
            codeArgumentTypes);
    }

    /**
     * Writes one entry per parameter and skips an extra slot after each long or double. Example
     * for instance code (long, String): this in slot 0, the long in slot 1, slot 2 left null, the
     * String in slot 3.
     */
    private void fillLocalVars(
        int startingSlot,
        CodeArgumentTypes codeArgumentTypes)
    {
        // starting from an offset because 'this' in instance
        // code occupies localVars[0] already

        int slotIndex =
            startingSlot;

        List<String> parameterTypeNames =
            codeArgumentTypes.getParameterTypeNames();

        int numParameters =
            parameterTypeNames.size();

        // Parameters are taken in declaration order, matching the order the JVM assigns their
        // slots.
        for(
            int parameterIndex = 0;
            parameterIndex < numParameters;
            parameterIndex++)
        {
            String parameterTypeName =
                parameterTypeNames.get(
                    parameterIndex);

            // Each parameter entry records its position in the parameter list as its third
            // argument.
            OperandType paramValue =
                new OperandType(
                    parameterTypeName,
                    false,
                    parameterIndex);

            // Checks the slot about to be written; the skipped second slot of a long or double is
            // never written, so it needs no check.
            if(slotIndex == localVars.length)
            {
                throw new IllegalStateException(
                    "About to IOBE with (" + slotIndex + ") in " +
                    methodInfo);
            }

            localVars[slotIndex++] =
                paramValue;

            // The second slot of a long or double stays null in localVars.
            if
                (
                    JavaKit.isPrimitiveLongOrDouble(
                        parameterTypeName)
                )
            {
                slotIndex++;
            }
        }
    }

    /**
     * The stack starts with a single context that resumes at pc 0 with the stack and locals built
     * from the signature.
     */
    private void initMethodScanningContextStack()
    {
        methodScanningContextStack =
            new Stack<MethodScanningContext>();

        MethodScanningContext initialMethodScanningContext =
            new MethodScanningContext(
                operandStack,
                localVars,
                0);

        methodScanningContextStack.push(
            initialMethodScanningContext);
    }

    /**
     * initializes the array with try scope starting addresses.
     */
    private void initializeCatchOrFinallyBlockContexts()
    {
        // Copies only the start pcs, so beforeInstructionHook can test a pc against each try start
        // without touching the entries.
        exceptionThrowingScopes =
            new int[numberOfExceptions];

        for(int i=0; i< numberOfExceptions; i++)
        {
            ExceptionTableEntry exceptionTableEntry =
                exceptionTable[i];

            exceptionThrowingScopes[i] =
                exceptionTableEntry.getStartPC();
        }
    }

    /**
     * Pushes a catch block context for every exception table entry
     * whose try scope starts at the given pc.
     * @param startOfTryScopePC PC of the try block we want to push the catch block for
     */
    private void initializeCatchBlockContextFor(int startOfTryScopePC)
    {
        // Every entry whose try range starts at the given pc gets its own context, so a try with
        // several catch clauses yields several contexts.
        for(
            ExceptionTableEntry exceptionTableEntry :
            exceptionTable)
        {

            int scopeStartPC =
                exceptionTableEntry.getStartPC();

            if(startOfTryScopePC != scopeStartPC)
            {
                continue;
            }

            int catchPC =
                exceptionTableEntry.getHandlerPC();

            // The context takes the stack and locals current at the moment the try scope is
            // entered and resumes at the handler pc.
            MethodScanningContext catchMethodScanningContext =
                new MethodScanningContext(
                    operandStack,
                    localVars,
                    catchPC);

            // The flag makes scanAllMethodCode push THROWABLE_VALUE when this context is resumed.
            catchMethodScanningContext.setIsCatchBlock(
                true);

            methodScanningContextStack.push(
                catchMethodScanningContext);
        }
    }

    /**
     * Scans the method code along every pending method scanning context.
     * @param code code bytes of the method to be scanned
     */
    public void scanAllMethodCode(byte[] code)
    {
        // Contexts come off in last-in, first-out order, so the most recently pushed branch target
        // is scanned next; the loop ends once no handler adds a new context.
        while(!methodScanningContextStack.empty())
        {
            MethodScanningContext methodScanningContext =
                methodScanningContextStack.pop();

            assert methodScanningContext != null :
                "MethodScanningContext popped off stack is null. " +
                methodScanningContextStack.size();

            // The handlers work on these fields, so restoring them here switches every following
            // instruction to the state saved for this path.
            operandStack =
                methodScanningContext.operandStack;

            localVars =
                methodScanningContext.localVars;

            pc =
                methodScanningContext.pc;

            // A handler starts with the exception object on its stack, modelled here by the
            // generic Throwable type.
            if(methodScanningContext.isExceptionCatchBlock())
            {
                operandStack.push(
                    THROWABLE_VALUE);
            }

            // Delegates to the inherited scanner, which calls beforeInstructionHook and the
            // matching handler for each instruction from pc until the path is ended.
            scanMethodCode(
                code,
                pc,
                methodName);
        }
    }

    /**
     * Opcodes routed here leave the stack and locals unchanged.
     */
    protected void defaultHandlerAny(
        byte[] bytecode,
        int pc)
    {
    }

    protected void handle_nop(
        byte[] bytecode,
        int pc)
    {
    }

    protected void handle_xxxunusedxxx(
        byte[] bytecode,
        int pc)
    {
        // 0xba is invokedynamic since Java 7: pops its arguments, pushes its result
        String descriptor = constantPool.getNameAndTypeCPE(((DynamicCPE) extractConstantPoolEntry(bytecode, pc + 1, constantPool)).getNameAndTypeIndex()).getTypeDescriptor();
        // Discards one stack entry per argument type name read from the argument part of the
        // descriptor; invokedynamic has no receiver, so nothing else is popped.
        operandStack.discardTOSValues(JVMKit.mapJVMArgsDescriptorToJavaTypeNames(JVMKit.extractArgListDescriptor(descriptor)).size());
        // The return part of the descriptor is turned into a Java type name and compared with void
        // below.
        String returnTypeName = JVMKit.mapJVMTypeDescriptorToJavaTypeName(JVMKit.extractReturnTypeDescriptor(descriptor));
        // Only a non-void call site leaves a result, which is recorded as the declared return
        // type.
        if (!returnTypeName.equals("void")) operandStack.push(new OperandType(returnTypeName));
    }

    /**
     * The null reference is tracked with its own NULL type rather than as an unknown reference.
     */
    protected void handle_aconst_null(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            NULL_VALUE);
    }

    /**
     * Constant values are not tracked, so each iconst variant pushes the same INT_VALUE.
     */
    protected void handle_iconst_m1(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            INT_VALUE);
    }

    protected void handle_iconst_0(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            INT_VALUE);
    }

    protected void handle_iconst_1(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            INT_VALUE);
    }

    protected void handle_iconst_2(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            INT_VALUE);
    }

    protected void handle_iconst_3(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            INT_VALUE);
    }

    protected void handle_iconst_4(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            INT_VALUE);
    }

    protected void handle_iconst_5(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            INT_VALUE);
    }

    /**
     * Like the int constants, each long constant pushes the shared LONG_VALUE.
     */
    protected void handle_lconst_0(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            LONG_VALUE);
    }

    protected void handle_lconst_1(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            LONG_VALUE);
    }

    /**
     * Each float constant pushes the shared FLOAT_VALUE.
     */
    protected void handle_fconst_0(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            FLOAT_VALUE);
    }

    protected void handle_fconst_1(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            FLOAT_VALUE);
    }

    protected void handle_fconst_2(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            FLOAT_VALUE);
    }

    /**
     * Each double constant pushes the shared DOUBLE_VALUE.
     */
    protected void handle_dconst_0(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            DOUBLE_VALUE);
    }

    protected void handle_dconst_1(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            DOUBLE_VALUE);
    }

    /**
     * The immediate byte is not read, since only its int type matters.
     */
    protected void handle_bipush(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            INT_VALUE);
    }

    /**
     * The immediate short is not read; the result is an int either way.
     */
    protected void handle_sipush(
        byte[] bytecode,
        int pc)
    {
        operandStack.push(
            INT_VALUE);
    }

    /**
     * Moves pc onto the operand byte and resolves it as a one-byte constant pool index.
     */
    protected void handle_ldc(
        byte[] bytecode,
        int pc)
    {
        pc++;

        ConstantPoolEntry cpe =
            extractConstantPoolEntryByte(
                bytecode,
                pc,
                constantPool);

        handle_ldc_entryType(
            cpe);
    }

    /**
     * Same as ldc, but the operand at pc + 1 is a two-byte constant pool index.
     */
    protected void handle_ldc_w(
        byte[] bytecode,
        int pc)
    {
        pc++;

        ConstantPoolEntry cpe =
            extractConstantPoolEntry(
                bytecode,
                pc,
                constantPool);

        handle_ldc_entryType(
            cpe);
    }

    /**
     * Maps the entry kind to a stack type: integer, string, class and float entries each push one
     * type; any other entry kind is only logged and nothing is pushed.
     */
    private void handle_ldc_entryType(
        ConstantPoolEntry cpe)
    {
        if(cpe instanceof IntegerCPE)
        {
            operandStack.push(
                INT_VALUE);
        }
        else if(cpe instanceof StringCPE)
        {
            operandStack.push(
                STRING_VALUE);
        }
        else if(cpe instanceof ClassCPE)
        {
            operandStack.push(
                CLASS_VALUE);
        }
        else if(cpe instanceof FloatCPE)
        {
            operandStack.push(
                FLOAT_VALUE);
        }
        else
        {
            LOG.warning(
                "ldc refers to unknown type of constant pool entry :" +
                    cpe);
        }
    }

    /**
     * ldc2_w loads only long or double constants through a two-byte index; another entry kind is
     * logged and nothing is pushed.
     */
    protected void handle_ldc2_w(
        byte[] bytecode,
        int pc)
    {
        pc++;

        ConstantPoolEntry cpe =
            extractConstantPoolEntry(
                bytecode,
                pc,
                constantPool);

        if(cpe instanceof LongCPE)
        {
            operandStack.push(
                LONG_VALUE);
        }
        else if(cpe instanceof DoubleCPE)
        {
            operandStack.push(
                DOUBLE_VALUE);
        }
        else
        {
            LOG.warning(
                "ldc2_w refers to unknown type of constant pool entry :" +
                    cpe);
        }
    }

    /**
     * Pops the index and the array reference, then pushes the element.
     */
    protected void handle_aaload(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        // the component type of the array is not tracked
        operandStack.push(
            UNKNOWN_REF_VALUE);
    }

    /**
     * Pops index and array reference and pushes the int element type; laload, faload and daload
     * below do the same with their own element type.
     */
    protected void handle_iaload(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        operandStack.push(
            INT_VALUE);
    }

    protected void handle_laload(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        operandStack.push(
            LONG_VALUE);
    }

    protected void handle_faload(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        operandStack.push(
            FLOAT_VALUE);
    }

    protected void handle_daload(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        operandStack.push(
            DOUBLE_VALUE);
    }

    protected void handle_baload(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        // byte values are tracked as ints
        operandStack.push(
            INT_VALUE);
    }

    protected void handle_caload(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        // char values are tracked as ints
        operandStack.push(
            INT_VALUE);
    }

    protected void handle_saload(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        // short values are tracked as ints
        operandStack.push(
            INT_VALUE);
    }

    /**
     * Removes three entries in all, the value first with rawPop and then the index and array
     * reference.
     */
    protected void handle_aastore(
        byte[] bytecode,
        int pc)
    {
        // JVM Stack:
        // BOS ...arrayref, index, value TOS
        // New JVS:
        // BOS ...

        operandStack.rawPop(); // value
        operandStack.discardTOSValues(2);
    }

    /**
     * Removes the value, the index and the array reference, leaving nothing for the stored
     * element.
     */
    protected void default_xastore_handler(
        byte[] bytecode,
        int pc)
    {
        // JVM Stack:
        // BOS ...arrayref, index, value TOS
        // New JVS:
        // BOS ...

        operandStack.discardTOSValues(3);
    }

    /**
     * The stack manipulation opcodes below delegate to OperandStack methods of the same name,
     * which own the rules for one-slot and two-slot entries.
     */
    protected void handle_pop(
        byte[] bytecode,
        int pc)
    {
        operandStack.pop();
    }

    protected void handle_pop2(
        byte[] bytecode,
        int pc)
    {
        operandStack.pop2();
    }

    protected void handle_dup(
        byte[] bytecode,
        int pc)
    {
        operandStack.dup();
    }

    protected void handle_dup_x1(
        byte[] bytecode,
        int pc)
    {
        operandStack.dup_x1();
    }

    protected void handle_dup_x2(
        byte[] bytecode,
        int pc)
    {
        operandStack.dup_x2();
    }

    protected void handle_dup2(
        byte[] bytecode,
        int pc)
    {
        operandStack.dup2();
    }

    protected void handle_dup2_x1(
        byte[] bytecode,
        int pc)
    {
        operandStack.dup2_x1();
    }

    protected void handle_dup2_x2(
        byte[] bytecode,
        int pc)
    {
        operandStack.dup2_x2();
    }

    protected void handle_swap(
        byte[] bytecode,
        int pc)
    {
        operandStack.swap();
    }

    // ////////////////////////////////////
    // Math operations
    // ////////////////////////////////////

    protected void handle_iadd(
        byte[] bytecode,
        int pc)
    {
        // A binary operation takes two operands of one type and leaves one result of that type, so
        // dropping the top entry leaves the other operand's type as the result. Example: int, int
        // becomes int.
        operandStack.discardTOS();
    }

    protected void handle_ladd(
        byte[] bytecode,
        int pc)
    {
        // long, long becomes long by dropping the top entry.
        operandStack.discardTOS();
    }

    protected void handle_fadd(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_dadd(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_isub(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_lsub(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_fsub(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_dsub(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_imul(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_lmul(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_fmul(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_dmul(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_idiv(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_ldiv(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_fdiv(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_ddiv(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_irem(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_lrem(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_frem(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_drem(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    /**
     * Negation keeps the operand's type, so the stack needs no change; the same holds for lneg,
     * fneg and dneg.
     */
    protected void handle_ineg(
        byte[] bytecode,
        int pc)
    {

    }

    protected void handle_lneg(
        byte[] bytecode,
        int pc)
    {

    }

    protected void handle_fneg(
        byte[] bytecode,
        int pc)
    {

    }

    protected void handle_dneg(
        byte[] bytecode,
        int pc)
    {

    }

    protected void handle_ishl(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    /**
     * The shift amount is an int on top of the long value, so dropping it leaves the long type as
     * the result; lshr and lushr work the same way.
     */
    protected void handle_lshl(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_ishr(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_lshr(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_iushr(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_lushr(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_iand(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_land(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_ior(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_lor(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_ixor(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_lxor(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    /**
     * iinc changes a local int in place and touches neither the stack nor the local's type.
     */
    protected void handle_iinc(
        byte[] bytecode,
        int pc)
    {

    }

    // ////////////////////////////////////
    // Conversion operations
    // ////////////////////////////////////

    protected void handle_i2l(
        byte[] bytecode,
        int pc)
    {
        // A conversion swaps the type of the top entry for the target type without changing the
        // stack depth.
        operandStack.replaceTOSBy(
            LONG_VALUE);
    }

    protected void handle_i2f(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            FLOAT_VALUE);
    }

    protected void handle_i2d(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            DOUBLE_VALUE);
    }

    protected void handle_l2i(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    protected void handle_l2f(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            FLOAT_VALUE);
    }

    protected void handle_l2d(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            DOUBLE_VALUE);
    }

    protected void handle_f2i(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    protected void handle_f2l(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            LONG_VALUE);
    }

    protected void handle_f2d(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            DOUBLE_VALUE);
    }

    protected void handle_d2i(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    protected void handle_d2l(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            LONG_VALUE);
    }

    protected void handle_d2f(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            FLOAT_VALUE);
    }

    /**
     * The narrowing conversions i2b, i2c and i2s keep the int type, as byte, char and short values
     * are tracked as int.
     */
    protected void handle_i2b(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    protected void handle_i2c(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    protected void handle_i2s(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    // ////////////////////////////////////
    // Comparison operations
    // ////////////////////////////////////

    protected void handle_lcmp(
        byte[] bytecode,
        int pc)
    {
        // Two operands become one int result: drop one, then retype the other. Example: long, long
        // becomes int.
        operandStack.discardTOS();

        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    protected void handle_fcmpl(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    protected void handle_fcmpg(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    protected void handle_dcmpl(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    protected void handle_dcmpg(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    // ////////////////////////////////////
    // Flow control operations
    // ////////////////////////////////////

    protected void handle_ifeq(
        byte[] bytecode,
        int pc)
    {
        // Pops the tested value before the branch context is saved, so the target path and the
        // fall-through path both start without it.
        operandStack.discardTOS();

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_ifne(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_iflt(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_ifge(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_ifgt(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_ifle(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_if_icmpeq(
        byte[] bytecode,
        int pc)
    {
        // The two-operand comparisons pop both values before saving the branch context.
        operandStack.discardTOSValues(2);

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_if_icmpne(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_if_icmplt(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_if_icmpge(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_if_icmpgt(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_if_icmple(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_if_acmpeq(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_if_acmpne(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOSValues(2);

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_ifnull(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        handle_if(
            bytecode,
            pc);
    }

    protected void handle_ifnonnull(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        handle_if(
            bytecode,
            pc);
    }

    /**
     * Saves the branch target as a pending context and leaves the next pc alone, so the current
     * path goes on with the fall-through instruction.
     */
    private void handle_if(
        byte[] bytecode,
        int pc)
    {
        // The offset is a signed 16-bit value relative to the branch opcode's own address.
        // Example: an if at pc 10 with offset bytes 0xFFF6 gives offset -10 and target 0.
        short offset =
            (short)LowLevelKit.extract16bit(
                bytecode,
                pc + 1);

        int targetPC =
            pc + offset;

        // the branch target is scanned later; scanning continues
        // with the fall-through instruction
        MethodScanningContext elseLogicMethodScanningContext =
            new MethodScanningContext(
                operandStack,
                localVars,
                targetPC);

        methodScanningContextStack.push(
            elseLogicMethodScanningContext);
    }

    /**
     * An unconditional jump redirects the current path instead of pushing a context, since there
     * is no fall-through to scan.
     */
    protected void handle_goto(
        byte[] bytecode,
        int pc)
    {
        short offset =
            (short)LowLevelKit.extract16bit(
                bytecode,
                pc + 1);

        setNextPC(
            pc + offset);
    }

    /**
     * Same as goto, with a signed 32-bit offset.
     */
    protected void handle_goto_w(
        byte[] bytecode,
        int pc)
    {
        int offset =
            LowLevelKit.extract32bit(
                bytecode,
                pc + 1);

        setNextPC(
            pc + offset);
    }

    /**
     * jsr is three bytes long: the opcode and a 16-bit offset, so the fall-through is pc + 3.
     */
    protected void handle_jsr(
        byte[] bytecode,
        int pc)
    {
        short offset =
            (short)LowLevelKit.extract16bit(
                bytecode,
                pc + 1);

        handle_jsr_common(
            pc,
            offset,
            3);
    }

    /**
     * jsr_w is five bytes long: the opcode and a 32-bit offset, so the fall-through is pc + 5.
     */
    protected void handle_jsr_w(
        byte[] bytecode,
        int pc)
    {
        int offset =
            LowLevelKit.extract32bit(
                bytecode,
                pc + 1);

        handle_jsr_common(
            pc,
            offset,
            5);
    }

    /**
     * Continues the current path in the subroutine and saves the instruction after the jsr for
     * later. Example: jsr at pc 20 with offset 15 jumps to 35 and saves a context for pc 23.
     */
    private void handle_jsr_common(
        int pc,
        int offset,
        int instructionSize)
    {
        int subroutineAddress =
            (pc + offset);

        setNextPC(
            subroutineAddress);

        // the instruction following the jsr is scanned later
        int fallThroughPC =
            pc + instructionSize;

        // The context is built before the placeholder return address is pushed, so the
        // fall-through path resumes without it, as after a ret the address is no longer on the
        // stack.
        MethodScanningContext jsrMethodScanningContext =
            new MethodScanningContext(
                operandStack,
                localVars,
                fallThroughPC);

        methodScanningContextStack.push(
            jsrMethodScanningContext);

        // stands for the return address pushed by jsr
        operandStack.push(
            DUMMY_JSR_VALUE);

        // Subroutine calls are reported on the console only in debugging mode.
        if(DEBUGGING)
        {
            System.out.println("ALERT in "
                + className +'.'
                + methodName + "()");

            System.out.println(
                "jsr to " + subroutineAddress);
        }
    }

    protected void handle_ret(
        byte[] bytecode,
        int pc)
    {
        // ends the current scanning path; the code after the
        // jsr is scanned through its own context
        setNextPC(
            Integer.MAX_VALUE);
    }

    /**
     * Pushes a method scanning context for every case target and for the
     * default target.
     * @param bytecode bytecode buffer
     * @param pc address of the tableswitch instruction, base for all
     * branch offsets
     */
    protected void handle_tableswitch(
        byte[] bytecode,
        int pc)
    {
        // Every offset in the table is relative to the opcode's address, so it is kept before pc
        // is moved past the padding.
        int basePC =
            pc;

        // Pops the int key before any context is saved, so every case path starts without it.
        operandStack.discardTOS();

        pc++;

        // The operands start at the next multiple of four after the opcode byte. Example: opcode
        // at pc 5, pc becomes 6, and (6 + 3) & ~3 gives 8.
        pc =
            (pc + 3) & (~3);        // skip padding

        int defaultOffset =
            LowLevelKit.extract32bit(
                bytecode,
                pc);

        int low =
            LowLevelKit.extract32bit(
                bytecode,
                pc + 4);

        int high =
            LowLevelKit.extract32bit(
                bytecode,
                pc + 8);

        // One jump offset per key in the closed range. Example: low 1 and high 3 give three
        // targets.
        int numTargets =
            high - low + 1;

        // Steps over the default, low and high words, four bytes each, to reach the first jump
        // offset.
        pc += 12;

        int switchCasePC;

        // The jump offsets are consecutive four-byte words, so entry i lies at pc + i * 4.
        for(int i=0; i< numTargets; i++)
        {
            switchCasePC =
                basePC +
                    LowLevelKit.extract32bit(
                        bytecode,
                        pc + (i << 2));

            if(DEBUGGING)
            {
                System.out.println(
                    "pushing tableswitch jump method context to " +
                        switchCasePC);
            }

            MethodScanningContext switchCaseMethodScanningContext =
                new MethodScanningContext(
                    operandStack,
                    localVars,
                    switchCasePC);

            methodScanningContextStack.push(
                    switchCaseMethodScanningContext);
        }

        // The default target is pushed last, so it is the next context scanAllMethodCode pops.
        MethodScanningContext switchDefaultMethodScanningContext =
            new MethodScanningContext(
                operandStack,
                localVars,
                basePC + defaultOffset);

        methodScanningContextStack.push(
            switchDefaultMethodScanningContext);
    }

    protected void handle_lookupswitch(
        byte[] bytecode,
        int pc)
    {
        // The pair offsets and the default are relative to the opcode's address, so it is kept
        // before pc moves.
        int basePC =
            pc;

        operandStack.discardTOS();

        pc++;

        // Same alignment as in tableswitch: the operands begin at the next multiple of four after
        // the opcode.
        pc =
            (pc + 3) & (~3);        // skip padding

        int defaultOffset =
            LowLevelKit.extract32bit(
                bytecode,
                pc);

        // The second word is the number of match and offset pairs.
        int numTargets =
            LowLevelKit.extract32bit(
                bytecode,
                pc + 4);

        if(DEBUGGING)
        {
            System.out.println(
                "lookupswitch numPairs: " + numTargets);
        }

        // Steps over the default and pair count words.
        pc +=
            8;

        // skip the match value to reach the offset of the first pair
        pc += 4;

        int switchCasePC;

        // Each pair is eight bytes, match then offset, so the offset of pair i lies at pc + i * 8.
        // Example: operands at 8 put the first offset at 20 and the second at 28.
        for(int i=0; i< numTargets; i++)
        {
            switchCasePC =
                basePC +
                    LowLevelKit.extract32bit(
                        bytecode,
                        pc + (i << 3));

            if(DEBUGGING)
            {
                System.out.println(
                    "pushing lookupswitch jump method context to " +
                        switchCasePC);
            }
            MethodScanningContext switchCaseMethodScanningContext =
                new MethodScanningContext(
                    operandStack,
                    localVars,
                    switchCasePC);

            methodScanningContextStack.push(
                    switchCaseMethodScanningContext);
        }

        // The default target is pushed after all case targets, so it is scanned first.
        MethodScanningContext switchDefaultMethodScanningContext =
            new MethodScanningContext(
                operandStack,
                localVars,
                basePC + defaultOffset);

        methodScanningContextStack.push(
            switchDefaultMethodScanningContext);
    }

    // ////////////////////////////////////
    // Object and array operations
    // ////////////////////////////////////

    protected void handle_new(
        byte[] bytecode,
        int pc)
    {
        // Resolves the class named by the two-byte index and pushes a reference of that type; no
        // separate uninitialised state is recorded before the constructor call.
        String referenceTypeName =
            extractNewTypeName(
                bytecode,
                pc,
                constantPool);

        OperandType newReference =
            new OperandType(
                referenceTypeName);

        operandStack.push(
            newReference);
    }

    protected void handle_newarray(
        byte[] bytecode,
        int pc)
    {
        // Moves to the one-byte array type code; masking with 0xF keeps its low four bits as the
        // table index.
        pc++;
        int arrayTypeIndex =
            bytecode[pc] & 0XF;

        String referenceTypeName =
            null;

        // An index past the end of the lookup table is caught and logged, leaving the name null.
        try
        {
            referenceTypeName =
                JVMConstants.NEWARRAY_TYPE_NAMES_LUT[
                    arrayTypeIndex];
        }
        catch(ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException)
        {
            LOG.warning(
                "newarray problem: "+
                    arrayIndexOutOfBoundsException);
        }

        // A table entry that is null is logged as well; in both cases an OperandType is still
        // built from the null name.
        if(referenceTypeName == null)
        {
            LOG.warning(
                "newarray problem: index is " + arrayTypeIndex);
        }

        OperandType newReference =
            new OperandType(
                referenceTypeName);

        // The int count on top is replaced by the new array reference, so the depth stays the
        // same.
        operandStack.replaceTOSBy(
            newReference);
    }

    protected void handle_anewarray(
        byte[] bytecode,
        int pc)
    {
        // The count is replaced by an array of the named component. Example: a component name X
        // yields the type name X[].
        String componentTypeName =
            extractNewTypeName(
                bytecode,
                pc,
                constantPool);

        String arrayTypeName =
            componentTypeName + "[]";

        OperandType newReference =
            new OperandType(
                arrayTypeName);

        operandStack.replaceTOSBy(
            newReference);
    }

    protected void handle_multianewarray(
        byte[] bytecode,
        int pc)
    {
        // The dimensions byte follows the two-byte class index, at pc + 3. Example: two dimensions
        // pop two int counts before one array reference is pushed.
        int numDimensions =
            (bytecode[pc + 3]) & 0Xff;

        operandStack.discardTOSValues(
            numDimensions);

        String componentTypeName =
            extractNewTypeName(
                bytecode,
                pc,
                constantPool);

        // the constant pool class is already the array type
        String multidimensionalArrayTypeName =
            JVMKit.mapJVMTypeDescriptorToJavaTypeName(
                componentTypeName);

        OperandType newReference =
            new OperandType(
                multidimensionalArrayTypeName);

        operandStack.push(
            newReference);
    }

    /**
     * The array reference is replaced by its int length.
     */
    protected void handle_arraylength(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    /**
     * Pops the thrown reference and ends the path; handlers are reached through the catch contexts
     * pushed when their try scope was entered.
     */
    protected void handle_athrow(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
        setNextPC(
            Integer.MAX_VALUE);
    }

    /**
     * The stack entry is left as it was; the class named by checkcast is not applied to it.
     */
    protected void handle_checkcast(
        byte[] bytecode,
        int pc)
    {
    }

    /**
     * The tested reference becomes an int result, 0 or 1 at run time.
     */
    protected void handle_instanceof(
        byte[] bytecode,
        int pc)
    {
        operandStack.replaceTOSBy(
            INT_VALUE);
    }

    /**
     * Entering or leaving a monitor only consumes the object reference.
     */
    protected void handle_monitorenter(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_monitorexit(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_wide(
        byte[] bytecode,
        int pc)
    {
    }

    /**
     * Reads the local index operand and pushes the type that slot holds on the current path.
     */
    protected void default_xload_handler(
        byte[] bytecode,
        int pc)
    {
        int localVariableIndex =
            extractLocalVarIndex(
                bytecode,
                pc);

        operandStack.push(
            localVars[
                localVariableIndex]);
    }

    /**
     * The slot number is part of the opcode itself, for example iload_2 reads slot 2.
     */
    protected void default_xload_0123_handler(
        byte[] bytecode,
        int pc)
    {
        int localVariableIndex =
            extractEmbeddedLocalVarIndex(
            bytecode,
            pc);

        operandStack.push(
            localVars[
                localVariableIndex]);
    }

    /**
     * Moves the top entry into the slot, so later loads of that slot on this path see the stored
     * type.
     */
    protected void default_xstore_handler(
        byte[] bytecode,
        int pc)
    {
        int localVariableIndex =
            extractLocalVarIndex(
                bytecode,
                pc);

        localVars[localVariableIndex] =
            operandStack.rawPop();
    }


    /**
     * Same as default_xstore_handler, with the slot number taken from the opcode.
     */
    protected void default_xstore_0123_handler(
        byte[] bytecode,
        int pc)
    {
        int localVariableIndex =
            extractEmbeddedLocalVarIndex(
            bytecode,
            pc);

        localVars[
            localVariableIndex] =
            operandStack.rawPop();
    }

    /**
     * Pushes the field's declared type, taken from the field reference in the constant pool.
     */
    protected void handle_getstatic(
        byte[] bytecode,
        int pc)
    {
        String staticFieldTypeName =
            extractFieldTypeName(
                bytecode,
                pc,
                constantPool);

        OperandType staticFieldValue =
            new OperandType(
                staticFieldTypeName);

        operandStack.push(
            staticFieldValue);
    }

    /**
     * Only the stored value is removed, as putstatic has no object reference.
     */
    protected void handle_putstatic(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();
    }

    protected void handle_getfield(
        byte[] bytecode,
        int pc)
    {
        // The object reference is below nothing else, so it is popped before the field type is
        // pushed in its place.
        OperandType objectRef =
            operandStack.rawPop();

        String fieldName =
            extractFieldName(
                bytecode,
                pc,
                constantPool);

        if(objectRef.isThis())
        {
            if(DEBUGGING)
            {
                System.out.println(
                    "getfield " + fieldName + " from 'this' object");
            }

            fieldName +=
                " *";
        }

        // The pushed entry gets the declared type of the field from the constant pool.
        String fieldTypeName =
            extractFieldTypeName(
                bytecode,
                pc,
                constantPool);

        OperandType fieldValue =
            new OperandType(
                fieldTypeName);

        operandStack.push(
            fieldValue);
    }

    /**
     * The value is on top of the object reference, so it is popped first; after both pops nothing
     * is pushed.
     */
    protected void handle_putfield(
        byte[] bytecode,
        int pc)
    {
        operandStack.discardTOS();

        OperandType objectRef =
            operandStack.rawPop();

        String fieldName =
            extractFieldName(
                bytecode,
                pc,
                constantPool);

        if(objectRef.isThis())
        {
            if(DEBUGGING)
            {
                System.out.println(
                    "putfield " + fieldName + "   to 'this' object");
            }

            fieldName += " *";
        }
    }

    /**
     * Ends the current path after removing any returned value.
     */
    protected void default_xreturn_handler(
        byte[] bytecode,
        int pc)
    {
        // The opcode byte is masked to get an unsigned value for the comparison below.
        int opcode =
            bytecode[pc] & 0xff;

        // a plain return (0xB1) has no value to pop
        if(opcode != 0XB1)
        {
            operandStack.discardTOS();
        }

        // Integer.MAX_VALUE as next pc is the stop signal also used by athrow and ret.
        setNextPC(
            Integer.MAX_VALUE);
    }

    /**
     * Moves pc onto the two-byte method reference index.
     */
    protected void handle_invokevirtual(
        byte[] bytecode,
        int pc)
    {
        pc++;

        MethodRefCPE methodRefCPE =
            (MethodRefCPE) extractConstantPoolEntry(
                bytecode,
                pc,
                constantPool);

        // Arguments lie above the receiver, so they are popped first and the receiver is popped
        // afterwards.
        consumMethodArgsFor(methodRefCPE);

        String targetClassName =
            methodRefCPE.getTargetTypeName();

        String methodName =
            methodRefCPE.getMethodName();

        String methodAccessName =
            targetClassName + '.' + methodName;

        // The receiver's entry is checked for the this flag only for the debugging output.
        OperandType objectRef =
            operandStack.rawPop();

        if(objectRef.isThis())
        {
            if(DEBUGGING)
            {
                System.out.println(
                    "invokevirtual " + methodAccessName + " on 'this' object");
            }
            methodAccessName += " *";
        }
        else if(DEBUGGING)
        {
            System.out.println(
                "invokevirtual " + methodAccessName + " NOT on 'this' object");
        }

        // The call is replaced by its declared return type, or by nothing for void.
        pushResultForNonVoidMethods(
            methodRefCPE);
    }

    /**
     * The count and zero bytes after the index are not read; the argument count comes from the
     * constant pool entry.
     */
    protected void handle_invokeinterface(
        byte[] bytecode,
        int pc)
    {
        pc++;

        InterfaceMethodRefCPE interfaceMethodRefCPE =
            (InterfaceMethodRefCPE) extractConstantPoolEntry(
                bytecode,
                pc,
                constantPool);

        consumMethodArgsFor(interfaceMethodRefCPE);

        String targetClassName =
            interfaceMethodRefCPE.getTargetTypeName();

        String methodName =
            interfaceMethodRefCPE.getMethodName();

        String methodAccessName =
            targetClassName + '.' + methodName;

        OperandType objectRef =
            operandStack.rawPop();

        if(objectRef.isThis())
        {
            if(DEBUGGING)
            {
                System.out.println(
                "invokeinterface " + methodAccessName +
                    " on 'this' object");
            }
            methodAccessName += " *";
        }

        // The interface entry is accepted where a MethodRefCPE is expected, so the same result
        // rule applies.
        pushResultForNonVoidMethods(interfaceMethodRefCPE);
    }

    protected void handle_invokespecial(
        byte[] bytecode,
        int pc)
    {
        pc++;

        MethodRefCPE methodRefCPE =
            (MethodRefCPE) extractConstantPoolEntry(
                bytecode,
                pc,
                constantPool);

        // Pops the arguments and then the receiver. Example: new X, dup, invokespecial of a
        // no-argument constructor turns the stack X, X into X, the copy left by dup.
        consumMethodArgsFor(methodRefCPE);

        String targetClassName =
            methodRefCPE.getTargetTypeName();

        String methodName =
            methodRefCPE.getMethodName();

        String methodAccessName =
                targetClassName + '.' + methodName;

        OperandType objectRef =
            operandStack.rawPop();

        if(objectRef.isThis())
        {
            if(DEBUGGING)
            {
                System.out.println(
                    "invokespecial " + methodAccessName + " on 'this' object");
            }
            methodAccessName += " *";
        }

        pushResultForNonVoidMethods(methodRefCPE);
    }

    /**
     * A static call has no receiver, so only the arguments are popped.
     */
    protected void handle_invokestatic(
        byte[] bytecode,
        int pc)
    {
        pc++;

        MethodRefCPE methodRefCPE =
            (MethodRefCPE) extractConstantPoolEntry(
                bytecode,
                pc,
                constantPool);

        consumMethodArgsFor(methodRefCPE);

        pushResultForNonVoidMethods(methodRefCPE);
    }

    /**
     * Pushes one entry typed by the method's declared return type; a void method leaves the stack
     * unchanged.
     */
    protected void pushResultForNonVoidMethods(
        MethodRefCPE methodRefCPE)
    {
        String returnTypeName =
            methodRefCPE.getReturnTypeName();

        if(returnTypeName.equals("void"))
        {
            return;
        }

        OperandType newReference =
            new OperandType(
                returnTypeName);

        operandStack.push(
            newReference);
    }

    /**
     * Discards one stack entry per argument counted by the constant pool entry; the receiver, if
     * any, is popped by the caller.
     */
    protected void consumMethodArgsFor(
        MethodRefCPE methodRefCPE)
    {
        int numArgs =
            methodRefCPE.getNumberOfArguments();

        operandStack.discardTOSValues(
            numArgs);
    }

    // ////////////////////////////////////
    // End of instruction handlers
    // ////////////////////////////////////

    public void beforeInstructionHook(
        int opcode,
        int pc)
    {
        // stop this scanning path at an instruction already scanned
        if(executedInstructions[pc])
        {
            // stopScanning ends this path; scanAllMethodCode then resumes with the next pending
            // context, so each instruction is scanned with the state of the first path that
            // reaches it.
            stopScanning();
            return;
        }

        // Marked before any handler runs, so a jump back to this pc later on the same path stops
        // there.
        executedInstructions[pc] =
            true;

        // entering a try scope pushes the context of its catch block
        for(
            int i =0;
            i < exceptionThrowingScopes.length;
            i++)
        {
            // Pushes handler contexts when a path first reaches a try start; break avoids pushing
            // them twice, because initializeCatchBlockContextFor already covers every entry with
            // that start.
            if(pc == exceptionThrowingScopes[i])
            {
                initializeCatchBlockContextFor(
                    pc);

                break;
            }
        }

        // Refreshes the visualizer with the state just before this instruction runs.
        if(DEBUGGING)
        {
            methodContextVisualizer.setLocalVarArrayDetails(
                localVars,
                10,
                10);

            methodContextVisualizer.setOperandsStackDetails(
                operandStack,
                10);
        }

        // The inherited hook runs last, after the visited mark and any catch contexts are in
        // place.
        super.beforeInstructionHook(
            opcode,
            pc);
    }
}
