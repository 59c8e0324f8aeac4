package org.lv.lego.java.classfile.attributes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.junit.Test;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.instructions.constants.AconstNull;
import org.lv.lego.java.jvm.instructions.stack.Pop;

/**
 * A Java 17 class patched by code insertion must still verify: its stack map frames
 * (and Uninitialized types) follow their instructions. Unpatched, it is written back unchanged.
 */
public class StackMapTableAttributeTest {

	@Test
	public void patchedJava17ClassVerifiesAndUnpatchedOneIsWrittenBackUnchanged() throws Exception {
		byte[] original;
		try (InputStream in = Target.class.getResourceAsStream("StackMapTableAttributeTest$Target.class")) {
			original = in.readAllBytes();
		}
		// Parsing and writing back an unchanged class must give the same bytes.
		assertArrayEquals(original, new ClassFile(original).asBytes());

		ClassFile classFile = new ClassFile(original);
		for (MethodInfo methodInfo : classFile.getMethodInfos()) {
			ByteCodeSequence inserted = new ByteCodeSequence();
			// Each aconst_null/pop pair is two bytes and leaves the stack depth as it was.
			for (int i = 0; i < 40; i++) { // 80 bytes: frame offset deltas grow past a one-byte frame type
				inserted.add(new AconstNull());
				inserted.add(new Pop());
			}
			int methodLength = methodInfo.getCodeAttribute().getMethodLength();
			// Constructors take the code before their last byte, the one-byte return, as the agent
			// patches them. Other methods take it at offset 0, which shifts every frame's offset.
			methodInfo.insertAtByteOffset(methodInfo.getMethodName().equals("<init>") ? methodLength - 1 : 0, inserted);
			// While its null is pushed, each inserted aconst_null needs one more stack slot than
			// the method reserved.
			methodInfo.getCodeAttribute().incrementMaxStack(1);
		}
		// Changes the class, so asBytes writes it anew instead of handing back the bytes it read.
		classFile.getConstantPool().addUTF8String("patched");
		final byte[] patched = classFile.asBytes();

		// With no parent but the bootstrap loader, loadClass comes to findClass. So the patched
		// bytes are defined and verified, not the Target already loaded.
		Class<?> patchedClass = new ClassLoader(null) {
			@Override
			protected Class<?> findClass(String name) throws ClassNotFoundException {
				return defineClass(name, patched, 0, patched.length);
			}
		}.loadClass(Target.class.getName());
		// true takes the new Object() branch, made while "this" is still uninitialized.
		Object target = patchedClass.getConstructor(boolean.class).newInstance(true);
		// work(5): sum goes 1, 1, 0, 2, 1, 5; the patched class must agree.
		assertEquals(new Target(true).work(5), patchedClass.getMethod("work", int.class).invoke(target, 5));
		// -1 takes the catch path, whose handler frame must also have been moved.
		assertEquals(-1, patchedClass.getMethod("work", int.class).invoke(target, -1));
	}

	/** Loops, branches, a try/catch and a 'new' whose argument needs a frame: stack map frames of every kind. */
	public static class Target {
		private int count;

		public Target(boolean b) {
			// At the conditional's join, UninitializedThis is on the stack, pushed before the
			// branch.
			this(b ? new Object() : null, 1);
		}

		Target(Object o, int count) {
			this.count = count;
		}

		public int work(int n) {
			// The conditional inside the argument joins with two Uninitialized entries on the
			// stack, tagged with the offset of 'new'. That offset must move with the inserted
			// code.
			int sum = new StringBuilder(n > 1 ? "a" : "b").length();
			for (int i = 0; i < n; i++) {
				if (i % 2 == 0) sum += i; else sum -= 1;
			}
			StringBuilder sb = n > 3 ? new StringBuilder("big") : null;
			count += (sb == null) ? 0 : sb.length();
			try {
				if (n < 0) throw new IllegalStateException();
			} catch (IllegalStateException e) {
				sum = -1;
			}
			return sum;
		}
	}
}
