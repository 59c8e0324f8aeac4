package org.lv.lego.java.jvm.bytecode;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.junit.Test;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.attributes.ExceptionTableEntry;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeStatic;

/**
 * Code inserted before an instruction runs on every path to it: the agent's constructor patch goes
 * before the final return, which Java 17's constructors (ArrayList(Collection)) reach by gotos.
 */
public class ByteCodeSequenceTest {

	@Test
	public void codeInsertedBeforeTheFinalReturnRunsOnEveryPathToIt() throws Exception {
		ClassFile classFile = target();
		MethodInfo constructor = method(classFile, "<init>");
		constructor.insertAtByteOffset(constructor.getCodeAttribute().getMethodLength() - 1, callHit(classFile));
		Class<?> patchedClass = load(classFile);
		for (int n = -1; n <= 1; n++) {
			patchedClass.getConstructor(int.class).newInstance(n);
		}
		assertEquals(3, patchedClass.getField("hits").get(null));
	}

	/** A switch that inserted code moves to another 4-byte alignment takes that alignment's padding. */
	@Test
	public void aSwitchMovedByInsertedCodeStillJumpsToItsCases() throws Exception {
		ClassFile classFile = target();
		method(classFile, "pick").insertAtByteOffset(0, callHit(classFile)); // the tableswitch after iload_0 moves from 1 to 4
		Class<?> patchedClass = load(classFile);
		assertEquals(11, patchedClass.getMethod("pick", int.class).invoke(null, 1));
		assertEquals(-1, patchedClass.getMethod("pick", int.class).invoke(null, 7));
		assertEquals(2, patchedClass.getField("hits").get(null));
	}

	/** An exception range may run to the code's end (end_pc is exclusive); it still does after an insertion. */
	@Test
	public void anExceptionRangeToTheCodesEndStaysThere() throws Exception {
		ClassFile classFile = target();
		MethodInfo guarded = method(classFile, "guarded");
		ExceptionTableEntry entry = guarded.getCodeAttribute().getExceptionTable()[0];
		entry.setEndPC(guarded.getCodeAttribute().getMethodLength());
		guarded.insertAtByteOffset(0, callHit(classFile));
		assertEquals(guarded.getCodeAttribute().getMethodLength(), entry.getEndPC());
	}

	private static Class<?> load(ClassFile classFile) throws Exception {
		classFile.getConstantPool().addUTF8String("patched"); // a changed class is written, not checked against the original
		final byte[] patched = classFile.asBytes();
		return new ClassLoader(null) {
			@Override
			protected Class<?> findClass(String name) throws ClassNotFoundException {
				return defineClass(name, patched, 0, patched.length);
			}
		}.loadClass(Target.class.getName());
	}

	private static ClassFile target() throws Exception {
		try (InputStream in = Target.class.getResourceAsStream("ByteCodeSequenceTest$Target.class")) {
			return new ClassFile(in.readAllBytes());
		}
	}

	private static MethodInfo method(ClassFile classFile, String name) {
		for (MethodInfo methodInfo : classFile.getMethodInfos()) {
			if (methodInfo.getMethodName().equals(name)) {
				return methodInfo;
			}
		}
		return null;
	}

	private static ByteCodeSequence callHit(ClassFile classFile) {
		return method(classFile, "callHit").getByteCodeSequence().filter(InvokeStatic.class).clone();
	}

	/** A constructor whose paths reach its return by a goto, by a branch and by falling through. */
	public static class Target {
		public static int hits;

		private int sign;

		public Target(int n) {
			if (n > 0) {
				sign = 1;
			} else if (n < 0) {
				sign = -1;
			}
		}

		public static void hit() {
			hits++;
		}

		static void callHit() {
			hit();
		}

		public static void guarded() {
			try {
				hit();
			} catch (RuntimeException e) {
				hits = -1;
			}
		}

		public static int pick(int n) {
			switch (n) {
			case 0: return 10;
			case 1: return 11;
			case 2: return 12;
			default: return -1;
			}
		}
	}
}
