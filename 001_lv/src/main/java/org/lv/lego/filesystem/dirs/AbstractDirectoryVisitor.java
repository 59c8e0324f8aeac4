package org.lv.lego.filesystem.dirs;

import java.io.File;

public abstract class AbstractDirectoryVisitor
	implements DirectoryVisitor {

	/**
	 * Only this callback has a default; subclasses must still implement processFile.
	 */
	public boolean processSubdirectory(File dir) {
		return false;  // no stopping : visit sub-directories by default
	}
}
