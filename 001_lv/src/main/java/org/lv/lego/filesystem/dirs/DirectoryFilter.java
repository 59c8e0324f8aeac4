package org.lv.lego.filesystem.dirs;

import java.io.File;
import java.io.FileFilter;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * File filter accepting directories only.
 * 
 * @see DirectoryVisitor
 */
public class DirectoryFilter
	implements FileFilter, Testable {

	// ########################################################################## Public API : filter and callback methods
	
	//
	// This method can be used as a callback function
	//
	// returns <code>true</code> if a directory was accepted by the filter
	public boolean accept(File pathname) {
		// A path that does not exist also gives false, because isDirectory() returns false for it.
		boolean isDir = pathname.isDirectory();
		
		return isDir;
	}
	
	// =======================================================================================================  Testing
	public void z_generateSelfTestReport(SelfTestPrintStream out,  boolean interactiveTest) {	}	
	
	
	// #########################################################################################################  Main app
	public static void main(String[] args)  {
		DirectoryFilter filter = new DirectoryFilter();

		SelfTestPrintStream out = new SelfTestPrintStream(DirectoryFilter.class);
		boolean interactiveTest = true;

		filter.z_generateSelfTestReport(out, interactiveTest);
	}
}
