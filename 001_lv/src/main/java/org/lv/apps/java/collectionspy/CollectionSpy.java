package org.lv.apps.java.collectionspy;

/**
 * Anchor of CollectionSpy's resources: the program's images and data files are looked up
 * relative to this class (e.g. <code>resources/images/CS_About_Logo.png</code>, see
 * {@link org.lv.apps.java.collectionspy.constants.names.ResourceNames}), wherever the
 * classes are loaded from (the jar or a classes folder).
 */
public final class CollectionSpy {

    private CollectionSpy() {
        // Never instantiated; the class exists only as the anchor for resource lookups.
        throw new AssertionError();
    }
}
