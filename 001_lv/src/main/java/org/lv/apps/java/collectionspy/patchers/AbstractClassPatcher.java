/*
 * Base for class patchers. It holds the target class and its name, refuses classes from the
 * agent's own package, orders patchers by target class name, and writes patched bytes to disk on
 * request. Here patch throws UnsupportedOperationException, so a concrete patcher must override
 * it.
 */
package org.lv.apps.java.collectionspy.patchers;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.instrument.ClassDefinition;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ParamKit;

/**
 * Base class for class patchers with static utility methods, toString() impls etc.
 */
public class AbstractClassPatcher implements ClassPatcher, Comparable<ClassPatcher> {

	/**
	 * Class to do the patching on.
	 */
	protected Class classToPatch;
	
	/**
	 * Fully qualified name of classToPatch. */
	protected String className;
	
	
	
	public AbstractClassPatcher(Class classToPatch) {
		this.classToPatch = ParamKit.checkNonNull(classToPatch, "classToPatch");
		this.className = classToPatch.getName();
		// Any class whose name begins with this prefix is rejected, including classes in
		// subpackages.
		if (className.startsWith("org.lv.apps.java.collectionspy"))
			throw new IllegalArgumentException("Don't patch ourselves.."+className);
	}


	public Class getClassToPatch() {
		return classToPatch;
	}


	//
	// Hook methods for subclasses
	//
	public void assertClassPatchingPreConditions() { }
	public void assertClassPatchingPostConditions() { }
	

	protected static void optionallyDumpPatchedClass(String className, byte[] classBytes) {		
		String classToDump = System.getProperty("dumpPatchedClass", "com.acme.RoadRunner");
		// Uses contains rather than equals, so a property value such as a package prefix or a
		// simple name matches every class name that contains it.
		boolean isFocusClass = className.contains(classToDump); 
		boolean dumpPatchedClasses = AgentConfiguration.getInstance().isDumpPatchedClasses();

		if (! isFocusClass && ! dumpPatchedClasses)
			return;
		
		// The dump is written relative to the working directory, under the class's fully qualified
		// name.
		String dumpedClassFileName = "patched."+className+".class";
		
		try {
			dumpedClassFileName = FileKit.nextFilenameInSequence(dumpedClassFileName, 15);
			// Try-with-resources closes the stream even when the write fails.
			try (OutputStream out = new FileOutputStream(dumpedClassFileName)) {
				out.write(classBytes);
			}
		} catch (FileNotFoundException exception) {
			exception.printStackTrace();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		String patcherClassName = JavaKit.shortClassName(getClass());
		StringBuilder sb = new StringBuilder(patcherClassName);
		sb.append('[');
		sb.append(classToPatch);
		sb.append(']');
		return sb.toString();
	}


	@Override
	public ClassDefinition patch() {
		throw new UnsupportedOperationException();
	}


	@Override
	public int compareTo(ClassPatcher other) {
		// Only the target class name is compared, so two patchers for the same class compare as
		// equal.
		return classToPatch.getName().compareTo(other.getClassToPatch().getName());
	}
	
}
