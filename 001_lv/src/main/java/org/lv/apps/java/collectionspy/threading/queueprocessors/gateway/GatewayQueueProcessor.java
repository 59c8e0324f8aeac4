/*
 * Routes each instrumentation event (TargetEvent) that this queue processor handles to static
 * tracking facades, choosing the work by the event's PatchType. Container operations are recorded
 * through ContainerTracker, and operations that carry a single element also go to
 * ElementClassTracker. On hashing containers, operations that store, look up or remove an element
 * first run HashcodeImplementationValidator and, for stores and removals, keep
 * HashableContainmentTracker in step. Other patch types feed hashCode/equals call counts and
 * timings, element-mutation notices and field-to-element-type bindings. One shared instance is
 * created lazily, sized from AgentConfiguration and started by getInstance, which is the only way
 * to obtain it.
 */
package org.lv.apps.java.collectionspy.threading.queueprocessors.gateway;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.engine.staticfacades.ContainerTracker;
import org.lv.apps.java.collectionspy.engine.staticfacades.ElementClassTracker;
import org.lv.apps.java.collectionspy.engine.staticfacades.FieldContainerElementTypeBinder;
import org.lv.apps.java.collectionspy.engine.staticfacades.HashCodeAndEqualsUsageTracker;
import org.lv.apps.java.collectionspy.engine.staticfacades.HashableContainmentTracker;
import org.lv.apps.java.collectionspy.engine.staticfacades.HashcodeImplementationValidator;
import org.lv.apps.java.collectionspy.threading.queueprocessors.CollectionSpyQueueProcessor;
import org.lv.lego.constants.UnknownEnumConstantException;

/**
 * Process-wide singleton: the constructor is private, so every caller shares the one instance
 * built and started by getInstance.
 */
public final class GatewayQueueProcessor extends CollectionSpyQueueProcessor<TargetEvent> {

    /**
     * Stays null until the first getInstance call; it is read and written only inside the
     * synchronized getInstance, so the class lock guards it.
     */
    private static GatewayQueueProcessor instance;

    /**
     * Private so that instances come only from getInstance. The capacity comes from
     * AgentConfiguration, and "CS-Gateway" is handed to the superclass as this processor's label.
     */
    private GatewayQueueProcessor(int maxQueuedEvents) {
        super(maxQueuedEvents, "CS-Gateway");
    }

    /**
     * Handles one event by switching on its patch type. Facade calls within a case run in a fixed
     * order: containment bookkeeping on hashing containers comes before the general interaction
     * record, which comes before element-class tracking.
     */
    @Override
    protected void process(TargetEvent targetEvent) {

        // Container and element are read once up front and used only by the hashing-container
        // branches and the field-binding case. If getPatchType returns null, the switch on the
        // enum throws NullPointerException before any facade is called.
        Object container = targetEvent.getContainer();
        Object element = targetEvent.getElement();
        PatchType patchType = targetEvent.getPatchType();

        // Each case is listed explicitly, even where bodies repeat, so every PatchType constant
        // has a known handling. Any constant with no case falls to the default branch and throws.
        switch (patchType) {
            // Whole-container queries and the constructor event only record an interaction; they
            // carry no element, so no element class or containment is tracked.
            case PATCH_TYPE_CONTAINER_SIZE:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_CONTAINER_IS_EMPTY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_CONTAINER_HASH_CODE:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_CONTAINER_EQUALS:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_CONTAINER_TO_STRING:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            // Clearing a hashing container drops every hashable recorded for it in one call, not
            // element by element. The interaction is then recorded as for any other clear.
            case PATCH_TYPE_CONTAINER_CLEAR:
                // Non-hashing containers keep no containment records, so for them a clear only
                // logs the interaction.
                if (ConcreteContainerType.isHashingContainer(container)) {
                    HashableContainmentTracker.allHashablesRemovedFrom(container);
                }

                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            // Construction is recorded through the same interaction path as method calls on the
            // container.
            case PATCH_TYPE_CONSTRUCTOR:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;

            /*
            **  MAP PATCHES  *********************************
            */
            case PATCH_TYPE_MAP_PUT:
                // For a put into a hashing container, the element's hashCode implementation is
                // validated first. Only then is the element recorded as stored in that container.
                // Non-hashing maps skip both steps.
                if (ConcreteContainerType.isHashingContainer(container)) {
                    HashcodeImplementationValidator.validate(element, container);
                    HashableContainmentTracker.hashableStoredIn(element, container);
                }

                ContainerTracker.trackContainerInteraction(targetEvent);
                // Element class tracking runs for every map, hashing or not, after the interaction
                // has been recorded.
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_MAP_GET:
                // A lookup validates the hashCode implementation but leaves containment unchanged,
                // because nothing is stored or removed.
                if (ConcreteContainerType.isHashingContainer(container)) {
                    HashcodeImplementationValidator.validate(element, container);
                }

                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            // View, bulk and value-search operations carry no single element the gateway inspects,
            // so they are recorded as interactions only.
            case PATCH_TYPE_MAP_VALUES:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_MAP_KEY_SET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_MAP_ENTRY_SET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_MAP_CONTAINS_VALUE:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_MAP_PUT_ALL:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_HASHSET_HASHMAP:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_MAP_REMOVE:
                // Removal mirrors put: validate the hashCode implementation, then drop the element
                // from the containment records for this container.
                if (ConcreteContainerType.isHashingContainer(container)) {
                    HashcodeImplementationValidator.validate(element, container);
                    HashableContainmentTracker.hashableRemovedFrom(element, container);
                }

                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_MAP_CONTAINS_KEY:
                // containsKey is handled exactly like get: validation on hashing containers, no
                // containment change, then interaction and element-class tracking.
                if (ConcreteContainerType.isHashingContainer(container)) {
                    HashcodeImplementationValidator.validate(element, container);
                }

                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;

            /*
            **  SORTED MAP PATCHES  **************************
            */
            case PATCH_TYPE_SORTED_MAP_COMPARATOR:
                // Of the SortedMap patches, only headMap, tailMap and subMap also reach
                // ElementClassTracker, because they take a key argument; comparator, firstKey and
                // lastKey do not.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_SORTED_MAP_FIRST_KEY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_SORTED_MAP_LAST_KEY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_SORTED_MAP_HEAD_MAP:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_SORTED_MAP_TAIL_MAP:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_SORTED_MAP_SUB_MAP:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;

            /*
            **  NAVIGABLE MAP PATCHES  ***********************
            */
            case PATCH_TYPE_NAVIGABLE_MAP_LOWER_ENTRY:
                // Every NavigableMap patch records only an interaction. This includes the
                // boolean-bounded subMap/headMap/tailMap, which unlike their SortedMap
                // counterparts do not call ElementClassTracker.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_FLOOR_ENTRY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_CEILING_ENTRY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_HIGHER_ENTRY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_FIRST_ENTRY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_LAST_ENTRY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_POLL_FIRST_ENTRY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_POLL_LAST_ENTRY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_LOWER_KEY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_FLOOR_KEY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_CEILING_KEY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_HIGHER_KEY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_NAVIGABLE_KEY_SET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_DESCENDING_KEY_SET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_SUB_MAP:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_HEAD_MAP_BOOLEAN:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_TAIL_MAP_BOOLEAN:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_MAP_DESCENDING_MAP:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;

            /*
            **  COLLECTION PATCHES  **************************
            */
            case PATCH_TYPE_COLLECTION_ADD:
                // Collection add follows the map put pattern: on hashing containers, validate then
                // record containment; on every container, log the interaction and the element
                // class.
                if (ConcreteContainerType.isHashingContainer(container)) {
                    HashcodeImplementationValidator.validate(element, container);
                    HashableContainmentTracker.hashableStoredIn(element, container);
                }

                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_COLLECTION_ADD_ALL:
                // Bulk collection operations record only the interaction. No per-element
                // validation, containment or class tracking is done for them here.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_COLLECTION_REMOVE:
                // Collection remove follows the map remove pattern, dropping the element from
                // containment records on hashing containers after validation.
                if (ConcreteContainerType.isHashingContainer(container)) {
                    HashcodeImplementationValidator.validate(element, container);
                    HashableContainmentTracker.hashableRemovedFrom(element, container);
                }

                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_COLLECTION_REMOVE_ALL:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_COLLECTION_RETAIN_ALL:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_COLLECTION_CONTAINS:
                // contains validates on hashing containers but, like get, never changes
                // containment.
                if (ConcreteContainerType.isHashingContainer(container)) {
                    HashcodeImplementationValidator.validate(element, container);
                }

                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_COLLECTION_CONTAINS_ALL:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_COLLECTION_ITERATOR:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_COLLECTION_TO_ARRAY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_COLLECTION_TO_ARRAY_T:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;

            /*
            **  SORTED SET PATCHES  **************************
            */
            case PATCH_TYPE_SORTED_SET_COMPARATOR:
                // SortedSet mirrors SortedMap: headSet, tailSet and subSet also feed
                // ElementClassTracker, while comparator, first and last do not.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_SORTED_SET_FIRST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_SORTED_SET_LAST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_SORTED_SET_HEAD_SET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_SORTED_SET_TAIL_SET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_SORTED_SET_SUB_SET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;

            /*
            **  NAVIGABLE SET PATCHES  ***********************
            */
            case PATCH_TYPE_NAVIGABLE_SET_LOWER:
                // All NavigableSet patches, including the boolean-bounded range views, record only
                // an interaction.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_SET_FLOOR:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_SET_CEILING:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_SET_HIGHER:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_SET_POLL_FIRST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_SET_POLL_LAST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_SET_DESCENDING_ITERATOR:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_SET_SUB_SET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_SET_HEAD_SET_BOOLEAN:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_SET_TAIL_SET_BOOLEAN:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_NAVIGABLE_SET_DESCENDING_SET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;

            /*
            **  SET PATCHES  *********************************
            */
            case PATCH_TYPE_SET_CLONE:
                // A clone is recorded as an interaction on the source set only.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;

            /*
            **  LIST PATCHES  ********************************
            */
            case PATCH_TYPE_LIST_ADD_ALL_INDEXED:
                // List patches that take an element argument (indexed add, indexOf, lastIndexOf,
                // set) also go to ElementClassTracker. Index-only and iterator operations do not.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_LIST_ADD_INDEXED:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_LIST_GET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_LIST_INDEX_OF:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_LIST_LAST_INDEX_OF:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_LIST_REMOVE_INDEX:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_LIST_LIST_ITERATOR:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_LIST_LIST_ITERATOR_INDEX:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_LIST_SET:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_LIST_SUB_LIST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;

            /*
            **  STACK PATCHES  *******************************
            */
            case PATCH_TYPE_STACK_EMPTY:
                // Of the Stack patches, only push and search carry an element and reach
                // ElementClassTracker.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_STACK_PEEK:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_STACK_POP:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_STACK_PUSH:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_STACK_SEARCH:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;

            /*
            **  VECTOR PATCHES  ******************************
            */
            case PATCH_TYPE_VECTOR_ADD_ELEMENT:
                // No Vector patch calls ElementClassTracker, including addElement, insertElementAt
                // and removeElement; all six only record the interaction.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_VECTOR_ELEMENT_AT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_VECTOR_INSERT_ELEMENT_AT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_VECTOR_REMOVE_ALL_ELEMENTS:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_VECTOR_REMOVE_ELEMENT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_VECTOR_REMOVE_ELEMENT_AT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;

            /*
            **  QUEUE PATCHES  *******************************
            */
            case PATCH_TYPE_QUEUE_ELEMENT:
                // Only offer among the Queue patches reaches ElementClassTracker.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_QUEUE_OFFER:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_QUEUE_PEEK:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_QUEUE_POLL:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_QUEUE_REMOVE_HEAD:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;

            /*
            **  BLOCKING QUEUE PATCHES  **********************
            */
            case PATCH_TYPE_BLOCKINGQUEUE_DRAIN_TO:
                // Among BlockingQueue patches, the timed offer and put carry an element and also
                // track its class; drains, polls, take and remainingCapacity only record the
                // interaction.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGQUEUE_DRAIN_TO_INT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGQUEUE_OFFER_TIMEOUT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGQUEUE_POLL_TIMEOUT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGQUEUE_PUT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGQUEUE_REMAINING_CAPACITY:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGQUEUE_TAKE:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;

            /*
            **  DEQUE PATCHES  *******************************
            */
            case PATCH_TYPE_DEQUE_DESCENDING_ITERATOR:
                // Deque patches that insert an element or remove a given occurrence also track
                // element class. Retrievals from either end, pops, polls and iterators record only
                // the interaction.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_ADD_FIRST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_ADD_LAST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_OFFER_FIRST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_OFFER_LAST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_GET_FIRST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_GET_LAST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_PEEK_FIRST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_PEEK_LAST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_POLL_FIRST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_POLL_LAST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_POP:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_PUSH:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_REMOVE_FIRST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_REMOVE_LAST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_REMOVE_FIRST_OCCURRENCE:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_DEQUE_REMOVE_LAST_OCCURRENCE:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;

            /*
            **  BLOCKINGDEQUE PATCHES  ***********************
            */
            case PATCH_TYPE_BLOCKINGDEQUE_OFFER_FIRST_TIMEOUT:
                // BlockingDeque timed offers and puts track element class; timed polls and takes
                // do not.
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGDEQUE_OFFER_LAST_TIMEOUT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGDEQUE_POLL_FIRST_TIMEOUT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGDEQUE_POLL_LAST_TIMEOUT:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGDEQUE_PUT_FIRST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGDEQUE_PUT_LAST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                ElementClassTracker.trackElementClassFor(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGDEQUE_TAKE_FIRST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_BLOCKINGDEQUE_TAKE_LAST:
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;

            /*
            **  HASH CODE AND EQUALS USAGE PATCHES  **********
            */
            case PATCH_TYPE_OVERRIDDEN_HASHCODE:
                // Usage counters are keyed by the patch ID carried in the event, which identifies
                // the hashCode implementation; the event's container and element are not used
                // here. Every case in this switch shares one scope, which is why each case
                // declares its own distinctly named local.
                int hashCodeImplId = targetEvent.getPatchID();

                HashCodeAndEqualsUsageTracker.incrementHashCodeCallCounterFor(hashCodeImplId);
                break;
            case PATCH_TYPE_OVERRIDDEN_EQUALS:
                // Same as the hashCode counter, but increments the equals call count for the
                // implementation identified by the patch ID.
                int equalsImplId = targetEvent.getPatchID();

                HashCodeAndEqualsUsageTracker.incrementEqualsCallCounterFor(equalsImplId);
                break;
            case PATCH_TYPE_METHOD_TIMING_HASH_CODE:
                // Adds one measured hashCode duration, in nanoseconds, to the total kept for the
                // implementation identified by the patch ID.
                int timedHashCodeImplId = targetEvent.getPatchID();
                long hashCodeDuration = targetEvent.getElapsedNanos();

                HashCodeAndEqualsUsageTracker.addHashCodeTimeFor(timedHashCodeImplId, hashCodeDuration);
                break;
            case PATCH_TYPE_METHOD_TIMING_EQUALS:
                // Adds one measured equals duration, in nanoseconds, to the total kept for the
                // implementation identified by the patch ID.
                int timedEqualsImplId = targetEvent.getPatchID();
                long equalsDuration = targetEvent.getElapsedNanos();

                HashCodeAndEqualsUsageTracker.addEqualsTimeFor(timedEqualsImplId, equalsDuration);
                break;

            /*
            **  OTHER PATCHES  *******************************
            */
            case PATCH_TYPE_ELEMENT_MUTATOR:
                // A mutation notice is passed whole to HashableContainmentTracker and is not
                // recorded as a container interaction.
                HashableContainmentTracker.aboutToMutate(targetEvent);
                break;
            case PATCH_TYPE_TABLE_RESIZE:
                // A table resize is recorded as an interaction on the container.
                ContainerTracker.trackContainerInteraction(targetEvent);
                break;
            case PATCH_TYPE_FIELD_BINDING:
                // For field binding, the patch ID is the field's ID. The event's element is bound
                // as the element type of the container held in that field, and no container
                // tracking takes place.
                int fieldID = targetEvent.getPatchID();

                FieldContainerElementTypeBinder.bindElementType(element, fieldID);
                break;
            default:
                // Reached for any PatchType constant without a case above. The exception
                // propagates out of process, so a new constant must get a case here before such
                // events reach this method.
                throw new UnknownEnumConstantException(patchType);
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls still create and start exactly one
     * instance. Queue capacity is read from AgentConfiguration only on that first call; later
     * configuration changes do not resize the queue of the existing instance.
     */
    public static synchronized GatewayQueueProcessor getInstance() {
        if (instance == null) {
            int eventQueueCapacity = AgentConfiguration.getInstance().getEventQueueCapacity();

            instance = new GatewayQueueProcessor(eventQueueCapacity);
            // start runs while the lock is still held, so a caller blocked on getInstance cannot
            // receive the instance before start has returned. start is called only once, on
            // creation.
            instance.start();
        }

        return instance;
    }
}
