/*
 * Detects the running Java level by probing, oldest first, for a class that each listed release
 * introduced.
 */
package org.lv.lego.java.constants.versions;

import org.lv.lego.java.util.RuntimeKit;

public enum JavaVersion {
	JAVA_1_3( "java.lang.StrictMath"),
	JAVA_1_4( "javax.swing.JSpinner"),
	JAVA_1_5( "java.lang.management.ThreadInfo"),
	JAVA_1_6( "java.util.Deque"),
	JAVA_1_7( "java.util.Objects");
	
	
	private final String signatureClassName;
	
	private JavaVersion(String signatureClassName) {
		this.signatureClassName = signatureClassName;
	}
	
	
	public boolean isCompatibleWithCurrentRuntime() {
		return(RuntimeKit.isClassAvailableToThisRuntime(signatureClassName));
	}
	
	
	public static JavaVersion getCurrentlyRunningVersion() {
		JavaVersion lastCompatibleVersion = null;
		
		// Stops at the first release whose class is missing, so the result is the newest unbroken
		// match, e.g. JAVA_1_7 on any runtime that has java.util.Objects; null if even
		// java.lang.StrictMath is absent.
		for (JavaVersion javaVersion : JavaVersion.values()) {
			if (javaVersion.isCompatibleWithCurrentRuntime()) {
				lastCompatibleVersion = javaVersion;
			} else {
				break;
			}
		}
		
		return(lastCompatibleVersion);
	}

	
	public static void main(String[] args) {
		System.out.println(JavaVersion.getCurrentlyRunningVersion());
	}
}
