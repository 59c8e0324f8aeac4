package org.lv.lego.java.asm;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;

/** 
 * Class giving late-binding capabilities to ClassAdapter Visitors.
 * 
 * The <tt>ClassVisitor</tt> this adapter delegates to need not be known when the
 * adapter is created; it can be set, or changed, later with {@link #setClassVisitor(ClassVisitor)}.
 */
public class LateBindingClassAdapter extends ClassAdapter {

	/**
	 * Create a <tt>ClassAdapter</tt> with no internal <tt>ClassVisitor</tt>.
	 * Call setClassVisitor() to make this class work.
	 */
	public LateBindingClassAdapter() {
		// There is no delegate yet; ClassAdapter forwards every visit to cv, so visiting before
		// setClassVisitor() throws NullPointerException.
		super(null);
	}

	/** Change the ClassVisitor that this adapter class is visiting. */
	public void setClassVisitor(ClassVisitor newClassVisitor) {
	   // The delegate can be replaced between class reads so one adapter instance can be reused.
	   this.cv = newClassVisitor;
	}
	
}
