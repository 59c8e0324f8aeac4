package org.lv.lego.java.jre;

import java.io.File;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.util.ParamKit;

/**
 * Immutable representation of a Java Runtime Environment.
 * 
 * Most importantly, a JRE includes a rt.jar that contains java.lang.Object and
 * friends.
 */
public class Jre implements Comparable<Jre> {

	/**
	 * Compared with the file length in matches(); custom JREs built by JrePath use 0.
	 */
	private final long jarSize;

	private final JreHostPlatform hostPlatform;

	private final String version;

	private final String nameOfRuntimeJar;
	
	/**
	 * Is this a JDK or a JRE?
	 */
	private final JreType jreType;

	/**
	 * JRE Constructor.
	 * 
	 * @param jreType
	 *            jreType
	 * @param jarSize
	 *            length of rt.jar inside the OS-specific JRE
	 * @param hostPlatform
	 *            the host platform for which this JRE is intended.
	 * @param version
	 *            a string version for the JRE (1.6.x).
	 */
	public Jre(JreType jreType, long jarSize, JreHostPlatform hostPlatform, String version) {
		this(jreType, jarSize, hostPlatform, version, RT_JAR);
	}

	/**
	 * Constructor for JRE variants that use classes.jar instead of rt.jar
	 * internally.
	 * 
	 * @param jreType
	 *            jreType
	 * @param jarSize
	 *            length of rt.jar inside the OS-specific JRE
	 * @param hostPlatform
	 *            the host platform for which this JRE is intended.
	 * @param version
	 *            a string version for the JRE (1.6.x).
	 * @param nameOfRuntimeJar
	 *            file name of the runtime jar, e.g. "rt.jar" or "classes.jar"
	 */
	public Jre(JreType jreType, long jarSize, JreHostPlatform hostPlatform, String version,
			String nameOfRuntimeJar) {
		// 6E07 is 60,000,000, the same limit as MAX_JAR_SIZE, so the two should change together.
		// JrePath builds custom JREs with size 0, so 0 must stay inside this range.
		ParamKit.checkWithinRange(jarSize, "jarSize", 0.0, 6E07);
		// compareTo and the version getters use version without further checks.
		ParamKit.checkNonEmpty(version, "version");
		this.jarSize = jarSize;
		this.version = version;
		this.hostPlatform = hostPlatform;
		this.nameOfRuntimeJar = nameOfRuntimeJar;
		this.jreType = jreType;
	}

	/**
	 * @return The length (in bytes) of rt.jar for this JRE.
	 */
	public long getJarSize() {
		return this.jarSize;
	}

	public String getNameOfRuntimeJar() {
		return this.nameOfRuntimeJar;
	}

	/**
	 * @return The host platform for which this JRE is intended.
	 */
	public JreHostPlatform getPlatform() {
		return this.hostPlatform;
	}

	/**
	 * @return The full version string for the JRE (1.6.x); e.g.:
	 *         "1.6.0_01a".
	 */
	public String getFullVersion() {
		return this.version;
	}

	/**
	 * @return The major version string for the JRE; e.g. "1.6.0_01a" is
	 *         returned as "1.6.0".
	 */
	public String getMajorVersion() {
		// Only the first underscore splits; a version with none, such as "17.0.2", is returned
		// whole.
		int indexOfUnderscore = this.version.indexOf('_');
		if (indexOfUnderscore == -1) {
			return this.version; // no underscore, just return version
		}
		return this.version.substring(0, indexOfUnderscore); // everything
		// before underscore
	}

	/**
	 * @return The update version string for the JRE; e.g. "1.6.0_01a" is
	 *         returned as "01a".
	 */
	public String getUpdateVersion() {
		// Everything after the first underscore: "1.6.0_01a_b" gives "01a_b"; no underscore gives
		// an empty string.
		int indexOfUnderscore = this.version.indexOf('_');
		if (indexOfUnderscore == -1) {
			return ""; // no underscore, just return empty string
		}
		return this.version.substring(indexOfUnderscore + 1); // everything
		// after
		// underscore

	}

	/**
	 * @return <code>true</code>, if this is a JDK (as opposed to a JRE).
	 */
	public boolean isForJDK() {
		if (this.jreType == JreType.JDK) {
			return true;
		}
		return false;
	}

	/**
	 * @return Whether this is a JDK or a JRE.
	 */
	public JreType getJreType() {
		return this.jreType;
	}

	/**
	 * Returns true if this runtime jar matches the given filepath.
	 * 
	 * @param rtJarFilename
	 *            rtJarFilename
	 * @return <code>true</code>, if this jar matches the given file.
	 */
	public boolean matches(String rtJarFilename) {
		File f = new File(rtJarFilename);
		String shortFilename = f.getName();
		// The name check comes first, so the file length is only read when the name matches.
		if (shortFilename.equals(this.nameOfRuntimeJar) == false) {
			return false;
		}
		long fileLength = FileKit.fileLength(rtJarFilename);
		// Length is the only content check: any file with this name and exact byte count matches.
		if (this.jarSize == fileLength) {
			return true;
		}
		return false;
	}

	/**
	 * JRE entries are sorted by their version string. This is useful
	 * for pulling JREs out in sorted order.
	 * 
	 * @param obj
	 *            obj
	 * @return int
	 */
	public int compareTo(Jre obj) {
		// Plain string order, not numeric: "1.10.0" sorts before "1.6.0" because '1' is less than
		// '6'.
		return this.version.compareTo(obj.version);
	}

	/**
	 * Debugging routine.
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		String format = "JRE[%s on %s. '%s' length %d]";
		return String.format(format, this.version, this.hostPlatform, this.nameOfRuntimeJar,
				Long.valueOf(this.jarSize));
	}

	private static final int MAX_JAR_SIZE = 60000000;

	public static final String CLASSES_JAR = "classes.jar";

	public static final String RT_JAR = "rt.jar";

}
