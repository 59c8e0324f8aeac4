/*
 * Models instanceof, read from method code through the superclass shared by instructions that take
 * one short argument, with the class file passed along.
 */
package org.lv.lego.java.jvm.instructions.special;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.jvm.instructions.AbstractInstructionTakingOneShortArg;

public class Instanceof extends AbstractInstructionTakingOneShortArg {
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public Instanceof(byte[] methodCode, int offset, ClassFile classFile) {
		super(methodCode, offset, classFile);
	}

}
