/*
 * Classifies collection objects and classes into thirteen container kinds, each with a display
 * colour, its Java interface resolved by name when the enum initializes, and a UI panel set later.
 * Classification runs from a Class through getContainerTypeFor, which tests subtype relations
 * most-specific first, or from an instance through forContainer, which picks a 1.6 or 1.5
 * instanceof chain by RuntimeKit's API check. Each kind then routes to its own table model in
 * Models and its own column enum for API counter names. Enum constants are JVM-wide singletons, so
 * the panel stored on each constant is shared by every caller.
 */
package org.lv.apps.java.collectionspy.constants.enums;

import java.awt.Color;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.Stack;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;

import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingdeque.BlockingDequeInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingqueue.BlockingQueueInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.deque.DequeInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.list.ListInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map.MapInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigablemap.NavigableMapInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigableset.NavigableSetInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.plaincollection.PlainCollectionInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.queue.QueueInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set.SetInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedmap.SortedMapInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedset.SortedSetInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.stack.StackInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.ContainerInfoPanel;
import org.lv.lego.constants.Colors;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.RuntimeKit;
import org.lv.lego.java.util.TypeKit;

public enum ContainerType {

    MAP                     ("java.util.Map", Color.RED),
    SET                     ("java.util.Set", Color.BLUE),
    LIST                    ("java.util.List", Color.GREEN),
    STACK                   ("java.util.Stack", Color.CYAN),  // stack is subclass of List
    QUEUE                   ("java.util.Queue", Color.GRAY),
    /**
     * The third argument marks interfaces expected only from JRE 1.6 on; it affects nothing but
     * whether a lookup failure is reported.
     */
    DEQUE                   ("java.util.Deque", Color.WHITE, true),

    SORTED_MAP              ("java.util.SortedMap", Color.ORANGE),
    SORTED_SET              ("java.util.SortedSet", Color.YELLOW),

    NAVIGABLE_MAP           ("java.util.NavigableMap", Color.ORANGE, true), // will be introduced only in JRE 1.6
    NAVIGABLE_SET           ("java.util.NavigableSet", Color.YELLOW, true), // will be introduced only in JRE 1.6

    BLOCKING_QUEUE          ("java.util.concurrent.BlockingQueue", Color.MAGENTA),
    BLOCKING_DEQUE          ("java.util.concurrent.BlockingDeque", Colors.PURPLE, true),


    PLAIN_COLLECTION        ("java.util.Collection", Color.BLACK);


    ;

    /**
     * Stays null when the named interface cannot be loaded in the running JRE; getTypeName then
     * throws NullPointerException for that constant.
     */
    private Class containerClass;

    private final Color color;
    /**
     * Not final, and null until setContainerInfoPanel is called. Because it sits on a singleton
     * constant, all code using this kind sees the same value.
     */
    private ContainerInfoPanel containerInfoPanel;


    ContainerType(String containerClassName, Color color) {
        // Delegates with onlyIn16 false, so a lookup failure for these interfaces is swallowed
        // without any message.
        this(containerClassName, color, false);
    }

    ContainerType(String containerClassName, Color color, boolean onlyIn16) {

        this.color = color;

        containerClass = null;

        try {

            // Loading by name turns an interface missing from the JRE into a caught
            // ClassNotFoundException. The enum then still initializes, with containerClass left
            // null, instead of failing for every constant.
            containerClass = Class.forName(containerClassName);

        } catch (ClassNotFoundException e) {

            final boolean java16available = RuntimeKit.isJava1_6APIAvailable();

            // A message is printed only for a 1.6-only kind whose interface is missing even though
            // the 1.6 API is reported available. On a 1.5 JRE the NAVIGABLE_MAP failure, for
            // instance, stays silent because java16available is false.
            if (onlyIn16 && java16available) {
                System.err.println("ContainerType. Not available in this JRE: " + e);
            }

        }

    }


    public Color getColor() {
        return color;
    }


    public Class getContainerClass() {
        return containerClass;
    }

    public String getShortContainerClassName() {
        return JavaKit.shortClassName(containerClass);
    }

    public String getTypeName() {
        return containerClass.getName();
    }

    /**
     * @param aContainerClass which is supposed to be a Map, Set, List, Queue, Stack, Deque or a subtype of those.
     * @return whether aContainerClass is this type's container class or a subtype of it.
     */
    public boolean is(Class aContainerClass) {
        return TypeKit.isSubTypeOf(aContainerClass, containerClass);
    }


    /**
     * Tests run from the most specific kind to the least, because one class can match several.
     * TreeMap is a NavigableMap, SortedMap and Map and stops at NAVIGABLE_MAP; Stack is checked
     * before LIST, and BlockingDeque before BlockingQueue. LinkedList is both a Deque and a List
     * and yields DEQUE, because DEQUE is tested first. A class matching none, such as String,
     * reaches the IllegalArgumentException.
     */
    public static ContainerType getContainerTypeFor(Class someContainerClass) {

        if (STACK.is(someContainerClass)) {
            return STACK;
        } else if ( BLOCKING_DEQUE.is(someContainerClass)) {
            return BLOCKING_DEQUE;
        } else if ( BLOCKING_QUEUE.is(someContainerClass)) {
            return BLOCKING_QUEUE;
        } else if (NAVIGABLE_MAP.is(someContainerClass)) {
            return NAVIGABLE_MAP;
        } else if (SORTED_MAP.is(someContainerClass)) {
            return SORTED_MAP;
        } else if  (NAVIGABLE_SET.is(someContainerClass)) {
            return NAVIGABLE_SET;
        } else if (SORTED_SET.is(someContainerClass)) {
            return SORTED_SET;
        } else if (MAP.is(someContainerClass)) {
            return MAP;
        } else if (SET.is(someContainerClass)) {
            return SET;
        } else if (DEQUE.is(someContainerClass)) {
            return DEQUE;
        } else if (LIST.is(someContainerClass)) {
            return LIST;
        } else if (QUEUE.is(someContainerClass)) {
            return QUEUE;
        } else if(PLAIN_COLLECTION.is(someContainerClass)) {
            return PLAIN_COLLECTION;
        }

        throw new IllegalArgumentException(someContainerClass + " is neither a Map / Set / List / Queue / Deque / Stack .");

    }

    public static ContainerType forContainer(Object container) {

        // The two paths can classify the same object differently: a LinkedList gives DEQUE under
        // forContainer_16 but LIST under forContainer_15, where List is tested before Queue.
        if (RuntimeKit.isJava1_6APIAvailable()) {

            return forContainer_16(container);

        } else {

            return forContainer_15(container);

        }

    }


    /**
     * Checks maps, then sets, then queue-like types, then lists, each group from most to least
     * specific. A LinkedList stops at Deque before List is reached, and Stack reaches its own test
     * because it implements no queue interface. A null container fails every instanceof and ends
     * in the IllegalStateException.
     */
    private static ContainerType forContainer_16(Object container) {

        if (container instanceof NavigableMap) { // should always be before SortedMap - sometimes both can be true in 16

            return NAVIGABLE_MAP;

        } else if (container instanceof SortedMap) {

            return SORTED_MAP;

        } else if (container instanceof Map) {

            return MAP;

        } else if (container instanceof NavigableSet) {

            return NAVIGABLE_SET;

        } else if (container instanceof SortedSet) {

            return SORTED_SET;

        } else if (container instanceof Set) {

            return SET;

        } else if (container instanceof BlockingDeque) {

            return BLOCKING_DEQUE;

        } else if (container instanceof Deque) {

            return DEQUE;

        } else if (container instanceof BlockingQueue) {

            return BLOCKING_QUEUE;

        } else if (container instanceof Queue) {

            return QUEUE;

        } else if (container instanceof Stack) {

            return STACK;

        } else if (container instanceof List) {

            return LIST;

        } else if (container instanceof Collection) {

            return PLAIN_COLLECTION;

        } else {

            throw new IllegalStateException("[1.6] Why can't I determine ContainerType for " + container);

        }


    }


    // avoids the 1.6-only interfaces
    private static ContainerType forContainer_15(Object container) {

        // Never yields NAVIGABLE_MAP, NAVIGABLE_SET, DEQUE or BLOCKING_DEQUE. Stack precedes List
        // and BlockingQueue precedes Queue for the same most-specific-first reason, and null again
        // ends in the IllegalStateException.
        if (container instanceof SortedMap) {

            return SORTED_MAP;

        } else if (container instanceof Map) {

            return MAP;

        } else if (container instanceof SortedSet) {

            return SORTED_SET;

        } else if (container instanceof Set) {

            return SET;

        } else if (container instanceof Stack) {

            return STACK;

        } else if (container instanceof List) {

            return LIST;

        } else if (container instanceof BlockingQueue) {

            return BLOCKING_QUEUE;

        } else if (container instanceof Queue) {

            return QUEUE;

        } else if (container instanceof Collection) {

            return PLAIN_COLLECTION;

        } else {

            throw new IllegalStateException("[1.5] Why can't I determine ContainerType for " + container);

        }


    }


    /**
     * The exact names java.util.Set and java.util.HashSet give SET, and java.util.Map gives MAP.
     * Any other name that ConcreteContainerType.forContainerClass recognizes gives MAP whatever
     * that concrete type is, and unrecognized names give null. A null className throws
     * NullPointerException at the first equals call.
     */
    public static ContainerType getMapOrSetTypeFor(String className) {

        if (className.equals("java.util.Set")) {
            return SET;
        } else if (className.equals("java.util.HashSet")) {
            return SET;
        } else if (className.equals("java.util.Map")) {
            return MAP;
        } else {
            final ConcreteContainerType concreteContainerType = ConcreteContainerType.forContainerClass(className);
            if (concreteContainerType != null) {
                return MAP;
            } else {
                return null;
            }
        }
    }


    /**
     * Each kind returns its own model from the Models singleton. The default branch cannot be
     * reached with the current constants and fires only if a constant is added without a case
     * here.
     */
    public ContainerInfoTableModel getContainerInfoTableModel() {
        final Models models = Models.getInstance();
        switch (this) {
            case MAP:
                return models.getMapInfoTableModel();
            case SET:
                return models.getSetInfoTableModel();
            case LIST:
                return models.getListInfoTableModel();
            case STACK:
                return models.getStackInfoTableModel();
            case QUEUE:
                return models.getQueueInfoTableModel();
            case DEQUE:
                return models.getDequeInfoTableModel();
            case SORTED_MAP:
                return models.getSortedMapInfoTableModel();
            case SORTED_SET:
                return models.getSortedSetInfoTableModel();
            case NAVIGABLE_MAP:
                return models.getNavigableMapInfoTableModel();
            case NAVIGABLE_SET:
                return models.getNavigableSetInfoTableModel();
            case BLOCKING_QUEUE:
                return models.getBlockingQueueInfoTableModel();
            case BLOCKING_DEQUE:
                return models.getBlockingDequeInfoTableModel();
            case PLAIN_COLLECTION:
                return models.getPlainCollectionInfoTableModel();
            default:
                throw new UnknownEnumConstantException(this);
        }
    }

    /**
     * Delegates to the static lookup of the column enum that matches this kind, so the valid
     * counterIndex range is whatever that enum accepts.
     */
    public String getApiColumnNameForCounterIndex(int counterIndex) {
        String columnName = null;
        switch (this) {
            case MAP:
                columnName = MapInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case SET:
                columnName = SetInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case LIST:
                columnName = ListInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case STACK:
                columnName = StackInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case QUEUE:
                columnName = QueueInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case DEQUE:
                columnName = DequeInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case SORTED_MAP:
                columnName = SortedMapInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case SORTED_SET:
                columnName = SortedSetInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case NAVIGABLE_MAP:
                columnName = NavigableMapInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case NAVIGABLE_SET:
                columnName = NavigableSetInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case BLOCKING_QUEUE:
                columnName = BlockingQueueInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case BLOCKING_DEQUE:
                columnName = BlockingDequeInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            case PLAIN_COLLECTION:
                columnName = PlainCollectionInfoTableColumn.getApiColumnNameForCounterIndex(counterIndex);
                break;
            default:
                throw new UnknownEnumConstantException(this);
        }

        // Checked only when assertions are enabled; otherwise a null name is returned to the
        // caller.
        assert columnName != null : "API column name for " + this + "[" + counterIndex + "] is null";

        return columnName;
    }

    /**
     * Stores the panel on the constant itself, so a later call replaces the earlier panel for
     * every user of this kind.
     */
    public void setContainerInfoPanel(ContainerInfoPanel containerInfoPanel) {
        this.containerInfoPanel = containerInfoPanel;
    }

    public ContainerInfoPanel getContainerInfoPanel() {
        return containerInfoPanel;
    }
}
