/*
 * Tracks, by object identity, which hashing containers each stored hashable currently sits in, and
 * reports a mutation of an element while it is inside at least one container. Static gateways
 * return at once while tracking is disabled; otherwise they route to synchronized methods on a
 * singleton created on first use, which share one identity map from hashable to its weakly
 * referenced container set. Store events add a container to that set. Removal events,
 * whole-container removal and container references being taken out all remove from it, and an
 * entry is dropped once its set is empty. A mutation check builds an HTML report and sends a
 * corruption command, at most once per element class.
 */
package org.lv.apps.java.collectionspy.engine.staticfacades;

import java.lang.ref.Reference;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.garbagecollection.ContainerReferenceQueueService;
import org.lv.apps.java.collectionspy.engine.garbagecollection.WeaklyReferencedHashingContainers;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.hashing.HashingContainerCorruptionCommand;
import org.lv.apps.java.collectionspy.threading.queueprocessors.gateway.TargetEvent;
import org.lv.lego.apps.logging.LogChannel;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.debug.DebugKit;
import org.lv.lego.html.HTMLKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.threads.StackTrace;

/**
 <p>
 Process that keeps track of which hashables are stored in which hashing containers.
 Provides information about which elements are in which containers at any given time.

 <p>
 Also reports a corruption when a hashable
 was stored in a hashing container and then mutated within that container.

 */
public class HashableContainmentTracker {

    /**
     * Keyed by identity rather than equals and hashCode, so a hashable is still found after a
     * mutation changes its hash code. Two equal but distinct objects get separate entries.
     */
    private IdentityHashMap<Object, WeaklyReferencedHashingContainers> hashablesContainers
            = new IdentityHashMap<Object, WeaklyReferencedHashingContainers>(2500000);

    /**
     * Element classes already reported. checkMutate returns early for these, so after the first
     * report, mutations of other instances of the same class send nothing.
     */
    private Set<Class> alreadyDetectedClasses
            = Generics.newHashSet();

    private LogChannel log
            = LogChannel.getLogger("ContainmentTracker");

    private HashableContainmentTracker() {
    }

    // execution gateway
    private static HashableContainmentTracker instance;

    public static void hashableStoredIn(Object hashable, Object container) {
        commonGateway(ContainmentEventType.HASHABLE_STORED_IN, hashable, container);
    }

    public static void hashableRemovedFrom(Object hashable, Object container) {
        commonGateway(ContainmentEventType.HASHABLE_REMOVED_FROM, hashable, container);
    }

    public static void allHashablesRemovedFrom(Object container) {
    }

    /**
     * Mutation events do not pass through here: aboutToMutate calls checkMutate directly, and the
     * HASHABLE_ABOUT_TO_MUTATE case throws.
     */
    private static void commonGateway(ContainmentEventType containmentEventType, Object hashable, Object container) {
        if (!enabled)
            return;

        HashableContainmentTracker hashableContainmentTracker
                = getInstance();

        switch (containmentEventType) {
            case HASHABLE_STORED_IN:
                hashableContainmentTracker.recordHashableStoredIn(hashable, container);
                break;
            case HASHABLE_REMOVED_FROM:
                hashableContainmentTracker.recordHashableRemovedFrom(hashable, container);
                break;
            case ALL_HASHABLES_REMOVED_FROM:
                hashableContainmentTracker.recordAllHashablesRemovedFrom(container);
                break;
            case HASHABLE_ABOUT_TO_MUTATE:
                throw new IllegalStateException();
            default:
                throw new UnknownEnumConstantException(containmentEventType);
        }
    }

    // containment & mutated-once-in-container logic
    public synchronized void recordHashableStoredIn(Object hashable, Object container) {
        if (hashable == null)
            return;
        // Strings, Integers, Longs and the AWT event dispatch thread are not recorded, so later
        // removal and mutation checks find no entry for them and return.
        if (!hashableShouldBeRecorded(hashable))
            return;

        WeaklyReferencedHashingContainers containingContainers
                = hashablesContainers.get(hashable);
        // On the hashable's first store, its container set is created and put into the map before
        // the container is added.
        if (containingContainers == null) {
            containingContainers
                    = new WeaklyReferencedHashingContainers();
            hashablesContainers.put(hashable, containingContainers);
        }
        containingContainers.addContainer(container);
    }

    /**
     * A hashable with no entry, such as one filtered out on store, is ignored. Dropping the entry
     * once no container is left stops the map from holding a strong key reference to a hashable
     * that no tracked container holds.
     */
    public synchronized void recordHashableRemovedFrom(Object hashable, Object container) {
        WeaklyReferencedHashingContainers containingContainers
                = hashablesContainers.get(hashable);
        if (containingContainers == null)
            return;

        containingContainers.removeContainer(container);

        int numberOfContainersLeft = containingContainers.size();
        if (numberOfContainersLeft > 0)
            return;

        hashablesContainers.remove(hashable);
    }

    /**
     * Scans every entry, because the map is keyed by hashable and not by container, so the cost
     * grows with the number of tracked hashables. Entries are removed through the iterator, which
     * lets the set shrink during the walk without a ConcurrentModificationException. A null
     * container is rejected up front by ParamKit.
     */
    public synchronized void recordAllHashablesRemovedFrom(Object container) {
        ParamKit.checkNonNull(container, "container");
        log("recordAllHashablesRemovedFrom " + container.getClass().getName());

        Set<Map.Entry<Object, WeaklyReferencedHashingContainers>> mapEntriesSet
                = hashablesContainers.entrySet();
        Iterator<Map.Entry<Object, WeaklyReferencedHashingContainers>> entriesIterator
                = mapEntriesSet.iterator();
        while (entriesIterator.hasNext()) {
            Map.Entry<Object, WeaklyReferencedHashingContainers> entry
                    = entriesIterator.next();

            WeaklyReferencedHashingContainers containingContainers
                    = entry.getValue();

            boolean containerRemoved
                    = containingContainers.removeContainer(container);
            if (!containerRemoved)
                continue;

            int numberOfContainersStillHoldingHashable
                    = containingContainers.size();
            if (numberOfContainersStillHoldingHashable == 0)
                entriesIterator.remove();
        }
    }

    // mutation logic
    public static void aboutToMutate(TargetEvent targetEvent) {
        if (!enabled)
            return;

        HashableContainmentTracker hashableContainmentTracker
                = getInstance();
        hashableContainmentTracker.checkMutate(targetEvent);
    }

    /**
     * The class check runs before the map lookup, so an already reported class costs no lookup. An
     * element with no entry, or with an empty container set, is not reported.
     */
    public synchronized void checkMutate(TargetEvent targetEvent) {
        Object hashable
                = targetEvent.getElement();

        Class mutableElementClass
                = hashable.getClass();
        if (alreadyDetectedClasses.contains(mutableElementClass))
            return;

        log("about to get mutated " + mutableElementClass.getName());

        WeaklyReferencedHashingContainers containers
                = hashablesContainers.get(hashable);
        if (containers == null)
            return;
        if (containers.size() == 0)
            return;

        // The class is recorded before the message is built and the command sent, which limits
        // each class to one corruption report from this tracker.
        alreadyDetectedClasses.add(mutableElementClass);

        List<Integer> containerSystemIdentityHashCodes
                = containers.getContainerSystemIdentityHashCodes();
        // The container type is taken from the first container only, while the identity hash codes
        // cover every container in the set.
        ContainerType containerType
                = containers.getFirstContainerType();
        String message = createCorruptionMessage(targetEvent, containers);
        HashingContainerCorruptionCommand command
                = new HashingContainerCorruptionCommand(
                        message,
                        containerType,
                        containerSystemIdentityHashCodes);
        command.send();
    }

    /**
     * Builds an HTML report naming the hashable, the containers holding it, the mutating thread,
     * the mutating call and its caller. The word container gets an 's' when more than one
     * container holds the hashable, and that same flag is passed to appendIndentedList for the id
     * list.
     */
    private String createCorruptionMessage(TargetEvent targetEvent, WeaklyReferencedHashingContainers containers) {
        StringBuilder sb = new StringBuilder("<html>");

        sb.append("Mutable hashable<P>");

        Object hashable = targetEvent.getElement();
        sb.append("<B>");
        sb.append(DebugKit.toStringLikeObject(hashable));
        sb.append("</B>");
        sb.append("<P><P>");

        sb.append("Currently stored in hashing container");
        int numContainersAffected
                = containers.size();
        boolean severalContainersAffected
                = numContainersAffected > 1;
        if (severalContainersAffected)
            sb.append('s');

        sb.append("<P>");
        sb.append("<B>");
        List<String> containerObjectIds
                = containers.getContainerObjectIds();
        HTMLKit.appendIndentedList(sb, containerObjectIds, severalContainersAffected);
        sb.append("</B>");
        sb.append("<P><P>");

        sb.append("got mutated by:<P>");
        sb.append("<B>");
        sb.append(targetEvent.getInvokingThread());
        sb.append("</B>");
        sb.append("<P><P>");

        sb.append("Mutating call:<P>");
        StackTrace stackTrace
                = targetEvent.getStackTrace();
        Class elementClass
                = hashable.getClass();
        // The mutating call is the first frame that calls a method in the element's class, and the
        // next frame is shown as its caller. For example, if index 3 is the setter frame, index 4
        // appears under "Called by". If no such frame exists, an IllegalStateException is thrown.
        int mutatingCallIndex
                = stackTrace.getIndexOfFirstElementCallingMethodInClass(elementClass);
        if (mutatingCallIndex == -1)
            throw new IllegalStateException("No " + elementClass + " in " + stackTrace);
        StackTraceElement mutatingCall
                = stackTrace.getStackTraceElement(mutatingCallIndex);
        StackTraceElement enclosingMethod
                = stackTrace.getStackTraceElement(mutatingCallIndex + 1);
        sb.append("<B>");
        sb.append(mutatingCall);
        sb.append("</B>");
        sb.append("<P><P>");

        sb.append("Called by:<P>");
        sb.append("<B>");
        sb.append(enclosingMethod);
        sb.append("</B>");
        sb.append("<P><P>");

        return sb.toString();
    }

    /**
     * Takes one container reference out of every set that holds it. Like
     * recordAllHashablesRemovedFrom, it scans all entries, but it matches by reference instead of
     * by container object, and it drops entries whose set becomes empty.
     */
    public synchronized void removeWeakReference(Reference hashingContainerReference) {
        Set<Map.Entry<Object, WeaklyReferencedHashingContainers>> mapEntriesSet
                = hashablesContainers.entrySet();
        Iterator<Map.Entry<Object, WeaklyReferencedHashingContainers>> entriesIterator
                = mapEntriesSet.iterator();
        while (entriesIterator.hasNext()) {
            Map.Entry<Object, WeaklyReferencedHashingContainers> entry
                    = entriesIterator.next();

            WeaklyReferencedHashingContainers containingContainers
                    = entry.getValue();

            boolean containerRemoved
                    = containingContainers.removeReference(hashingContainerReference);
            if (!containerRemoved)
                continue;

            int numberOfContainersStillHoldingHashable
                    = containingContainers.size();
            if (numberOfContainersStillHoldingHashable == 0)
                entriesIterator.remove();
        }
    }

    // hashable filtering
    private boolean hashableShouldBeRecorded(Object hashable) {
        // Filtering happens only on store; the removal and mutation paths rely on filtered
        // hashables having no entry.
        if (hashable instanceof String)
            return false;
        if (hashable instanceof Integer)
            return false;
        if (hashable instanceof Long)
            return false;

        String className
                = hashable.getClass().getName();
        if (className.equals("java.awt.EventDispatchThread"))
            return false;

        return true;
    }

    // ui queries
    public WeaklyReferencedHashingContainers getContainersContaining(Object hashable) {
        return hashablesContainers.get(hashable);
    }

    public synchronized int size() {
        return hashablesContainers.size();
    }

    public void clear() {
        // Besides emptying the map, this also flushes the container reference queue service.
        hashablesContainers.clear();

        ContainerReferenceQueueService
                .getInstance()
                .flush();
    }

    /**
     * The static gateways and aboutToMutate read this without a lock. While it is false they
     * return before getInstance, so no singleton is created.
     */
    private static volatile boolean enabled;

    public static void setEnabled(boolean onOrOff) {
        enabled = onOrOff;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private void logHashableAndContainer(String eventType, Object hashable, Object container) {
        String hashableToString
                = DebugKit.toStringLikeObject(hashable);
        String containerToString
                = DebugKit.toStringLikeObject(container);
        log(eventType + " : (" + hashableToString + ", " + containerToString + ")");
    }

    private void log(Object message) {
    }

     /**
      * Synchronized on the class so that concurrent first calls create a single instance; the
      * instance methods lock that instance, not the class.
      */
     public synchronized static HashableContainmentTracker getInstance() {
        if (instance == null)
            instance = new HashableContainmentTracker();

        return instance;
    }

    /**
     * Selects the branch taken in commonGateway. Of these constants, only the first two are passed
     * by this class's gateways.
     */
    private static enum ContainmentEventType {

        HASHABLE_STORED_IN,
        HASHABLE_REMOVED_FROM,
        ALL_HASHABLES_REMOVED_FROM,
        HASHABLE_ABOUT_TO_MUTATE;
    }
}
