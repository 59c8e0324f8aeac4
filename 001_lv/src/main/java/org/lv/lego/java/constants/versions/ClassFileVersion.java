/*
 * Maps class-file major versions 46 to 65 to the JDK release strings that produce them, and finds
 * a constant from its major number by position in the enum.
 */
package org.lv.lego.java.constants.versions;

import org.lv.lego.java.util.ParamKit;

public enum ClassFileVersion {
    
    MAJOR_46( 46, "1.2"),
    MAJOR_47( 47, "1.3"),
    MAJOR_48( 48, "1.4"),
    MAJOR_49( 49, "1.5"),
    MAJOR_50( 50, "1.6"),
    MAJOR_51( 51, "1.7"),
    MAJOR_52( 52, "1.8"),
    MAJOR_53( 53, "9"),
    MAJOR_54( 54, "10"),
    MAJOR_55( 55, "11"),
    MAJOR_56( 56, "12"),
    MAJOR_57( 57, "13"),
    MAJOR_58( 58, "14"),
    MAJOR_59( 59, "15"),
    MAJOR_60( 60, "16"),
    MAJOR_61( 61, "17"),
    MAJOR_62( 62, "18"),
    MAJOR_63( 63, "19"),
    MAJOR_64( 64, "20"),
    MAJOR_65( 65, "21");
    
    
    /**
     * forMajorInt reads its allowed range from these two bounds, so they must be moved whenever a
     * constant is added at either end.
     */
    public static final ClassFileVersion MINIMUM_VERSION = MAJOR_46;
    
    public static final ClassFileVersion MAXIMUM_VERSION = MAJOR_65;
    
    
    
    private final int majorVersion;
    private final String jdkVersion;
    
    
    private ClassFileVersion(int majorVersion, String jdkVersion) {
        this.majorVersion = majorVersion;
        this.jdkVersion = jdkVersion;
    }

    
    
    
    /**
     * Returns the class-file version of current {@link ClassFileVersion}
     * major part
     */
    public int getMajorVersion() {
        return(majorVersion);
    }
    
    public String getJdkVersion() {
        return(jdkVersion);
    }

    
    
    /**
     * Converts the {@code int} version to corresponding {@link ClassFileVersion}
     * instance.
     */
    public static ClassFileVersion forMajorInt(int version) {
        // The indexing below assumes version lies within 46..65, the bounds passed here from
        // MINIMUM_VERSION and MAXIMUM_VERSION.
        ParamKit.checkWithinRange(version, "version", MINIMUM_VERSION.majorVersion, MAXIMUM_VERSION.majorVersion);
        
        ClassFileVersion[] values = ClassFileVersion.values();
        // Works only because the constants are declared in ascending order with no gaps from 46:
        // version 52 gives index 6, which is MAJOR_52; a constant added out of order or a skipped
        // number would make this return the wrong entry.
        int index = version - MAJOR_46.getMajorVersion();
        return(values[index]);
    }

}
