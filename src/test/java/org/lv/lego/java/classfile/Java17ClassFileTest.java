/*
 * Reads the class files of four JDK classes from the running runtime and parses each with
 * ClassFile. The first test expects major version 61, a byte-identical write-back, and
 * method-handle and dynamic pool entries across the four together. The second scans every method
 * with code, recording each instruction start. It then checks that ByteCodeSequence rebuilds the
 * same bytes, that the last instruction's length reaches the code's end, and that every 16-bit
 * branch lands on a recorded start. At least one invokedynamic must be seen.
 */
package org.lv.lego.java.classfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.lv.lego.java.classfile.constants.dynamic.DynamicCPE;
import org.lv.lego.java.classfile.constants.dynamic.MethodHandleCPE;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;
import org.lv.lego.java.jvm.ByteCodeScanner;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.JVMConstants;
import org.lv.lego.lowlevel.LowLevelKit;

/**
 * JDK 17 classes (constant-pool tags 15-20, invokedynamic, major version 61) are parsed, written back
 * byte-identical, and their code is walked instruction by instruction with the JVMConstants lengths
 * (and rebuilt from its instructions, as patching does).
 */
public class Java17ClassFileTest {

	private static final String[] JDK_CLASSES = {
		"java/lang/String", "java/util/Vector", "java/util/concurrent/CopyOnWriteArrayList", "java/util/ArrayDeque"
	};

	private static byte[] jdkClassBytes(String name) throws Exception {
		try (InputStream in = ClassLoader.getSystemResourceAsStream(name + ".class")) {
			// If a resource is absent, the stream is null and readAllBytes throws
			// NullPointerException.
			return in.readAllBytes();
		}
	}

	@Test
	public void jdk17ClassesAreWrittenBackByteIdentical() throws Exception {
		Set<Class<?>> entryTypes = new HashSet<Class<?>>();
		for (String name : JDK_CLASSES) {
			byte[] original = jdkClassBytes(name);
			ClassFile classFile = new ClassFile(original);
			assertEquals(61, classFile.getClassFileVersion().getMajorVersion());
			assertArrayEquals(name, original, classFile.asBytes());
			for (ConstantPoolEntry entry : classFile.getConstantPool()) {
				// Null pool slots are skipped.
				if (entry != null) entryTypes.add(entry.getClass());
			}
		}
		assertTrue(entryTypes.contains(MethodHandleCPE.class));
		assertTrue(entryTypes.contains(DynamicCPE.class));
	}

	@Test
	public void instructionLengthsWalkEveryMethodOntoItsBranchTargetsAndEnd() throws Exception {
		// A one-element array lets the anonymous scanner below change a count, since it can only
		// capture effectively final locals.
		final int[] invokedynamics = { 0 };
		for (String name : JDK_CLASSES) {
			ClassFile classFile = new ClassFile(jdkClassBytes(name));
			for (MethodInfo methodInfo : classFile.getMethodInfos()) {
				if (!methodInfo.hasByteCode()) continue;
				final byte[] code = methodInfo.getMethodBytecode();
				final Set<Integer> starts = new HashSet<Integer>();
				final int[] last = { -1 };
				new ByteCodeScanner(classFile.getConstantPool()) {
					@Override
					protected void beforeInstructionHook(int opcode, int pc) {
						starts.add(pc);
						last[0] = pc;
						if (opcode == JVMConstants.INVOKEDYNAMIC) invokedynamics[0]++;
					}
				}.scanMethod(methodInfo);

				String where = name + "." + methodInfo.getMethodName();
				assertArrayEquals(where, code, new ByteCodeSequence(methodInfo).getBytes()); // what patching rewrites
				// & 0xFF turns the signed byte into an opcode from 0 to 255: the byte -79 becomes
				// 177.
				int lastOpcode = code[last[0]] & 0xFF;
				// The last instruction's start plus its length must equal the code length: a
				// one-byte instruction at pc 20 needs 21 bytes.
				assertEquals(where, code.length, last[0] + JVMConstants.opcLengths[lastOpcode]);
				for (int pc : starts) {
					int opcode = code[pc] & 0xFF;
					// These opcodes all carry a signed 16-bit offset measured from the branch
					// instruction's own pc.
					boolean branch = (opcode >= JVMConstants.IFEQ && opcode <= JVMConstants.JSR)
						|| opcode == JVMConstants.IFNULL || opcode == JVMConstants.IFNONNULL;
					if (branch) {
						// The short cast makes the offset signed: 0xFFF0 becomes -16, so a branch
						// at pc 40 targets 24.
						int target = pc + (short) LowLevelKit.extract16bit(code, pc + 1);
						assertTrue(where + " branch at " + pc, starts.contains(target));
					}
				}
			}
		}
		// Counted over every method of all four classes.
		assertTrue(invokedynamics[0] > 0);
	}
}
