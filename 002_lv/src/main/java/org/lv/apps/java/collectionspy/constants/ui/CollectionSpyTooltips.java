/*
 * Holds tooltip strings as fixed literals so labels and hints stay consistent wherever they are
 * shown.
 */
package org.lv.apps.java.collectionspy.constants.ui;

/**
 * Tooltips tooltips :).
 */
public final class CollectionSpyTooltips {

    public static final String TIP_SET_API_COLUMNS_WIDTH = "API columns width";
    public static final String TIP_THREAD_FILTER = "Thread Filter";
    public static final String TIP_COLLECTIONS_THAT_ARE_NOT_LIST_SET_QUEUE_IMPLEMENTATIONS
            = "Collections that are not List/Set/Queue implementations";
    public static final String TIP_READ_ONLY_LIST_RETURNED_BY_ARRAYS_AS_LIST
            = "Read-only List returned by Arrays.asList()";
    public static final String TIP_INVERT_STACK_TRACE = "Invert Stack Trace";
    /**
     * The hint quotes the range 1-65535 as literal text, so it does not follow any change to the
     * actual port check.
     */
    public static final String TIP_PLEASE_ENTER_VALID_PORT_NUMBER
            = "Please enter valid port number [1-65535]";
    public static final String TIP_RESET_ALL_VIEWS = "Reset all views";

}
