/*
 * Central numeric limits, capacities and defaults. All are compile-time constants except
 * NUMBER_OF_CALL_LEVELS_TO_IGNORE, which is computed once from the running JRE when this class
 * initializes.
 */
package org.lv.apps.java.collectionspy.constants;

import org.lv.lego.java.constants.versions.ClassFileVersion;

public final class CollectionSpyLimits {

    public static final int MAX_INSTRUMENTED_CLASSES = 50000;


    public static final int MAX_TRACKED_ELEMENT_CLASSES = 10000;




    public static final int         MAX_CTPQP_CLASSFILES_QUEUED = 500;
    public static final int    MAX_TRACKED_CONTAINED_HASHABLES = 2500000;

    /**
     * The default events queue capacity of 15000 lies inside this 5000 to 25000 range.
     */
    public static final int MIN_EVENTS_QUEUE_CAPACITY     = 5000;
    public static final int MAX_EVENTS_QUEUE_CAPACITY     = 25000;


    public static final int DEFAULT_EVENTS_QUEUE_CAPACITY =  15000;

    public static final int DEFAULT_TRACKED_CONTAINERS = 10007;

    public static final int CONTAINER_CAPACITY_PER_TABLE   = 15000;

    public static final int SPLIT_SIZE = 8;


    // depends on the running JRE version
    public static final int NUMBER_OF_CALL_LEVELS_TO_IGNORE = JavaPlatformDifferences.numberOfStackTraceCallLevels();



    public static final int NUM_FADE_COLORS = 100;


    public static final int MAX_SECONDS_FOR_API_COUNTER_FADE = 30;

    public static final int MAX_ACCESSED_THREADS_TRACKED = 3;




    /**
     * Holds a constant of the library's ClassFileVersion type, not a raw number.
     */
    public static final ClassFileVersion MINIMUM_SUPPORTED_CLASS_VERSION = ClassFileVersion.MAJOR_46;


    public static final int MINIMUM_XMX_HEAP_SIZE_FOR_LAUNCH_CONFIGS = 200;


}
