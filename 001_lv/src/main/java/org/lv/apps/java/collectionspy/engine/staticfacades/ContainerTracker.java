/*
 * Keeps one ContainerInfo record for each instrumented collection or map and updates it from each
 * intercepted call. Calls arrive through trackContainerInteraction as TargetEvent objects. While
 * tracking is enabled, the single tracker finds or creates the container's record, fills in caller
 * details from the event's stack trace, and bumps the counter for the event's patch type through a
 * chain of per-interface update methods. It then refreshes size and capacity and pushes the record
 * to the UI. Records are indexed twice, by container identity in a weak map and by ContainerId in
 * a Hashtable, and containerGotGarbageCollected prunes the id index.
 */
package org.lv.apps.java.collectionspy.engine.staticfacades;

import gnu.java.util.WeakIdentityHashMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Deque;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Queue;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.Stack;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.engine.UserClassFileTransformer;
import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingDequeInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingQueueInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.CollectionInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.IBlockingQueueInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.NavigableMapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.NavigableSetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.QueueInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SortedMapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SortedSetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.StackInfo;
import org.lv.apps.java.collectionspy.engine.garbagecollection.WeakReferenceToContainerManager;
import org.lv.apps.java.collectionspy.engine.reflection.capacitypeeking.ContainerCapacityExtractor;
import org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.ContainerElementExtractor;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.threading.queueprocessors.gateway.TargetEvent;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.debug.DebugKit;
import org.lv.lego.java.util.MethodKit;
import org.lv.lego.java.util.RuntimeKit;
import org.lv.lego.threads.StackTrace;
import org.lv.lego.threads.ThreadKit;

/**
 * Built only through getInstance; all per-container state lives in the one instance held by
 * CONTAINER_TRACKER.
 */
public final class ContainerTracker {

	/**
	 * Fixed labels stored as jar names for the user-code and collection-code frames; they are not
	 * derived from where the classes were loaded.
	 */
	private static final String USER_CODE_JAR = "userCode.jar";

	private static final String COLLECTION_CODE_JAR = "collectionCode.jar";

	/**
	 * Modifier reported for a user-code frame whose Method or Constructor cannot be resolved.
	 */
	private static final int DEFAULT_MODIFER = Modifier.PRIVATE;

	/**
	 * identity based, with weak keys so that garbage collected containers can be removed
	 */
	private final Map<Object,ContainerInfo> containerToContainerInfoMap = new WeakIdentityHashMap();

	/**
	 * Second index over the same records, keyed by ContainerId for callers that hold only an id; a
	 * Hashtable does not drop entries by itself, so records stay here until
	 * containerGotGarbageCollected removes them.
	 */
	private final Map<ContainerId,ContainerInfo> containerIdToContainerInfoMap = new Hashtable();

	/**
	 * Receives every container that shows up in an event, on every event, not only on first
	 * registration.
	 */
	private final WeakReferenceToContainerManager weakReferenceToContainerManager = WeakReferenceToContainerManager
		.getInstance();

	/**
	 * Lazily created singleton; getInstance is synchronized so concurrent first calls create only
	 * one tracker.
	 */
	private static ContainerTracker instance;

	/**
	 * False by default, so trackContainerInteraction drops every event until setEnabled(true);
	 * volatile so a change made on one thread is seen by the instrumented threads.
	 */
	private static volatile boolean enabled;

	/**
	 * Set during class initialization. The instance field is declared above and is still null at
	 * that point, so getInstance creates the tracker here, and later getInstance calls return this
	 * same object.
	 */
	private static final ContainerTracker CONTAINER_TRACKER = ContainerTracker.getInstance();

	private ContainerTracker() {
	}

	/**
	 * Static entry point for instrumented container code; when disabled it returns before any
	 * record is created or updated.
	 */
	public static void trackContainerInteraction( TargetEvent targetEvent ) {
		if ( !enabled ) {
			return;
		}

		CONTAINER_TRACKER.recordContainerEvent( targetEvent );
	}

	/**
	 * The record must exist before usage info and counters are written into it, and sending to the
	 * UI comes last so the sent record carries everything this event changed.
	 */
	private void recordContainerEvent( TargetEvent targetEvent ) {
		Object container = targetEvent.getContainer();
		// Lookup by identity, so two equal but distinct lists get separate records.
		ContainerInfo containerInfo = (ContainerInfo)containerToContainerInfoMap.get( container );
		if ( containerInfo == null ) {
			// The first event seen for a container creates and indexes its record, whatever the
			// patch type.
			containerInfo = registerNeverSeenBeforeContainer( container );
		}

		// use for display
		setUsageRadarInfo( targetEvent, containerInfo );

		weakReferenceToContainerManager.registerContainer( container );

		updateContainerInfoForPatchEvent( containerInfo, targetEvent );

		// size is not tracked for constructor events
		if ( targetEvent.getPatchType() != PatchType.PATCH_TYPE_CONSTRUCTOR ) {
			trackContainerSizeAndCapacity( container, containerInfo );
		}

		// When the stored capacity is still -1, the extractor is asked again; for a
		// non-constructor event this is a second attempt within the same call.
		if ( containerInfo.getContainerCapacity() == -1 ) {
			trackContainerCapacity( container, containerInfo );
		}

		sendContainerInfoToUI( containerInfo );
	}

	/**
	 * collect the various collection code and user code info shown in the bottom table in the ui
	 * 
	 * @param targetEvent
	 * @param containerInfo
	 */
	private void setUsageRadarInfo( final TargetEvent targetEvent, final ContainerInfo containerInfo ) {

		// The stack trace is read as index 0 for the collection method itself and index 1 for its
		// caller in user code.
		StackTrace stackTrace = targetEvent.getStackTrace();

		// replace the class name of the top element with the concrete container class
		StackTraceElement stackTraceElement = stackTrace.getStackTraceElement( 0 );
		final String concreteContainerClassName = targetEvent.getContainer().getClass().getName();
		// Relabels the top frame with the runtime class of the container, e.g.
		// java.util.ArrayList, rather than the class that declares the called method.
		stackTraceElement = ThreadKit.substituteClass( stackTraceElement, concreteContainerClassName );
		containerInfo.setCollectionCodeStackTraceElement( stackTraceElement );
		containerInfo.setCollectionCodeJarFileName( COLLECTION_CODE_JAR );

		stackTraceElement = stackTrace.getStackTraceElement( 1 );
		containerInfo.setUserCodeStackTraceElement( stackTraceElement );
		containerInfo.setUserCodeJarFileName( USER_CODE_JAR );

		// Frames are resolved against the application class loader obtained from the transformer.
		ClassLoader applicationClassLoader = UserClassFileTransformer.getInstance().getApplicationClassLoader();

		int modifiers;
		// JVM names for constructors and static initializers start with '<' (<init>, <clinit>), so
		// any other name is looked up as a method.
		boolean forMethod = stackTraceElement.getMethodName().charAt( 0 ) != '<';
		if ( forMethod ) {
			Method method = MethodKit.methodForStackTraceElement( stackTraceElement, applicationClassLoader );
			logIfNull( method, stackTraceElement );
			// If resolution returns null, the frame is reported with the private modifier.
			modifiers = ( method == null ) ? DEFAULT_MODIFER : method.getModifiers();
		} else {
			Constructor constructor = MethodKit.constructorForStackTraceElement( stackTraceElement, applicationClassLoader );
			logIfNull( constructor, stackTraceElement );
			modifiers = ( constructor == null ) ? DEFAULT_MODIFER : constructor.getModifiers();
		}
		containerInfo.setUserCodeMethodModifier( modifiers );
	}

	/**
	 * Both lookup paths in setUsageRadarInfo pass their result through here; the body records
	 * nothing.
	 */
	private void logIfNull( Object object, StackTraceElement ste ) {
		// logging is intentionally disabled
	}

	/**
	 * Chooses the record class from the container's interfaces, then indexes it under both the
	 * identity key and its ContainerId, so event lookups by identity and UI lookups by id reach
	 * the same record.
	 */
	private ContainerInfo registerNeverSeenBeforeContainer( Object container ) {
		ContainerInfo containerInfo;
		// NavigableMap, NavigableSet, Deque and BlockingDeque are Java 6 interfaces, so the 1.5
		// builder does not test for them.
		if ( RuntimeKit.isJava1_6APIAvailable() ) {
			containerInfo = makeContainerInfoFor_16( container );
		} else {
			containerInfo = makeContainerInfoFor_15( container );
		}
		containerToContainerInfoMap.put( container, containerInfo );
		containerIdToContainerInfoMap.put( containerInfo.getContainerId(), containerInfo );
		return containerInfo;
	}

	private void trackContainerSizeAndCapacity( Object container, ContainerInfo containerInfo ) {
		trackContainerSize( container, containerInfo );
		trackContainerCapacity( container, containerInfo );
	}

	/**
	 * Map and Collection share no size interface, hence the two casts. A container that is neither
	 * is rejected with IllegalStateException; the record builders accept the same two kinds.
	 */
	private void trackContainerSize( Object container, ContainerInfo containerInfo ) {
		int containerSize = 0;
		if ( container instanceof Map ) {
			Map map = (Map)container;
			containerSize = map.size();
		} else if ( container instanceof Collection ) {
			final Collection collection = (Collection)container;
			try {
				containerSize = collection.size();
			}
			catch ( ConcurrentModificationException cme ) {
				System.err.println( "CME in " + DebugKit.toStringLikeObject( container ) );
			}
		} else {
			throw new IllegalStateException( "Container which is neither Map nor Collection: impossible. " + container );
		}
		containerInfo.setContainerSize( containerSize );
	}

	private void trackContainerCapacity( Object container, ContainerInfo containerInfo ) {
		// Whatever the extractor returns, including -1, replaces the stored capacity.
		int capacity = ContainerCapacityExtractor.getCapacity( container );
		containerInfo.setContainerCapacity( capacity );
	}

	@SuppressWarnings("unchecked")
	private boolean updateContainerInfoForPatchEvent( ContainerInfo containerInfo, TargetEvent targetEvent ) {
		boolean containerSizeMightHaveChanged = false;

		final PatchType patchType = targetEvent.getPatchType();
		switch ( patchType ) {

			//methods common to all container types
			case PATCH_TYPE_TABLE_RESIZE:
				containerInfo.incrementNumTableResized();
				break;
			case PATCH_TYPE_CONTAINER_HASH_CODE:
				containerInfo.incrementNumHashCodes();
				break;
			case PATCH_TYPE_CONTAINER_EQUALS:
				containerInfo.incrementNumEquals();
				break;
			case PATCH_TYPE_CONTAINER_CLEAR:
				containerInfo.incrementNumClears();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_CONTAINER_IS_EMPTY:
				containerInfo.incrementNumIsEmptys();
				break;
			case PATCH_TYPE_CONTAINER_SIZE:
				containerInfo.incrementNumSizes();
				break;

			case PATCH_TYPE_CONTAINER_TO_STRING:
				containerInfo.incrementNumToString();
				break;

			default:
				final Object container = targetEvent.getContainer();
				final Object element = targetEvent.getElement();

				// A null type skips all per-interface counting, but the common bookkeeping after
				// the switch still runs.
				final ContainerType containerType = ContainerType.forContainer( container );

				if ( containerType != null ) {
					// Each branch casts the record to the Info class chosen for the container at
					// registration; the casts assume ContainerType and the record builders
					// classify the container the same way, otherwise a ClassCastException is
					// thrown.
					switch ( containerType ) {
						case MAP: {
							final Map map = (Map)targetEvent.getContainer();
							// The event's put value is passed for every map call, but only the
							// PATCH_TYPE_MAP_PUT case stores it.
							final Object value = targetEvent.getMapPutValue();
							containerSizeMightHaveChanged = updateMapInfo( (MapInfo)containerInfo, map, element, value, patchType );
							break;
						}
						case SET:
							// The first update assigns and the later ones use |=, so a true from
							// any update survives a later false.
							containerSizeMightHaveChanged = updateCollectionInfo( (CollectionInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateSetInfo( (SetInfo)containerInfo, element, patchType );
							break;
						case LIST:
							containerSizeMightHaveChanged = updateCollectionInfo( (CollectionInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateListInfo( (ListInfo)containerInfo, container, element, patchType );
							break;
						case STACK:
							containerSizeMightHaveChanged = updateCollectionInfo( (CollectionInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateListInfo( (ListInfo)containerInfo, container, element, patchType );
							containerSizeMightHaveChanged |= updateStackInfo( (StackInfo)containerInfo, element, patchType );
							break;
						case QUEUE:
							containerSizeMightHaveChanged = updateCollectionInfo( (CollectionInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateQueueInfo( (QueueInfo)containerInfo, element, patchType );
							break;
						case DEQUE:
							containerSizeMightHaveChanged = updateCollectionInfo( (CollectionInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateQueueInfo( (QueueInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateDequeInfo( (DequeInfo)containerInfo, element, patchType );
							if ( patchType == PatchType.PATCH_TYPE_LIST_GET ) { // a LinkedList: a Deque and a List
								// Registration picks DequeInfo for a LinkedList because Deque is
								// tested before List, so the record learns it is also a list only
								// when a list get is seen.
								containerInfo.setIsList( true );
								((DequeInfo)containerInfo).incrementListGets();
							}
							break;
						case SORTED_MAP: {
							final SortedMap sortedMap = (SortedMap)targetEvent.getContainer();
							final Object value = targetEvent.getMapPutValue();
							containerSizeMightHaveChanged = updateMapInfo( (MapInfo)containerInfo, sortedMap, element, value, patchType );
							containerSizeMightHaveChanged |= updateSortedMapInfo( (SortedMapInfo)containerInfo, element, patchType );
							break;
						}
						case SORTED_SET:
							containerSizeMightHaveChanged = updateCollectionInfo( (CollectionInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateSetInfo( (SetInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateSortedSetInfo( (SortedSetInfo)containerInfo, element, patchType );
							break;
						case NAVIGABLE_MAP: {
							final NavigableMap navigableMap = (NavigableMap)targetEvent.getContainer();
							final Object value = targetEvent.getMapPutValue();
							containerSizeMightHaveChanged = updateMapInfo( (MapInfo)containerInfo, navigableMap, element, value, patchType );
							containerSizeMightHaveChanged |= updateSortedMapInfo( (SortedMapInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateNavigableMapInfo( (NavigableMapInfo)containerInfo, element, patchType );
							break;
						}
						case NAVIGABLE_SET:
							containerSizeMightHaveChanged = updateCollectionInfo( (CollectionInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateSetInfo( (SetInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateSortedSetInfo( (SortedSetInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateNavigableSetInfo( (NavigableSetInfo)containerInfo, element, patchType );
							break;
						case BLOCKING_QUEUE:
							containerSizeMightHaveChanged = updateCollectionInfo( (CollectionInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateQueueInfo( (QueueInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateIBlockingQueueInfo( (IBlockingQueueInfo)containerInfo, element, patchType );
							break;
						case BLOCKING_DEQUE:
							containerSizeMightHaveChanged = updateCollectionInfo( (CollectionInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateQueueInfo( (QueueInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateDequeInfo( (DequeInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateIBlockingQueueInfo( (IBlockingQueueInfo)containerInfo, element, patchType );
							containerSizeMightHaveChanged |= updateBlockingDequeInfo( (BlockingDequeInfo)containerInfo, element, patchType );
							break;
						case PLAIN_COLLECTION:
							containerSizeMightHaveChanged = updateCollectionInfo( (CollectionInfo)containerInfo, element, patchType );
							break;
						default:
							// Reached only for a ContainerType constant that has no branch here.
							throw new UnknownEnumConstantException( containerType );
					}
				}
		}

		// Constructor events additionally record where the container was built and its capacity at
		// that point.
		if ( patchType == PatchType.PATCH_TYPE_CONSTRUCTOR ) {
			updateContainerInfoForConstructorPatchTypeEvent( containerInfo, targetEvent );
		}

		// While the element type name begins with '?', each later non-constructor event pulls a
		// sample element from the container, until one is found.
		if ( containerInfo.getElementsTypeName().charAt( 0 ) == '?' ) {
			if ( targetEvent.getPatchType() != PatchType.PATCH_TYPE_CONSTRUCTOR ) {
				explicitlyDetermineElementType( targetEvent, containerInfo );
			}
		}

		// Last-access time, thread name and stack id are overwritten on every event, so they
		// describe only the most recent call.
		final long eventTime = targetEvent.getEventTime();
		containerInfo.setLastTime( eventTime );

		Thread invokingThread = targetEvent.getInvokingThread();
		String invokingThreadName = ThreadKit.fullThreadName( invokingThread );
		containerInfo.setInvokingThreadName( invokingThreadName );

		StackTraceId stackTraceId = targetEvent.getStackTraceId();
		containerInfo.setStackTraceId( stackTraceId );

		return containerSizeMightHaveChanged;
	}

	/**
	 * Pulls one element from the container through the extractor; a null result leaves the record
	 * unchanged, so the next event tries again.
	 */
	private void explicitlyDetermineElementType( TargetEvent targetEvent, ContainerInfo containerInfo ) {
		Object container = targetEvent.getContainer();
		if ( container == null ) {
			return;
		}
		Object element = ContainerElementExtractor.getElement( container );
		if ( element != null ) {
			containerInfo.setElement( element );
		}
	}

	/**
	 * Stores the construction stack id, the frame from getFirstOtherClassElement as the allocating
	 * method, and the first frame in the configured root package as the user method that triggered
	 * the allocation; each is left unset when the lookup returns null or the trace is null.
	 */
	private void updateContainerInfoForConstructorPatchTypeEvent( ContainerInfo containerInfo, TargetEvent targetEvent ) {
		containerInfo.setConstructionStackTraceId( targetEvent.getStackTraceId() );

		StackTrace st = targetEvent.getStackTrace();
		if ( st != null ) {
			StackTraceElement allocatingStackTraceElement = st.getFirstOtherClassElement();
			if ( allocatingStackTraceElement != null ) {
				String allocatingMethod = StackTrace.toString( allocatingStackTraceElement );
				containerInfo.setAllocatingMethod( allocatingMethod );
			}

			String userRootJavaPackage = AgentConfiguration.getInstance().getOrganizationRootPackage();
			StackTraceElement allocationUserCodeTriggerStackTraceElement = st.getFirstElementBelongingToPackage( userRootJavaPackage );
			if ( allocationUserCodeTriggerStackTraceElement != null ) {
				String allocationTriggeringUserMethod = StackTrace.toString( allocationUserCodeTriggerStackTraceElement );
				containerInfo.setAllocationTriggeringUserMethod( allocationTriggeringUserMethod );
			}
		}

		// Read right after construction, so the recorded capacity is the initial one; size is not
		// tracked for constructor events.
		trackContainerCapacity( containerInfo.getContainer(), containerInfo );
	}

	/**
	 * Only the key-taking calls containsKey, get, put and remove store the key as the sample
	 * element, and put also stores its value. Returns true for put, putAll and remove.
	 */
	private boolean updateMapInfo( MapInfo mapInfo, Map map, Object hashable, Object value, PatchType patchType ) {
		boolean containerSizeMightHaveChanged = false;
		switch ( patchType ) {
			case PATCH_TYPE_MAP_CONTAINS_KEY:
				mapInfo.incrementNumMapContainsKeys();
				mapInfo.setElement( hashable );
				break;
			case PATCH_TYPE_MAP_CONTAINS_VALUE:
				mapInfo.incrementNumMapContainsValues();
				break;
			case PATCH_TYPE_MAP_ENTRY_SET:
				mapInfo.incrementNumMapEntrySets();
				break;
			case PATCH_TYPE_MAP_GET:
				mapInfo.incrementNumMapGets();
				mapInfo.setElement( hashable );
				break;
			case PATCH_TYPE_MAP_KEY_SET:
				mapInfo.incrementNumMapKeySets();
				break;
			case PATCH_TYPE_MAP_PUT:
				mapInfo.incrementNumMapPuts();
				mapInfo.setElement( hashable );
				mapInfo.setMapPutValue( value );
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_MAP_PUT_ALL:
				mapInfo.incrementNumMapPutAlls();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_MAP_REMOVE:
				mapInfo.incrementNumMapRemoves();
				mapInfo.setElement( hashable );
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_MAP_VALUES:
				mapInfo.incrementNumMapValues();
				break;
		}
		return containerSizeMightHaveChanged;
	}

	/**
	 * Always returns false; headMap, subMap and tailMap store their bound key as the sample
	 * element.
	 */
	private boolean updateSortedMapInfo( SortedMapInfo sortedMapInfo, Object element, PatchType patchType ) {
		switch ( patchType ) {
			case PATCH_TYPE_SORTED_MAP_COMPARATOR:
				sortedMapInfo.incrementNumComparator();
				break;
			case PATCH_TYPE_SORTED_MAP_FIRST_KEY:
				sortedMapInfo.incrementNumFirstKey();
				break;
			case PATCH_TYPE_SORTED_MAP_HEAD_MAP:
				sortedMapInfo.incrementNumHeadMap();
				sortedMapInfo.setElement( element );
				break;
			case PATCH_TYPE_SORTED_MAP_LAST_KEY:
				sortedMapInfo.incrementNumLastKey();
				break;
			case PATCH_TYPE_SORTED_MAP_SUB_MAP:
				sortedMapInfo.incrementNumSubMap();
				sortedMapInfo.setElement( element );
				break;
			case PATCH_TYPE_SORTED_MAP_TAIL_MAP:
				sortedMapInfo.incrementNumTailMap();
				sortedMapInfo.setElement( element );
				break;
		}
		return false;
	}

	@SuppressWarnings("hiding")
	private boolean updateNavigableMapInfo( NavigableMapInfo navigableMapInfo, Object element, PatchType patchType ) {
		switch ( patchType ) {
			case PATCH_TYPE_NAVIGABLE_MAP_CEILING_ENTRY:
				navigableMapInfo.incrementNumCeilingEntry();
				navigableMapInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_CEILING_KEY:
				navigableMapInfo.incrementNumCeilingKey();
				navigableMapInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_DESCENDING_KEY_SET:
				navigableMapInfo.incrementNumDescendingKeySet();
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_DESCENDING_MAP:
				navigableMapInfo.incrementNumDescendingMap();
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_FIRST_ENTRY:
				navigableMapInfo.incrementNumFirstEntry();
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_FLOOR_ENTRY:
				navigableMapInfo.incrementNumFloorEntry();
				navigableMapInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_FLOOR_KEY:
				navigableMapInfo.incrementNumFloorKey();
				navigableMapInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_HEAD_MAP_BOOLEAN:
				navigableMapInfo.incrementNumHeadMapBoolean();
				navigableMapInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_HIGHER_ENTRY:
				navigableMapInfo.incrementNumHigherEntry();
				navigableMapInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_HIGHER_KEY:
				navigableMapInfo.incrementNumHigherKey();
				navigableMapInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_LAST_ENTRY:
				navigableMapInfo.incrementNumLastEntry();
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_LOWER_ENTRY:
				navigableMapInfo.incrementNumLowerEntry();
				navigableMapInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_LOWER_KEY:
				navigableMapInfo.incrementNumLowerKey();
				navigableMapInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_NAVIGABLE_KEY_SET:
				navigableMapInfo.incrementNumNavigableKeySet();
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_POLL_FIRST_ENTRY:
				navigableMapInfo.incrementNumPollFirstEntry();
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_POLL_LAST_ENTRY:
				navigableMapInfo.incrementNumPollLastEntry();
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_SUB_MAP:
				navigableMapInfo.incrementNumSubMapKBooleanKBoolean();
				break;
			case PATCH_TYPE_NAVIGABLE_MAP_TAIL_MAP_BOOLEAN:
				navigableMapInfo.incrementNumTailMapKBoolean();
				navigableMapInfo.setElement( element );
				break;
		}
		return false;
	}

	/**
	 * Always returns false. Lookups and views that take an element store it as the sample, while
	 * descending views and the polls store none.
	 */
	private boolean updateNavigableSetInfo( NavigableSetInfo navigableSetInfo, Object element, PatchType patchType ) {
		switch ( patchType ) {
			case PATCH_TYPE_NAVIGABLE_SET_CEILING:
				navigableSetInfo.incrementNumCeiling();
				navigableSetInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_SET_DESCENDING_ITERATOR:
				navigableSetInfo.incrementNumDescendingIterator();
				break;
			case PATCH_TYPE_NAVIGABLE_SET_DESCENDING_SET:
				navigableSetInfo.incrementNumDescendingSet();
				break;
			case PATCH_TYPE_NAVIGABLE_SET_FLOOR:
				navigableSetInfo.incrementNumFloor();
				navigableSetInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_SET_HEAD_SET_BOOLEAN:
				navigableSetInfo.incrementNumHeadSetBoolean();
				navigableSetInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_SET_HIGHER:
				navigableSetInfo.incrementNumHigher();
				navigableSetInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_SET_LOWER:
				navigableSetInfo.incrementNumLower();
				navigableSetInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_SET_POLL_FIRST:
				navigableSetInfo.incrementNumPollFirst();
				break;
			case PATCH_TYPE_NAVIGABLE_SET_POLL_LAST:
				navigableSetInfo.incrementNumPollLast();
				break;
			case PATCH_TYPE_NAVIGABLE_SET_SUB_SET:
				navigableSetInfo.incrementNumSubSetBoolean();
				navigableSetInfo.setElement( element );
				break;
			case PATCH_TYPE_NAVIGABLE_SET_TAIL_SET_BOOLEAN:
				navigableSetInfo.incrementNumTailSetBoolean();
				navigableSetInfo.setElement( element );
				break;
		}
		return false;
	}

	/**
	 * Always returns false; headSet, subSet and tailSet store their bound element.
	 */
	private boolean updateSortedSetInfo( SortedSetInfo sortedSetInfo, Object element, PatchType patchType ) {
		switch ( patchType ) {
			case PATCH_TYPE_SORTED_SET_COMPARATOR:
				sortedSetInfo.incrementNumComparator();
				break;
			case PATCH_TYPE_SORTED_SET_FIRST:
				sortedSetInfo.incrementNumFirst();
				break;
			case PATCH_TYPE_SORTED_SET_HEAD_SET:
				sortedSetInfo.incrementNumHeadSet();
				sortedSetInfo.setElement( element );
				break;
			case PATCH_TYPE_SORTED_SET_LAST:
				sortedSetInfo.incrementNumLast();
				break;
			case PATCH_TYPE_SORTED_SET_SUB_SET:
				sortedSetInfo.incrementNumSubSet();
				sortedSetInfo.setElement( element );
				break;
			case PATCH_TYPE_SORTED_SET_TAIL_SET:
				sortedSetInfo.incrementNumTailSet();
				sortedSetInfo.setElement( element );
				break;
		}
		return false;
	}

	/**
	 * Counts Collection-level calls for every collection kind. add, addAll, contains and remove
	 * store the event's element; true is returned for add, addAll, remove, removeAll and
	 * retainAll.
	 */
	private boolean updateCollectionInfo( CollectionInfo collectionInfo, Object element, PatchType patchType ) {

		boolean containerSizeMightHaveChanged = false;
		switch ( patchType ) {
			case PATCH_TYPE_COLLECTION_ADD:
				collectionInfo.incrementAdds();
				collectionInfo.setElement( element );
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_COLLECTION_ADD_ALL:
				collectionInfo.incrementAddAlls();
				collectionInfo.setElement( element );
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_COLLECTION_CONTAINS:
				collectionInfo.incrementContains();
				collectionInfo.setElement( element );
				break;
			case PATCH_TYPE_COLLECTION_CONTAINS_ALL:
				collectionInfo.incrementContainsAlls();
				break;
			case PATCH_TYPE_COLLECTION_ITERATOR:
				collectionInfo.incrementIterators();
				break;
			case PATCH_TYPE_COLLECTION_REMOVE:
				collectionInfo.incrementRemoves();
				collectionInfo.setElement( element );
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_COLLECTION_REMOVE_ALL:
				collectionInfo.incrementRemoveAlls();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_COLLECTION_RETAIN_ALL:
				collectionInfo.incrementRetainAlls();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_COLLECTION_TO_ARRAY:
				collectionInfo.incrementToArrays();
				break;
			case PATCH_TYPE_COLLECTION_TO_ARRAY_T:
				collectionInfo.incrementToArrayTs();
				break;
		}
		return containerSizeMightHaveChanged;
	}

	// links a HashSet with the HashMap backing it
	@SuppressWarnings({ "unchecked", "hiding" })
	private boolean updateSetInfo( SetInfo setInfo, Object element, PatchType patchType ) {
		boolean containerSizeMightHaveChanged = false;
		switch ( patchType ) {
			// The event's element is the HashMap backing the set. If that map already has a
			// record, each record gets the other's identity hash code and the map record is resent
			// so the UI can apply the hide-owned-maps setting; if it has no record yet, nothing is
			// linked.
			case PATCH_TYPE_HASHSET_HASHMAP: {
				Object ownedHashMap = element;
				MapInfo hashMapInfo = (MapInfo)containerToContainerInfoMap.get( ownedHashMap );
				if ( hashMapInfo != null ) {
					hashMapInfo.setOwningHashSetIdentityHashCode( setInfo.getIdentityHashCode() );
					setInfo.setOwnedHashMapIdentityHashCode( hashMapInfo.getIdentityHashCode() );
					sendContainerInfoToUI( hashMapInfo );
				}
			}
				break;
		}
		return containerSizeMightHaveChanged;
	}

	/**
	 * Marks the record as a list on every call and notes RandomAccess: an ArrayList sets the flag,
	 * a LinkedList does not. Returns true only for indexed add, indexed addAll and indexed remove.
	 */
	private boolean updateListInfo( ListInfo listInfo, Object container, Object element, PatchType patchType ) {

		listInfo.setIsList( true );
		if ( container instanceof RandomAccess ) {
			listInfo.setImplementsRandomAccess( true );
		}

		boolean containerSizeMightHaveChanged = false;
		switch ( patchType ) {
			case PATCH_TYPE_LIST_ADD_INDEXED:
				listInfo.incrementAddIndexed();
				listInfo.setElement( element );
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_LIST_ADD_ALL_INDEXED:
				listInfo.incrementAddAllIndexed();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_LIST_GET:
				listInfo.incrementGets();
				break;
			case PATCH_TYPE_LIST_INDEX_OF:
				listInfo.incrementIndexOfs();
				listInfo.setElement( element );
				break;
			case PATCH_TYPE_LIST_LAST_INDEX_OF:
				listInfo.incrementLastIndexOfs();
				listInfo.setElement( element );
				break;
			case PATCH_TYPE_LIST_LIST_ITERATOR:
				listInfo.incrementListIterators();
				break;
			case PATCH_TYPE_LIST_LIST_ITERATOR_INDEX:
				listInfo.incrementListIteratorIndexed();
				break;
			case PATCH_TYPE_LIST_REMOVE_INDEX:
				listInfo.incrementRemoveIndexed();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_LIST_SET:
				listInfo.incrementSets();
				listInfo.setElement( element );
				break;
			case PATCH_TYPE_LIST_SUB_LIST:
				listInfo.incrementSubLists();
				break;
		}
		return containerSizeMightHaveChanged;
	}

	// Queue
	private boolean updateQueueInfo( QueueInfo q, Object element, PatchType patchType ) {
		boolean containerSizeMightHaveChanged = false;
		switch ( patchType ) {
			case PATCH_TYPE_QUEUE_ELEMENT:
				q.incrementNumElement();
				break;
			case PATCH_TYPE_QUEUE_OFFER:
				q.incrementNumOffer();
				q.setElement( element );
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_QUEUE_PEEK:
				q.incrementNumPeek();
				break;
			case PATCH_TYPE_QUEUE_POLL:
				q.incrementNumPoll();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_QUEUE_REMOVE_HEAD:
				q.incrementNumRemoveNoArg();
				containerSizeMightHaveChanged = true;
				break;
		}
		return containerSizeMightHaveChanged;
	}

	/**
	 * Returns true only for drainTo, drainTo(int) and take; put and timed offer store their
	 * element.
	 */
	private boolean updateIBlockingQueueInfo( IBlockingQueueInfo bq, Object element, PatchType patchType ) {

		boolean containerSizeMightHaveChanged = false;
		// take note of blocking methods here
		switch ( patchType ) {
			case PATCH_TYPE_BLOCKINGQUEUE_DRAIN_TO:
				bq.incrementNumDrainTo();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_BLOCKINGQUEUE_DRAIN_TO_INT:
				bq.incrementNumDrainToInt();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_BLOCKINGQUEUE_OFFER_TIMEOUT:
				bq.incrementNumOfferTimeout();
				bq.setElement( element );
				break;
			case PATCH_TYPE_BLOCKINGQUEUE_POLL_TIMEOUT:
				bq.incrementNumPollTimeout();
				break;
			case PATCH_TYPE_BLOCKINGQUEUE_PUT:
				bq.incrementNumPut();
				bq.setElement( element );
				break;
			case PATCH_TYPE_BLOCKINGQUEUE_REMAINING_CAPACITY:
				bq.incrementNumRemainingCapacity();
				break;
			case PATCH_TYPE_BLOCKINGQUEUE_TAKE:
				bq.incrementNumTake();
				containerSizeMightHaveChanged = true;
				break;
		}
		return containerSizeMightHaveChanged;
	}

	// Deque
	private boolean updateDequeInfo( DequeInfo dq, Object element, PatchType patchType ) {
		boolean containerSizeMightHaveChanged = false;
		switch ( patchType ) {

			case PATCH_TYPE_DEQUE_ADD_FIRST:
				dq.incrementNumAddFirst();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_ADD_LAST:
				dq.incrementNumAddLast();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_DESCENDING_ITERATOR:
				dq.incrementNumDescendingIterator();
				break;
			case PATCH_TYPE_DEQUE_GET_FIRST:
				dq.incrementNumGetFirst();
				break;
			case PATCH_TYPE_DEQUE_GET_LAST:
				dq.incrementNumGetLast();
				break;
			case PATCH_TYPE_DEQUE_OFFER_FIRST:
				dq.incrementNumOfferFirst();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_OFFER_LAST:
				dq.incrementNumOfferLast();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_PEEK_FIRST:
				dq.incrementNumPeekFirst();
				break;
			case PATCH_TYPE_DEQUE_PEEK_LAST:
				dq.incrementNumPeekLast();
				break;
			case PATCH_TYPE_DEQUE_POLL_FIRST:
				dq.incrementNumPollFirst();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_POLL_LAST:
				dq.incrementNumPollLast();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_POP:
				dq.incrementNumPop();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_PUSH:
				dq.incrementNumPush();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_REMOVE_FIRST:
				dq.incrementNumRemoveFirst();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_REMOVE_FIRST_OCCURRENCE:
				dq.incrementNumRemoveFirstOccurrence();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_REMOVE_LAST:
				dq.incrementNumRemoveLast();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_DEQUE_REMOVE_LAST_OCCURRENCE:
				dq.incrementNumRemoveLastOccurrence();
				containerSizeMightHaveChanged = true;
				break;
		}
		return containerSizeMightHaveChanged;
	}

	// BlockingDeque
	@SuppressWarnings("hiding")
	private boolean updateBlockingDequeInfo( BlockingDequeInfo bd, Object element, PatchType patchType ) {
		boolean containerSizeMightHaveChanged = false;
		switch ( patchType ) {

			case PATCH_TYPE_BLOCKINGDEQUE_OFFER_FIRST_TIMEOUT:
				bd.incrementNumOfferFirstTimeout();
				break;
			case PATCH_TYPE_BLOCKINGDEQUE_OFFER_LAST_TIMEOUT:
				bd.incrementNumOfferLastTimeout();
				break;
			case PATCH_TYPE_BLOCKINGDEQUE_POLL_FIRST_TIMEOUT:
				bd.incrementNumPollFirstTimeout();
				break;
			case PATCH_TYPE_BLOCKINGDEQUE_POLL_LAST_TIMEOUT:
				bd.incrementNumPollLastTimeout();
				break;
			case PATCH_TYPE_BLOCKINGDEQUE_PUT_FIRST:
				bd.incrementNumPutFirst();
				break;
			case PATCH_TYPE_BLOCKINGDEQUE_PUT_LAST:
				bd.incrementNumPutLast();
				break;
			case PATCH_TYPE_BLOCKINGDEQUE_TAKE_FIRST:
				bd.incrementNumTakeFirst();
				break;
			case PATCH_TYPE_BLOCKINGDEQUE_TAKE_LAST:
				bd.incrementNumTakeLast();
				break;
		}
		return containerSizeMightHaveChanged;
	}

	// Stack
	private boolean updateStackInfo( StackInfo s, Object element, PatchType patchType ) {
		boolean containerSizeMightHaveChanged = false;
		switch ( patchType ) {
			case PATCH_TYPE_STACK_EMPTY:
				s.incrementNumEmpty();
				break;
			case PATCH_TYPE_STACK_PEEK:
				s.incrementNumPeek();
				break;
			case PATCH_TYPE_STACK_POP:
				s.incrementNumPop();
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_STACK_PUSH:
				s.incrementNumPush();
				s.setElement( element );
				containerSizeMightHaveChanged = true;
				break;
			case PATCH_TYPE_STACK_SEARCH:
				s.incrementNumSearch();
				break;
		}
		return containerSizeMightHaveChanged;
	}

	/**
	 * For callers holding only an id; returns null for an unknown id or one already removed after
	 * garbage collection.
	 */
	public Object getContainer( ContainerId containerId ) {
		ContainerInfo containerInfo = containerIdToContainerInfoMap.get( containerId );
		if ( containerInfo == null ) {
			return null;
		}
		return containerInfo.getContainer();
	}

	/**
	 * Unlike getContainer, this registers a container not seen before, so calling it can create
	 * and index a new record.
	 */
	public ContainerInfo getContainerInfo( Object container ) {

		ContainerInfo containerInfo = containerToContainerInfoMap.get( container );
		if ( containerInfo == null ) {
			containerInfo = registerNeverSeenBeforeContainer( container );
		}
		return containerInfo;
	}

	/**
	 * Only the id index is pruned here; the identity map drops its entry itself once the key is
	 * collected. A second call with the same id finds nothing and returns.
	 */
	public void containerGotGarbageCollected( ContainerId containerId ) {
		ContainerInfo containerInfo = containerIdToContainerInfoMap.remove( containerId );
		if ( containerInfo == null ) {
			return;
		}

		containerInfo.setGotGarbageCollected();

		if ( containerInfo instanceof MapInfo ) {
			MapInfo mapInfo = (MapInfo)containerInfo;
			// A map backing a HashSet is not reported when the configuration hides such maps;
			// otherwise the final record, marked as collected, is sent.
			if ( mapInfo.isOwnedByHashSet() && AgentConfiguration.getInstance().getHideHashMapsBelongingToHashSets() ) {
				return;
			}
		}
		sendContainerInfoToUI( containerInfo );
	}

	/**
	 * Every UI update in this class goes through here. Only HashMap instances, subclasses
	 * included, can be hidden. The MapInfo cast holds because a HashMap is a Map and so is
	 * registered with MapInfo or one of its subclasses.
	 */
	private void sendContainerInfoToUI( ContainerInfo containerInfo ) {

		Object container = containerInfo.getContainer();
		if ( container instanceof HashMap ) {
			MapInfo mapInfo = (MapInfo)containerInfo;
			boolean hideHashMapsBelongingToHashSets = AgentConfiguration.getInstance().getHideHashMapsBelongingToHashSets();
			if ( mapInfo.isOwnedByHashSet() && hideHashMapsBelongingToHashSets ) {
				return;
			}
		}
		containerInfo.sendToUI();
	}

	/**
	 * The order of checks decides the record type, most specific interface first. Example: a
	 * TreeMap is a NavigableMap and gets NavigableMapInfo; a LinkedList is a Deque before it is a
	 * List and gets DequeInfo; Stack is tested before List because it is also a List; a
	 * BlockingDeque matches before Deque and BlockingQueue.
	 */
	private static ContainerInfo makeContainerInfoFor_16( Object container ) {
		if ( container instanceof NavigableMap ) {
			return new NavigableMapInfo( container );
		} else if ( container instanceof SortedMap ) {
			return new SortedMapInfo( container );
		} else if ( container instanceof Map ) {
			return new MapInfo( container );
		} else if ( container instanceof NavigableSet ) {
			return new NavigableSetInfo( container );
		} else if ( container instanceof SortedSet ) {
			return new SortedSetInfo( container );
		} else if ( container instanceof Set ) {
			return new SetInfo( container );
		} else if ( container instanceof BlockingDeque ) {
			return new BlockingDequeInfo( container );
		} else if ( container instanceof Deque ) {
			return new DequeInfo( container );
		} else if ( container instanceof Stack ) {
			return new StackInfo( container );
		} else if ( container instanceof List ) {
			return new ListInfo( container );
		} else if ( container instanceof BlockingQueue ) {
			return new BlockingQueueInfo( container );
		} else if ( container instanceof Queue ) {
			return new QueueInfo( container );
		} else if ( container instanceof Collection ) {
			return new CollectionInfo( container );
		} else {
			throw new IllegalStateException( "Hmm. What kind are you? " + container.getClass() );
		}

	}

	/**
	 * Same ordering without the Java 6 interfaces, so here a TreeMap gets SortedMapInfo and a
	 * LinkedList gets ListInfo.
	 */
	private static ContainerInfo makeContainerInfoFor_15( Object container ) {
		if ( container instanceof SortedMap ) {
			return new SortedMapInfo( container );
		} else if ( container instanceof Map ) {
			return new MapInfo( container );
		} else if ( container instanceof SortedSet ) {
			return new SortedSetInfo( container );
		} else if ( container instanceof Set ) {
			return new SetInfo( container );
		} else if ( container instanceof Stack ) {
			return new StackInfo( container );
		} else if ( container instanceof List ) {
			return new ListInfo( container );
		} else if ( container instanceof BlockingQueue ) {
			return new BlockingQueueInfo( container );
		} else if ( container instanceof Queue ) {
			return new QueueInfo( container );
		} else if ( container instanceof Collection ) {
			return new CollectionInfo( container );
		} else {
			throw new IllegalStateException( "Hmm. What kind are you? " + container.getClass() );
		}
	}

	/**
	 * Switching off stops only new events; existing records stay in both indexes.
	 */
	public static void setEnabled( boolean onOrOff ) {
		enabled = onOrOff;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * By the time other code calls this, class initialization has already set instance through
	 * CONTAINER_TRACKER, so it just returns that object.
	 */
	public static synchronized ContainerTracker getInstance() {
		if ( instance == null ) {
			instance = new ContainerTracker();
		}
		return instance;
	}
}
