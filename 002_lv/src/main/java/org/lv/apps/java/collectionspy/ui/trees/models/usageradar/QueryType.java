package org.lv.apps.java.collectionspy.ui.trees.models.usageradar;

/**
 * Ordered by breadth; QueryJavaUtil only ever raises the value.
 */
public enum QueryType {
    //all called methods are in the same class
    METHOD,
    //called methods are in different classes
    CLASS,
    //called methods are in different packages
    PACKAGE;
}
