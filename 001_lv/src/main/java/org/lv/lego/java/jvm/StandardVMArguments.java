/*
 * Holds one set of JVM launch options as plain settable fields and renders them as command-line
 * text in toString. Each heap or stack size pairs a value with a separate specified flag, and
 * toString prints a size only when its flag is set, so setting a value alone leaves it out.
 */
package org.lv.lego.java.jvm;

import java.io.Serializable;

/**
 * VM command-line arguments: -verbose, -Xint, -Xmx, -Xms and -Xss.
 */
public final class StandardVMArguments implements Serializable {
	private static final long serialVersionUID = 0;
	
	/**
	 * The option text is built from the lower-cased constant name, so GC prints as "-verbose:gc".
	 */
	public enum VerboseMode {
		CLASS, GC, JNI;
		@Override
		public String toString() {
			return '-' + "verbose:" + name().toLowerCase();
		}
	}
	
	private boolean xmxSpecified;
	private boolean xmsSpecified;
	private boolean xssSpecified;
	
	
	/**
	 * Null means no verbose option, and toString then skips it.
	 */
	private VerboseMode verboseMode;
	
	private int xmxValue;
	private int xmsValue;
	private int xssValue;
	
	private boolean interpretedMode;

	public StandardVMArguments() { 
	}

	public int getXmxValue() {
		return xmxValue;
	}

	public int getXmsValue() {
		return xmsValue;
	}

	public int getXssValue() {
		return xssValue;
	}

	public void setXmsValue(int xmsValue) {
		this.xmsValue = xmsValue;
	}

	public void setXmxValue(int xmxValue) {
		this.xmxValue = xmxValue;
	}

	public void setXssValue(int xssValue) {
		this.xssValue = xssValue;
	}

	public boolean isXmsSpecified() {
		return xmsSpecified;
	}

	public void setXmsSpecified(boolean xmsSpecified) {
		this.xmsSpecified = xmsSpecified;
	}

	public boolean isXmxSpecified() {
		return xmxSpecified;
	}

	public void setXmxSpecified(boolean xmxSpecified) {
		this.xmxSpecified = xmxSpecified;
	}

	public boolean isXssSpecified() {
		return xssSpecified;
	}

	public void setXssSpecified(boolean xssSpecified) {
		this.xssSpecified = xssSpecified;
	}

	public boolean isInterpretedMode() {
		return interpretedMode;
	}

	public void setInterpretedMode(boolean interpretedMode) {
		this.interpretedMode = interpretedMode;
	}

	public void setVerboseMode(VerboseMode verboseMode) {
		this.verboseMode = verboseMode;
	}

	public VerboseMode getVerboseMode() {
		return verboseMode;
	}

	/**
	 * Each option is followed by a space, so verbose GC with -Xmx set to 512 gives
	 * "StandardVMArguments[-verbose:gc -Xmx512 ]"; with nothing set the result is
	 * "StandardVMArguments[]".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("StandardVMArguments[");
		if (verboseMode != null) {
			// VerboseMode.toString() already carries the "-verbose:" prefix.
			sb.append(verboseMode);
			sb.append(' ');
		}
		if (interpretedMode) {
			sb.append("-Xint");
			sb.append(' ');
		}
		if (xmxSpecified) {
			sb.append("-Xmx");
			sb.append(xmxValue);
			sb.append(' ');
		}
		if (xmsSpecified) {
			sb.append("-Xms");
			sb.append(xmsValue);
			sb.append(' ');
		}
		if (xssSpecified) {
			sb.append("-Xss");
			sb.append(xssValue);
			sb.append(' ');
		}
		sb.append(']');
		return sb.toString();
	}
}
