package org.lv.lego.filesystem.dirs;

import java.io.File;

/**
 *	Common protocol->interface used by visitor methods on directories.
 *	Each method returns 'true' to stop the whole visit.
 */
public interface DirectoryVisitor {

	public boolean processFile(File file);                // called on each file found
	
	/**
	 * In a recursive scan this is called before the directory's own entries are visited.
	 */
	public boolean processSubdirectory(File dir);          // called on each sub-directory found
}
