/*
 * Holds an ordered list of ClasspathEntry objects and renders it as one classpath line, joined
 * with the separator that fits the host system.
 */
package org.lv.lego.java.classpath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.lv.lego.adt.jdk.util.CollectionKit;
import org.lv.lego.java.util.RuntimeKit;

/**
 * Classpath class which thinly encapsulates list of files (zips/jars/folders)
 *
 */
public class Classpath implements Serializable {
	
	private static final long serialVersionUID = 0L;
	
	/**
	 * Chosen once when the class loads: ";" when RuntimeKit reports a PC, ":" otherwise.
	 */
	private static final String CLASSPATH_SEPARATOR = (RuntimeKit.isRunningOnPC()) ? (";") : (":");
	
	
	private List<ClasspathEntry> entries;
	
	
	public Classpath() {
		this(new ArrayList<ClasspathEntry>());
	}
	
	/**
	 * The list is stored as given, not copied, so addEntry and getEntries work on the same list
	 * object the caller passed in.
	 */
	public Classpath(List<ClasspathEntry> entries) {
		this.entries = entries;
	}
	
	
	
	public void addEntry(ClasspathEntry classpathEntry) {
		entries.add(classpathEntry);
	}
	
	public List<ClasspathEntry> getEntries() {
		return(entries);
	}
	
	public void setEntries(List<ClasspathEntry> entries) {
		this.entries = entries;
	}
	
	
	
	/**
	 * Returns number of entries in the classpath
	 */
	public int length() {
		return(entries.size());
	}
	
	/**
	 * Joining is delegated to CollectionKit.asLine with CLASSPATH_SEPARATOR, and toString wraps
	 * this same text in "Classpath[...]".
	 */
	public String asString() {
		return(CollectionKit.asLine(entries, CLASSPATH_SEPARATOR));
	}
	
	@Override
	public String toString() {
		return(
				new StringBuilder()
				.append("Classpath[")
				.append(asString())
				.append("]")
				.toString()
				);
	}
	
}
