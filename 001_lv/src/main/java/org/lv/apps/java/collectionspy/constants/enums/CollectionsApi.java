/*
 * Catalogues collection methods from the Object, Collection, Map, sorted, navigable, List, Stack,
 * Queue, Deque, blocking and Vector APIs. Each constant pairs a READ or WRITE tag with the JVM
 * method descriptor used to identify the method. Callers read both values through the two getters.
 * The main method walks every constant in declaration order and prints it next to a
 * MethodPatchDescriptor built from that constant, as a listing of the whole table.
 */
package org.lv.apps.java.collectionspy.constants.enums;

import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;
import org.lv.lego.java.jvm.JVMMethodSignature;

public enum CollectionsApi {
    /* Object API */
    COLLECTIONS_API_CONTAINER_EQUALS(ReadOrWrite.READ,
            JVMMethodSignature.JVM_METHOD_SIGNATURE_OBJECT_EQUALS),
    /**
     * The Object entries take their descriptors from constants already defined on
     * JVMMethodSignature instead of literal strings. Like equals, hashCode only inspects contents,
     * so it is tagged READ.
     */
    COLLECTIONS_API_CONTAINER_HASH_CODE(ReadOrWrite.READ,
            JVMMethodSignature.JVM_METHOD_SIGNATURE_OBJECT_HASH_CODE),
    COLLECTIONS_API_CONTAINER_TO_STRING(ReadOrWrite.READ,
            JVMMethodSignature.JVM_METHOD_SIGNATURE_OBJECT_TO_STRING),

    /* API shared by java.util.Collection and java.util.Map */
    COLLECTIONS_API_CONTAINER_CLEAR(ReadOrWrite.WRITE, new JVMMethodSignature("clear()V")),
    /**
     * Collection and Map both declare isEmpty() with the same descriptor, so this one constant
     * covers both interfaces. The trailing Z marks the boolean return.
     */
    COLLECTIONS_API_CONTAINER_IS_EMPTY(ReadOrWrite.READ,
            new JVMMethodSignature("isEmpty()Z")),
    COLLECTIONS_API_CONTAINER_SIZE(ReadOrWrite.READ,
            new JVMMethodSignature("size()I")),

    /* The java.util.Collection API */
    COLLECTIONS_API_COLLECTION_ADD(ReadOrWrite.WRITE,
            new JVMMethodSignature("add(Ljava/lang/Object;)Z")),
    /**
     * A WRITE because the call can change contents. The Z return reports whether the collection
     * changed, not whether it was read.
     */
    COLLECTIONS_API_COLLECTION_ADD_ALL(ReadOrWrite.WRITE,
            new JVMMethodSignature("addAll(Ljava/util/Collection;)Z")),
    COLLECTIONS_API_COLLECTION_CONTAINS(ReadOrWrite.READ,
            new JVMMethodSignature("contains(Ljava/lang/Object;)Z")),
    COLLECTIONS_API_COLLECTION_CONTAINS_ALL(ReadOrWrite.READ,
            new JVMMethodSignature("containsAll(Ljava/util/Collection;)Z")),
    COLLECTIONS_API_COLLECTION_ITERATOR(ReadOrWrite.READ,
            new JVMMethodSignature("iterator()Ljava/util/Iterator;")),
    /**
     * This is the Collection removal by element, returning boolean. The Map and List removals have
     * different parameter or return types, so all three can sit in the same enum without clashing.
     */
    COLLECTIONS_API_COLLECTION_REMOVE(ReadOrWrite.WRITE,
            new JVMMethodSignature("remove(Ljava/lang/Object;)Z")),
    COLLECTIONS_API_COLLECTION_REMOVE_ALL(ReadOrWrite.WRITE,
            new JVMMethodSignature("removeAll(Ljava/util/Collection;)Z")),
    /**
     * retainAll drops every element absent from its argument, so it is classed with the writes
     * even though the name sounds like a query.
     */
    COLLECTIONS_API_COLLECTION_RETAIN_ALL(ReadOrWrite.WRITE,
            new JVMMethodSignature("retainAll(Ljava/util/Collection;)Z")),
    COLLECTIONS_API_COLLECTION_TO_ARRAY(ReadOrWrite.READ,
            new JVMMethodSignature("toArray()[Ljava/lang/Object;")),
    /**
     * Generics are erased in descriptors, so toArray(T[]) appears with Object arrays as both
     * parameter and return. That is how it differs from the no-argument toArray above.
     */
    COLLECTIONS_API_COLLECTION_TO_ARRAY_T(ReadOrWrite.READ,
            new JVMMethodSignature("toArray([Ljava/lang/Object;)[Ljava/lang/Object;")),

    /* The java.util.Map API */
    COLLECTIONS_API_MAP_CONTAINS_KEY(ReadOrWrite.READ,
            new JVMMethodSignature("containsKey(Ljava/lang/Object;)Z")),
    COLLECTIONS_API_MAP_CONTAINS_VALUE(ReadOrWrite.READ,
            new JVMMethodSignature("containsValue(Ljava/lang/Object;)Z")),
    COLLECTIONS_API_MAP_ENTRY_SET(ReadOrWrite.READ, new JVMMethodSignature("entrySet()Ljava/util/Set;")),
    COLLECTIONS_API_MAP_GET(ReadOrWrite.READ,
            new JVMMethodSignature("get(Ljava/lang/Object;)Ljava/lang/Object;")),
    COLLECTIONS_API_MAP_KEY_SET(ReadOrWrite.READ,
            new JVMMethodSignature("keySet()Ljava/util/Set;")),
    /**
     * put takes a key and a value and returns the previous value. This gives it a different
     * descriptor from the BlockingQueue put(Object)V further down.
     */
    COLLECTIONS_API_MAP_PUT(ReadOrWrite.WRITE,
            new JVMMethodSignature("put(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;")),
    /**
     * putAll returns void (V), unlike Collection.addAll which returns Z.
     */
    COLLECTIONS_API_MAP_PUT_ALL(ReadOrWrite.WRITE,
            new JVMMethodSignature("putAll(Ljava/util/Map;)V")),
    /**
     * The Map removal returns the removed value rather than a boolean. That descriptor difference
     * separates it from the Collection removal.
     */
    COLLECTIONS_API_MAP_REMOVE(ReadOrWrite.WRITE,
            new JVMMethodSignature("remove(Ljava/lang/Object;)Ljava/lang/Object;")),
    COLLECTIONS_API_MAP_VALUES(ReadOrWrite.READ,
            new JVMMethodSignature("values()Ljava/util/Collection;")),

    /* The java.util.SortedMap API */
    COLLECTIONS_API_SORTED_MAP_COMPARATOR(ReadOrWrite.READ,
            new JVMMethodSignature("comparator()Ljava/util/Comparator;")),
    COLLECTIONS_API_SORTED_MAP_FIRST_KEY(ReadOrWrite.READ,
            new JVMMethodSignature("firstKey()Ljava/lang/Object;")),
    COLLECTIONS_API_SORTED_MAP_HEAD_MAP(ReadOrWrite.READ,
            new JVMMethodSignature("headMap(Ljava/lang/Object;)Ljava/util/SortedMap;")),
    COLLECTIONS_API_SORTED_MAP_LAST_KEY(ReadOrWrite.READ,
            new JVMMethodSignature("lastKey()Ljava/lang/Object;")),
    COLLECTIONS_API_SORTED_MAP_SUB_MAP(ReadOrWrite.READ,
            new JVMMethodSignature("subMap(Ljava/lang/Object;Ljava/lang/Object;)Ljava/util/SortedMap;")),
    COLLECTIONS_API_SORTED_MAP_TAIL_MAP(ReadOrWrite.READ,
            new JVMMethodSignature("tailMap(Ljava/lang/Object;)Ljava/util/SortedMap;")),

    /* The java.util.SortedSet API */
    COLLECTIONS_API_SORTED_SET_COMPARATOR(ReadOrWrite.READ,
            new JVMMethodSignature("comparator()Ljava/util/Comparator;")),
    /**
     * The SortedSet comparator above has exactly the same descriptor as the SortedMap one.
     * Likewise peek and pop are shared by Stack and Deque or Queue, and descendingIterator,
     * pollFirst and pollLast are shared by NavigableSet and Deque. A lookup by descriptor alone
     * can therefore match more than one constant.
     */
    COLLECTIONS_API_SORTED_SET_FIRST(ReadOrWrite.READ,
            new JVMMethodSignature("first()Ljava/lang/Object;")),
    COLLECTIONS_API_SORTED_SET_HEAD_SET(ReadOrWrite.READ,
            new JVMMethodSignature("headSet(Ljava/lang/Object;)Ljava/util/SortedSet;")),
    COLLECTIONS_API_SORTED_SET_LAST(ReadOrWrite.READ, new JVMMethodSignature("last()Ljava/lang/Object;")),
    COLLECTIONS_API_SORTED_SET_SUB_SET(ReadOrWrite.READ,
            new JVMMethodSignature("subSet(Ljava/lang/Object;Ljava/lang/Object;)Ljava/util/SortedSet;")),
    COLLECTIONS_API_SORTED_SET_TAIL_SET(ReadOrWrite.READ,
            new JVMMethodSignature("tailSet(Ljava/lang/Object;)Ljava/util/SortedSet;")),

    /* The java.util.NavigableMap API */
    COLLECTIONS_API_NAVIGABLE_MAP_CEILING_ENTRY(ReadOrWrite.READ,
            new JVMMethodSignature("ceilingEntry(Ljava/lang/Object;)Ljava/util/Map$Entry;")),
    COLLECTIONS_API_NAVIGABLE_MAP_CEILING_KEY(ReadOrWrite.READ,
            new JVMMethodSignature("ceilingKey(Ljava/lang/Object;)Ljava/lang/Object;")),
    COLLECTIONS_API_NAVIGABLE_MAP_DESCENDING_KEY_SET(ReadOrWrite.READ,
            new JVMMethodSignature("descendingKeySet()Ljava/util/NavigableSet;")),
    COLLECTIONS_API_NAVIGABLE_MAP_DESCENDING_MAP(ReadOrWrite.READ,
            new JVMMethodSignature("descendingMap()Ljava/util/NavigableMap;")),
    COLLECTIONS_API_NAVIGABLE_MAP_FIRST_ENTRY(ReadOrWrite.READ,
            new JVMMethodSignature("firstEntry()Ljava/util/Map$Entry;")),
    /**
     * Map$Entry is the binary name of the nested Entry interface: a nested type is written with $
     * rather than a dot.
     */
    COLLECTIONS_API_NAVIGABLE_MAP_FLOOR_ENTRY(ReadOrWrite.READ,
            new JVMMethodSignature("floorEntry(Ljava/lang/Object;)Ljava/util/Map$Entry;")),
    COLLECTIONS_API_NAVIGABLE_MAP_FLOOR_KEY(ReadOrWrite.READ,
            new JVMMethodSignature("floorKey(Ljava/lang/Object;)Ljava/lang/Object;")),
    /**
     * The extra Z is the inclusive flag. It keeps this overload distinct from the SortedMap
     * headMap(Object) entry, which has a different descriptor and return type.
     */
    COLLECTIONS_API_NAVIGABLE_MAP_HEAD_MAP_BOOLEAN(ReadOrWrite.READ,
            new JVMMethodSignature("headMap(Ljava/lang/Object;Z)Ljava/util/NavigableMap;")),
    COLLECTIONS_API_NAVIGABLE_MAP_HIGHER_ENTRY(ReadOrWrite.READ,
            new JVMMethodSignature("higherEntry(Ljava/lang/Object;)Ljava/util/Map$Entry;")),
    COLLECTIONS_API_NAVIGABLE_MAP_HIGHER_KEY(ReadOrWrite.READ,
            new JVMMethodSignature("higherKey(Ljava/lang/Object;)Ljava/lang/Object;")),
    COLLECTIONS_API_NAVIGABLE_MAP_LAST_ENTRY(ReadOrWrite.READ,
            new JVMMethodSignature("lastEntry()Ljava/util/Map$Entry;")),
    COLLECTIONS_API_NAVIGABLE_MAP_LOWER_ENTRY(ReadOrWrite.READ,
            new JVMMethodSignature("lowerEntry(Ljava/lang/Object;)Ljava/util/Map$Entry;")),
    COLLECTIONS_API_NAVIGABLE_MAP_LOWER_KEY(ReadOrWrite.READ,
            new JVMMethodSignature("lowerKey(Ljava/lang/Object;)Ljava/lang/Object;")),
    COLLECTIONS_API_NAVIGABLE_MAP_NAVIGABLE_KEY_SET(ReadOrWrite.READ,
            new JVMMethodSignature("navigableKeySet()Ljava/util/NavigableSet;")),
    /**
     * Unlike firstEntry, pollFirstEntry removes the entry it returns, so it is a WRITE.
     */
    COLLECTIONS_API_NAVIGABLE_MAP_POLL_FIRST_ENTRY(ReadOrWrite.WRITE,
            new JVMMethodSignature("pollFirstEntry()Ljava/util/Map$Entry;")),
    COLLECTIONS_API_NAVIGABLE_MAP_POLL_LAST_ENTRY(ReadOrWrite.WRITE,
            new JVMMethodSignature("pollLastEntry()Ljava/util/Map$Entry;")),
    /**
     * Each bound carries its own inclusive flag, giving the Object, boolean, Object, boolean
     * parameter sequence.
     */
    COLLECTIONS_API_NAVIGABLE_MAP_SUB_MAP(ReadOrWrite.READ,
            new JVMMethodSignature("subMap(Ljava/lang/Object;ZLjava/lang/Object;Z)Ljava/util/NavigableMap;")),
    COLLECTIONS_API_NAVIGABLE_MAP_TAIL_MAP_BOOLEAN(ReadOrWrite.READ,
            new JVMMethodSignature("tailMap(Ljava/lang/Object;Z)Ljava/util/NavigableMap;")),

    /* The java.util.NavigableSet API */
    COLLECTIONS_API_NAVIGABLE_SET_CEILING(ReadOrWrite.READ,
            new JVMMethodSignature("ceiling(Ljava/lang/Object;)Ljava/lang/Object;")),
    COLLECTIONS_API_NAVIGABLE_SET_DESCENDING_ITERATOR(ReadOrWrite.READ,
            new JVMMethodSignature("descendingIterator()Ljava/util/Iterator;")),
    COLLECTIONS_API_NAVIGABLE_SET_DESCENDING_SET(ReadOrWrite.READ,
            new JVMMethodSignature("descendingSet()Ljava/util/NavigableSet;")),
    COLLECTIONS_API_NAVIGABLE_SET_FLOOR(ReadOrWrite.READ,
            new JVMMethodSignature("floor(Ljava/lang/Object;)Ljava/lang/Object;")),
    COLLECTIONS_API_NAVIGABLE_SET_HEAD_SET_BOOLEAN(ReadOrWrite.READ,
            new JVMMethodSignature("headSet(Ljava/lang/Object;Z)Ljava/util/NavigableSet;")),
    COLLECTIONS_API_NAVIGABLE_SET_HIGHER(ReadOrWrite.READ,
            new JVMMethodSignature("higher(Ljava/lang/Object;)Ljava/lang/Object;")),
    COLLECTIONS_API_NAVIGABLE_SET_LOWER(ReadOrWrite.READ,
            new JVMMethodSignature("lower(Ljava/lang/Object;)Ljava/lang/Object;")),
    /**
     * This descriptor is identical to the Deque pollFirst entry; both are tagged WRITE.
     */
    COLLECTIONS_API_NAVIGABLE_SET_POLL_FIRST(ReadOrWrite.WRITE,
            new JVMMethodSignature("pollFirst()Ljava/lang/Object;")),
    COLLECTIONS_API_NAVIGABLE_SET_POLL_LAST(ReadOrWrite.WRITE,
            new JVMMethodSignature("pollLast()Ljava/lang/Object;")),
    COLLECTIONS_API_NAVIGABLE_SET_SUB_SET(ReadOrWrite.READ,
            new JVMMethodSignature("subSet(Ljava/lang/Object;ZLjava/lang/Object;Z)Ljava/util/NavigableSet;")),
    COLLECTIONS_API_NAVIGABLE_SET_TAIL_SET_BOOLEAN(ReadOrWrite.READ,
            new JVMMethodSignature("tailSet(Ljava/lang/Object;Z)Ljava/util/NavigableSet;")),

    /* The java.util.List API */
    COLLECTIONS_API_LIST_ADD_INDEXED(ReadOrWrite.WRITE,
            new JVMMethodSignature("add(ILjava/lang/Object;)V")),
    COLLECTIONS_API_LIST_ADD_ALL_INDEXED(ReadOrWrite.WRITE,
            new JVMMethodSignature("addAll(ILjava/util/Collection;)Z")),
    COLLECTIONS_API_LIST_GET(ReadOrWrite.READ, new JVMMethodSignature("get(I)Ljava/lang/Object;")),
    COLLECTIONS_API_LIST_INDEX_OF(ReadOrWrite.READ,
            new JVMMethodSignature("indexOf(Ljava/lang/Object;)I")),
    COLLECTIONS_API_LIST_LAST_INDEX_OF(ReadOrWrite.READ,
            new JVMMethodSignature("lastIndexOf(Ljava/lang/Object;)I")),
    COLLECTIONS_API_LIST_LIST_ITERATOR(ReadOrWrite.READ,
            new JVMMethodSignature("listIterator()Ljava/util/ListIterator;")),
    COLLECTIONS_API_LIST_LIST_ITERATOR_INDEX(ReadOrWrite.READ,
            new JVMMethodSignature("listIterator(I)Ljava/util/ListIterator;")),
    /**
     * Removing by int index returns the removed element. This separates it from remove(Object) and
     * from the Queue no-argument remove.
     */
    COLLECTIONS_API_LIST_REMOVE_INDEX(ReadOrWrite.WRITE,
            new JVMMethodSignature("remove(I)Ljava/lang/Object;")),
    COLLECTIONS_API_LIST_SET(ReadOrWrite.WRITE,
            new JVMMethodSignature("set(ILjava/lang/Object;)Ljava/lang/Object;")),
    /**
     * subList is tagged READ. It returns a view and does not change the list itself.
     */
    COLLECTIONS_API_LIST_SUB_LIST(ReadOrWrite.READ,
            new JVMMethodSignature("subList(II)Ljava/util/List;")),

    /* The java.util.Stack API */
    COLLECTIONS_API_STACK_EMPTY(ReadOrWrite.READ, new JVMMethodSignature("empty()Z")),
    /**
     * Same descriptor as the Queue peek entry below.
     */
    COLLECTIONS_API_STACK_PEEK( ReadOrWrite.READ, new JVMMethodSignature("peek()Ljava/lang/Object;")),
    COLLECTIONS_API_STACK_POP(ReadOrWrite.WRITE, new JVMMethodSignature("pop()Ljava/lang/Object;")),
    /**
     * Stack.push returns the pushed item, whereas Deque.push returns void. The two descriptors
     * differ only in the return type.
     */
    COLLECTIONS_API_STACK_PUSH(ReadOrWrite.WRITE, new JVMMethodSignature("push(Ljava/lang/Object;)Ljava/lang/Object;")),
    COLLECTIONS_API_STACK_SEARCH(ReadOrWrite.READ, new JVMMethodSignature("search(Ljava/lang/Object;)I")),

    /* The java.util.Queue API */
    COLLECTIONS_API_QUEUE_ELEMENT(ReadOrWrite.READ, new JVMMethodSignature("element()Ljava/lang/Object;")),
    COLLECTIONS_API_QUEUE_OFFER(ReadOrWrite.WRITE, new JVMMethodSignature("offer(Ljava/lang/Object;)Z")),
    COLLECTIONS_API_QUEUE_PEEK(ReadOrWrite.READ, new JVMMethodSignature("peek()Ljava/lang/Object;")),
    COLLECTIONS_API_QUEUE_POLL(ReadOrWrite.WRITE, new JVMMethodSignature("poll()Ljava/lang/Object;")),
    /**
     * The no-argument remove takes the head and is distinct from every remove that takes an
     * argument.
     */
    COLLECTIONS_API_QUEUE_REMOVE_HEAD(ReadOrWrite.WRITE, new JVMMethodSignature("remove()Ljava/lang/Object;")),

    /* The java.util.concurrent.BlockingQueue API */
    COLLECTIONS_API_BLOCKINGQUEUE_DRAIN_TO( ReadOrWrite.WRITE, new JVMMethodSignature("drainTo(Ljava/util/Collection;)I")),
    /**
     * The int parameter caps how many elements are moved. Both drainTo forms empty the queue into
     * the given collection, so both are WRITE.
     */
    COLLECTIONS_API_BLOCKINGQUEUE_DRAIN_TO_INT(ReadOrWrite.WRITE, new JVMMethodSignature("drainTo(Ljava/util/Collection;I)I")),
    /**
     * The timeout overload appends a long (J) and a TimeUnit to the plain offer descriptor, which
     * keeps the two apart.
     */
    COLLECTIONS_API_BLOCKINGQUEUE_OFFER_TIMEOUT(ReadOrWrite.WRITE, new JVMMethodSignature("offer(Ljava/lang/Object;JLjava/util/concurrent/TimeUnit;)Z")),
    COLLECTIONS_API_BLOCKINGQUEUE_POLL_TIMEOUT(ReadOrWrite.WRITE, new JVMMethodSignature("poll(JLjava/util/concurrent/TimeUnit;)Ljava/lang/Object;")),
    COLLECTIONS_API_BLOCKINGQUEUE_PUT(ReadOrWrite.WRITE, new JVMMethodSignature("put(Ljava/lang/Object;)V")),
    COLLECTIONS_API_BLOCKINGQUEUE_REMAINING_CAPACITY(ReadOrWrite.READ, new JVMMethodSignature("remainingCapacity()I")),
    /**
     * take removes the element it returns, so it is tagged WRITE.
     */
    COLLECTIONS_API_BLOCKINGQUEUE_TAKE(ReadOrWrite.WRITE, new JVMMethodSignature("take()Ljava/lang/Object;")),

    /* The java.util.Deque API */
    COLLECTIONS_API_DEQUE_ADD_FIRST(ReadOrWrite.WRITE, new JVMMethodSignature("addFirst(Ljava/lang/Object;)V")),
    COLLECTIONS_API_DEQUE_ADD_LAST(ReadOrWrite.WRITE, new JVMMethodSignature("addLast(Ljava/lang/Object;)V")),
    COLLECTIONS_API_DEQUE_DESCENDING_ITERATOR(ReadOrWrite.READ, new JVMMethodSignature("descendingIterator()Ljava/util/Iterator;")),
    COLLECTIONS_API_DEQUE_GET_FIRST(ReadOrWrite.READ, new JVMMethodSignature("getFirst()Ljava/lang/Object;")),
    COLLECTIONS_API_DEQUE_GET_LAST(ReadOrWrite.READ, new JVMMethodSignature("getLast()Ljava/lang/Object;")),
    COLLECTIONS_API_DEQUE_OFFER_FIRST(ReadOrWrite.WRITE, new JVMMethodSignature("offerFirst(Ljava/lang/Object;)Z")),
    COLLECTIONS_API_DEQUE_OFFER_LAST(ReadOrWrite.WRITE, new JVMMethodSignature("offerLast(Ljava/lang/Object;)Z")),
    COLLECTIONS_API_DEQUE_PEEK_FIRST(ReadOrWrite.READ, new JVMMethodSignature("peekFirst()Ljava/lang/Object;")),
    COLLECTIONS_API_DEQUE_PEEK_LAST(ReadOrWrite.READ, new JVMMethodSignature("peekLast()Ljava/lang/Object;")),
    COLLECTIONS_API_DEQUE_POLL_FIRST(ReadOrWrite.WRITE, new JVMMethodSignature("pollFirst()Ljava/lang/Object;")),
    COLLECTIONS_API_DEQUE_POLL_LAST(ReadOrWrite.WRITE, new JVMMethodSignature("pollLast()Ljava/lang/Object;")),
    /**
     * Same descriptor as Stack.pop; both entries are WRITE.
     */
    COLLECTIONS_API_DEQUE_POP(ReadOrWrite.WRITE, new JVMMethodSignature("pop()Ljava/lang/Object;")),
    COLLECTIONS_API_DEQUE_PUSH(ReadOrWrite.WRITE, new JVMMethodSignature("push(Ljava/lang/Object;)V")),
    COLLECTIONS_API_DEQUE_REMOVE_FIRST(ReadOrWrite.WRITE, new JVMMethodSignature("removeFirst()Ljava/lang/Object;")),
    /**
     * Removes the first element equal to the argument; the Z reports whether one was found.
     */
    COLLECTIONS_API_DEQUE_REMOVE_FIRST_OCCURRENCE(ReadOrWrite.WRITE, new JVMMethodSignature("removeFirstOccurrence(Ljava/lang/Object;)Z")),
    COLLECTIONS_API_DEQUE_REMOVE_LAST(ReadOrWrite.WRITE, new JVMMethodSignature("removeLast()Ljava/lang/Object;")),
    COLLECTIONS_API_DEQUE_REMOVE_LAST_OCCURRENCE(ReadOrWrite.WRITE, new JVMMethodSignature("removeLastOccurrence(Ljava/lang/Object;)Z")),

    /* The java.util.concurrent.BlockingDeque API */
    COLLECTIONS_API_BLOCKINGDEQUE_OFFER_FIRST_TIMEOUT(ReadOrWrite.WRITE, new JVMMethodSignature("offerFirst(Ljava/lang/Object;JLjava/util/concurrent/TimeUnit;)Z")),
    COLLECTIONS_API_BLOCKINGDEQUE_OFFER_LAST_TIMEOUT(ReadOrWrite.WRITE, new JVMMethodSignature("offerLast(Ljava/lang/Object;JLjava/util/concurrent/TimeUnit;)Z")),
    COLLECTIONS_API_BLOCKINGDEQUE_POLL_FIRST_TIMEOUT(ReadOrWrite.WRITE, new JVMMethodSignature("pollFirst(JLjava/util/concurrent/TimeUnit;)Ljava/lang/Object;")),
    COLLECTIONS_API_BLOCKINGDEQUE_POLL_LAST_TIMEOUT(ReadOrWrite.WRITE, new JVMMethodSignature("pollLast(JLjava/util/concurrent/TimeUnit;)Ljava/lang/Object;")),
    COLLECTIONS_API_BLOCKINGDEQUE_PUT_FIRST(ReadOrWrite.WRITE, new JVMMethodSignature("putFirst(Ljava/lang/Object;)V")),
    COLLECTIONS_API_BLOCKINGDEQUE_PUT_LAST(ReadOrWrite.WRITE, new JVMMethodSignature("putLast(Ljava/lang/Object;)V")),
    /**
     * takeFirst and takeLast remove an end element, so like take they are WRITE.
     */
    COLLECTIONS_API_BLOCKINGDEQUE_TAKE_FIRST(ReadOrWrite.WRITE, new JVMMethodSignature("takeFirst()Ljava/lang/Object;")),
    COLLECTIONS_API_BLOCKINGDEQUE_TAKE_LAST(ReadOrWrite.WRITE, new JVMMethodSignature("takeLast()Ljava/lang/Object;")),

    /* The java.util.Vector API */
    COLLECTIONS_API_VECTOR_ADD_ELEMENT(ReadOrWrite.WRITE, new JVMMethodSignature("addElement(Ljava/lang/Object;)V")),
    COLLECTIONS_API_VECTOR_ELEMENT_AT(ReadOrWrite.READ, new JVMMethodSignature("elementAt(I)Ljava/lang/Object;")),
    /**
     * Note the parameter order: the element comes first, then the index. This is the reverse of
     * List add(I, Object).
     */
    COLLECTIONS_API_VECTOR_INSERT_ELEMENT_AT(ReadOrWrite.WRITE, new JVMMethodSignature("insertElementAt(Ljava/lang/Object;I)V")),
    COLLECTIONS_API_VECTOR_REMOVE_ALL_ELEMENTS(ReadOrWrite.WRITE, new JVMMethodSignature("removeAllElements()V")),
    COLLECTIONS_API_VECTOR_REMOVE_ELEMENT(ReadOrWrite.WRITE, new JVMMethodSignature("removeElement(Ljava/lang/Object;)Z")),
    COLLECTIONS_API_VECTOR_REMOVE_ELEMENT_AT(ReadOrWrite.WRITE, new JVMMethodSignature("removeElementAt(I)V")),

    /**
     * The lone semicolon ends the constant list. Every entry above ends in a comma, so new
     * constants can be added without touching the previous line.
     */
    ;

    /**
     * Set once by the constructor and never reassigned. Several constants can hold equal
     * descriptors.
     */
    private final JVMMethodSignature jvmMethodSignature;
    private final ReadOrWrite readOrWrite;

    /**
     * Enum constructors are implicitly private. Arguments come tag first, then signature, the
     * reverse of the field declaration order.
     */
    private CollectionsApi(final ReadOrWrite readOrWrite, final JVMMethodSignature jvmMethodSignature) {
        this.readOrWrite        = readOrWrite;
        this.jvmMethodSignature = jvmMethodSignature;
    }

    public JVMMethodSignature getJVMMethodSignature() { return jvmMethodSignature; }

    public ReadOrWrite getReadOrWrite() { return readOrWrite; }

    @Override
    public String toString() {
        // Uses name() rather than toString() for the constant's identifier, since calling
        // toString() here would recurse forever. The signature part is whatever
        // JVMMethodSignature's own toString produces, wrapped in brackets.
        final StringBuilder resultBuilder = new StringBuilder(name()).append('[').append(jvmMethodSignature)
                .append(']');
        return resultBuilder.toString();
    }

    /**
     * Dumps the table to standard output with a running count and each constant's
     * MethodPatchDescriptor. It touches no shared state.
     */
    public static void main(final String[] argv) {
        int index = 1;
        // values() yields the constants in declaration order, so the numbering matches the order
        // of the list above.
        for (final CollectionsApi collectionsApi : values()) {
            // %2d pads numbers below 10 to two characters, for example " 7: ". From 100 on the
            // number simply takes three characters, for example "100: ".
            System.out.printf("%2d: ", Integer.valueOf(index));
            ++index;
            // A descriptor is constructed for every constant, so a constant it cannot handle would
            // surface here while the listing is printed.
            final MethodPatchDescriptor mpd = new MethodPatchDescriptor(collectionsApi);
            // %-138s left-justifies the constant's text in 138 columns so the descriptor column
            // lines up for shorter entries. The \n gives a bare newline rather than the platform
            // separator that %n would give.
            System.out.printf("%-138s, %s\n", collectionsApi, mpd);
        }
    }
}
