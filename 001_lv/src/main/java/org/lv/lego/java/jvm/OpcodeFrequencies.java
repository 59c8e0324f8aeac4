/*
 * Tallies opcodes by overriding defaultHandlerAny to count the byte at pc; counts accumulate over
 * every method scanned, with no reset.
 */
package org.lv.lego.java.jvm;

import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.math.stats.ByteFrequencies;

public final class OpcodeFrequencies extends ByteCodeScanner {
	private ByteFrequencies byteFrequencies = new ByteFrequencies();
	
	public void accumulateOpcodeFrequenciesFor(final MethodInfo methodInfo) {
		setConstantPool(methodInfo.getConstantPool());
		scanMethod(methodInfo);
	}
	
	public void accumulateOpcodeFrequenciesFor(final byte[] bytecode) {
		scanEntireMethod(bytecode);
	}
	
	public ByteFrequencies getByteFrequencies() {
		return byteFrequencies;
	}
	
	@Override
	protected void defaultHandlerAny(final byte[] bytecode, final int pc) {
		// Masking turns a signed byte such as -74 into 182, keeping counts in 0–255.
		final int opcode = bytecode[pc] & 0xff;
		byteFrequencies.count(opcode);
	}
}
