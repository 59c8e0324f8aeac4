package org.lv.lego.filesystem.dirs;

import java.io.File;

/**
 *	Allows to scan a single directory tree and do several things at once.<br>
 *	Visits each descendant exactly once.
 */
public class BroadcastingDirectoryVisitor
	implements DirectoryVisitor {

	// ############################################################################################## Instance variables
	private DirectoryVisitor[] visitors;



	// ################################################################################################### Construction
	public BroadcastingDirectoryVisitor(DirectoryVisitor[] visitors) {
		// The array is stored as given and must not be null; later changes to it show up here.
		this.visitors = visitors;
	}


	
	// #################################################################################### Public API : visitor methods
	public boolean processFile(File file) {
		// The |= operator does not short-circuit, unlike ||, so every visitor still sees the entry
		// after an earlier one asks to stop.
		boolean oredFlag = false;
		
		for (int i = 0; i < visitors.length; i++) {
			DirectoryVisitor visitor = visitors[i];
			oredFlag |= visitor.processFile(file); // every visitor is notified; any one may request a stop
		}

		return oredFlag;
	}


	public boolean processSubdirectory(File dir) {
		boolean oredFlag = false;
		
		for (int i = 0; i < visitors.length; i++) {
			DirectoryVisitor visitor = visitors[i];
			oredFlag |= visitor.processSubdirectory(dir); // every visitor is notified; any one may request a stop
		}

		return oredFlag;
	}
}
