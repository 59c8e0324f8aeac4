/*
 * Holds one command-line property key string, dumpPatchedClass, as a shared constant.
 */
package org.lv.apps.java.collectionspy.constants.names;

public class CommandLinePropertyNames {

    public static final String DUMP_PATCHED_CLASS_PROPERTY = "dumpPatchedClass";
}
