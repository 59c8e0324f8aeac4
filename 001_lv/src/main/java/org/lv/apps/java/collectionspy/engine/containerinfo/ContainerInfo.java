/*
 * Holds per-container access statistics that are gathered on the agent side and rebuilt on the
 * tool side from a byte stream. The agent-side constructor wraps a live container in a weak
 * reference and seeds defaults. Setters, the increment methods, setElement and
 * setInvokingThreadName then update counters, element facts and thread names, and write serializes
 * them in a fixed field order. The tool-side constructor skips two header bytes and calls read,
 * which must consume the fields in exactly the order write produced them. Tool-resident state is
 * never serialized and is handed to a replacement instance by copyToolResidentStateTo; this covers
 * fade times, per-counter stack trace id sets, density, analysis results and the found flag.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.engine.containerinfo.search.SearchableContainerInfoState;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo.UpdateContainerInfoCommand;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.threading.queueprocessors.gateway.GatewayQueueProcessor;
import org.lv.lego.java.Generics;
import org.lv.lego.java.jvm.JVMKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.java.util.ReflectionKit;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.text.StringKit;
import org.lv.lego.text.UniqueStringsManager;

/**
 * information about a particular container that has been seen in an access
 * 
 * it is being sent from the agent/instrumented app, and read in the
 * collection spy tool
 */
public abstract class ContainerInfo implements Comparable<ContainerInfo>, SearchableContainerInfoState {

	/**
	 * These are indices into the per-counter arrays colorFadeStartTimes and stackTraceIds, and
	 * they are the values stored in changedCounterIndex. The increment methods below each set
	 * changedCounterIndex to their matching constant.
	 */
	public static final int COUNTER_INDEX_SIZE = 0;
	public static final int COUNTER_INDEX_TABLE_RESIZED = 1;
	public static final int COUNTER_INDEX_ACCESSED = 2;
	public static final int COUNTER_INDEX_CLEAR = 3;
	public static final int COUNTER_INDEX_EQUALS = 4;
	public static final int COUNTER_INDEX_HASH_CODE = 5;
	public static final int COUNTER_INDEX_IS_EMPTY = 6;
	public static final int COUNTER_INDEX_SIZE_COUNTER = 7;
	public static final int COUNTER_INDEX_TO_STRING = 8;

	/**
	 * Equal to the highest counter index above.
	 */
	public static final int CONTAINER_INFO_MAX_COUNTER_INDEX = 8;

	/**
	 * Sentinel for intSetDensity. The byte-array constructor assigns it after read, and
	 * copyToolResidentStateTo carries over whatever value the old instance held.
	 */
	private static final double DENSITY_NOT_YET_CALCULATED = -1;

	private ContainerId id;

	private int identityHashCode;
	private long firstAccessTime;
	private long lastAccessTime;

	protected String containerTypeName;

	private String elementsTypeName;
	private int containerSize;

	private int numTableResizes;
	/**
	 * getContainerLoad divides by this value, so it reads as -1 until setContainerCapacity is
	 * called.
	 */
	private int containerCapacity; // initialised with -1 in the agent

	private int numHashCode;

	private int numEquals;

	private int numClear;

	private int numIsEmpty;

	private int numSize;

	private int numToString;

	private boolean isGarbageCollected;

	private boolean hasUniformKeys;

	private String allocatingMethod;

	private String allocationTriggeringUserMethod;

	private int numAccessingThreads;
	private String firstAccessingThreadName;
	private String secondAccessingThreadName;
	private String thirdAccessingThreadName;
	private String lastAccessingThreadName;

	/**
	 * Holds the ConcreteContainerType ordinal, or -1 when forContainer returned null. It is
	 * serialized as a short and mapped back by getConcreteContainerType.
	 */
	private int concreteContainerTypeOrdinal;

	// stack trace of construction
	protected StackTraceId constructionStackTraceId;

	// current stack trace of access
	private StackTraceId stackTraceId;

	/**
	 * Records which counter changed most recently. trackNewStackTraceId files the current
	 * stackTraceId under this index.
	 */
	protected int changedCounterIndex;
	/**
	 * Only the agent-side constructor sets this; the byte-array constructor leaves it null. A weak
	 * reference lets the container be collected while this info object lives on.
	 */
	private transient WeakReference containerWeakReference;

	private boolean determinedWhoInstantiatedThisContainer;
	private boolean wasInstantiatedByOwnCode;

	private boolean isList;
	private boolean implementsRandomAccess;

	/**
	 * Class of the first non-null element passed to setElement. Later element classes are compared
	 * against it to maintain hasUniformKeys.
	 */
	private Class firstElementClass;

	/**
	 * color fade start times per counter index; only the length is serialized
	 */
	protected long[] colorFadeStartTimes;

	/**
	 * Sets the length of the stackTraceIds array. Only the byte-array constructor assigns it, so
	 * it stays 0 on the agent side.
	 */
	private int numCounters;

	/**
	 * an array of sets of stacktrace ids, one set per counter index
	 */
	protected Set<StackTraceId>[] stackTraceIds;

	/**
	 * list of additional analysis results for this ContainerInfo (zero or more)
	 */
	private List<AnalysisResult> analysisResults;

	/**
	 * DENSITY_NOT_YET_CALCULATED until calculated
	 */
	private double intSetDensity;

	private int maxSize;

	private boolean hasEnumElements;
	private boolean sawNullElement;

	// used to decide when a dead container can be removed
	private long timeOfDeath;

	/**
	 * These load figures are set by writePiggyBackedLoadingStatus just before writing, and
	 * restored by readPiggyBackedLoadingStatus.
	 */
	private int gatewayQueueLoad;

	private int stackTraceIdLoad;
	/**
	 * Static, so it counts write calls across all ContainerInfo instances. It drives the
	 * every-50th sampling of the gateway queue size.
	 */
	private static int sentCounter;

	/**
	 * While this is true, canBeRemoved returns false. copyToolResidentStateTo carries it across a
	 * replacement.
	 */
	private boolean containerFound;

	/**
	 * Agent-side constructor: it rejects null and arrays, then captures the identity hash and
	 * class name. It also sets defaults: "?" for the element type and last thread, empty
	 * allocation methods, capacity -1 and uniform keys true.
	 */
	public ContainerInfo(Object container) {
		ParamKit.checkNonNull(container, "container");
		if (container.getClass().isArray()) {
			throw new IllegalArgumentException("Cannot use array.. wrong constructor called!");
		}

		ToolSide.assertRunningOnAgent();

		// Holding only a weak reference means recording the container does not keep it reachable.
		containerWeakReference = new WeakReference(container);
		identityHashCode = System.identityHashCode(container);
		containerTypeName = container.getClass().getName();
		elementsTypeName = "?";

		allocatingMethod = "";
		allocationTriggeringUserMethod = "";

		lastAccessingThreadName = "?";

		// forContainer may return null for a container class it does not map; -1 encodes that
		// case.
		ConcreteContainerType concreteContainerType = ConcreteContainerType.forContainer(container);
		if (concreteContainerType != null) {
			concreteContainerTypeOrdinal = concreteContainerType.ordinal();
		} else {
			concreteContainerTypeOrdinal = -1; // take -1 for "unknown" 
		}

		containerCapacity = -1;

		// Starts true and can only be cleared, which trackElementClassUniformity does once a
		// different element class shows up.
		hasUniformKeys = true;

		// Each agent-side instance draws the next id, and write sends it first.
		this.id = ContainerId.nexId();
	}

	public ContainerInfo(byte[] containerInfoBytes, int numberOfApiCounters) throws IOException {
		// Assigned first because trackNewStackTraceId later sizes stackTraceIds from it; read
		// itself does not use it.
		this.numCounters = numberOfApiCounters;

		ToolSide.assertRunningOnTool();

		ByteArrayInputStream bais = new ByteArrayInputStream(containerInfoBytes);
		// The leading type and sub type bytes are consumed here, because read expects the stream
		// to start at the serialized id.
		bais.read(); // skip type
		bais.read(); // skip sub type 


		DataInputStream dataInputStream = new DataInputStream(bais);
		read(dataInputStream);

		// read leaves intSetDensity untouched, so the sentinel is set after it.
		intSetDensity = DENSITY_NOT_YET_CALCULATED;
	}

	private void trackNewStackTraceId() {
		// The array is created lazily with numCounters slots, and each slot's HashSet is created
		// on first use. No id is recorded when stackTraceId is null. Each id is kept at most once
		// per counter. changedCounterIndex must be below numCounters, or the array access throws.
		if (stackTraceIds == null) {
			stackTraceIds = new Set[numCounters];
		}
		if (stackTraceId != null) {
			Set<StackTraceId> stackTraceIdsSet = stackTraceIds[changedCounterIndex];
			if (stackTraceIdsSet == null) {
				stackTraceIdsSet = new HashSet<StackTraceId>();
				stackTraceIds[changedCounterIndex] = stackTraceIdsSet;
			}
			stackTraceIdsSet.add(stackTraceId);
		}
	}

	public abstract ContainerType getContainerType();


	public void setElement(Object element) {
		// elementsTypeName always reflects the most recent element, including the literal "null"
		// from safeTypeName.
		elementsTypeName = safeTypeName(element);

		if (element != null) {

			Class<?> elementClass = element.getClass();

			trackElementClassUniformity(elementClass);

			// Overwritten on each non-null element, so a non-enum element that follows an enum one
			// resets this flag to false. sawNullElement, by contrast, never resets.
			hasEnumElements = elementClass.isEnum();
		} else {
			sawNullElement = true;
		}
	}

	/**
	 * @param elementClass class of the element just seen; clears hasUniformKeys
	 * as soon as it differs from the first element class */
	private void trackElementClassUniformity(Class elementClass) {
		// Uses exact Class equality, so a subclass counts as a different class. For example,
		// Integer followed by Long clears hasUniformKeys, and nothing here sets it back to true.
		if (firstElementClass == null) {
			firstElementClass = elementClass;
		} else {
			if (hasUniformKeys) {
				if (!firstElementClass.equals(elementClass)) {
					hasUniformKeys = false;
				}
			}
		}
	}


	public final void setLastTime(long lastTime) {
		this.lastAccessTime = lastTime;
		// A firstAccessTime of 0 means "not yet set". So the first call fills both times, and
		// later calls only move lastAccessTime.
		if (firstAccessTime == 0L) {
			firstAccessTime = lastTime;
		}
	}

	public final void setContainerSize(int size) {
		this.containerSize = size;
	}

	public final void setContainerMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public final int getContainerMaxSize() {
		return maxSize;
	}

	/**
	 * remembers up to three distinct accessing threads; 4 accessing threads means "more than three"
	 * 
	 * @param threadName name of the accessing thread */
	public final void setInvokingThreadName(String threadName) {

		// Updated on every call, even when the thread is already known or is beyond the third.
		lastAccessingThreadName = threadName;

		if (firstAccessingThreadName == null) {
			firstAccessingThreadName = threadName;
			numAccessingThreads = 1;
			return;
		} else {
			if (firstAccessingThreadName.equals(threadName)) {
				return;
			}
		}

		if (secondAccessingThreadName == null) {
			secondAccessingThreadName = threadName;
			numAccessingThreads = 2;
			return;
		} else {
			if (secondAccessingThreadName.equals(threadName)) {
				return;
			}
		}

		if (thirdAccessingThreadName == null) {
			thirdAccessingThreadName = threadName;
			numAccessingThreads = 3;
			return;
		} else {
			if (thirdAccessingThreadName.equals(threadName)) {
				return;
			}
		}

		// Reached only for a name that differs from all three stored names. For example, A, B, A,
		// C, D leaves first A, second B, third C, last D and a count of 4. Later new names change
		// only the last name.
		numAccessingThreads = 4;
	}


	/**
	 * @return the ID of this ContainerInfo instance */
	public final ContainerId getContainerId() {
		return id;
	}


	public void incrementNumTableResized() {
		// Each increment also records which counter changed, so trackNewStackTraceId can attribute
		// the current stack trace to it.
		this.numTableResizes++;
		changedCounterIndex = COUNTER_INDEX_TABLE_RESIZED;
	}


	public final void incrementNumClears() {
		this.numClear++;
		changedCounterIndex = COUNTER_INDEX_CLEAR;
	}


	public final void incrementNumEquals() {
		this.numEquals++;
		changedCounterIndex = COUNTER_INDEX_EQUALS;
	}


	public final void incrementNumHashCodes() {
		this.numHashCode++;
		changedCounterIndex = COUNTER_INDEX_HASH_CODE;
	}


	public final void incrementNumIsEmptys() {
		this.numIsEmpty++;
		changedCounterIndex = COUNTER_INDEX_IS_EMPTY;
	}


	public final void incrementNumSizes() {
		this.numSize++;
		changedCounterIndex = COUNTER_INDEX_SIZE_COUNTER;
	}


	public final void incrementNumToString() {
		this.numToString++;
		changedCounterIndex = COUNTER_INDEX_TO_STRING;
	}


	public final void setAllocatingMethod(String allocatingMethod) {
		this.allocatingMethod = allocatingMethod;
	}

	public final String getAllocatingMethodDescription() {
		return allocatingMethod;
	}

	public final void setAllocationTriggeringUserMethod(String allocationTriggeringUserMethod) {
		this.allocationTriggeringUserMethod = allocationTriggeringUserMethod;
	}

	public final String getAllocationTrigger() {
		return allocationTriggeringUserMethod;
	}


	public final StackTraceId getConstructorStackTraceId() {
		return constructionStackTraceId;
	}

	public final void setConstructionStackTraceId(StackTraceId constructionStackTraceId) {
		this.constructionStackTraceId = constructionStackTraceId;
	}


	/** when replacing this ContainerInfo by a new one, the tool resident state has to be
	 * copied from the old to the new ContainerInfo */
	public synchronized void copyToolResidentStateTo(ContainerInfo newContainerInfo) {

		ContainerInfo oldContainerInfo = this;

		// The array is shared by reference, not copied, so old and new instances afterwards see
		// the same fade times and stack trace id sets.
		newContainerInfo.colorFadeStartTimes = oldContainerInfo.colorFadeStartTimes;

		// stack trace ids
		newContainerInfo.stackTraceIds = oldContainerInfo.stackTraceIds;
		// Adds the new instance's current stackTraceId to the shared sets under its
		// changedCounterIndex. If the old instance had no array, one is created here, sized by the
		// new instance's numCounters.
		newContainerInfo.trackNewStackTraceId();

		newContainerInfo.intSetDensity = this.intSetDensity;
		newContainerInfo.analysisResults = this.analysisResults;

		newContainerInfo.containerFound = this.containerFound;

		int newContainerInfoSize = newContainerInfo.containerSize;
		// Keeps the larger of the new size and the old maximum. For example, with an old maximum
		// of 10, a new size of 12 gives 12, while a new size of 5 gives 10.
		if (newContainerInfoSize > oldContainerInfo.maxSize) {
			// maxSize was probably not yet set for the new (resized) container
			newContainerInfo.maxSize = newContainerInfoSize;
		} else {
			newContainerInfo.maxSize = oldContainerInfo.maxSize;
		}


	}


	public final synchronized long getColorFadeStartTime(int apiCounterIndex) {
		// Only the upper bound is checked here, to give a message that includes the length;
		// negative indices fail in the array access itself. colorFadeStartTimes must already be
		// allocated by read or copied in.
		if (apiCounterIndex >= colorFadeStartTimes.length) {
			throw new ArrayIndexOutOfBoundsException("API counter index " + apiCounterIndex + " >= arraylength "
					+ colorFadeStartTimes.length);
		}
		return colorFadeStartTimes[apiCounterIndex];
	}


	public final synchronized void startColorFadeFor(int counterIndex) {
		// Stores the wall-clock start time. Entries allocated by read start at 0.
		colorFadeStartTimes[counterIndex] = System.currentTimeMillis();
	}

	public final String getContainerClassName() {
		return containerTypeName;
	}

	public final String getElementsTypeName() {
		return elementsTypeName;
	}

	public final int getContainerSize() {
		return containerSize;
	}

	public int getTimesResized() {
		return numTableResizes;
	}

	/** this is _not_ a hash code but rather the identity hash code */
	public final int getIdentityHashCode() {
		return identityHashCode;
	}


	/** this is _not_ the hash code but rather the identity hash code, in hex */
	public final String getIdentityHashCodeString() {
		return "0x" + BinHexKit.intToHex(identityHashCode);
	}


	public final Object getContainer() {
		// Returns null once the container has been collected.
		return containerWeakReference.get();
	}


	public final boolean hasUniformKeys() {
		return hasUniformKeys;
	}


	/** will be null if the concrete container type is unknown */
	public final ConcreteContainerType getConcreteContainerType() {
		// Any non-negative value indexes ConcreteContainerType.values(), so agent and tool must
		// share the same enum order.
		if (concreteContainerTypeOrdinal >= 0) {
			return ConcreteContainerType.values()[concreteContainerTypeOrdinal];
		} else {
			return null;
		}
	}


	public final long getFirstAccessTime() {
		return firstAccessTime;
	}


	public final long getLastTime() {
		return lastAccessTime;
	}


	public final int getNumClears() {
		return numClear;
	}


	public final int getNumEquals() {
		return numEquals;
	}


	public final int getNumHashCodes() {
		return numHashCode;
	}


	public final int getNumIsEmptys() {
		return numIsEmpty;
	}


	public final int getNumSizes() {
		return numSize;
	}


	public final int getNumToString() {
		return numToString;
	}


	public final int getNumAccessingThreads() {
		return numAccessingThreads;
	}


	public final String getLastAccessingThread() {
		return lastAccessingThreadName;
	}


	/** @param threadIndex from 0 to 2 */
	public String getAccessingThread(int threadIndex) {

		if (threadIndex == 0) {
			return firstAccessingThreadName;
		}

		if (threadIndex == 1) {
			return secondAccessingThreadName;
		}
		if (threadIndex == 2) {
			return thirdAccessingThreadName;
		}

		throw new IllegalArgumentException("Can't get thread #" + threadIndex);
	}

	public final String getFirstAccessingThreadName() {
		return firstAccessingThreadName;
	}

	public final String getSecondAccessingThreadName() {
		return secondAccessingThreadName;
	}

	public final String getThirdAccessingThreadName() {
		return thirdAccessingThreadName;
	}


	public final int getChangedCounterIndex() {
		return changedCounterIndex;
	}


	public final boolean wasInstantiatedByOwnCode() {
		// Returns the stored flag. If the flag has not been determined and there is no
		// construction stack trace, the result is false.
		if (determinedWhoInstantiatedThisContainer) {
			return wasInstantiatedByOwnCode;
		} else {
			if (constructionStackTraceId == null) {
				// no construction stack trace was recorded
				return false;
			} else {
				return wasInstantiatedByOwnCode;
			}
		}
	}


	public final void resetDeterminedWhoInstantiatedThisContainer() {
		// Only clears the determined flag. After that, wasInstantiatedByOwnCode returns false if
		// no construction stack trace exists.
		determinedWhoInstantiatedThisContainer = false;
	}


	public final synchronized double getIntSetDensity() {
		return intSetDensity;
	}


	public final synchronized void setIntSetDensity(double intSetDensity) {
		this.intSetDensity = intSetDensity;
	}


	public final synchronized void recordTimeOfDeath() {
		// canBeRemoved measures the scrubbing delay from this timestamp.
		timeOfDeath = System.currentTimeMillis();
	}


	public final synchronized void setGotGarbageCollected() {
		this.isGarbageCollected = true;
	}


	public final synchronized boolean isContainerGarbageCollected() {
		return isGarbageCollected;
	}

	public boolean hasEnumElements() {
		return hasEnumElements;
	}


	public boolean sawNullElement() {
		return sawNullElement;
	}


	public int getGatewayQueueLoad() {
		return gatewayQueueLoad;
	}


	public int getStackTraceIdLoad() {
		return stackTraceIdLoad;
	}

	public void setStackTraceId(StackTraceId stackTraceId) {
		this.stackTraceId = stackTraceId;
	}

	/** @return could be null */
	public StackTraceId getStackTraceId() {
		return stackTraceId;
	}

	/**
	 * @param apiColumnIndex in fact a counter index */
	public Set<StackTraceId> getStackTraceIds(int apiColumnIndex) {
		// Returns null both when nothing was tracked at all and when nothing was tracked for this
		// counter. An index at or beyond the array length throws.
		if (this.stackTraceIds == null) {
			return null;
		} else {
			return this.stackTraceIds[apiColumnIndex];
		}
	}


	public void setIsList(boolean isList1) {
		this.isList = isList1;
	}

	public boolean isList() {
		return isList;
	}

	public void setImplementsRandomAccess(boolean implementsRandomAccess) {
		this.implementsRandomAccess = implementsRandomAccess;
	}

	public boolean implementsRandomAccess() {
		return implementsRandomAccess;
	}


	/**
	 * @return list of additional analysis results for this ContainerInfo - if there
	 * are no analysis rules registered or no analysis rules fired, this list is null */
	public List<AnalysisResult> getAnalysisResults() {
		return analysisResults;
	}


	public void clearAnalysisResults() {
		this.analysisResults = null;
	}

	/**
	 * @param analysisResult analysis result returned from an AnalysisRule fired for this ContainerInfo */
	public void addAnalysisResult(AnalysisResult analysisResult) {
		// The list is created lazily, so null rather than an empty list means no results;
		// clearAnalysisResults returns to that state.
		if (analysisResults == null) {
			analysisResults = Generics.newArrayList();
		}
		analysisResults.add(analysisResult);
	}


	/** @return true if the container was garbage collected longer ago than the scrubbing delay and was not found */
	public synchronized boolean canBeRemoved() {
		// A container that is still alive, or one that was found, is kept.
		if (!isGarbageCollected) {
			return false;
		}
		if (this.containerFound) {
			return false;
		}

		assert timeOfDeath != 0 : "Is GCed, but no time of death? " + this;

		// For example, with a scrubbing delay of 5000 ms and death 6000 ms ago, the elapsed time
		// exceeds the delay and the result is true. At exactly 5000 ms the result is false,
		// because the comparison is strict.
		long now = System.currentTimeMillis();
		long millisElapsedSinceContainerDeath = now - timeOfDeath;

		int deadContainerScrubbingDelay = CollectionSpyConfiguration.getInstance().getDeadContainerScrubbingDelay();
		boolean deathWasALongTimeAgo = millisElapsedSinceContainerDeath > deadContainerScrubbingDelay;

		return deathWasALongTimeAgo;
	}


	/** @return int - summed up counters for numSizes, numClears, numEquals, numHashCodes, numIsEmptys, numToString */
	public int getTotalNumberOfApiAccesses() {
		// Sums the six API call counters; table resizes are not included.
		int accesses = 0;

		accesses += numClear;
		accesses += numEquals;
		accesses += numHashCode;
		accesses += numIsEmpty;
		accesses += numSize;
		accesses += numToString;

		return accesses;
	}

	public final void sendToUI() {
		UpdateContainerInfoCommand command = new UpdateContainerInfoCommand(this);
		command.send();
	}


	public void setContainerCapacity(int tableSize) {
		this.containerCapacity = tableSize;
	}

	public int getContainerCapacity() {
		return this.containerCapacity;
	}

	/**
	 * @return load expressed in percent */
	public float getContainerLoad() {
		// Gives size as a percentage of capacity; for example, 6 elements in a capacity of 16 give
		// 37.5. A capacity of 0 returns 0 instead of dividing.
		int tableCapacity = this.containerCapacity;
		if (tableCapacity == 0) {
			return 0;
		}

		return 100f * containerSize / tableCapacity;
	}

	public static String safeTypeName(Object any) {
		// The literal "null" returned here is also what setElement stores for a null element.
		if (any == null) {
			return "null";
		}
		String className = any.getClass().getName();

		// convert JVM internal array type names (like "[C" for char arrays) 
		if (className.charAt(0) == '[') {
			className = JVMKit.mapJVMTypeDescriptorToJavaTypeName(className);
		}

		return className;
	}


	public boolean isContainerFound() {
		return containerFound;
	}


	public void setContainerFound(boolean containerFound) {
		this.containerFound = containerFound;
	}


	/**
	 * Set through the setters below. write passes the jar name to writeUTF and dereferences both
	 * stack trace elements, so all three must be non-null before write or it throws a
	 * NullPointerException.
	 */
	private String userCodeJarFileName;
	private int userCodeMethodModifier;
	private StackTraceElement userCodeStackTraceElement;
	/**
	 * Not part of the serialized form; read assigns a fixed jar name instead.
	 */
	private String collectionCodeJarFileName;
	private StackTraceElement collectionCodeStackTraceElement;


	public void setCollectionCodeStackTraceElement(StackTraceElement stackTraceElement) {
		collectionCodeStackTraceElement = stackTraceElement;
	}

	public StackTraceElement getCollectionCodeStackTraceElement() {
		return collectionCodeStackTraceElement;
	}

	public void setUserCodeStackTraceElement(StackTraceElement stackTraceElement) {
		userCodeStackTraceElement = stackTraceElement;
	}

	public StackTraceElement getUserCodeStackTraceElement() {
		return userCodeStackTraceElement;
	}


	public String getUserCodeJarFileName() {
		return userCodeJarFileName;
	}

	public void setUserCodeJarFileName(String userCodeJarFileName) {
		this.userCodeJarFileName = userCodeJarFileName;
	}


	public String getCollectionCodeJarFileName() {
		return collectionCodeJarFileName;
	}

	public void setCollectionCodeJarFileName(String collectionCodeJarFileName) {
		this.collectionCodeJarFileName = collectionCodeJarFileName;
	}

	public int getUserCodeMethodModifier() {
		return userCodeMethodModifier;
	}


	public void setUserCodeMethodModifier(int userCodeMethodModifier) {
		this.userCodeMethodModifier = userCodeMethodModifier;
	}


	public String getIdentificationString() {
		// Combines the class name, a space, and the identity hash as "0x" followed by its hex
		// digits.
		return containerTypeName + " " + getIdentityHashCodeString();
	}


	public void write(DataOutputStream out) throws IOException {

		// The order of writes here is the wire format. read must consume exactly the same sequence
		// and types, or every later field is misread. write also updates the load fields and
		// clears stackTraceId.
		id.write(out);

		out.writeInt(identityHashCode); // identity hash codes may repeat over time, so needs to be kept in context of the above id
		out.writeUTF(containerTypeName);
		out.writeUTF(elementsTypeName);

		out.writeInt(containerSize);
		out.writeInt(numTableResizes);
		out.writeInt(containerCapacity);
		out.writeInt(numClear);
		out.writeInt(numEquals);
		out.writeInt(numHashCode);
		out.writeInt(numIsEmpty);
		out.writeInt(numSize);
		out.writeInt(numToString);

		out.writeLong(firstAccessTime);
		out.writeLong(lastAccessTime);

		// Only the array length is sent, with null written as length 0. read allocates a fresh
		// zeroed array of that length.
		if (colorFadeStartTimes == null) {
			out.writeInt(0);
		} else {
			out.writeInt(colorFadeStartTimes.length);
		}
		out.writeInt(changedCounterIndex);
		out.writeBoolean(isGarbageCollected);
		out.writeBoolean(hasUniformKeys);

		out.writeBoolean(isList);
		out.writeBoolean(implementsRandomAccess);

		out.writeBoolean(hasEnumElements);
		out.writeBoolean(sawNullElement);

		// Written as a short, so -1 and ordinals up to 32767 round-trip.
		out.writeShort(concreteContainerTypeOrdinal);

		out.writeUTF(allocatingMethod);
		out.writeUTF(allocationTriggeringUserMethod);

		// threads:
		out.writeUTF(lastAccessingThreadName);
		// At most three names follow, so a count of 4 still writes only three. read mirrors this
		// nesting exactly.
		out.writeInt(numAccessingThreads);
		if (numAccessingThreads > 0) {
			out.writeUTF(firstAccessingThreadName);
			if (numAccessingThreads > 1) {
				out.writeUTF(secondAccessingThreadName);
				if (numAccessingThreads > 2) {
					out.writeUTF(thirdAccessingThreadName);
				}
			}
		}

		writeStackTraceId(out, constructionStackTraceId);
		writeStackTraceId(out, stackTraceId);
		// Cleared after sending, so the next write sends -1 unless a new access has set a fresh
		// stack trace id.
		stackTraceId = null;

		//////// user code and collection code 

		out.writeUTF(userCodeJarFileName);
		out.writeInt(userCodeMethodModifier);
		out.writeUTF(userCodeStackTraceElement.getClassName());
		out.writeUTF(userCodeStackTraceElement.getMethodName());
		// A StackTraceElement can have a null file name, which writeUTF rejects, so the value goes
		// through StringKit.guardIfNullString first.
		String userCodeFileName = StringKit.guardIfNullString(userCodeStackTraceElement.getFileName());
		out.writeUTF(userCodeFileName);
		out.writeInt(userCodeStackTraceElement.getLineNumber());

		out.writeUTF(collectionCodeStackTraceElement.getClassName());
		out.writeUTF(collectionCodeStackTraceElement.getMethodName());
		String collectionCodeFileName = StringKit.guardIfNullString(collectionCodeStackTraceElement.getFileName());
		out.writeUTF(collectionCodeFileName);
		out.writeInt(collectionCodeStackTraceElement.getLineNumber());

		// The load figures are appended last, and read consumes them last.
		writePiggyBackedLoadingStatus(out);
	}


	public synchronized void read(DataInputStream in) throws IOException {

		// Restores fields in write's order, routing each string through
		// UniqueStringsManager.getStringReference. Tool-resident fields and the stack trace id
		// sets are not in the stream, so they keep their current values.
		id = ContainerId.read(in);
		// Links the id back to this instance.
		id.setContainerInfo(this);

		identityHashCode = in.readInt();
		containerTypeName = UniqueStringsManager.getStringReference(in.readUTF());
		elementsTypeName = UniqueStringsManager.getStringReference(in.readUTF());

		containerSize = in.readInt();
		numTableResizes = in.readInt();
		containerCapacity = in.readInt();
		numClear = in.readInt();
		numEquals = in.readInt();
		numHashCode = in.readInt();
		numIsEmpty = in.readInt();
		numSize = in.readInt();
		numToString = in.readInt();

		firstAccessTime = in.readLong();
		lastAccessTime = in.readLong();

		int numberOfCounters = in.readInt();
		// A fresh zeroed array, so any fade times this instance held before are discarded.
		colorFadeStartTimes = new long[numberOfCounters];

		changedCounterIndex = in.readInt();
		isGarbageCollected = in.readBoolean();
		hasUniformKeys = in.readBoolean();

		isList = in.readBoolean();
		implementsRandomAccess = in.readBoolean();

		hasEnumElements = in.readBoolean();
		sawNullElement = in.readBoolean();

		concreteContainerTypeOrdinal = in.readShort();

		allocatingMethod = UniqueStringsManager.getStringReference(in.readUTF());
		allocationTriggeringUserMethod = UniqueStringsManager.getStringReference(in.readUTF());

		// threads:
		lastAccessingThreadName = UniqueStringsManager.getStringReference(in.readUTF());
		numAccessingThreads = in.readInt();
		// Thread names beyond the count keep their previous values; on a new instance they stay
		// null.
		if (numAccessingThreads > 0) {
			firstAccessingThreadName = UniqueStringsManager.getStringReference(in.readUTF());
			if (numAccessingThreads > 1) {
				secondAccessingThreadName = UniqueStringsManager.getStringReference(in.readUTF());
				if (numAccessingThreads > 2) {
					thirdAccessingThreadName = UniqueStringsManager.getStringReference(in.readUTF());
				}
			}
		}

		constructionStackTraceId = readStackTraceId(in);
		stackTraceId = readStackTraceId(in);

		// /////// user code and collection code 

		userCodeJarFileName = UniqueStringsManager.getStringReference(in.readUTF());
		userCodeMethodModifier = in.readInt();

		String userCodeDeclaringClass = UniqueStringsManager.getStringReference(in.readUTF());
		String userCodeMethodName = UniqueStringsManager.getStringReference(in.readUTF());
		String userCodeFileName = UniqueStringsManager.getStringReference(in.readUTF());
		int userCodeLineNumber = in.readInt();

		userCodeStackTraceElement = new StackTraceElement(userCodeDeclaringClass, userCodeMethodName, userCodeFileName,
				userCodeLineNumber);

		// Not in the stream; the tool side always gets this fixed name.
		collectionCodeJarFileName = "rt.jar";

		String collectionCodeDeclaringClass = UniqueStringsManager.getStringReference(in.readUTF());
		String collectionCodeMethodName = UniqueStringsManager.getStringReference(in.readUTF());
		String collectionCodeFileName = UniqueStringsManager.getStringReference(in.readUTF());
		int collectionCodeLineNumber = in.readInt();

		collectionCodeStackTraceElement = new StackTraceElement(collectionCodeDeclaringClass, collectionCodeMethodName,
				collectionCodeFileName, collectionCodeLineNumber);
		readPiggyBackedLoadingStatus(in);
	}


	private void writeStackTraceId(DataOutputStream out, StackTraceId stackTraceId1) throws IOException {

		// -1 marks a missing stack trace id, and readStackTraceId maps it back to null.
		if (stackTraceId1 != null) {
			int serializedInt = stackTraceId1.getInt();
			out.writeInt(serializedInt);
		} else {
			out.writeInt(-1);
		}
	}

	private StackTraceId readStackTraceId(DataInputStream in) throws IOException {

		int serializedInt = in.readInt();
		StackTraceId stackTraceId1;
		if (serializedInt != -1) {
			stackTraceId1 = StackTraceId.forSerializedInt(serializedInt);
		} else {
			stackTraceId1 = null;
		}
		return stackTraceId1;
	}


	private void writePiggyBackedLoadingStatus(DataOutputStream out) throws IOException {
		// The static counter spans all instances. For example, sends 49 and 51 write -1, while
		// send 50 writes the gateway queue size.
		sentCounter++;

		// the gateway queue size is only sampled on every 50th send, -1 otherwise
		if (sentCounter % 50 == 0) {
			GatewayQueueProcessor gatewayQueueProcessor = GatewayQueueProcessor.getInstance();
			gatewayQueueLoad = gatewayQueueProcessor.size();
		} else {
			gatewayQueueLoad = -1;
		}

		// The count of stack trace ids in circulation is sampled on every send, unlike the queue
		// size.
		stackTraceIdLoad = StackTraceId.numberOfIdsInCirculation();

		out.writeInt(gatewayQueueLoad);
		out.writeInt(stackTraceIdLoad);
	}


	private void readPiggyBackedLoadingStatus(DataInputStream in) throws IOException {
		gatewayQueueLoad = in.readInt();
		stackTraceIdLoad = in.readInt();
	}


	@Override
	public boolean equals(Object obj) {
		// Equality uses only the identity hash code and the container type name, not the id.
		// compareTo orders by id instead.
		ContainerInfo other = (ContainerInfo) obj;
		if (identityHashCode != other.identityHashCode) {
			return false;
		}
		if (containerTypeName == null) {
			if (other.containerTypeName != null) {
				return false;
			}
		} else if (!containerTypeName.equals(other.containerTypeName)) {
			return false;
		}
		return true;
	}


	public int compareTo(ContainerInfo other) {
		// Orders by the natural order of ContainerId.
		return this.id.compareTo(other.id);
	}


	@Override
	public String toString() {
		// The text is built reflectively from the object's field state by ReflectionKit.
		return ReflectionKit.objectState(this);
	}

	public static void main(String[] args) {
		// Prints the size that ReflectionKit.sizeOf reports for this class.
		System.out.println("ContainerInfo size in bytes: " + ReflectionKit.sizeOf(ContainerInfo.class));
	}
}
