/*
 * Fixes the patch sequence for patchers built on ClassFile. The sequence loads the class image,
 * records its original bytes, lets the subclass edit the ClassFile in patchClassFile, then
 * serializes it, optionally dumps it and wraps it in a ClassDefinition. The image comes from
 * PatchManager's last recorded image when one exists, so successive patches build on each other.
 * Otherwise it comes from the loaded class.
 */
package org.lv.apps.java.collectionspy.patchers;

import java.io.IOException;
import java.lang.instrument.ClassDefinition;

import org.lv.lego.java.classfile.ClassFile;

/**
 * Base class for patchers that use the ClassFile API to do their work.
 */
public abstract class AbstractClassFileClassPatcher extends AbstractClassPatcher {


	protected ClassFile classFile;
	private byte[] originalBytes;


	
	protected AbstractClassFileClassPatcher(Class classToPatch) {
		super(classToPatch);
	}


	/**
	 * Need to do the actual patching provided by concrete classes here.
	 */
	protected abstract void patchClassFile();
	

	
	@Override
	public final ClassDefinition patch() {
		boolean foundClassFile = loadClassFile();
		if (!foundClassFile)
			throw new IllegalArgumentException("Could not load ClassFile for "+classToPatch);
		originalBytes = classFile.getOriginalBytes();
		patchClassFile();
		
		byte[] patchedClassBytes = classFile.asBytes();
		
		optionallyDumpPatchedClass(className, patchedClassBytes);
		
		ClassDefinition classDefinition = new ClassDefinition(classToPatch, patchedClassBytes);
		return classDefinition;
	}


	protected boolean loadClassFile() {
		// A null image means no earlier image was recorded. An IOException leaves classFile null,
		// and patch then throws IllegalArgumentException.
		byte[] lastClassImage = PatchManager.getInstance().getLastClassImageFor(classToPatch);
		try {
			if (lastClassImage != null) {
				classFile = new ClassFile(lastClassImage);
			} else {
				classFile = ClassFile.forClass(classToPatch);
			}
		} catch (IOException exception) {
			exception.printStackTrace();
		}
		if (classFile != null)
			return true;
		return false;
	}


	public ClassFile getClassFile() {
		return classFile;
	}


	public byte[] getOriginalBytes() {
		return originalBytes;
	}

	
	
}
