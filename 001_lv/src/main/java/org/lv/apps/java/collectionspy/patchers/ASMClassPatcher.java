package org.lv.apps.java.collectionspy.patchers;

import java.lang.instrument.ClassDefinition;

import org.lv.lego.java.asm.LateBindingClassAdapter;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

/**
 * Class patcher that uses ASM for doing the actual work.
 * <p>
 * The {@link LateBindingClassAdapter} that this class patcher uses needs to internally use ASM; this patcher sets a
 * <code>ClassWriter</code> as its class visitor and runs the class reader through the adapter.
 */
public class ASMClassPatcher extends AbstractClassPatcher {

	private final LateBindingClassAdapter classAdapter;
	private final ClassReader classReader;


	
	public ASMClassPatcher(Class classToPatch, LateBindingClassAdapter classAdapter) {
		super(classToPatch);
		this.classAdapter = classAdapter;
		this.classReader = PatchManager.getInstance().getClassReaderFor(classToPatch);
	}

	@Override
	public final ClassDefinition patch() {
		final ClassLoader classLoader = classToPatch.getClassLoader();
		// Passing the reader lets the writer copy unchanged parts; COMPUTE_FRAMES recomputes stack
		// map frames and calls getCommonSuperClass to do so.
		ClassWriter classWriter = new ClassWriter(classReader, ClassWriter.COMPUTE_FRAMES) {
			// ASM's own lookup uses the boot loader when the agent is on the boot class path: use the patched class's loader
			@Override
			protected String getCommonSuperClass(String type1, String type2) {
				try {
					// Loading with initialize=false resolves the types without running their
					// static initializers.
					Class c = Class.forName(type1.replace('/', '.'), false, classLoader);
					Class d = Class.forName(type2.replace('/', '.'), false, classLoader);
					if (c.isAssignableFrom(d)) return type1;
					if (d.isAssignableFrom(c)) return type2;
					if (c.isInterface() || d.isInterface()) return "java/lang/Object";
					// Climbs type1's superclass chain until a class also assignable from type2 is
					// found; Object ends the climb at the latest.
					do { c = c.getSuperclass(); } while (!c.isAssignableFrom(d));
					return c.getName().replace('.', '/');
				} catch (ClassNotFoundException e) {
					// Only the exception text is kept, not its cause.
					throw new RuntimeException(e.toString());
				}
			}
		};
		// The adapter must hold the writer before accept, since the reader pushes every event
		// through the adapter.
		classAdapter.setClassVisitor(classWriter);
		
		classReader.accept(classAdapter, 0);
		
		byte[] patchedClassBytes = classWriter.toByteArray();
		
		optionallyDumpPatchedClass(className, patchedClassBytes);
		
		ClassDefinition classDefinition = new ClassDefinition(classToPatch, patchedClassBytes);
		return classDefinition;
	}


}
