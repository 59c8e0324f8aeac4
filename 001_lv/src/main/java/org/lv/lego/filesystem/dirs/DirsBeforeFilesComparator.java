/*
 * Orders File objects so that directories come before everything else, while two entries of the
 * same kind follow File's own path ordering. The compare method calls isDirectory on every call,
 * so the result depends on what exists on disk at that moment. The self-test passes pairs of paths
 * to a SelfTestPrintStream, and main runs that self-test.
 */
package org.lv.lego.filesystem.dirs;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class DirsBeforeFilesComparator
	implements Comparator<File>, Serializable, Testable {

	// ################################################################################################### Public API
	public int compare(File file1, File file2) {
		int comparison;
		
		// Example: a directory compared with a plain file gives -1, and the reverse gives 1. A
		// path that does not exist counts as a non-directory.
		if ( file1.isDirectory() && file2.isDirectory() )
			comparison =  file1.compareTo(file2);
		else if ( !file1.isDirectory()  && !file2.isDirectory() )
			comparison =  file1.compareTo(file2);
		else if ( file1.isDirectory() ) // && !file2.isDirectory()
			comparison =  -1;
		else // ( file2.isDirectory() )
			comparison =  1;

		return comparison;
	}



    // ##########################################################################################################  Testing
	public void z_generateSelfTestReport(SelfTestPrintStream out,  boolean interactiveTest) {
		// The pairs cover two directories in both orders, identical paths, a directory and a file
		// in both orders, and two files. The outcome depends on which of these paths exist on the
		// running machine.
		Object[] argValues = new Object[] {   
				new Object[] { new File("C:\\Windows") , new File("C:\\TEMP")        },
				new Object[] { new File("C:\\TEMP")    , new File("C:\\Windows")     },
				new Object[] { new File("C:\\TEMP")    , new File("C:\\TEMP")        },
				new Object[] { new File("C:\\Windows") , new File("C:\\autoexec.bat")},
				new Object[] { new File("C:\\autoexec.bat") , new File("C:\\Windows")},
				new Object[] { new File("C:\\config.sys") , new File("C:\\autoexec.bat")}
				};
		Class[] argTypes = { Object.class, Object.class };

		String methodName = "compare";
		out.testInstanceMethod(this, methodName, argTypes, argValues);		
	}


	
	
	// #########################################################################################################  Main app
	public static void main(String[] args) {
		DirsBeforeFilesComparator comparator = new DirsBeforeFilesComparator();

		SelfTestPrintStream out = new SelfTestPrintStream(DirsBeforeFilesComparator.class);
		boolean interactiveTest = true;

		comparator.z_generateSelfTestReport(out, interactiveTest);
	}
}
