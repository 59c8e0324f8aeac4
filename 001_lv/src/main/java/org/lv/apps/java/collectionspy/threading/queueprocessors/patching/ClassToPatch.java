package org.lv.apps.java.collectionspy.threading.queueprocessors.patching;

import java.io.IOException;

import org.lv.lego.annotations.Immutable;
import org.lv.lego.java.classfile.ClassFile;

/**
* Stores the parameters required to patch a class: either a ClassFile or a Class.
* Each constructor only sets one of them; if only the Class is given, the ClassFile
* is loaded from it when first requested.
* The id field is just used for differentiating between instances of ClassToPatch.
*/
@Immutable
public final class ClassToPatch {

	/////////////////////////////////////////////////////////////////////////
	// Variables
	/////////////////////////////////////////////////////////////////////////

	private ClassFile classFile;
	private Class classToPatch;

	/**
	 * The field initializer runs before each constructor body. Ids start at 0 and go up by one for
	 * each instance.
	 */
	private int id = nextId++;

	/////////////////////////////////////////////////////////////////////////
	// Constructors
	/////////////////////////////////////////////////////////////////////////

	private static int nextId;

	private ClassToPatch() {
	}

	public ClassToPatch(Class classToPatch) {
		this();

		// A null Class throws NullPointerException here. Arrays are rejected before anything is
		// stored.
		if (classToPatch.isArray()) {
			throw new IllegalArgumentException("Can't patch array types: " + classToPatch);
		}
		this.classToPatch = classToPatch;
	}

	public ClassToPatch(ClassFile classFile) {
		this();
		// classToPatch stays null, so getClassToPatch() returns null for instances built this way.
		this.classFile = classFile;
	}

	/////////////////////////////////////////////////////////////////////////
	// Getters/Setters
	/////////////////////////////////////////////////////////////////////////

	public Class getClassToPatch() {
		return classToPatch;
	}

	/**
	* Lazily loads the ClassFile from the Class if it is null when needed.
	*/
	public ClassFile getClassFile() {
		// If forClass throws IOException, classFile stays null and is returned as null. The next
		// call tries to load it again.
		if (classFile == null) {
			try {
				classFile = ClassFile.forClass(classToPatch);
			} catch (IOException e) {
				//Can't really do much
				e.printStackTrace();
			}
		}
		return classFile;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("ClassToPatch[");
		sb.append(id);
		sb.append(", ");
		sb.append(classFile);
		sb.append(", ");
		sb.append(classToPatch);
		sb.append(']');
		return sb.toString();
	}

} //class ClassToPatch
