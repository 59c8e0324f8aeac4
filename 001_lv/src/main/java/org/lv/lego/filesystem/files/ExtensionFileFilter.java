package org.lv.lego.filesystem.files;

import java.io.File;

/**
 * Accepts directories (so a file chooser can navigate) and the files whose name
 * ends with the given extension (e.g. ".jar"), ignoring case.
 * Usable both as a Swing file chooser filter and as a java.io.FileFilter.
 */
public class ExtensionFileFilter extends javax.swing.filechooser.FileFilter implements java.io.FileFilter {

	private final String extension;

	public ExtensionFileFilter(String extension) {
		// Lower-cased once so accept() can ignore case. Include the dot: "jar" alone would also
		// accept a name like "myjar".
		this.extension = extension.toLowerCase();
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(extension);
	}

	@Override
	public String getDescription() {
		// For ".jar" this gives "*.jar files".
		return "*" + extension + " files";
	}

}
