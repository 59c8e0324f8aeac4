package org.lv.lego.java.jvm.bytecode;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.junit.Test;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeStatic;

/**
 * Code inserted before an instruction runs on every path to it: the agent's constructor patch goes
 * before the final return, which Java 17's constructors (ArrayList(Collection)) reach by gotos.
 */
public class ByteCodeSequenceTest {

	@Test
	public void codeInsertedBeforeTheFinalReturnRunsOnEveryPathToIt() throws Exception {
		byte[] original;
		try (InputStream in = Target.class.getResourceAsStream("ByteCodeSequenceTest$Target.class")) {
			original = in.readAllBytes();
		}
		ClassFile classFile = new ClassFile(original);
		ByteCodeSequence callHit = null;
		for (MethodInfo methodInfo : classFile.getMethodInfos()) {
			if (methodInfo.getMethodName().equals("callHit")) {
				// Keeps only callHit's invokestatic of hit(), without its return, as the code to
				// insert.
				callHit = methodInfo.getByteCodeSequence().filter(InvokeStatic.class);
			}
		}
		for (MethodInfo methodInfo : classFile.getMethodInfos()) {
			if (methodInfo.getMethodName().equals("<init>")) {
				// The last byte is the constructor's one-byte return.
				methodInfo.insertAtByteOffset(methodInfo.getCodeAttribute().getMethodLength() - 1, callHit.clone());
			}
		}
		classFile.getConstantPool().addUTF8String("patched"); // a changed class is written, not checked against the original
		final byte[] patched = classFile.asBytes();

		Class<?> patchedClass = new ClassLoader(null) {
			@Override
			protected Class<?> findClass(String name) throws ClassNotFoundException {
				return defineClass(name, patched, 0, patched.length);
			}
		}.loadClass(Target.class.getName());
		// -1 falls through to the return, 0 branches to it, and 1 reaches it by a goto.
		for (int n = -1; n <= 1; n++) {
			patchedClass.getConstructor(int.class).newInstance(n);
		}
		// The static count lives in the patched class, so it starts at 0 here. It gives one hit
		// per path.
		assertEquals(3, patchedClass.getField("hits").get(null));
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
	}
}
