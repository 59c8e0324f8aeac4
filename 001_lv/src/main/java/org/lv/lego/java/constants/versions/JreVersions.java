/*
 * Keeps a static registry of known Java installs, each a Jre built from a kind (JRE or JDK), a jar
 * size, a host platform and a full version string, and answers questions about the running JVM.
 * The static initializer calls the three register methods, and register adds each Jre to
 * jreVersions only after recording its jar size in fileSizes, so a repeated size aborts class
 * loading. which and current scan jreVersions in registration order and return the first match.
 * The remaining static methods read the java.version and java.home system properties directly and
 * do not touch the registry.
 */
package org.lv.lego.java.constants.versions;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.lv.lego.java.Generics;
import org.lv.lego.java.jre.Jre;
import org.lv.lego.java.jre.JrtKit;
import org.lv.lego.java.jre.JreHostPlatform;
import org.lv.lego.java.jre.JreType;
import org.lv.lego.java.util.RuntimeKit;

/**
 * Contains the versions of Java Run-Time Environment
 */
public final class JreVersions {
	/**
	 * Full version strings in the form java.version reports them; current compares them to
	 * currentVersionString with equals, so they must keep this exact spelling, including
	 * zero-padded update numbers such as "_09".
	 */
	private static final String VERSION_1_5_0_09 = "1.5.0_09";
	private static final String VERSION_1_5_0_10 = "1.5.0_10";
	private static final String VERSION_1_5_0_11 = "1.5.0_11";
	private static final String VERSION_1_5_0_12 = "1.5.0_12";
	private static final String VERSION_1_5_0_13 = "1.5.0_13";
	private static final String VERSION_1_5_0_14 = "1.5.0_14";
	private static final String VERSION_1_5_0_15 = "1.5.0_15";
	private static final String VERSION_1_5_0_16 = "1.5.0_16";
	private static final String VERSION_1_5_0_17 = "1.5.0_17";

	private static final String VERSION_1_6_0_00 = "1.6.0_00";
	private static final String VERSION_1_6_0_01 = "1.6.0_01";
	private static final String VERSION_1_6_0_02 = "1.6.0_02";
	private static final String VERSION_1_6_0_03 = "1.6.0_03";
	private static final String VERSION_1_6_0_04 = "1.6.0_04";
	private static final String VERSION_1_6_0_05 = "1.6.0_05";
	private static final String VERSION_1_6_0_06 = "1.6.0_06";
	private static final String VERSION_1_6_0_07 = "1.6.0_07";

	private static final String VERSION_1_6_0_10 = "1.6.0_10";
	private static final String VERSION_1_6_0_11 = "1.6.0_11";
	private static final String VERSION_1_6_0_12 = "1.6.0_12";
	private static final String VERSION_1_6_0_13 = "1.6.0_13";
	private static final String VERSION_1_6_0_14 = "1.6.0_14";
	private static final String VERSION_1_6_0_15 = "1.6.0_15";
	
	
	/**
	 * Jar sizes of Windows JRE installs; register accepts each size only once across all platforms
	 * and kinds, so a new entry reusing any registered value fails class initialization.
	 */
	private static final int WIN_JRE_1_5_0__09_SIZE = 33913245;
	private static final int WIN_JRE_1_5_0__15_SIZE = 34030984;
	private static final int WIN_JRE_1_5_0__17_SIZE = 34046670;
	private static final int WIN_JRE_1_6_0__00_SIZE = 41207200;
	private static final int WIN_JRE_1_6_0__01_SIZE = 41252324;
	private static final int WIN_JRE_1_6_0__02_SIZE = 41325734;
	private static final int WIN_JRE_1_6_0__03_SIZE = 41336268;
	private static final int WIN_JRE_1_6_0__04_SIZE = 42656471;
	private static final int WIN_JRE_1_6_0__05_SIZE = 42708508;
	private static final int WIN_JRE_1_6_0__06_SIZE = 42721757;
	private static final int WIN_JRE_1_6_0__07_SIZE = 42718562;
	private static final int WIN_JRE_1_6_0__08_SIZE = -1;
	private static final int WIN_JRE_1_6_0__09_SIZE = -1;
	private static final int WIN_JRE_1_6_0__10_SIZE = 43722593;
	private static final int WIN_JRE_1_6_0__11_SIZE = 43733190;
	private static final int WIN_JRE_1_6_0__12_SIZE = 43769921;
	private static final int WIN_JRE_1_6_0__13_SIZE = 43800360;
	private static final int WIN_JRE_1_6_0__14_SIZE = 44276455;
	private static final int WIN_JRE_1_6_0__15_SIZE = 44283982;
	
	
	/**
	 * JDK sizes go into the same uniqueness set as the JRE sizes above, so a JDK may not share a
	 * size with any JRE either.
	 */
	private static final int WIN_JDK_1_5_0__10_SIZE = 37898759;
	private static final int WIN_JDK_1_5_0__11_SIZE = 37901865;
	private static final int WIN_JDK_1_5_0__12_SIZE = 37995542;
	private static final int WIN_JDK_1_5_0__13_SIZE = 38007154;
	private static final int WIN_JDK_1_5_0__14_SIZE = 38011495;
	private static final int WIN_JDK_1_5_0__15_SIZE = 38000881;
	private static final int WIN_JDK_1_5_0__16_SIZE = 37996002;
	private static final int WIN_JDK_1_5_0__17_SIZE = 38016621;
	
	private static final int WIN_JDK_1_6_0__00_SIZE = 46014333;
	private static final int WIN_JDK_1_6_0__01_SIZE = 46062484;
	private static final int WIN_JDK_1_6_0__02_SIZE = 46142602;
	private static final int WIN_JDK_1_6_0__03_SIZE = 46154433;
	private static final int WIN_JDK_1_6_0__04_SIZE = 47584950;
	private static final int WIN_JDK_1_6_0__05_SIZE = 47643224;
	private static final int WIN_JDK_1_6_0__06_SIZE = 47658573;
	private static final int WIN_JDK_1_6_0__07_SIZE = 47654743;
	private static final int WIN_JDK_1_6_0__08_SIZE = -1;
	private static final int WIN_JDK_1_6_0__09_SIZE = -1;
	private static final int WIN_JDK_1_6_0__10_SIZE = 48774529;
	private static final int WIN_JDK_1_6_0__11_SIZE = 48785175;
	private static final int WIN_JDK_1_6_0__12_SIZE = 48826221;
	private static final int WIN_JDK_1_6_0__13_SIZE = 48859620;
	private static final int WIN_JDK_1_6_0__14_SIZE = 49388232;
	private static final int WIN_JDK_1_6_0__15_SIZE = 49396545;
	
	
	/**
	 * Mac sizes are checked against the Windows and Linux ones as well, since fileSizes is a
	 * single set.
	 */
	private static final int MAC_JRE_1_5_0_13_SIZE = 22543430;
	private static final int MAC_JRE_1_5_0_16_SIZE = 22541203;
	
	private static final int LINUX_JRE_1_6_0__00_SIZE = -1;
	private static final int LINUX_JRE_1_6_0__01_SIZE = -1;
	private static final int LINUX_JRE_1_6_0__02_SIZE = -1;
	private static final int LINUX_JRE_1_6_0__03_SIZE = -1;
	private static final int LINUX_JRE_1_6_0__04_SIZE = -1;
	private static final int LINUX_JRE_1_6_0__05_SIZE = -1;
	
	private static final int LIN_JDK_1_6_0__10_SIZE = 50843125;
	
	
    /**
     * Registration order is kept here and decides which entry wins in which and current when more
     * than one could match.
     */
    private static final List<Jre> jreVersions = Generics.newArrayList();
    
    /**
     * Every jar size registered so far, boxed as Long; register uses the boolean returned by add
     * to spot a repeat.
     */
    private static final Set<Long> fileSizes = Generics.newHashSet();
    
    /**
     * Cache for current; it stays null until a match is found, so a runtime with no matching entry
     * repeats the scan on every call.
     */
    private static Jre currentJre;
    
	
	
	static {
		// Mac entries are registered first and so come first in jreVersions; reordering these
		// calls changes the search order of which and current but not the duplicate check.
		registerMacOSJres();
		registerWindowsJres();
		registerLinuxJres();
	}

	/**
	 * Windows JRE entries come before the JDK ones; the JRE and JDK sizes for one version differ,
	 * e.g. 41207200 versus 46014333 for 1.6.0_00, which lets both pass the duplicate check.
	 */
	private static void registerWindowsJres() {
		register(new Jre(JreType.JRE, WIN_JRE_1_5_0__09_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_09));
		register(new Jre(JreType.JRE, WIN_JRE_1_5_0__15_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_15));
		register(new Jre(JreType.JRE, WIN_JRE_1_5_0__17_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_17));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__00_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_00));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__01_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_01));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__02_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_02));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__03_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_03));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__04_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_04));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__05_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_05));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__06_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_06));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__07_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_07));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__10_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_10));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__11_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_11));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__12_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_12));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__13_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_13));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__14_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_14));
		register(new Jre(JreType.JRE, WIN_JRE_1_6_0__15_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_15));
		
		
		
		register(new Jre(JreType.JDK, WIN_JDK_1_5_0__10_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_10));
		register(new Jre(JreType.JDK, WIN_JDK_1_5_0__11_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_11));
		register(new Jre(JreType.JDK, WIN_JDK_1_5_0__12_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_12));
		register(new Jre(JreType.JDK, WIN_JDK_1_5_0__13_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_13));
		register(new Jre(JreType.JDK, WIN_JDK_1_5_0__14_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_14));
		register(new Jre(JreType.JDK, WIN_JDK_1_5_0__15_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_15));
		register(new Jre(JreType.JDK, WIN_JDK_1_5_0__16_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_16));
		register(new Jre(JreType.JDK, WIN_JDK_1_5_0__17_SIZE, JreHostPlatform.WINDOWS, VERSION_1_5_0_17));
		
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__00_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_00));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__01_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_01));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__02_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_02));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__03_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_03));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__04_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_04));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__05_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_05));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__06_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_06));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__07_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_07));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__10_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_10));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__11_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_11));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__12_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_12));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__13_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_13));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__14_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_14));
		register(new Jre(JreType.JDK, WIN_JDK_1_6_0__15_SIZE, JreHostPlatform.WINDOWS, VERSION_1_6_0_15));
        register(new Jre(JreType.JDK, LIN_JDK_1_6_0__10_SIZE, JreHostPlatform.LINUX, VERSION_1_6_0_10));
	}

	private static void registerMacOSJres() {
		// The extra "classes.jar" argument matches the jar name that currentRuntimeJarFile uses on
		// Mac, unlike the four-argument Windows entries.
		register(new Jre(JreType.JRE, MAC_JRE_1_5_0_13_SIZE, JreHostPlatform.MAC, VERSION_1_5_0_13, "classes.jar"));
		register(new Jre(JreType.JRE, MAC_JRE_1_5_0_16_SIZE, JreHostPlatform.MAC, VERSION_1_5_0_16, "classes.jar"));
	}
	
	private static void registerLinuxJres() {
	}
	
	private static void register(Jre jre) {
		long jarSize = jre.getJarSize();
		// Set.add returns false when the size is already present, e.g. registering a second Jre of
		// size 41207200 after WIN_JRE_1_6_0__00 makes collision true.
		boolean collision = (!fileSizes.add(jarSize));
		if (collision) {
			// Thrown while the static initializer runs, this makes the whole class fail to load,
			// so every registered jar size must be distinct.
			throw new IllegalStateException(
					new StringBuilder()
					.append("Damn, got two JREs with same JAR sizes: ")
					.append(jarSize)
					.toString());
		}
		// Added only after the size check passes, so jreVersions and fileSizes always hold the
		// same entries.
		jreVersions.add(jre);
	}
	
    public static Jre which(String filename) {
    	// Returns the first entry, in registration order, that Jre.matches accepts for filename;
    	// later entries are never consulted once one matches.
    	for (Jre jre : jreVersions) {
    		if (jre.matches(filename)) {
    			return(jre);
    		}
    	}
    	
    	// Reached when no registered entry matches, so callers must handle null.
    	return(null);
    }
    
    
    
    /**
     * Returns full version (with update, build, etc. numbers)
     * for the current JRE
     * <br>
     * For example, under Java 1.6, this method will produce
     * "1.6.0_01" (and not "1.6")
     * 
     * @see #current()
     */
    public static String currentVersionString() {
        String versionString = System.getProperty("java.version");
        // Keeps only the part before the first hyphen: "1.6.0_01-ea" gives "1.6.0_01", while
        // "17.0.2" has no hyphen and comes back unchanged.
        int hyphenIndex = versionString.indexOf('-');
        if (hyphenIndex != -1) {
            return(versionString.substring(0, hyphenIndex));
        } else {
            return(versionString);
        }
    }
    
    
    
    /**
     * This method returns the file in which java.*
     * classes are contained in current runtime.
     */
    public static File currentRuntimeJarFile() {
        String javaHomePath = System.getProperty("java.home");
        File javaHome = new File(javaHomePath);
        
        // Default name; it is replaced by "classes.jar" only on the Mac branch.
        String runtimeJarName = "rt.jar";
        File runtimeJar;
        
        // On Mac the jar is looked for in a Classes folder beside java.home, e.g. java.home
        // /x/Home gives /x/Home/../Classes/classes.jar; elsewhere it is java.home/lib/rt.jar.
        if (RuntimeKit.isRunningOnMac()) {
            runtimeJarName = "classes.jar";
            File classesDir = new File(javaHome, "../Classes");
            runtimeJar = new File(classesDir, runtimeJarName);
        } else {
            File lib = new File(javaHome, "lib");
            runtimeJar = new File(lib, runtimeJarName);
        }
        
        // Only the existence of the computed file decides between it and the JrtKit jar; no
        // version test is made.
        return(runtimeJar.exists() ? runtimeJar : JrtKit.runtimeJar()); // Java 9+: no rt.jar
    }
    
    
    /**
     * Returns the File that points to the JAVA_HOME folder
     * for current runtime (or a 'null' if the "java.home"
     * property is not set)
     */
    public static File currentJavaHome() {
        String javaHomePath = System.getProperty("java.home");
        if (javaHomePath == null) {
            return(null);
        }
        
        // Uses the platform's separatorChar, so on Unix "/opt/jdk/jre" becomes "/opt/jdk", while
        // "/opt/jdk" and "/opt/myjre" (which ends in "jre" but not "/jre") are left unchanged.
        final String jreFolder = File.separatorChar + "jre";
        if (javaHomePath.endsWith(jreFolder)) {
            javaHomePath = javaHomePath.substring(0, javaHomePath.length() - jreFolder.length());
        }
        
        File javaHome = new File(javaHomePath);
        return(javaHome);
    }
    
    
    
    /**
     * Returns the {@link Jre} instance that corresponds
     * to current runtime
     */
    @Deprecated
    public static Jre current() {
    	// Lazily fills currentJre with the first registered entry whose platform equals
    	// JreHostPlatform.getCurrent() and whose full version equals currentVersionString(); a
    	// runtime reporting "17.0.2" matches nothing, and null is returned.
    	if (currentJre == null) {
    		JreHostPlatform hostPlatform = JreHostPlatform.getCurrent();
    		String currentVersionString = currentVersionString();
    		for (Jre jre : jreVersions) {
    			// Both platform and exact version must agree; where a Windows JRE and JDK share a
    			// version, both qualify, and the JRE, registered first, is the one cached.
    			if (jre.getPlatform() == hostPlatform) {
    				if (jre.getFullVersion().equals(currentVersionString)) {
    					currentJre = jre;
    					break;
    				}
    			}
    		}
    	}
    	return(currentJre);
    }
    
	
	
	/**
	 * Prints the version string, the matched Jre (possibly null) and then every registered entry
	 * in registration order.
	 */
	public static void main(String[] args) {
		System.out.println(currentVersionString());
		System.out.println("Running on: " + current());
		System.out.println();
		for (Jre jre : jreVersions) {
			System.out.println(jre);
		}
	}
	
}
