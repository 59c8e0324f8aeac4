package org.lv.lego.java.jvm.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.junit.Test;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.MethodInfo;

/**
 * The agent's field analysis interprets user classes; on Java 9+ k + "-" + m compiles to invokedynamic,
 * which must pop its arguments and push its result so that a following putfield still sees "this".
 */
public class InvokeDynamicInterpretationTest {

	static class Target {
		private String name;

		void set(int k, int m) {
			// Compiles to aload_0, iload_1, iload_2, an invokedynamic that pops both ints and
			// pushes a String, then putfield. "this" must be next on stack.
			this.name = k + "-" + m;
		}
	}

	@Test
	public void putfieldAfterInvokedynamicStringConcatSeesThis() throws Exception {
		byte[] bytes;
		try (InputStream in = Target.class.getResourceAsStream("InvokeDynamicInterpretationTest$Target.class")) {
			bytes = in.readAllBytes();
		}
		final int[] putfields = { 0 };
		for (MethodInfo methodInfo : new ClassFile(bytes).getMethodInfos()) {
			if (!methodInfo.getMethodName().equals("set")) continue;
			new BasicByteCodeInterpreter(methodInfo, false) {
				@Override
				protected void handle_putfield(byte[] bytecode, int pc) {
					// NOS is the object under the value being stored.
					assertTrue(operandStack.peekNOS().isThis());
					putfields[0]++;
					super.handle_putfield(bytecode, pc);
				}
			}.scanAllMethodCode(methodInfo.getMethodBytecode());
		}
		// Proves the override ran at all; without it the assertTrue could pass unseen.
		assertEquals(1, putfields[0]);
	}
}
