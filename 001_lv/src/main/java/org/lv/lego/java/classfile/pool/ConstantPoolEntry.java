/*
 * Base type for constant pool entries that can be read from and written to a class-file stream,
 * with a self-test that samples real instances. The self-test loads a test class file found as a
 * resource beside ClassFile. It scans that file's constant pool from index 1 for entries whose
 * runtime class equals the subclass running the test. It keeps at most ten and calls toString on
 * each through the test stream, and finding none marks the class as failed.
 */
package org.lv.lego.java.classfile.pool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Abstract class for Constant Pool Entries<br/> 
 */
public abstract class ConstantPoolEntry implements Serializable, Testable {

	private static final long serialVersionUID = 0;
	
	public abstract void read(DataInputStream classStream) throws IOException;
	
	public abstract void write(DataOutputStream classStream) throws IOException;
	
	@Override
	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		// Try to create testdata...
		String testDataFilename = FileKit.getResourceFilename(ClassFile.class, "ConstantPoolEntry.testdata");		
		ClassFile classFile = null;
		try {
			classFile = new ClassFile(testDataFilename);
		} catch (IOException ioException) {
			out.println("While parsing .class file: " + ioException);
		}
		
		ConstantPool constantPool = classFile.getConstantPool();
		Class<? extends ConstantPoolEntry> thisType = this.getClass();
		
		final int NUM_TEST_OBJECTS = 10;
		List<ConstantPoolEntry> foundObjects = new ArrayList<ConstantPoolEntry>(NUM_TEST_OBJECTS);
		ConstantPoolEntry constantPoolEntry;

		int n = constantPool.size();
		int numberFound = 0;
		
		for (int i=1; i < n; i++) {
			constantPoolEntry = constantPool.get(i);
			// Exact class equality rather than instanceof, so subclasses of this entry's type are
			// not counted.
			if (constantPoolEntry.getClass() == thisType) {
				
				foundObjects.add(constantPoolEntry);
				// The pre-increment counts this entry first, so the loop stops right after the
				// tenth match.
				if (++numberFound == NUM_TEST_OBJECTS) {
					// pick up to the first 10 of those found
					break;
				}
			}
		}
		
		if (foundObjects.size()==0) {
			out.println("The testdata .class file for " + thisType + " doesn't contain a single entry of this type!");
			out.println("Pick a better .class file as test data!!");
			out.setClassFailed(true);
			return;
		}
		
		Object[] testObjects = foundObjects.toArray();
		out.testInstanceMethod(testObjects, "toString");
	}
	
	
	

}
