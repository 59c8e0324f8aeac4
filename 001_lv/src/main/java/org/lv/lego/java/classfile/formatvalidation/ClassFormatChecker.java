/*
 * Judges raw class bytes in two stages and returns null when they pass, or a message describing
 * the failure. First the bytes are parsed into a ClassFile, and every method goes through the
 * branch-target visitor and then the code-attribute visitor. Only if that succeeds are the bytes
 * handed to a fresh class loader's defineClass for the JVM's own checks. main exercises this by
 * corrupting a class one byte at a time.
 */
package org.lv.lego.java.classfile.formatvalidation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.visitors.MethodInfoVisitor;

public class ClassFormatChecker {
	private static final boolean DEBUG = true;
	private static ClassFormatChecker instance;
	
	
	
	
	public String checkClassFormat(final byte[] classBytes) {
		
		
		// DEBUG is a constant true, so every call hands the input bytes to FileKit.saveFile before
		// parsing.
		if (DEBUG) {
			//dump the class to somewhere
			FileKit.saveFile("class_bytes", classBytes);
		}
		
		try {

			final ClassFile classFile = ClassFile.fromBytes(classBytes);
			verifyFormat(classFile);
			
		} catch (ClassFormatError cfe) {
			// Parser and visitor failures become the returned message instead of propagating;
			// other Errors still propagate.
			return badFormat(cfe);
		} catch (RuntimeException rte) {
			return badFormat(rte);
		}
		
		// A new loader per call lets the same class name be defined again on later calls, since
		// one loader cannot define a name twice.
		final VerifyingClassLoader verifyingClassLoader = new VerifyingClassLoader();
		return verifyingClassLoader.isClassValid(classBytes);
	}


	private void verifyFormat(final ClassFile classFile) {
		verifyBranchTargetValidity(classFile);
		verifyCodeAttributeValidity(classFile);
	}
	
	


	private void verifyCodeAttributeValidity(final ClassFile classFile) {
		final MethodInfoVisitor codeAttributeVisitor = new CodeAttributeValidatorMethodInfoVisitor();
		classFile.visitMethods(codeAttributeVisitor);
	}


	private void verifyBranchTargetValidity(final ClassFile classFile) {
		final MethodInfoVisitor branchValidator = new BranchValidatorMethodInfoVisitor();
		classFile.visitMethods(branchValidator);
	}
	
	/**
	 * Yields text like "class java.lang.ClassFormatError: message", because Class.toString
	 * prefixes the name with "class ".
	 */
	private static String badFormat(final Throwable throwable) {
		return throwable.getClass() + ": " + throwable.getMessage();
	}

	public static synchronized ClassFormatChecker getInstance() {
		if (instance == null) {
			instance = new ClassFormatChecker();
		}
		return instance;
	}
	
	private static class VerifyingClassLoader extends ClassLoader {
		String isClassValid(byte[] classBytes) {
			
			try {
				// A null name lets defineClass take the class name from the bytes themselves.
				defineClass(null, classBytes, 0, classBytes.length);
				return null;
			} catch (ClassFormatError cfe) {
				return badFormat(cfe);
			} catch (IncompatibleClassChangeError icce) {
				return badFormat(icce);
			} catch (NoClassDefFoundError ncdfe) {
				return badFormat(ncdfe);
			} catch (SecurityException se) {
				return badFormat(se);
			}
		}
	}
	
	public static void main(String[] args) throws IOException {
		ClassFile classFile = null;
		if (args.length == 1) {
			final File file = new File(args[0]);
			classFile = new ClassFile(new FileInputStream(file));
		} else {
			String className = "java.util.HashMap";
			classFile = ClassFile.forClass("java.util.HashMap");
		}
		
		byte[] classBytes = classFile.getOriginalBytes();
		System.out.println("Valid from read ClassFile: " + getInstance().checkClassFormat(classBytes));
		final int classFileLength = classBytes.length;
		int errors = 0;
		for (int i = 0; i < classFileLength; i++) {
			classBytes = classFile.asBytes();
			{
				// Each pass requests a new serialization, overwrites only byte i with 0xf0 and
				// counts the positions whose corruption is reported as invalid.
				classBytes[i] = (byte) 0xf0;
				final String invalid = getInstance().checkClassFormat(classBytes);
				if (invalid != null) {
					errors++;
					System.out.println("[" + i + "/" + classFileLength +"] Valid from synth ClassFile: " + invalid);
				}
			}
		}
		
		System.out.println("Total nr of errors: " + errors);
		
	}
	
}
