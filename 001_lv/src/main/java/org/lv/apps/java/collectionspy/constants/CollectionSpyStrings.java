/*
 * Holds display names, the program identity and package name prefixes as string constants.
 * FULL_PROGRAM_NAME is folded at compile time to "CollectionSpy v1.1".
 */
package org.lv.apps.java.collectionspy.constants;

public final class CollectionSpyStrings {

    public static final String PROGRAM_NAME = "CollectionSpy";
    public static final String PROGRAM_VERSION = "v1.1";
    public static final String FULL_PROGRAM_NAME = PROGRAM_NAME + " " + PROGRAM_VERSION;
    public static final String PROGRAM_COPYRIGHT = "\u00A9 2008-2009 Example Vendor Co. All rights reserved.";
    public static final String PROGRAM_WEBSITE = "http://www.product.example";

    public static final String PACKAGE_NAME_ORG_LV_APPS_JAVA_COLLECTIONSPY = "org.lv.apps.java.collectionspy";
    public static final String PACKAGE_NAME_ORG_LV_LEGO = "org.lv.lego";
    /**
     * Unlike the two names above, this one ends with a dot. Used as a string prefix, it matches
     * names inside org.lv but not a sibling such as org.lvx.
     */
    public static final String PACKAGE_NAME_ORG_LV = "org.lv.";

    public static final String TREE_TITLE_USER_CODE = "User Java Code";
    public static final String TREE_TITLE_COLLECTIONS_FRAMEWORK = "Collections Framework";


}
