/*
 * Builds resource paths by joining file names to shared directory strings, so image and agent
 * resources nest under the one top resources directory.
 */
package org.lv.apps.java.collectionspy.constants.names;

public final class ResourceNames {

    public static final String RESOURCES_DIR        = "resources/";
    public static final String IMAGE_RESOURCES_DIR  = RESOURCES_DIR + "images/";
    public static final String AGENT_RESOURCES_DIR  = RESOURCES_DIR + "agent/";

    // Data resources:
    public static final String EULA                 = RESOURCES_DIR + "EULA.pdf";
    public static final String USER_GUIDE           = RESOURCES_DIR + "User Guide.pdf";

    // Image resources
    public static final String ABOUT_LOGO           = IMAGE_RESOURCES_DIR + "CS_About_Logo.png";
    /**
     * Ends in a dot rather than a full file name, so it reads as a stem to which a suffix is
     * appended.
     */
    public static final String MLN_CACHE            = AGENT_RESOURCES_DIR + "MLN.";
}
