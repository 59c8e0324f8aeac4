package org.lv.apps.java.collectionspy.ui.launching;

/**
 * Java EE Servers which can be launched by CollectionSpy.
 */
public enum J2eeServer {

    TOMCAT("Tomcat"),
    JBOSS("JBoss");

    private final String name;

    /**
     * Constructor.
     * 
     * @param name
     */
    private J2eeServer(String name) {
        this.name = name;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Returns the display name, e.g. "JBoss" for JBOSS, not the constant name.
        return name;
    }

}
