/*
 * Turns a method's raw JVM bytecode into readable text lines, one per instruction, followed by the
 * method's exception table when a code attribute is supplied. The four-argument disassemble stores
 * the constant pool, code attribute and output options in fields, starts a fresh list and hands
 * the bytes to the inherited scanEntireMethod, whose per-opcode callbacks are the handle_ methods
 * here. Each handler decodes its operands, resolving constant pool indexes into type, field,
 * method or constant text, and passes one formatted line to addToDisassembly. addToDisassembly
 * prefixes the program counter and, if the hex option is set, the instruction's raw bytes. Because
 * the handlers read those fields, every public entry point goes through the four-argument
 * disassemble, which sets them before scanning starts.
 */
package org.lv.lego.java.jvm;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.LinkedList;
import java.util.List;

import org.lv.lego.gui.swing.util.SwingDialogKit;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.attributes.CodeAttribute;
import org.lv.lego.java.classfile.attributes.ExceptionTableEntry;
import org.lv.lego.java.classfile.constants.ClassCPE;
import org.lv.lego.java.classfile.constants.numeric.DoubleCPE;
import org.lv.lego.java.classfile.constants.numeric.FloatCPE;
import org.lv.lego.java.classfile.constants.numeric.IntegerCPE;
import org.lv.lego.java.classfile.constants.numeric.LongCPE;
import org.lv.lego.java.classfile.constants.references.FieldRefCPE;
import org.lv.lego.java.classfile.constants.references.MethodRefCPE;
import org.lv.lego.java.classfile.constants.string.StringCPE;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * Builds its output as a side effect of scanning: the inherited scanner walks the bytes and this
 * class only supplies the per-opcode callbacks that append text, plus the exception-table pass and
 * the test entry points.
 */
public class ByteCodeDisassembler extends ByteCodeScanner implements Testable
{
  /**
   * Bit flags for outputOptions; the plain value sets no bit, so a line holds only the padded pc
   * and the mnemonic with its operands.
   */
  public static final int OPTION_PLAIN = 0;
  /**
   * When this bit is set, addToDisassembly also writes each byte of the instruction as hex between
   * the pc and the mnemonic.
   */
  public static final int OPTION_HEXDUMP = 1;

  /**
   * Lines in the order they were appended: every instruction line in scan order, then the optional
   * exception table header and rows. A new list is created on each disassemble call.
   */
  private List<String> disassembly; //of Strings
  /**
   * Bitmask read by addToDisassembly for every line; only the OPTION_HEXDUMP bit is tested.
   */
  private int outputOptions;


  /**
   * Convenience entry for a method's Code attribute: takes both the bytecode and the constant pool
   * from the attribute itself, so the exception table is included and hex output is off.
   */
  public List<String> disassemble(CodeAttribute codeAttribute)
  {

    byte[] bytecode = codeAttribute.getMethodBytecode();
    ConstantPool constantPool = codeAttribute.getConstantPool();

    // Passing the attribute, not null, is what makes the exception table get printed after the
    // instructions.
    return disassemble(bytecode, constantPool, codeAttribute,
      OPTION_PLAIN);
  }


  /**
   * Disassembles bare bytecode against a given pool; with no code attribute there is no exception
   * table, so the result holds only instruction lines.
   */
  public List<String> disassemble(byte[] bytecode, ConstantPool constantPool)
  {
    return disassemble(bytecode, constantPool, null, OPTION_PLAIN);
  }


  /**
   * Core entry point that all other entries call. The pool must match the bytecode, because every
   * handler that reads a two-byte index looks it up in this pool; a mismatched pool gives wrong
   * names or a failed cast in the lookups.
   */
  public List<String> disassemble(byte[] bytecode, ConstantPool constantPool,
                                  CodeAttribute codeAttribute, int outputOptions)
  {
    // These fields are read by the handlers during the scan below, so they have to be assigned
    // before scanEntireMethod runs.
    this.constantPool = constantPool;
    this.codeAttribute = codeAttribute;
    this.outputOptions = outputOptions;

    // A fresh list per call means a list handed back by an earlier call is not changed by later
    // calls on the same instance.
    disassembly = new LinkedList<String>();
    // Drives the handle_ callbacks in bytecode order; each one appends at most one line to the
    // disassembly list.
    scanEntireMethod(bytecode);

    // The exception table comes from the code attribute, so it can only be printed when one was
    // given; it is appended after all instruction lines.
    if (codeAttribute != null)
    {
      //Only methods have exception tables
      outputExceptionTable();
    }

    return disassembly;
  }


  /**
   * Leaves the disassembly unchanged, so an instruction routed to this handler produces no output
   * line.
   */
  protected void defaultHandlerAny(byte[] bytecode, int pc)
  {
    //ignore it
  }


  //======================= HANDLERS ===================================

  private void addToDisassembly(String mnemonic, byte[] bytecode, int pc, int opcodeLength)
  {

    // Builds one output line as: pc left-padded to width 4, a space, optional hex bytes, then the
    // mnemonic text. For example pc 12 with hex off gives "  12 nop".
    StringBuffer line = new StringBuffer();

    //First append the offset into bytecode
    String paddedPC = StringKit.leftPadded("" + pc, 4);
    // Padding only widens short numbers; a pc of 10000 keeps all five digits, so columns shift for
    // very long methods.
    line.append(paddedPC);
    line.append(' '); //separate the PC from the rest

    // opcodeLength decides how many bytes are dumped, so each handler must pass the full width of
    // its instruction, opcode included, for the hex column to be right.
    if ((outputOptions & OPTION_HEXDUMP) != 0)
    {
      //Next append the hex bytes the JVM Opcode is composed of
      for (int i = 0; i < opcodeLength; i++)
      {
        // Reads bytes starting at the opcode itself; a width that runs past the end of the array
        // would throw ArrayIndexOutOfBoundsException here.
        byte b = bytecode[pc + i];
        line.append(BinHexKit.byteToHex(b));
        line.append(' ');
      }
      // An extra space after the last hex byte keeps the mnemonic visually apart from the byte
      // column.
      line.append(' ');
    }

    //last append the disassembled line
    line.append(mnemonic);

    // Every handler funnels through this call, so this is the only place instruction lines enter
    // the list.
    disassembly.add(line.toString());
  }


  //------------------------- Simple stuff, no arguments -----------------------------

  protected void handle_nop(byte[] bytecode, int pc)
  {
    // Instructions with no operands are a single opcode byte, so this handler and the similar ones
    // below pass width 1 and the bare mnemonic.
    addToDisassembly("nop", bytecode, pc, 1);
  }


  protected void handle_aconst_null(byte[] bytecode, int pc)
  {
    addToDisassembly("aconst_null", bytecode, pc, 1);
  }


  protected void handle_iconst_m1(byte[] bytecode, int pc)
  {
    addToDisassembly("iconst_m1", bytecode, pc, 1);
  }


  protected void handle_iconst_0(byte[] bytecode, int pc)
  {
    addToDisassembly("iconst_0", bytecode, pc, 1);
  }


  protected void handle_iconst_1(byte[] bytecode, int pc)
  {
    addToDisassembly("iconst_1", bytecode, pc, 1);
  }


  protected void handle_iconst_2(byte[] bytecode, int pc)
  {
    addToDisassembly("iconst_2", bytecode, pc, 1);
  }


  protected void handle_iconst_3(byte[] bytecode, int pc)
  {
    addToDisassembly("iconst_3", bytecode, pc, 1);
  }


  protected void handle_iconst_4(byte[] bytecode, int pc)
  {
    addToDisassembly("iconst_4", bytecode, pc, 1);
  }


  protected void handle_iconst_5(byte[] bytecode, int pc)
  {
    addToDisassembly("iconst_5", bytecode, pc, 1);
  }


  protected void handle_lconst_0(byte[] bytecode, int pc)
  {
    addToDisassembly("lconst_0", bytecode, pc, 1);
  }


  protected void handle_lconst_1(byte[] bytecode, int pc)
  {
    addToDisassembly("lconst_1", bytecode, pc, 1);
  }


  protected void handle_fconst_0(byte[] bytecode, int pc)
  {
    addToDisassembly("fconst_0", bytecode, pc, 1);
  }


  protected void handle_fconst_1(byte[] bytecode, int pc)
  {
    addToDisassembly("fconst_1", bytecode, pc, 1);
  }


  protected void handle_fconst_2(byte[] bytecode, int pc)
  {
    addToDisassembly("fconst_2", bytecode, pc, 1);
  }


  protected void handle_dconst_0(byte[] bytecode, int pc)
  {
    addToDisassembly("dconst_0", bytecode, pc, 1);
  }


  protected void handle_dconst_1(byte[] bytecode, int pc)
  {
    addToDisassembly("dconst_1", bytecode, pc, 1);
  }

  //----------------- push constants onto operand stack --------------------------------

  protected void handle_bipush(byte[] bytecode, int pc)
  {
    // The operand byte at pc + 1 is masked, so it prints as an unsigned number; the instruction is
    // two bytes wide.
    int aByteConstant = (bytecode[pc + 1]) & 0xff;  //Will be >= 0 <= 255
    addToDisassembly("bipush " + aByteConstant, bytecode, pc, 2);
  }


  protected void handle_sipush(byte[] bytecode, int pc)
  {
    // The constant is a two-byte big-value operand right after the opcode, giving a three-byte
    // instruction.
    int aShortConstant = LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("sipush " + aShortConstant, bytecode, pc, 3);
  }


  protected void handle_ldc(byte[] bytecode, int pc)
  {
    // The short form of ldc carries a one-byte pool index, so it can only reach entries 0 to 255;
    // the line shows both the index and the resolved constant.
    int cpIndex = (bytecode[pc + 1]) & 0xff;  //Will be >= 0 <= 255
    add_ldc_lineToDisassembly("ldc", cpIndex, bytecode, pc, 2);
  }


  protected void handle_ldc_w(byte[] bytecode, int pc)
  {
    // ldc_w uses a two-byte index, so any pool entry can be referenced; the instruction is three
    // bytes.
    int cpIndex = LowLevelKit.extract16bit(bytecode, pc + 1);
    add_ldc_lineToDisassembly("ldc_w", cpIndex, bytecode, pc, 3);
  }


  protected void handle_ldc2_w(byte[] bytecode, int pc)
  {
    // Same two-byte index as ldc_w; the shared formatter prints whichever constant kind the entry
    // holds, so long and double entries show as Long or Double.
    int cpIndex = LowLevelKit.extract16bit(bytecode, pc + 1);
    add_ldc_lineToDisassembly("ldc2_w", cpIndex, bytecode, pc, 3);
  }

  //------------------------ load a local variable to operand stack -------------------------

  protected void handle_iload(byte[] bytecode, int pc)
  {
    // Load and store handlers with an explicit index go through addPossiblyWideToDisassembly,
    // which checks the inherited wide flag to choose a one- or two-byte index and the matching
    // width.
    addPossiblyWideToDisassembly("iload", bytecode, pc, 2);
  }


  protected void handle_lload(byte[] bytecode, int pc)
  {
    addPossiblyWideToDisassembly("lload", bytecode, pc, 2);
  }


  protected void handle_fload(byte[] bytecode, int pc)
  {
    addPossiblyWideToDisassembly("fload", bytecode, pc, 2);
  }


  protected void handle_dload(byte[] bytecode, int pc)
  {
    addPossiblyWideToDisassembly("dload", bytecode, pc, 2);
  }


  protected void handle_aload(byte[] bytecode, int pc)
  {
    addPossiblyWideToDisassembly("aload", bytecode, pc, 2);
  }


  protected void handle_iload_0123(byte[] bytecode, int pc)
  {
    // The local variable index comes from the opcode itself through the inherited
    // extractEmbeddedLocalVarIndex, so the instruction has no operand byte, width 1, and the index
    // becomes part of the mnemonic, such as "iload_2".
    int embeddedIndex = extractEmbeddedLocalVarIndex(bytecode, pc);
    addToDisassembly("iload_" + embeddedIndex, bytecode, pc, 1); //see the index as embedded to the JVM instruction
  }


  protected void handle_lload_0123(byte[] bytecode, int pc)
  {
    int embeddedIndex = extractEmbeddedLocalVarIndex(bytecode, pc);
    addToDisassembly("lload_" + embeddedIndex, bytecode, pc, 1); //see the index as embedded to the JVM instruction
  }


  protected void handle_fload_0123(byte[] bytecode, int pc)
  {
    int embeddedIndex = extractEmbeddedLocalVarIndex(bytecode, pc);
    addToDisassembly("fload_" + embeddedIndex, bytecode, pc, 1); //see the index as embedded to the JVM instruction
  }


  protected void handle_dload_0123(byte[] bytecode, int pc)
  {
    int embeddedIndex = extractEmbeddedLocalVarIndex(bytecode, pc);
    addToDisassembly("dload_" + embeddedIndex, bytecode, pc, 1); //see the index as embedded to the JVM instruction
  }


  protected void handle_aload_0123(byte[] bytecode, int pc)
  {
    int embeddedIndex = extractEmbeddedLocalVarIndex(bytecode, pc);
    addToDisassembly("aload_" + embeddedIndex, bytecode, pc, 1); //see the index as embedded to the JVM instruction
  }

  //------------------- Load Array Instructions -------------------------------

  protected void handle_iaload(byte[] bytecode, int pc)
  {
    // Array loads take array and index from the operand stack, so they have no operand bytes and
    // width 1, like the other one-byte handlers here.
    addToDisassembly("iaload", bytecode, pc, 1);
  }


  protected void handle_laload(byte[] bytecode, int pc)
  {
    addToDisassembly("laload", bytecode, pc, 1);
  }


  protected void handle_faload(byte[] bytecode, int pc)
  {
    addToDisassembly("faload", bytecode, pc, 1);
  }


  protected void handle_daload(byte[] bytecode, int pc)
  {
    addToDisassembly("daload", bytecode, pc, 1);
  }


  protected void handle_aaload(byte[] bytecode, int pc)
  {
    addToDisassembly("aaload", bytecode, pc, 1);
  }


  protected void handle_baload(byte[] bytecode, int pc)
  {
    addToDisassembly("baload", bytecode, pc, 1);
  }


  protected void handle_caload(byte[] bytecode, int pc)
  {
    addToDisassembly("caload", bytecode, pc, 1);
  }


  protected void handle_saload(byte[] bytecode, int pc)
  {
    addToDisassembly("saload", bytecode, pc, 1);
  }

  //----------------- Store a local variable off the operand stack -------------------------

  protected void handle_istore(byte[] bytecode, int pc)
  {
    // Stores mirror the loads: the index and wide handling are the same as for iload, only the
    // mnemonic differs.
    addPossiblyWideToDisassembly("istore", bytecode, pc, 2);
  }


  protected void handle_lstore(byte[] bytecode, int pc)
  {
    addPossiblyWideToDisassembly("lstore", bytecode, pc, 2);
  }


  protected void handle_fstore(byte[] bytecode, int pc)
  {
    addPossiblyWideToDisassembly("fstore", bytecode, pc, 2);
  }


  protected void handle_dstore(byte[] bytecode, int pc)
  {
    addPossiblyWideToDisassembly("dstore", bytecode, pc, 2);
  }


  protected void handle_astore(byte[] bytecode, int pc)
  {
    addPossiblyWideToDisassembly("astore", bytecode, pc, 2);
  }


  protected void handle_istore_0123(byte[] bytecode, int pc)
  {
    // As with the embedded loads, the index comes from the opcode, so the line reads like
    // "astore_3" with width 1.
    int embeddedIndex = extractEmbeddedLocalVarIndex(bytecode, pc);
    addToDisassembly("istore_" + embeddedIndex, bytecode, pc, 1); //see the index as embedded to the JVM instruction
  }


  protected void handle_lstore_0123(byte[] bytecode, int pc)
  {
    int embeddedIndex = extractEmbeddedLocalVarIndex(bytecode, pc);
    addToDisassembly("lstore_" + embeddedIndex, bytecode, pc, 1); //see the index as embedded to the JVM instruction
  }


  protected void handle_fstore_0123(byte[] bytecode, int pc)
  {
    int embeddedIndex = extractEmbeddedLocalVarIndex(bytecode, pc);
    addToDisassembly("fstore_" + embeddedIndex, bytecode, pc, 1); //see the index as embedded to the JVM instruction
  }


  protected void handle_dstore_0123(byte[] bytecode, int pc)
  {
    int embeddedIndex = extractEmbeddedLocalVarIndex(bytecode, pc);
    addToDisassembly("dstore_" + embeddedIndex, bytecode, pc, 1); //see the index as embedded to the JVM instruction
  }


  protected void handle_astore_0123(byte[] bytecode, int pc)
  {
    int embeddedIndex = extractEmbeddedLocalVarIndex(bytecode, pc);
    addToDisassembly("astore_" + embeddedIndex, bytecode, pc, 1); //see the index as embedded to the JVM instruction
  }

  //---------------------- Store value into array element ------------------------------------

  protected void handle_iastore(byte[] bytecode, int pc)
  {
    // Array stores take all values from the operand stack, so only the one-byte opcode is shown.
    addToDisassembly("iastore", bytecode, pc, 1);
  }


  protected void handle_lastore(byte[] bytecode, int pc)
  {
    addToDisassembly("lastore", bytecode, pc, 1);
  }


  protected void handle_fastore(byte[] bytecode, int pc)
  {
    addToDisassembly("fastore", bytecode, pc, 1);
  }


  protected void handle_dastore(byte[] bytecode, int pc)
  {
    addToDisassembly("dastore", bytecode, pc, 1);
  }


  protected void handle_aastore(byte[] bytecode, int pc)
  {
    addToDisassembly("aastore", bytecode, pc, 1);
  }


  protected void handle_bastore(byte[] bytecode, int pc)
  {
    addToDisassembly("bastore", bytecode, pc, 1);
  }


  protected void handle_castore(byte[] bytecode, int pc)
  {
    addToDisassembly("castore", bytecode, pc, 1);
  }


  protected void handle_sastore(byte[] bytecode, int pc)
  {
    addToDisassembly("sastore", bytecode, pc, 1);
  }

  //---------------------- stack operations ------------------------------

  protected void handle_pop(byte[] bytecode, int pc)
  {
    // Stack manipulation instructions have no operands; each prints just its mnemonic at width 1.
    addToDisassembly("pop", bytecode, pc, 1);
  }


  protected void handle_pop2(byte[] bytecode, int pc)
  {
    addToDisassembly("pop2", bytecode, pc, 1);
  }


  protected void handle_dup(byte[] bytecode, int pc)
  {
    addToDisassembly("dup", bytecode, pc, 1);
  }


  protected void handle_dup_x1(byte[] bytecode, int pc)
  {
    addToDisassembly("dup_x1", bytecode, pc, 1);
  }


  protected void handle_dup_x2(byte[] bytecode, int pc)
  {
    addToDisassembly("dup_x2", bytecode, pc, 1);
  }


  protected void handle_dup2(byte[] bytecode, int pc)
  {
    addToDisassembly("dup2", bytecode, pc, 1);
  }


  protected void handle_dup2_x1(byte[] bytecode, int pc)
  {
    addToDisassembly("dup2_x1", bytecode, pc, 1);
  }


  protected void handle_dup2_x2(byte[] bytecode, int pc)
  {
    addToDisassembly("dup2_x2", bytecode, pc, 1);
  }


  protected void handle_swap(byte[] bytecode, int pc)
  {
    addToDisassembly("swap", bytecode, pc, 1);
  }

  //---------- Math operations -----------------------

  protected void handle_iadd(byte[] bytecode, int pc)
  {
    // Arithmetic instructions work only on stack values, so no operand decoding is needed and
    // every line has width 1.
    addToDisassembly("iadd", bytecode, pc, 1);
  }


  protected void handle_ladd(byte[] bytecode, int pc)
  {
    addToDisassembly("ladd", bytecode, pc, 1);
  }


  protected void handle_fadd(byte[] bytecode, int pc)
  {
    addToDisassembly("fadd", bytecode, pc, 1);
  }


  protected void handle_dadd(byte[] bytecode, int pc)
  {
    addToDisassembly("dadd", bytecode, pc, 1);
  }


  protected void handle_isub(byte[] bytecode, int pc)
  {
    addToDisassembly("isub", bytecode, pc, 1);
  }


  protected void handle_lsub(byte[] bytecode, int pc)
  {
    addToDisassembly("lsub", bytecode, pc, 1);
  }


  protected void handle_fsub(byte[] bytecode, int pc)
  {
    addToDisassembly("fsub", bytecode, pc, 1);
  }


  protected void handle_dsub(byte[] bytecode, int pc)
  {
    addToDisassembly("dsub", bytecode, pc, 1);
  }


  protected void handle_imul(byte[] bytecode, int pc)
  {
    addToDisassembly("imul", bytecode, pc, 1);
  }


  protected void handle_lmul(byte[] bytecode, int pc)
  {
    addToDisassembly("lmul", bytecode, pc, 1);
  }


  protected void handle_fmul(byte[] bytecode, int pc)
  {
    addToDisassembly("fmul", bytecode, pc, 1);
  }


  protected void handle_dmul(byte[] bytecode, int pc)
  {
    addToDisassembly("dmul", bytecode, pc, 1);
  }


  protected void handle_idiv(byte[] bytecode, int pc)
  {
    addToDisassembly("idiv", bytecode, pc, 1);
  }


  protected void handle_ldiv(byte[] bytecode, int pc)
  {
    addToDisassembly("ldiv", bytecode, pc, 1);
  }


  protected void handle_fdiv(byte[] bytecode, int pc)
  {
    addToDisassembly("fdiv", bytecode, pc, 1);
  }


  protected void handle_ddiv(byte[] bytecode, int pc)
  {
    addToDisassembly("ddiv", bytecode, pc, 1);
  }


  protected void handle_irem(byte[] bytecode, int pc)
  {
    addToDisassembly("irem", bytecode, pc, 1);
  }


  protected void handle_lrem(byte[] bytecode, int pc)
  {
    addToDisassembly("lrem", bytecode, pc, 1);
  }


  protected void handle_frem(byte[] bytecode, int pc)
  {
    addToDisassembly("frem", bytecode, pc, 1);
  }


  protected void handle_drem(byte[] bytecode, int pc)
  {
    addToDisassembly("drem", bytecode, pc, 1);
  }


  protected void handle_ineg(byte[] bytecode, int pc)
  {
    addToDisassembly("ineg", bytecode, pc, 1);
  }


  protected void handle_lneg(byte[] bytecode, int pc)
  {
    addToDisassembly("lneg", bytecode, pc, 1);
  }


  protected void handle_fneg(byte[] bytecode, int pc)
  {
    addToDisassembly("fneg", bytecode, pc, 1);
  }


  protected void handle_dneg(byte[] bytecode, int pc)
  {
    addToDisassembly("dneg", bytecode, pc, 1);
  }

  //------------------- bitwise operations ----------------------------

  protected void handle_ishl(byte[] bytecode, int pc)
  {
    // Shifts and bitwise logic, like arithmetic, are single-byte instructions with no operands.
    addToDisassembly("ishl", bytecode, pc, 1);
  }


  protected void handle_lshl(byte[] bytecode, int pc)
  {
    addToDisassembly("lshl", bytecode, pc, 1);
  }


  protected void handle_ishr(byte[] bytecode, int pc)
  {
    addToDisassembly("ishr", bytecode, pc, 1);
  }


  protected void handle_lshr(byte[] bytecode, int pc)
  {
    addToDisassembly("lshr", bytecode, pc, 1);
  }


  protected void handle_iushr(byte[] bytecode, int pc)
  {
    addToDisassembly("iushr", bytecode, pc, 1);
  }


  protected void handle_lushr(byte[] bytecode, int pc)
  {
    addToDisassembly("lushr", bytecode, pc, 1);
  }


  protected void handle_iand(byte[] bytecode, int pc)
  {
    addToDisassembly("iand", bytecode, pc, 1);
  }


  protected void handle_land(byte[] bytecode, int pc)
  {
    addToDisassembly("land", bytecode, pc, 1);
  }


  protected void handle_ior(byte[] bytecode, int pc)
  {
    addToDisassembly("ior", bytecode, pc, 1);
  }


  protected void handle_lor(byte[] bytecode, int pc)
  {
    addToDisassembly("lor", bytecode, pc, 1);
  }


  protected void handle_ixor(byte[] bytecode, int pc)
  {
    addToDisassembly("ixor", bytecode, pc, 1);
  }


  protected void handle_lxor(byte[] bytecode, int pc)
  {
    addToDisassembly("lxor", bytecode, pc, 1);
  }

  //------------------- conversion operations ---------------------

  protected void handle_i2l(byte[] bytecode, int pc)
  {
    // Type conversions are single-byte instructions; the mnemonic alone tells source and target
    // type.
    addToDisassembly("i2l", bytecode, pc, 1);
  }


  protected void handle_i2f(byte[] bytecode, int pc)
  {
    addToDisassembly("i2f", bytecode, pc, 1);
  }


  protected void handle_i2d(byte[] bytecode, int pc)
  {
    addToDisassembly("i2d", bytecode, pc, 1);
  }


  protected void handle_l2i(byte[] bytecode, int pc)
  {
    addToDisassembly("l2i", bytecode, pc, 1);
  }


  protected void handle_l2f(byte[] bytecode, int pc)
  {
    addToDisassembly("l2f", bytecode, pc, 1);
  }


  protected void handle_l2d(byte[] bytecode, int pc)
  {
    addToDisassembly("l2d", bytecode, pc, 1);
  }


  protected void handle_f2i(byte[] bytecode, int pc)
  {
    addToDisassembly("f2i", bytecode, pc, 1);
  }


  protected void handle_f2l(byte[] bytecode, int pc)
  {
    addToDisassembly("f2l", bytecode, pc, 1);
  }


  protected void handle_f2d(byte[] bytecode, int pc)
  {
    addToDisassembly("f2d", bytecode, pc, 1);
  }


  protected void handle_d2i(byte[] bytecode, int pc)
  {
    addToDisassembly("d2i", bytecode, pc, 1);
  }


  protected void handle_d2l(byte[] bytecode, int pc)
  {
    addToDisassembly("d2l", bytecode, pc, 1);
  }


  protected void handle_d2f(byte[] bytecode, int pc)
  {
    addToDisassembly("d2f", bytecode, pc, 1);
  }


  protected void handle_i2b(byte[] bytecode, int pc)
  {
    addToDisassembly("i2b", bytecode, pc, 1);
  }


  protected void handle_i2c(byte[] bytecode, int pc)
  {
    addToDisassembly("i2c", bytecode, pc, 1);
  }


  protected void handle_i2s(byte[] bytecode, int pc)
  {
    addToDisassembly("i2s", bytecode, pc, 1);
  }

  //---------------------- comparison operators -----------------------------------

  protected void handle_lcmp(byte[] bytecode, int pc)
  {
    // Comparisons push their result on the stack and have no operands, so width stays 1.
    addToDisassembly("lcmp", bytecode, pc, 1);
  }


  protected void handle_fcmpl(byte[] bytecode, int pc)
  {
    addToDisassembly("fcmpl", bytecode, pc, 1);
  }


  protected void handle_fcmpg(byte[] bytecode, int pc)
  {
    addToDisassembly("fcmpg", bytecode, pc, 1);
  }


  protected void handle_dcmpl(byte[] bytecode, int pc)
  {
    addToDisassembly("dcmpl", bytecode, pc, 1);
  }


  protected void handle_dcmpg(byte[] bytecode, int pc)
  {
    addToDisassembly("dcmpg", bytecode, pc, 1);
  }

  //------------------------------- control transfer --------------------------------

  protected void handle_ifeq(byte[] bytecode, int pc)
  {
    // The branch offset is relative to this instruction's own pc and may be negative; casting to
    // short makes the 16-bit value signed before it is added.
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    // Prints the absolute target, not the raw offset: a branch at pc 20 with offset -15 prints
    // "ifeq 5", and one at pc 7 with offset 12 prints "ifeq 19".
    addToDisassembly("ifeq " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_ifne(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("ifne " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_iflt(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("iflt " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_ifge(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("ifge " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_ifgt(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("ifgt " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_ifle(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("ifle " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_if_icmpeq(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("if_icmpeq " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_if_icmpne(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("if_icmpne " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_if_icmplt(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("if_icmplt " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_if_icmpge(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("if_icmpge " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_if_icmpgt(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("if_icmpgt " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_if_icmple(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("if_icmple " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_if_acmpeq(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("if_acmpeq " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_if_acmpne(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("if_acmpne " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_goto(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    // goto uses the same signed 16-bit relative offset as the conditional branches, so a backward
    // loop jump prints a target lower than its own pc.
    addToDisassembly("goto " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_jsr(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("jsr " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_ret(byte[] bytecode, int pc)
  {
    // ret names a local variable holding a return address, not a branch offset, so the operand is
    // printed as an unsigned index and nothing is added to pc.
    int index = (bytecode[pc + 1]) & 0xff; //Will be >= 0 <= 255
    addToDisassembly("ret " + index, bytecode, pc, 2);
  }


  protected void handle_tableswitch(byte[] bytecode, int pc)
  {
    //todo: implement here the switch
    addToDisassembly("**!! tableswitch", bytecode, pc, 1);
  }


  protected void handle_lookupswitch(byte[] bytecode, int pc)
  {
    //todo: implement here the switch
    addToDisassembly("**!! lookupswitch", bytecode, pc, 1);
  }


  protected void handle_ireturn(byte[] bytecode, int pc)
  {
    addToDisassembly("ireturn", bytecode, pc, 1);
  }


  protected void handle_lreturn(byte[] bytecode, int pc)
  {
    addToDisassembly("lreturn", bytecode, pc, 1);
  }


  protected void handle_freturn(byte[] bytecode, int pc)
  {
    addToDisassembly("freturn", bytecode, pc, 1);
  }


  protected void handle_dreturn(byte[] bytecode, int pc)
  {
    addToDisassembly("dreturn", bytecode, pc, 1);
  }


  protected void handle_areturn(byte[] bytecode, int pc)
  {
    addToDisassembly("areturn", bytecode, pc, 1);
  }


  protected void handle_return(byte[] bytecode, int pc)
  {
    addToDisassembly("return", bytecode, pc, 1);
  }

  //---------------------------- reference dereferencing instructions ----------------------

  protected void handle_getstatic(byte[] bytecode, int pc)
  {
    addFieldInstructionToDisassembly("getstatic", bytecode, pc);
  }


  protected void handle_putstatic(byte[] bytecode, int pc)
  {
    addFieldInstructionToDisassembly("putstatic", bytecode, pc);
  }


  protected void handle_getfield(byte[] bytecode, int pc)
  {
    addFieldInstructionToDisassembly("getfield", bytecode, pc);
  }


  protected void handle_putfield(byte[] bytecode, int pc)
  {
    addFieldInstructionToDisassembly("putfield", bytecode, pc);
  }


  protected void handle_invokevirtual(byte[] bytecode, int pc)
  {
    addMethodCallToDisassembly("invokevirtual", bytecode, pc);
  }


  protected void handle_invokespecial(byte[] bytecode, int pc)
  {
    addMethodCallToDisassembly("invokespecial", bytecode, pc);
  }


  protected void handle_invokestatic(byte[] bytecode, int pc)
  {
    addMethodCallToDisassembly("invokestatic", bytecode, pc);
  }


  protected void handle_invokeinterface(byte[] bytecode, int pc)
  {
    addMethodCallToDisassembly("invokeinterface", bytecode, pc);
  }


  protected void handle_xxxunusedxxx(byte[] bytecode, int pc)
  {
    addToDisassembly("invokedynamic", bytecode, pc, 5);
  }


  protected void handle_ifnull(byte[] bytecode, int pc)
  {
    // ifnull and ifnonnull share the signed 16-bit relative offset of the other branches and print
    // the absolute target.
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("ifnull " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_ifnonnull(byte[] bytecode, int pc)
  {
    short offset = (short) LowLevelKit.extract16bit(bytecode, pc + 1);
    addToDisassembly("ifnonnull " + (pc + offset), bytecode, pc, 3);
  }


  protected void handle_goto_w(byte[] bytecode, int pc)
  {
    // The wide branch forms carry a four-byte offset, so no cast is needed; the value is already a
    // signed int.
    int offset = LowLevelKit.extract32bit(bytecode, pc + 1);
    // Target is pc plus the 32-bit offset, and the instruction is five bytes: the opcode and four
    // offset bytes.
    addToDisassembly("goto_w " + (pc + offset), bytecode, pc, 5);
  }


  protected void handle_jsr_w(byte[] bytecode, int pc)
  {
    int offset = LowLevelKit.extract32bit(bytecode, pc + 1);
    addToDisassembly("jsr_w " + (pc + offset), bytecode, pc, 5);
  }


  protected void handle_iinc(byte[] bytecode, int pc)
  {
    // The inherited helper reads the local index as one or two bytes depending on the wide flag,
    // so this call must come after the scanner has set that flag for the current instruction.
    int localVarIndex = extractLocalVarIndex(bytecode, pc);
    int increment = 0;
    // The increment's size follows the index: with wide both are 16 bits, so the increment sits
    // after the two-byte index at pc + 3.
    if (wide)
    {
      increment = (short) LowLevelKit.extract16bit(bytecode, pc + 3);
    } else
    {
      // Without wide the increment is one signed byte used as is, so a stored byte of all ones
      // gives an increment of -1.
      increment = bytecode[pc + 2];
    }
    StringBuffer line = new StringBuffer();
    line.append("iinc");
    // The "_w" suffix marks the wide form in the text, matching the convention in
    // addPossiblyWideToDisassembly.
    if (wide) line.append("_w");
    line.append(' ');
    line.append(localVarIndex);
    line.append(' ');
    line.append(increment);

    addToDisassembly(line.toString(), bytecode, pc, 3); //still 3, since "wide" before JVM instruction as op
  }


  protected void handle_new(byte[] bytecode, int pc)
  {
    //We know exactly how many bytes to use out of the classStream after new
    int cpIndex = LowLevelKit.extract16bit(bytecode, pc + 1);
    // The two-byte operand is a pool index that must point to a class entry; its type name is
    // printed next to the index, as in "new #7 <TypeName>".
    ClassCPE classCPE = constantPool.getClassCPE(cpIndex);
    String className = classCPE.getTypeName();

    StringBuffer line = new StringBuffer();
    line.append("new #");
    line.append(cpIndex);
    line.append(" <");
    line.append(className);
    line.append(">");

    // Three bytes: the opcode and the two-byte class index.
    addToDisassembly(line.toString(), bytecode, pc, 3); //size is cmd+cpIndex
  }


  protected void handle_newarray(byte[] bytecode, int pc)
  {
    //We know exactly how many bytes to use out of the classStream after newarray
    int arrayTypeCode = (bytecode[pc + 1]) & 0xff; //Will be >= 0 <= 255
    // The one-byte type code indexes the lookup table directly; a code outside the table's range
    // throws ArrayIndexOutOfBoundsException.
    Class arrayType = JVMConstants.NEWARRAY_TYPES_LUT[arrayTypeCode];
    // Class.getName gives the printed element type; there is no pool lookup because newarray
    // encodes its primitive type in the operand itself.
    String arrayTypeName = arrayType.getName();

    StringBuffer line = new StringBuffer();
    line.append("newarray ");
    line.append(arrayTypeName);

    addToDisassembly(line.toString(), bytecode, pc, 2);
  }


  protected void handle_anewarray(byte[] bytecode, int pc)
  {
    int cpIndex = LowLevelKit.extract16bit(bytecode, pc + 1);

    // anewarray takes the element class from the pool, casting the generic entry to a class entry;
    // a non-class entry throws ClassCastException.
    ClassCPE classCPE = (ClassCPE) constantPool.get(cpIndex);
    String className = classCPE.getTypeName();

    StringBuffer line = new StringBuffer();
    line.append("anewarray #");
    line.append(cpIndex);
    line.append(" <");
    line.append(className);
    // The brackets make the line show the resulting array type rather than the element type.
    line.append("[ ]>");

    addToDisassembly(line.toString(), bytecode, pc, 3);
  }


  protected void handle_arraylength(byte[] bytecode, int pc)
  {
    addToDisassembly("arraylength", bytecode, pc, 1);
  }


  protected void handle_athrow(byte[] bytecode, int pc)
  {
    addToDisassembly("athrow", bytecode, pc, 1);
  }


  protected void handle_checkcast(byte[] bytecode, int pc)
  {
    // checkcast and instanceof share a format: pool index, then the resolved type in angle
    // brackets, with a width of 3.
    int cpIndex = LowLevelKit.extract16bit(bytecode, pc + 1);
    ClassCPE classCPE = constantPool.getClassCPE(cpIndex);
    String className = classCPE.getTypeName();

    StringBuffer line = new StringBuffer();
    line.append("checkcast #");
    line.append(cpIndex);
    line.append(" <");
    line.append(className);
    line.append('>');

    addToDisassembly(line.toString(), bytecode, pc, 3);
  }


  protected void handle_instanceof(byte[] bytecode, int pc)
  {
    //We know exactly how many bytes to use out of the classStream after instanceof
    int cpIndex = LowLevelKit.extract16bit(bytecode, pc + 1);
    // Same lookup as checkcast, since both instructions name a class through a two-byte pool
    // index.
    ClassCPE classCPE = constantPool.getClassCPE(cpIndex);
    String className = classCPE.getTypeName();

    StringBuffer line = new StringBuffer();
    line.append("instanceof #");
    line.append(cpIndex);
    line.append(" <");
    line.append(className);
    line.append('>');

    addToDisassembly(line.toString(), bytecode, pc, 3);
  }


  protected void handle_monitorenter(byte[] bytecode, int pc)
  {
    addToDisassembly("monitorenter", bytecode, pc, 1);
  }


  protected void handle_monitorexit(byte[] bytecode, int pc)
  {
    addToDisassembly("monitorexit", bytecode, pc, 1);
  }


  /**
   * Adds no line of its own; the wide state seen by the following load, store or iinc handler
   * makes that handler print the "_w" form.
   */
  protected void handle_wide(byte[] bytecode, int pc)
  {
    //nothing to do (it is not a real opcode)
    //just avoid adding it to the disassembly
  }


  protected void handle_multianewarray(byte[] bytecode, int pc)
  {
    //Eg: Create a block of bytes that is 4x3x2 (rows x cols x height) big:
    //multianewarray  a[rows][cols][h]

    int cpIndex = LowLevelKit.extract16bit(bytecode, pc + 1);
    // The dimension count is the fourth byte, after the opcode and the two-byte class index.
    int dimensions = (bytecode[pc + 3]) & 0xff; //Will be >= 0 <= 255

    ClassCPE classCPE = constantPool.getClassCPE(cpIndex);
    String className = classCPE.getTypeName();

    StringBuffer line = new StringBuffer();
    line.append("multianewarray #");
    line.append(cpIndex);
    line.append(" <");
    line.append(className);
    // Appends one pair of brackets per dimension, so a class with 3 dimensions prints as
    // "<TypeName[][][]>".
    for (int i = 0; i < dimensions; i++)
    {
      line.append("[]");
    }
    line.append('>');

    //4 bytes, because 3 params after multianewarray instr
    addToDisassembly(line.toString(), bytecode, pc, 4);
  }

  //================================= private methods ======================================

  private void addPossiblyWideToDisassembly(String instructionName, byte[] bytecode, int pc,
                                            int instructionWidth)
  {
    //If the JVMopcode is "wide", then the operand is 2-byte and the actual JVM instruction
    //consists of 4 bytes total (the wide prefix and the operand)
    int localVarIndex = extractLocalVarIndex(bytecode, pc);

    // With wide off, "iload" at index 5 prints "iload 5" at width 2; with wide on, index 300
    // prints "iload_w 300" and the width grows by one byte.
    StringBuffer line = new StringBuffer();
    line.append(instructionName);
    if (wide)
    {
      //Mark that this rep is wide
      line.append("_w");
      // The width change only affects how many bytes the hex option dumps; the mnemonic and index
      // text are decided above.
      instructionWidth += 1;  //eg 4 bytes
    }
    line.append(' ');
    line.append(localVarIndex);

    addToDisassembly(line.toString(), bytecode, pc, instructionWidth);
  }


  /**
   * Shared formatter for the four field access instructions: each carries a two-byte pool index to
   * a field reference, and the line reads like "getfield #5 <Field Type 'name'>".
   */
  private void addFieldInstructionToDisassembly(String fieldInstructionName, byte[] bytecode, int pc)
  {
    //We know exactly how many bytes to use out of the classStream after opcode for the cpIndex
    int cpIndex = LowLevelKit.extract16bit(bytecode, pc + 1);
    // The index must point to a field reference entry; the type and name are both read from it.
    FieldRefCPE fieldRefCPE = constantPool.getFieldRefCPE(cpIndex);

    //Array field types come as JVM type descriptors, such as "[[I" for a 2-dim array of ints.
    //Let's map this JVM descriptor to a Java-style typename
    String fieldTypeName = fieldRefCPE.getFieldTypeName();
    String fieldName = fieldRefCPE.getFieldName();

    // Only array descriptors are mapped, detected by a leading '['; other type names are printed
    // exactly as the field reference returns them.
    if (fieldTypeName.charAt(0) == '[')
    {
      fieldTypeName = JVMKit.mapJVMTypeDescriptorToJavaTypeName(fieldTypeName);
    }

    // The field name is quoted in single quotes so it stands apart from the type name.
    StringBuffer line = new StringBuffer();
    line.append(fieldInstructionName);
    line.append(" #");
    line.append(cpIndex);
    line.append(" <Field ");
    line.append(fieldTypeName);
    line.append(" '");
    line.append(fieldName);
    line.append("'>");

    addToDisassembly(line.toString(), bytecode, pc, 3);
  }


  /**
   * Shared by ldc, ldc_w and ldc2_w; the caller supplies both the index width it decoded and the
   * instruction size, so this method only resolves and formats the constant.
   */
  private void add_ldc_lineToDisassembly(String ldcName, int cpIndex, byte[] bytecode, int pc, int instructionSize)
  {
    // The entry's runtime class decides the text; the instanceof chain below picks the first
    // matching constant kind.
    ConstantPoolEntry cpe = constantPool.get(cpIndex);

    //Now LDC is polymorphic, there are several possible kinds of entries that it can point to
    //So we need to check the type

    StringBuffer line = new StringBuffer();
    line.append(ldcName);
    line.append(" #");
    line.append(cpIndex);
    line.append(" <");

    // Each branch writes a type label and the value, so an integer entry with 42 prints "ldc #4
    // <Integer 42>".
    if (cpe instanceof IntegerCPE)
    {
      line.append("Integer ");
      int theIntConstant = ((IntegerCPE) cpe).getInteger();
      line.append(theIntConstant);
    }
    else if (cpe instanceof LongCPE)
    {
      line.append("Long ");
      long theLongConstant = ((LongCPE) cpe).getLong();
      line.append(theLongConstant);
    }
    else if (cpe instanceof FloatCPE)
    {
      line.append("Float ");
      float theFloatConstant = ((FloatCPE) cpe).getFloat();
      line.append(theFloatConstant);
    }
    else if (cpe instanceof DoubleCPE)
    {
      line.append("Double ");
      double theDoubleConstant = ((DoubleCPE) cpe).getDouble();
      line.append(theDoubleConstant);
    }
    else if (cpe instanceof StringCPE)
    {
      // String constants are wrapped in double quotes, giving lines like "ldc #9 <String "text">".
      String theStringConstant = ((StringCPE) cpe).getString();
      line.append("String ");
      line.append('"');
      line.append(theStringConstant);
      line.append('"');
    }
    else
    {
      System.out.println();
      System.out.println();
      SwingDialogKit
        .ok("FATAL: ldc index (" + cpIndex + ") doesn't point to Integer, Long, Float, Double or String. Instead, " +
          "points to " + cpe.getClass());
      System.exit(10);
    }

    // Closes the angle bracket opened before the type check, for every constant kind.
    line.append('>');

    addToDisassembly(line.toString(), bytecode, pc, instructionSize);
  }


  /**
   * Shared by the four invoke instructions: the two-byte index must point to a method reference,
   * and the line reads like "invokevirtual #12 <Method Ret name(A,B)>".
   */
  private void addMethodCallToDisassembly(String methodType, byte[] bytecode, int pc)
  {
    //We know exactly how many bytes to use out of the classStream after opcode for the cpIndex
    int methodRefIndex = LowLevelKit.extract16bit(bytecode, pc + 1);

    // Return type, name and argument types all come from this one pool entry, so no other lookup
    // is needed.
    MethodRefCPE methodRefCPE = constantPool.getMethodRefCPE(methodRefIndex);

    //The method reference gives the return type, the name and the argument types of the called method
    String returnTypeName = methodRefCPE.getReturnTypeName();
    String methodName = methodRefCPE.getMethodName();

    StringBuffer line = new StringBuffer();
    line.append(methodType);
    line.append(" #");
    line.append(methodRefIndex);
    line.append(" <Method ");
    line.append(returnTypeName);
    line.append(' ');
    line.append(methodName);
    line.append("(");

    //Print the argument types. Like Method_callee(arg1,arg2,arg2)
    List argTypeNames = methodRefCPE.getArgumentTypeNames();
    // With zero arguments the loop does not run and the line ends in "()>".
    int numArgs = argTypeNames.size();
    for (int i = 0; i < numArgs; i++)
    {
      String argTypeName = (String) argTypeNames.get(i);
      line.append(argTypeName);
      // A comma goes after every argument except the last, so two arguments print as "(A,B)" with
      // no trailing comma.
      if (i != numArgs - 1) line.append(',');
    }

    line.append(")>");

    addToDisassembly(line.toString(), bytecode, pc, 3);
  }


  /**
   * Appends the catch ranges of the current code attribute after the instruction lines, only when
   * the attribute has at least one entry.
   */
  private void outputExceptionTable()
  {
    //Table format: 
    //  from    to   target    type
    //  0      53     56   Class java/lang/Exception
    //  0      53     64   any
    //  0      53     53   any
    //  56     66     64   any         

    ExceptionTableEntry[] exceptionTable = codeAttribute.getExceptionTable();
    // Each entry describes one protected range, so the number of rows printed equals the number of
    // entries.
    int numCatchBlocks = exceptionTable.length;

    // With an empty table even the header is left out, so a method without handlers ends with its
    // last instruction line.
    if (numCatchBlocks == 0) return;  //nothing to do

    //Print header
    disassembly.add("Exception table:");
    disassembly.add("   from   to  target type");

    //Print lines
    for (int i = 0; i < numCatchBlocks; i++)
    {
      ExceptionTableEntry exceptionEntry = exceptionTable[i];

      int from = exceptionEntry.getStartPC();
      int to = exceptionEntry.getEndPC();
      int target = exceptionEntry.getHandlerPC();
      String catchTypeName = exceptionEntry.getCatchTypeName();

      // Each column is left-padded to width 6, so an entry from 0 to 53 with target 56 gives "
      // 0    53    56" before the type name.
      String paddedFrom = StringKit.leftPadded("" + from, 6);
      String paddedTo = StringKit.leftPadded("" + to, 6);
      String paddedTarget = StringKit.leftPadded("" + target, 6);

      // The catch type text comes from the entry's own getter and is appended after three spaces.
      String line = paddedFrom + paddedTo + paddedTarget + "   " + catchTypeName;

      disassembly.add(line);
    }
  }

  //=========================== static methods =========================

  public static String disassemble(ClassFile classFile, MethodSignature methodSignature)
  {
    // Both arguments are checked up front, before any lookup in the class file.
    ParamKit.checkNonNull(classFile, "classFile");
    ParamKit.checkNonNull(methodSignature, "methodSignature");

    //Get the MethodInfo object for the specific method
    MethodInfo methodInfo = classFile.getMethodInfo(methodSignature);

    // The code attribute is passed along so the result ends with the exception table, while the
    // pool comes from the whole class file.
    CodeAttribute codeAttribute = methodInfo.getCodeAttribute();
    ConstantPool constantPool = classFile.getConstantPool();

    // The bytecode is taken from the method info rather than from the code attribute; both
    // describe the same method.
    byte[] methodBytecode = methodInfo.getMethodBytecode();

    //Disassemble only this method's bytecode
    ByteCodeDisassembler byteCodeDisassembler = new ByteCodeDisassembler();
    // A new disassembler per call keeps this static helper from sharing field state with any other
    // instance.
    List<String> disassemblyLines = byteCodeDisassembler.disassemble(methodBytecode, constantPool,
      codeAttribute, ByteCodeDisassembler.OPTION_PLAIN);

    // Joins the lines into one string through ArrayKit.toString, whose separator is defined there.
    return ArrayKit.toString(disassemblyLines);
  }

  //================ methods for testing ===================

  public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
  {
    //Disassemble a few sample classes from different packages
    disassembleTest("java.io.PrintStream", out);
    // Each sample class is loaded and fully disassembled by disassembleTest, so this report covers
    // every method of all three classes.
    disassembleTest("java.util.StringTokenizer", out);
    disassembleTest("org.lv.lego.image.filters.GrayFilter", out);
  }


  /**
   * Loads a class by name, prints its constant pool, then disassembles each method that has
   * bytecode. Pool entries go to standard output, while method listings go to the given stream.
   */
  private void disassembleTest(String sampleClassForDisassembly, PrintStream out)
  {
    out.println("Disassembly for " + sampleClassForDisassembly);

    //Get a classStream first. We need the ClassFile, to have a reference to a Constant Pool
    InputStream classStream = null;
    ClassFile classFile = null;
    try
    {
      // If the class cannot be found as a stream, a message is printed and nothing else is done
      // for this class.
      classStream = JavaKit.getClassAsInputStream(sampleClassForDisassembly);
    } catch (IOException exception)
    {
      System.out.println("Can't get InputStream for '" + sampleClassForDisassembly + "'");
      return;
    }

    try
    {
      // The ClassFile parses the stream and supplies the constant pool and method infos used
      // below.
      classFile = new ClassFile(classStream);
    } catch (IOException ioException)
    {
      SwingDialogKit.ok(sampleClassForDisassembly + " " + ioException);
      System.exit(10);
    }

    //-------------------- Dump the Constant Pool Entries ------------------------
    ConstantPool constantPool = classFile.getConstantPool();
    // Prints each pool entry with its index, which helps match the "#n" references in the
    // disassembly lines.
    for (int i = 0; i < constantPool.size(); i++)
    {
      ConstantPoolEntry cpe = constantPool.get(i);
      System.out.println(i + ": " + cpe);
    }
    System.out.println();
    //-----------------------------------------------------------------------------

    //Disassembly all methods one by one
    MethodInfo[] methods = classFile.getMethodInfos();
    // Uses the array only for its length; each method is then fetched by position from the class
    // file.
    for (int i = 0; i < methods.length; i++)
    {
      // Methods without a Code attribute are skipped below, so abstract methods add no section to
      // the output.
      MethodInfo methodInfo = classFile.getMethodInfo(i);
      CodeAttribute codeAttribute = methodInfo.getCodeAttribute();

      if (codeAttribute == null)
      {
        continue;
        //Methods without a "Code" attribute (such as abstract ones) have no bytecode to disassemble
      }

      // Calls the instance overload, which resets the fields and list for each method, so each
      // method's listing starts empty.
      List<String> disassembly = disassemble(codeAttribute);
      Object[] raw = disassembly.toArray();

      // Each listing is headed by the method's signature and followed by a blank line.
      out.println("Method " + methodInfo.getMethodSignature());
      ArrayKit.printlnArray(raw, out);
      out.println();
    }

    out.println();
  }


  /**
   * Needs a fully qualified class name as the first argument; running with no arguments throws
   * ArrayIndexOutOfBoundsException when args[0] is read.
   */
  public static void main(String[] args)
  {
    //Disassemble only the class specified on the command line
    String sampleClass = args[0];
    ByteCodeDisassembler disassembler = new ByteCodeDisassembler();

    // Reuses the self-test routine, so the constant pool dump and every method's disassembly are
    // printed to standard output.
    disassembler.disassembleTest(sampleClass, System.out);
  }
}
