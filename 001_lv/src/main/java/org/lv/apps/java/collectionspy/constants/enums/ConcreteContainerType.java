/*
 * Describes each supported JDK container class as an enum constant carrying a short mnemonic, the
 * loaded Class, and what an instrumenting agent needs about it: whether it hashes and with which
 * bucket index function, the backing array field name, a resize method descriptor and patch
 * offset, capacity and element peekers, thread safety and the constructor signatures to track. The
 * constructors only load the class and set defaults, and the static initializer then fills in the
 * other attributes in a fixed order and rejects duplicate mnemonics. Lookups map an instance, a
 * Class or a class name back to a constant, walking superclasses for Class lookups, and main
 * prints a consistency report.
 */
package org.lv.apps.java.collectionspy.constants.enums;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.engine.hashables.HashBucketIndexFunction;
import org.lv.apps.java.collectionspy.engine.hashables.HashMapBucketIndexFunction;
import org.lv.apps.java.collectionspy.engine.hashables.HashtableBucketIndexFunction;
import org.lv.apps.java.collectionspy.engine.hashables.IdentityHashMapBucketIndexFunction;
import org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking.CapacityPeeker;
import org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking.peekers.ArrayFieldLengthCapacityPeeker;
import org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking.peekers.HashSetCapacityPeeker;
import org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.ElementPeeker;
import org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.peekers.ListElementPeeker;
import org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.peekers.MapEntryKeyElementPeeker;
import org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.peekers.QueueElementPeeker;
import org.lv.lego.java.Generics;
import org.lv.lego.java.jvm.JVMMethodSignature;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.java.util.ReflectionKit;
import org.lv.lego.java.util.RuntimeKit;
import org.lv.lego.java.util.TypeKit;

/**
 * The concrete container classes known to the agent, together with the
 * attributes needed to instrument and inspect them.
 */
public enum ConcreteContainerType {

	/**
	 * Each constant pairs a mnemonic, which toString returns, with a fully qualified class name
	 * that the constructor loads; the two-argument form passes onlyIn16 as false.
	 */
	HASHMAP("HM", "java.util.HashMap"),
	ARRAYLIST("AL", "java.util.ArrayList"),
	HASHSET("HS", "java.util.HashSet"),
	TREESET("TS", "java.util.TreeSet"),
	ENUMSET("ES", "java.util.EnumSet"),
	LINKEDHASHSET("LHS", "java.util.LinkedHashSet"),
	COPYONWRITEARRAYSET("COWAS", "java.util.concurrent.CopyOnWriteArraySet"),
	/**
	 * The third argument marks the class as onlyIn16, which silences the load failure message when
	 * the 1.6 API is unavailable.
	 */
	CONCURRENTSKIPLISTSET("CLSS", "java.util.concurrent.ConcurrentSkipListSet", true),

	STACK("St", "java.util.Stack"),

	VECTOR("Ve", "java.util.Vector"),
	LINKEDLIST("LL", "java.util.LinkedList"),
	COPYONWRITEARRAYLIST("COWAL", "java.util.concurrent.CopyOnWriteArrayList"),
	HASHTABLE("Ht", "java.util.Hashtable"),
	WEAKHASHMAP("WHM", "java.util.WeakHashMap"),
	LINKEDHASHMAP("LHM", "java.util.LinkedHashMap"),
	IDENTITYHASHMAP("IHM", "java.util.IdentityHashMap"),
	CONCURRENTHASHMAP("CHM", "java.util.concurrent.ConcurrentHashMap"),
	CONCURRENTSKIPLISTMAP("CLSM", "java.util.concurrent.ConcurrentSkipListMap", true),
	TREEMAP("TM", "java.util.TreeMap"),
	PROPERTIES("Pr", "java.util.Properties"),
	UIDEFAULTS("UID", "javax.swing.UIDefaults"),
	MULTIUIDEFAULTS("MUID", "javax.swing.MultiUIDefaults"),
	AUTHPROVIDER("AP", "java.security.AuthProvider"),
	JOBSTATEREASONS("JSR", "javax.print.attribute.standard.JobStateReasons"),
	PRINTERSTATEREASONS("PSR", "javax.print.attribute.standard.PrinterStateReasons"),

	PRIORITYQUEUE("PQ", "java.util.PriorityQueue"),
	CONCURRENTLINKEDQUEUE("CLQ", "java.util.concurrent.ConcurrentLinkedQueue"),
	DELAYQUEUE("DQ", "java.util.concurrent.DelayQueue"),
	SYNCHRONOUSQUEUE("SQ", "java.util.concurrent.SynchronousQueue"),
	ARRAYBLOCKINGQUEUE("ABQ", "java.util.concurrent.ArrayBlockingQueue"),
	LINKEDBLOCKINGQUEUE("LBQ", "java.util.concurrent.LinkedBlockingQueue"),
	PRIORITYBLOCKINGQUEUE("PBQ", "java.util.concurrent.PriorityBlockingQueue"),
	ARRAYDEQUE("AD", "java.util.ArrayDeque", true),
	LINKEDBLOCKINGDEQUE("LBD", "java.util.concurrent.LinkedBlockingDeque", true),
	;
	
	/**
	 * Names of private array fields that the peekers read by reflection; every hasher starts with
	 * "table" through setHasher, and ARRAYLIST, VECTOR and PRIORITYQUEUE get their own names in
	 * addExtraAttributes.
	 */
	private static final String DEFAULT_TABLE_FIELD_NAME = "table";
	private static final String CHM_HASHTABLE_FIELD_NAME = "table";
	private static final String AL_AND_VE_ARRAY_FIELD_NAME  = "elementData";
	private static final String QUEUE_ARRAY_FIELD_NAME  = "queue";
	
	/**
	 * Standard JVM method descriptors: "resize(I)V" takes an int and returns void, while the
	 * HashMap one takes no arguments and returns a HashMap$Node array; each names the method whose
	 * body is patched when capacity grows.
	 */
	private static final JVMMethodSignature DEFAULT_RESIZE_JVM_METHODSIG = new JVMMethodSignature("resize(I)V");
	private static final JVMMethodSignature HASHMAP_RESIZE_JVM_METHODSIG = new JVMMethodSignature("resize()[Ljava/util/HashMap$Node;");
	private static final JVMMethodSignature IDENTITYHASHMAP_RESIZE_JVM_METHODSIG = new JVMMethodSignature("resize(I)Z");
	private static final JVMMethodSignature HASHTABLE_REHASH_JVM_METHODSIG = new JVMMethodSignature("rehash()V");
	private static final JVMMethodSignature ARRAYLIST_RESIZE_JVM_METHODSIG = new JVMMethodSignature("grow(I)[Ljava/lang/Object;");
	private static final JVMMethodSignature VECTOR_RESIZE_JVM_METHODSIG = new JVMMethodSignature("grow(I)[Ljava/lang/Object;");
	private static final JVMMethodSignature PRIORITYQUEUE_RESIZE_JVM_METHODSIG = new JVMMethodSignature("grow(I)V");
	
	/**
	 * Short code returned by toString and getMnemonic, checked for uniqueness across all constants
	 * when the class is initialized.
	 */
	private final String mnemonic; 
	/**
	 * Null when Class.forName failed, in which case lookups by Class never match this constant.
	 */
	private Class containerClass;
	private final String containerClassName;
	/**
	 * False unless defineHashingContainer marks the constant; setting it true also sets the table
	 * field name to "table".
	 */
	private boolean hasher; 
	/**
	 * Null for constants that are neither hashers nor given a name through setTableFieldName;
	 * capacity peekers are built from this value.
	 */
	private String hashtableFieldName;
	/**
	 * Stays null for constants without a capacity concept, and for HASHSET, LINKEDHASHSET and
	 * CONCURRENTHASHMAP.
	 */
	private JVMMethodSignature resizeJVMMethodSignature;
	private int resizePatchInsertOffset;  // insertion offset of the patch in the resize method
	
	private List<JVMMethodSignature> constructorSignatures;  // not null
	
	/**
	 * Only the constants listed in defineThreadSafeContainers have this set, and all others keep
	 * the default false.
	 */
	private boolean isThreadsafe;
	
	/**
	 * Set together with a capacity peeker; HASHSET and LINKEDHASHSET get it without a resize
	 * signature.
	 */
	private boolean hasCapacityConcept;
	private CapacityPeeker capacityPeeker;
	private ElementPeeker elementPeeker;
	
	/**
	 * Set only for hashers, so it is null for every non-hashing constant.
	 */
	private HashBucketIndexFunction bucketIndexFunction;

	private final boolean onlyIn16;
	
	/**
	 * Used only by checkAllContainerMnemonicsAreUnique to detect repeats; the static fields of an
	 * enum are assigned after all its constants are built, so the set is created and filled in the
	 * static block and not in the constructor.
	 */
	private static Set<String> mnemonics;
	
	static {
		// Must exist before the uniqueness check below, which adds to it; the attribute setup runs
		// first and only touches the constants already built.
		mnemonics = Generics.newHashSet();

		// various setters
		addExtraAttributes();

		// sanity check all mnemonics are unique
		checkAllContainerMnemonicsAreUnique();
	} 
	
	/**
	 * Delegates with onlyIn16 false, so a class that fails to load is always reported on standard
	 * error.
	 */
	ConcreteContainerType(String mnemonic, String containerClassName) {
		this(mnemonic, containerClassName, false); 
	}
	
	/**
	 * Loads the class by name when the constant is created; a failure leaves containerClass null
	 * instead of aborting enum initialization.
	 */
	ConcreteContainerType(String mnemonic, String containerClassName, boolean onlyIn16) {
		this.mnemonic = mnemonic;
		this.containerClassName = containerClassName;
		this.onlyIn16 = onlyIn16;
		
		containerClass = null;
		
		try {
			containerClass = Class.forName(containerClassName);
		} catch (ClassNotFoundException cnfe) {
			// The message is suppressed only when the constant is onlyIn16 and the 1.6 API is
			// unavailable, since the condition reduces to onlyIn16 && !jdk16Available. For
			// example, ARRAYDEQUE on a runtime without the 1.6 API stays silent, but a failure to
			// load HASHMAP is printed.
			boolean jdk16Available = RuntimeKit.isJava1_6APIAvailable();
			
			if (onlyIn16 && !(onlyIn16 && jdk16Available) ) { /* fine; it's just 1.5 and therefore all's well */ }
			else {
				System.err.println("CCT cant find: " + cnfe);			
			}
		}
		
		// Compares the constant name with the simple class name ignoring case: HASHMAP against
		// HashMap passes, and a mismatch only prints a warning.
		if (containerClass != null
				&& !name().equalsIgnoreCase(JavaKit.shortClassName(containerClass)) ) {
			System.err.println("Eh.. CCT problem. Class name and constant name differ a bit: " + name());
		}
		
		// Default only; the hasher flag, table name, peekers and signatures are filled in later by
		// the static initializer.
		hasher = false;
		
		// Starts empty, and only addConstructorSignature adds to it, and only after confirming
		// that the constructor exists.
		constructorSignatures = new ArrayList<>(4);
	} 

	/**
	 * Sets the attributes which the constructors don't: thread safety, hashing,
	 * table field names, peekers, resize signatures and patch offsets, and the
	 * non-delegating constructors.
	 */
	private static void addExtraAttributes() {
		// Order matters here. defineHashingContainers assigns "table" to every hasher, and the
		// overrides below come after it so that CONCURRENTHASHMAP's entry is not replaced by the
		// default. Both must precede defineContainersWhichEntertainCapacityConcept, which builds
		// each capacity peeker from the table field name as it stands at that moment.
		defineThreadSafeContainers();
		defineHashingContainers();
		
		// what don't fit the DEFAULT_TABLE_FIELD
		VECTOR.setTableFieldName(AL_AND_VE_ARRAY_FIELD_NAME);
		ARRAYLIST.setTableFieldName(AL_AND_VE_ARRAY_FIELD_NAME);
		PRIORITYQUEUE.setTableFieldName(QUEUE_ARRAY_FIELD_NAME);
		CONCURRENTHASHMAP.setTableFieldName(CHM_HASHTABLE_FIELD_NAME);
		
		defineElementPeekers();
		
		defineContainersWhichEntertainCapacityConcept();
		
		HASHTABLE.setResizeJVMMethodSignature(HASHTABLE_REHASH_JVM_METHODSIG);
		// CONCURRENTHASHMAP is not in the capacity list, so it keeps no resize signature.
		CONCURRENTHASHMAP.setResizeJVMMethodSignature(null);
		
		// Runs last; each registration is checked against the class loaded in the constructor.
		defineNonDelegatingConstructors();
	}
	
	/**
	 * Marks the hashers and picks a bucket index function for each: Hashtable and Properties use
	 * the Hashtable function, IdentityHashMap gets its own, and all the others use the HashMap
	 * one.
	 */
	private static void defineHashingContainers() {
		defineHashingContainer(HASHSET, HashMapBucketIndexFunction.INSTANCE);
		defineHashingContainer(LINKEDHASHSET, HashMapBucketIndexFunction.INSTANCE);
		defineHashingContainer(HASHTABLE, HashtableBucketIndexFunction.INSTANCE);
		defineHashingContainer(HASHMAP, HashMapBucketIndexFunction.INSTANCE);
		defineHashingContainer(CONCURRENTHASHMAP, HashMapBucketIndexFunction.INSTANCE);
		defineHashingContainer(WEAKHASHMAP, HashMapBucketIndexFunction.INSTANCE);
		defineHashingContainer(LINKEDHASHMAP, HashMapBucketIndexFunction.INSTANCE);
		defineHashingContainer(IDENTITYHASHMAP, IdentityHashMapBucketIndexFunction.INSTANCE);
		defineHashingContainer(PROPERTIES, HashtableBucketIndexFunction.INSTANCE);
		defineHashingContainer(UIDEFAULTS, HashMapBucketIndexFunction.INSTANCE);
		defineHashingContainer(MULTIUIDEFAULTS, HashMapBucketIndexFunction.INSTANCE);
		
		defineHashingContainer(AUTHPROVIDER, HashMapBucketIndexFunction.INSTANCE); 
	}
	
	/**
	 * Setting the hasher flag also resets the table field name to "table", so any per-type table
	 * name must be set after this call.
	 */
	private static void defineHashingContainer(ConcreteContainerType concreteContainerType, 
			HashBucketIndexFunction bucketIndexFunction) {
		concreteContainerType.setHasher(true);
		concreteContainerType.setBucketIndexFunction(bucketIndexFunction);
	}
	
	/**
	 * Flags the thread-safe classes; setThreadSafe is only ever passed true here.
	 */
	private static void defineThreadSafeContainers() {
		HASHTABLE.setThreadSafe(true);
		
		PROPERTIES.setThreadSafe(true);

		CONCURRENTHASHMAP.setThreadSafe(true);
		CONCURRENTSKIPLISTMAP.setThreadSafe(true);
	
		VECTOR.setThreadSafe(true);

		COPYONWRITEARRAYLIST.setThreadSafe(true);
		STACK.setThreadSafe(true);

		COPYONWRITEARRAYSET.setThreadSafe(true);
		CONCURRENTSKIPLISTSET.setThreadSafe(true);

		DELAYQUEUE.setThreadSafe(true);  

		SYNCHRONOUSQUEUE.setThreadSafe(true);
		ARRAYBLOCKINGQUEUE.setThreadSafe(true);
		LINKEDBLOCKINGQUEUE.setThreadSafe(true);
		PRIORITYBLOCKINGQUEUE.setThreadSafe(true);
		CONCURRENTLINKEDQUEUE.setThreadSafe(true);
	}
	
	/**
	 * Registers containers whose capacity is the length of a backing array. Those with explicit
	 * signatures use their own resize method and offset 0, and the rest take
	 * DEFAULT_RESIZE_JVM_METHODSIG through the one-argument overload.
	 */
	private static void defineContainersWhichEntertainCapacityConcept() {
		defineContainerWhichEntertainsCapacityConcept(HASHMAP, HASHMAP_RESIZE_JVM_METHODSIG, 0);
		defineContainerWhichEntertainsCapacityConcept(HASHTABLE, HASHTABLE_REHASH_JVM_METHODSIG, 0);
		defineContainerWhichEntertainsCapacityConcept(WEAKHASHMAP);
		defineContainerWhichEntertainsCapacityConcept(LINKEDHASHMAP);

		// IdentityHashMap's resize takes an int and returns a boolean, as its descriptor shows.
		defineContainerWhichEntertainsCapacityConcept(IDENTITYHASHMAP, IDENTITYHASHMAP_RESIZE_JVM_METHODSIG, 0);
		defineContainerWhichEntertainsCapacityConcept(PROPERTIES);
		defineContainerWhichEntertainsCapacityConcept(UIDEFAULTS);
		defineContainerWhichEntertainsCapacityConcept(MULTIUIDEFAULTS);

		defineContainerWhichEntertainsCapacityConcept(AUTHPROVIDER);
		defineContainerWhichEntertainsCapacityConcept(ARRAYLIST, ARRAYLIST_RESIZE_JVM_METHODSIG, 0);
		defineContainerWhichEntertainsCapacityConcept(VECTOR, VECTOR_RESIZE_JVM_METHODSIG, 0);
		defineContainerWhichEntertainsCapacityConcept(PRIORITYQUEUE, PRIORITYQUEUE_RESIZE_JVM_METHODSIG, 0);

		// hash sets get their own capacity peeker
		HASHSET.setHasCapacityConcept(true);
		// The singleton peeker stands in for an array field peeker, and no resize signature or
		// offset is assigned, so they remain null and 0.
		HASHSET.setCapacityPeeker(HashSetCapacityPeeker.getInstance());
		LINKEDHASHSET.setHasCapacityConcept(true);
		LINKEDHASHSET.setCapacityPeeker(HashSetCapacityPeeker.getInstance());
	}
	
	/**
	 * Uses the default resize method signature and an insertion offset of 0.
	 * @param concreteContainerType
	 */
	private static void defineContainerWhichEntertainsCapacityConcept(
			ConcreteContainerType concreteContainerType) {
		defineContainerWhichEntertainsCapacityConcept(concreteContainerType, DEFAULT_RESIZE_JVM_METHODSIG, 0);
	}

	/**
	 * Needs the table field name to be set already: ARRAYLIST yields a peeker on "elementData",
	 * PRIORITYQUEUE one on "queue", and HASHMAP one on "table". A null class or field name is
	 * passed to the peeker as it is.
	 */
	private static void defineContainerWhichEntertainsCapacityConcept(
			ConcreteContainerType concreteContainerType,
			JVMMethodSignature resizeJVMMethodSignature,
			int insertionOffset) {
		concreteContainerType.setHasCapacityConcept(true); 

		Class containerClass = concreteContainerType.getContainerClass();
		String tableFieldName = concreteContainerType.getTableFieldName();
		CapacityPeeker capacityPeeker = new ArrayFieldLengthCapacityPeeker(containerClass, tableFieldName);
		concreteContainerType.setCapacityPeeker(capacityPeeker); 
		
		// Overwrites any signature set earlier, such as the one given to HASHTABLE in
		// addExtraAttributes.
		concreteContainerType.resizeJVMMethodSignature = resizeJVMMethodSignature;
		concreteContainerType.setResizePatchInsertOffset(insertionOffset);
	}

	/**
	 * HashMap and Hashtable get key peekers over their "table" arrays, built against the
	 * compile-time classes. Lists and queues share singleton peekers, and all other constants keep
	 * a null peeker.
	 */
	private static void defineElementPeekers() {
		HASHMAP.setElementPeeker(new MapEntryKeyElementPeeker(HashMap.class, DEFAULT_TABLE_FIELD_NAME));
		HASHTABLE.setElementPeeker(new MapEntryKeyElementPeeker(Hashtable.class, DEFAULT_TABLE_FIELD_NAME));
		
		ListElementPeeker listElementPeeker = ListElementPeeker.getInstance();
		ARRAYLIST.setElementPeeker(listElementPeeker);
		LINKEDLIST.setElementPeeker(listElementPeeker);
		VECTOR.setElementPeeker(listElementPeeker);
		STACK.setElementPeeker(listElementPeeker);
		
		QueueElementPeeker queueElementPeeker = QueueElementPeeker.getInstance();
		PRIORITYQUEUE.setElementPeeker(queueElementPeeker);
		CONCURRENTLINKEDQUEUE.setElementPeeker(queueElementPeeker);
		DELAYQUEUE.setElementPeeker(queueElementPeeker);
		SYNCHRONOUSQUEUE.setElementPeeker(queueElementPeeker);
		ARRAYBLOCKINGQUEUE.setElementPeeker(queueElementPeeker);
		LINKEDBLOCKINGQUEUE.setElementPeeker(queueElementPeeker);
		PRIORITYBLOCKINGQUEUE.setElementPeeker(queueElementPeeker);
		
		// The deque classes get a peeker only when the 1.6 API is present, which matches their
		// onlyIn16 flag.
		boolean jdk16Available = RuntimeKit.isJava1_6APIAvailable();
		if (jdk16Available) {
			ARRAYDEQUE.setElementPeeker(queueElementPeeker);
			LINKEDBLOCKINGDEQUE.setElementPeeker(queueElementPeeker);
		}
	}
	
	/**
	 * Registers the constructor signatures tracked for each class. Every entry passes through
	 * addConstructorSignature, so a signature the loaded class does not declare is printed and
	 * dropped instead of being registered.
	 */
	private static void defineNonDelegatingConstructors() {
		
		// Read once and used to guard the skip-list, TreeSet, UIDefaults and deque entries below.
		boolean jdk16Available = RuntimeKit.isJava1_6APIAvailable(); 
		
		HASHTABLE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT);

		
// hash
		HASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		HASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT);
		
	
// set
		HASHSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		HASHSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);
		HASHSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT);
		HASHSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT_BOOLEAN);
		HASHSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);

		COPYONWRITEARRAYSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);

		
// 1.6 ctor.s
		if (jdk16Available) {
			CONCURRENTSKIPLISTSET.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
			CONCURRENTSKIPLISTSET.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);
			CONCURRENTSKIPLISTSET.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COMPARATOR);
			CONCURRENTSKIPLISTSET.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_SORTED_SET);
			
			CONCURRENTSKIPLISTMAP.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
			CONCURRENTSKIPLISTMAP.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COMPARATOR);
			CONCURRENTSKIPLISTMAP.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_MAP);
			CONCURRENTSKIPLISTMAP.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_SORTED_MAP);
			TREESET.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_NAVIGABLE_MAP);
		}

		WEAKHASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		WEAKHASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT);
		CONCURRENTHASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT_INT);
		IDENTITYHASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		IDENTITYHASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);
		LINKEDHASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		LINKEDHASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);	
		LINKEDHASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT);
		LINKEDHASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT_BOOLEAN);
		LINKEDHASHMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_MAP);


		TREEMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		TREEMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COMPARATOR);
		TREEMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_MAP);
		TREEMAP.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_SORTED_MAP);
		
		ARRAYLIST.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);
		ARRAYLIST.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);
		
		LINKEDLIST.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
	
		VECTOR.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_INT);
		VECTOR.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);

		
		STACK.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		
		COPYONWRITEARRAYLIST.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		COPYONWRITEARRAYLIST.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_OBJECT_ARRAY);
		COPYONWRITEARRAYLIST.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);

		PRIORITYQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_COMPARATOR);
		PRIORITYQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);
		PRIORITYQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_SORTED_SET);
		PRIORITYQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_PRIORITY_QUEUE);

		PROPERTIES.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_PROPERTIES);
		
		LINKEDHASHSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		LINKEDHASHSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);
		LINKEDHASHSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT);
		LINKEDHASHSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);

		// The int/float UIDefaults constructor is registered only when the 1.6 API is present,
		// while the Object array one always is.
		if (jdk16Available) {
			UIDEFAULTS.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_FLOAT);
		}
		UIDEFAULTS.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_OBJECT_ARRAY);
		
		CONCURRENTLINKEDQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		CONCURRENTLINKEDQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);
		
		DELAYQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		DELAYQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);

		
		ARRAYBLOCKINGQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_BOOLEAN);
		ARRAYBLOCKINGQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_BOOLEAN_COLLECTION);
		
		LINKEDBLOCKINGQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);
		LINKEDBLOCKINGQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);

		
		SYNCHRONOUSQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_BOOLEAN);
		PRIORITYBLOCKINGQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
		PRIORITYBLOCKINGQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);
		PRIORITYBLOCKINGQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT_COMPARATOR);
		PRIORITYBLOCKINGQUEUE.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);

		ENUMSET.addConstructorSignature(
				JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_CLASS_ENUM_ARRAY);
		
// 1.6
		if (jdk16Available) {
			ARRAYDEQUE.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_DEFAULT_CONSTRUCTOR);
			ARRAYDEQUE.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);
			ARRAYDEQUE.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_COLLECTION);
			LINKEDBLOCKINGDEQUE.addConstructorSignature(
					JVMMethodSignature.JVM_METHOD_SIGNATURE_CONSTRUCTOR_INT);
		}

	}	
		
		
	/**
	 * Rejects a non-constructor signature with IllegalArgumentException, then looks the
	 * constructor up by argument types among the declared ones, so non-public constructors count
	 * too. Duplicates are not filtered: adding the same signature twice stores it twice.
	 */
	private void addConstructorSignature(
			JVMMethodSignature constructorSignature) {
		
		if (!constructorSignature.isForConstructor()) {
			throw new IllegalArgumentException("Expected a constructor signature, not " + constructorSignature);
		}
		
		
		/* sanity check */
		Constructor constructor = null;
		
		// A SecurityException or NoSuchMethodException is printed and leaves constructor null,
		// which leads to the not-found message below.
		try {
			constructor = containerClass.getDeclaredConstructor(constructorSignature.getArgumentTypes());
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		if (constructor != null) {
			constructorSignatures.add(constructorSignature);
		} else {
			System.out.println("Couldn't find constructor " + constructorSignature + " in " + containerClassName);
		}
		
	}
	
	/**
	 * Null when the class could not be loaded at construction.
	 */
	public Class getContainerClass() {
		return containerClass;
	}
	
	public String getContainerClassName() {
		return containerClassName;
	}

	/**
	 * Derived from the loaded class on each call; it is the same value that isMapOrSet returns.
	 */
	public ContainerType getContainerType() {
		return ContainerType.getContainerTypeFor(containerClass);
	}

	/**
	 * Returns the internal list itself, so any change a caller makes alters the registered
	 * signatures.
	 */
	public List<JVMMethodSignature> getConstructorSignatures() {
		return constructorSignatures;
	}


	public String getMnemonic() {
		return mnemonic;
	}

	/**
	 * Only writes the field; false is accepted but reported on standard error, since it equals the
	 * default.
	 */
	private void setThreadSafe(boolean threadsafe) {
		this.isThreadsafe = threadsafe;
		
		if (!threadsafe) {
			System.err.println("Why are you setting this to false. It's the default.");
		}
	}
	
	public boolean isThreadSafe() {
		return isThreadsafe;
	}
	
	public boolean isHasher() {
		return hasher;
	}

	/**
	 * Turning the flag on also sets the table field name to "table"; turning it off leaves the
	 * name as it was.
	 */
	private void setHasher(boolean hasher) {
		this.hasher = hasher;
		
		if (hasher) {
			hashtableFieldName  = DEFAULT_TABLE_FIELD_NAME;
			
		}
	}

	private void setBucketIndexFunction(HashBucketIndexFunction bucketIndexFunction) {
		this.bucketIndexFunction = bucketIndexFunction;
	}

	public HashBucketIndexFunction getBucketIndexFunction() {
		return bucketIndexFunction;
	}
	
	/**
	 * True only when the class's container type is MAP and the constant is a hasher; TREEMAP, for
	 * example, fails on the hasher flag.
	 */
	public boolean isHashingMap() {
		if (isMapOrSet() != ContainerType.MAP) {
			return false;
		}
		
		return isHasher();
	}

	private void setHasCapacityConcept(boolean hasCapacityConcept) {
		this.hasCapacityConcept = hasCapacityConcept;
	}
	
	public boolean hasCapacityConcept() {
		return hasCapacityConcept;
	}

	public ContainerType isMapOrSet() {
		return ContainerType.getContainerTypeFor(containerClass);
	}

	/**
	 * Replaces the name set by setHasher, so it must run after that to take effect.
	 */
	private void setTableFieldName(String tableFieldName) {
		hashtableFieldName = tableFieldName;
	}
	
	public String getTableFieldName() {
		return hashtableFieldName;
	}

	private void setResizeJVMMethodSignature(JVMMethodSignature rehashJVMMethodSignature) {
		this.resizeJVMMethodSignature = rehashJVMMethodSignature;
	}

	/**
	 * Null for constants with no resize method to patch; see the field.
	 */
	public JVMMethodSignature getResizeJVMMethodSignature() {
		return resizeJVMMethodSignature;
	}
	
	private void setCapacityPeeker(CapacityPeeker capacityPeeker) {
		this.capacityPeeker = capacityPeeker;
	}
	
	private void setElementPeeker(ElementPeeker elementPeeker) {
		this.elementPeeker = elementPeeker; 
	}
	
	public CapacityPeeker getCapacityPeeker() {
		return capacityPeeker;
	}
	
	public ElementPeeker getElementPeeker() {
		return elementPeeker;
	}
	
	public int getResizePatchInsertOffset() {
		return resizePatchInsertOffset;
	}

	/**
	 * @see #getMnemonic()
	 */
	@Override
	public String toString() {
		// Logging or concatenating a constant prints its mnemonic, such as "HM" for HASHMAP; use
		// name() for the constant's identifier.
		return mnemonic;
	}

	public void setResizePatchInsertOffset(int resizePatchInsertOffset) {
		this.resizePatchInsertOffset = resizePatchInsertOffset;
	}

	/**
	 * Resolves by the runtime class of the instance; ParamKit rejects a null container before any
	 * lookup.
	 */
	public static ConcreteContainerType forContainer(Object container) {
		ParamKit.checkNonNull(container, "container"); 
		
		Class containerClass = container.getClass();
		
		ConcreteContainerType concreteType = forContainerClass(containerClass);
		return concreteType;
	}
	
	
	/**
	 * Returns the nearest known class in the superclass chain, starting with the class itself, so
	 * LinkedHashMap maps to LINKEDHASHMAP while an unknown HashMap subclass maps to HASHMAP.
	 * Returns null when the chain reaches Object without a match.
	 */
	public static ConcreteContainerType forContainerClass(Class containerClass) { 
		/* fast path for the most common classes */
		if (containerClass == java.util.ArrayList.class) return ARRAYLIST;
		// These identity checks skip the constant scan for the two classes treated as most common.
		if (containerClass == java.util.HashMap.class) return HASHMAP;
		
		// walk up the superclasses until a known container class matches
		Class clazz = containerClass;
		
		while (clazz != Object.class) {
			// Scans every constant at each superclass level; constants whose class failed to load
			// hold null and never match.
			for (ConcreteContainerType concreteContainerType:ConcreteContainerType.values()) {
				Class otherContainerClass = concreteContainerType.containerClass;
				if (clazz.equals(otherContainerClass)) { 
					return concreteContainerType;
				}
			}
			clazz = clazz.getSuperclass();
		}
		
		// Abstract classes fall through silently, and concrete ones are reported only in verbose
		// mode.
		if (!TypeKit.isAbstract(containerClass) && AgentConfiguration.getInstance().isVerboseAgent()) {
			System.err.println("Can't determine what CCT this is: " + containerClass);
		}
		
		return null;
	}
	
	/**
	 * Matches the fully qualified name exactly and needs no loaded class, so it also finds
	 * constants whose Class.forName failed; it returns null when nothing matches.
	 */
	public static ConcreteContainerType forContainerClass(String containerClassName) { 
		for (ConcreteContainerType concreteContainerType:ConcreteContainerType.values()) {
		 
			String otherContainerClassName = concreteContainerType.containerClassName;  
			
			if (otherContainerClassName.equals(containerClassName)) { 
				return concreteContainerType;
			}
			
			
		}
		
		return null;
	}

	/**
	 * Whether the container's class uses hashing. HashMap, HashSet, lists and
	 * queues are answered directly; other classes go through their concrete type.
	 */
	public static boolean isHashingContainer(Object container) {
		ParamKit.checkNonNull(container, "container");
		
		Class containerClass = container.getClass();
		
		if (containerClass == java.util.HashMap.class) {
			return true;
		}
		
		// The check uses instanceof, so LinkedList returns false here even though it is also a
		// Queue.
		if (container instanceof List) {
			return false;
		}
		
		if (containerClass == java.util.HashSet.class) {
			return true;
		}
		
		 
		if (container instanceof Queue) {
			return false;
		}
		
		// For example, a LinkedHashMap resolves to LINKEDHASHMAP and yields true, a TreeMap yields
		// false, and a class that does not resolve yields false.
		ConcreteContainerType concreteType = forContainerClass(containerClass);
		if (concreteType == null) return false;
		
		return concreteType.isHasher();
	}
	
	
	/**
	 * Set.add returns false for a repeat, which throws; thrown from the static initializer, this
	 * makes initialization of the enum fail with an ExceptionInInitializerError.
	 */
	private static void checkAllContainerMnemonicsAreUnique() {
		for (ConcreteContainerType concreteContainerType:values()) {
			/* sanity check encoding mnemonic uniqueness */
			String typeMnemonic = concreteContainerType.getMnemonic();
			boolean unique = mnemonics.add(typeMnemonic);
			if (!unique) {
				throw new IllegalStateException("Colliding mnemonics for " + typeMnemonic);
			}
		}
	}


	/**
	 * Diagnostic run. It first lists constants with no registered constructor signatures. Then,
	 * for each class that is concrete, has a default constructor and can be instantiated, it
	 * prints the mnemonic beside the hasher flag and the isHashingContainer result, so any
	 * disagreement shows.
	 */
	public static void main (String [] args) {
		for (ConcreteContainerType concreteContainerType:values()) {
			int numConstructorSigs = concreteContainerType.getConstructorSignatures().size();
			if (numConstructorSigs == 0) System.out.println("No constructors for " + concreteContainerType.getContainerClassName());
		}
		System.out.println();
		
		for (ConcreteContainerType concreteContainerType:values()) {
			Class containerClass = concreteContainerType.getContainerClass();

			if (TypeKit.isAbstract(containerClass)) {
				continue;
			}
			
			Constructor constructor = TypeKit.classDefaultConstructor(containerClass);
			if (constructor == null) {
				continue;
			}
			
			Object containerInstance = ReflectionKit.newInstanceOf(containerClass);
			if (containerInstance == null) {
				continue;
			}
			
			// Each column is right-aligned in five characters, for example "   HM, hasher=  true
			// true".
			System.out.printf("%5s, hasher= %5s %5s\n",
					concreteContainerType,
					concreteContainerType.isHasher(),
					isHashingContainer(containerInstance)
			);
		}
		
	}
	
}
