package org.lv.apps.java.collectionspy.patchers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassDefinition;
import java.lang.instrument.Instrumentation;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.engine.realtime.PatchedElementClassRegister;
import org.lv.apps.java.collectionspy.engine.staticfacades.PatchGateway;
import org.lv.lego.java.Generics;
import org.lv.lego.java.asm.LateBindingClassAdapter;
import org.lv.lego.java.asm.classadapaters.AddTimingPatchClassAdapter;
import org.lv.lego.java.asm.classvisitors.MethodVisitorRunnerClassVisitor;
import org.lv.lego.java.asm.methodvisitors.NextLocalVarIndexFinderMethodVisitor;
import org.lv.lego.java.classfile.ClassImages;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.streams.StreamsKit;
import org.objectweb.asm.ClassReader;

/**
 * Applies class patchers to loaded classes, redefining them through the agent's <code>Instrumentation</code>,
 * and remembers the image of every class it patched, so that a later patch of the same class starts from it.
 * <p>
 * Also adds the timing instrumentation of element classes' <code>hashCode()</code> and <code>equals()</code>
 * (ASM based, see {@link AddTimingPatchClassAdapter}).
 */
public final class PatchManager {

	/**
	 * The agent's instrumentation, set by the agent when it starts.
	 */
	private static Instrumentation instrumentation;

	/**
	 * Last image given to the JVM, per patched class.
	 */
	private final Map<Class, byte[]> lastClassImages = Generics.newHashMap();

	/**
	 * Timing patches applied, per class.
	 */
	private final Map<Class, Set<PatchType>> timingPatchTypes = Generics.newHashMap();

	private PatchManager() {
	}

	/**
	 * Sets the <code>Instrumentation</code> through which the patched classes are redefined.
	 */
	public static void setInstrumentation(Instrumentation agentInstrumentation) {
		// Until this is set, every redefinition fails with IllegalStateException and the class
		// keeps its image.
		instrumentation = ParamKit.checkNonNull(agentInstrumentation, "agentInstrumentation");
	}

	/**
	 * @return the last patched image of the class, else its raw bytes: the ones the class file transformer saw,
	 *         else the .class resource (for a JDK class: read through the system class loader, from the runtime
	 *         image), else null.
	 */
	public synchronized byte[] getLastClassImageFor(Class clazz) {
		// Checks the patched image first, so a new patch builds on the earlier patches instead of
		// replacing them.
		byte[] classImage = lastClassImages.get(clazz);
		if (classImage == null) {
			classImage = ClassImages.getInstance().getRawBytesFor(clazz);
		}
		if (classImage == null) {
			// Reached when the transformer never saw the class. A null result makes
			// getClassReaderFor throw.
			classImage = loadClassResource(clazz);
		}
		return classImage;
	}

	/**
	 * @return an ASM reader of the {@link #getLastClassImageFor(Class) last image} of the class.
	 */
	public ClassReader getClassReaderFor(Class clazz) {
		byte[] classImage = getLastClassImageFor(clazz);
		if (classImage == null) {
			throw new IllegalArgumentException("No class image for " + clazz);
		}
		return new ClassReader(classImage);
	}

	/**
	 * Patches a class with the patcher, redefines the class with the result and remembers it as the class's
	 * last image. A failed patch or redefinition is reported; the class keeps its previous image.
	 */
	public synchronized void instrumentClassUsing(ClassPatcher classPatcher) {
		instrument(classPatcher);
	}

	public void patchHashCodeWithTimingInstrumentationFor(Class clazz) {
		patchWithTimingInstrumentation(clazz, PatchType.PATCH_TYPE_METHOD_TIMING_HASH_CODE);
	}

	public void patchEqualsWithTimingInstrumentationFor(Class clazz) {
		patchWithTimingInstrumentation(clazz, PatchType.PATCH_TYPE_METHOD_TIMING_EQUALS);
	}

	private boolean instrument(ClassPatcher classPatcher) {
		Class classToPatch = classPatcher.getClassToPatch();
		// Kept so that a failure restores the map, leaving no image there that the JVM did not
		// accept.
		byte[] previousImage = lastClassImages.get(classToPatch);
		try {
			ClassDefinition classDefinition = classPatcher.patch();
			// Stored before redefine because newTimingAdapter reads the last image through
			// getClassReaderFor. The timing passes below then see this result.
			lastClassImages.put(classToPatch, classDefinition.getDefinitionClassFile());

			// a SimpleClassPatcher patches the ClassFile its method patches were made for, not the last image:
			// put the timing patches back on top of it
			if (classPatcher instanceof SimpleClassPatcher) {
				// Each pass reads the image stored by the pass before it, so the timing patches
				// stack one on top of another.
				for (PatchType timingPatchType : timingPatchTypesOf(classToPatch)) {
					classDefinition = new ASMClassPatcher(classToPatch, newTimingAdapter(classToPatch, timingPatchType)).patch();
					lastClassImages.put(classToPatch, classDefinition.getDefinitionClassFile());
				}
			}

			// Only the final image is given to the JVM, in one redefinition.
			redefine(classDefinition);
			return true;
		} catch (Exception | LinkageError failure) {
			if (previousImage == null) {
				// With no entry, the next lookup falls back to the raw bytes again.
				lastClassImages.remove(classToPatch);
			} else {
				lastClassImages.put(classToPatch, previousImage);
			}
			System.err.println("Could not patch " + classToPatch + " using " + classPatcher + ": " + failure);
			return false;
		}
	}

	/**
	 * Synchronized because it reads and updates both maps through instrument, which takes no lock
	 * of its own.
	 */
	private synchronized void patchWithTimingInstrumentation(Class clazz, PatchType timingPatchType) {
		ASMClassPatcher timingPatcher;
		try {
			timingPatcher = new ASMClassPatcher(clazz, newTimingAdapter(clazz, timingPatchType));
		} catch (RuntimeException exception) {
			// ASM 3 can't read class files holding invokedynamic and method handle constants
			System.err.println("No " + timingPatchType + " for " + clazz + ": can't read its class file (" + exception + ")");
			return;
		}
		if (instrument(timingPatcher)) {
			// Recorded only on success, so a later SimpleClassPatcher reapplies only timing
			// patches the JVM accepted.
			timingPatchTypesOf(clazz).add(timingPatchType);
		}
	}

	/**
	 * @return a class adapter adding the timing code to the hashCode() or equals() methods of the last image of
	 *         the class, keeping the start time in a local variable those methods don't use.
	 */
	private LateBindingClassAdapter newTimingAdapter(Class clazz, PatchType timingPatchType) {
		String methodName = (timingPatchType == PatchType.PATCH_TYPE_METHOD_TIMING_HASH_CODE) ? "hashCode" : "equals";

		NextLocalVarIndexFinderMethodVisitor nextLocalVarFinder = new NextLocalVarIndexFinderMethodVisitor();
		// Scans the method in the last image for the first free local slot, where the start time
		// is kept.
		getClassReaderFor(clazz).accept(new MethodVisitorRunnerClassVisitor(methodName, nextLocalVarFinder), 0);

		int classId = PatchedElementClassRegister.registerUserClass(clazz);
		return new AddTimingPatchClassAdapter(methodName, timingPatchType.ordinal(), classId,
				nextLocalVarFinder.getNextAvailableIndex());
	}

	private Set<PatchType> timingPatchTypesOf(Class clazz) {
		Set<PatchType> patchTypes = timingPatchTypes.get(clazz);
		if (patchTypes == null) {
			patchTypes = EnumSet.noneOf(PatchType.class);
			timingPatchTypes.put(clazz, patchTypes);
		}
		return patchTypes;
	}

	private static void redefine(ClassDefinition classDefinition) throws Exception {
		if (instrumentation == null) {
			throw new IllegalStateException("No Instrumentation set: the agent has not started.");
		}

		// a patched class calls PatchGateway: its module (java.base, java.desktop..) must read PatchGateway's
		Module classModule = classDefinition.getDefinitionClass().getModule();
		Module gatewayModule = PatchGateway.class.getModule();
		// A reads edge is added only when missing. An unnamed module already reads every module.
		if (!classModule.canRead(gatewayModule)) {
			instrumentation.redefineModule(classModule, Set.of(gatewayModule), Map.of(), Map.of(), Set.of(), Map.of());
		}

		instrumentation.redefineClasses(classDefinition);
	}

	private static byte[] loadClassResource(Class clazz) {
		String classResourceName = clazz.getName().replace('.', '/') + ".class";
		ClassLoader classLoader = clazz.getClassLoader();
		// A null loader means the bootstrap loader, so the system loader is asked for the resource
		// instead.
		try (InputStream classStream = (classLoader != null)
				? classLoader.getResourceAsStream(classResourceName)
				: ClassLoader.getSystemResourceAsStream(classResourceName)) {
			return (classStream == null) ? null : StreamsKit.loadInputStream(classStream);
		} catch (IOException exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static PatchManager instance;

	/**
	 * Obtain singleton.
	 */
	synchronized public static PatchManager getInstance() {
		// Lazy creation; the method is synchronized so only one instance is ever made.
		if (instance == null) {
			instance = new PatchManager();
		}
		return instance;
	}

}
