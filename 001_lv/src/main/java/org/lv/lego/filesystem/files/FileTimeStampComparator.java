package org.lv.lego.filesystem.files;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * You can use this comparator when sorting file arrays via the
 * sort( Object[], comparator ) method.
 **/  
public class FileTimeStampComparator implements Comparator<File>, Serializable, Testable {

 /**
  *
  * Compares two files using their last modified time stamp.
  * (file1 < file2) -> -1   (file1 = file2) -> 0   (file1 > file2) -> 1
  */
  public int compare(final File f1,final File f2) {
    // lastModified gives 0 for a missing or unreadable file, so such files compare equal to each
    // other and sort before any file with a real time stamp.
    long f1Timestamp = f1.lastModified();
    long f2Timestamp = f2.lastModified();
    // Explicit comparisons avoid casting the long difference to int, which could overflow and flip
    // the sign.
    if(f1Timestamp == f2Timestamp) { return 0;  }
    if(f1Timestamp < f2Timestamp) {  return -1;}
    return 1;
    }

  public void z_generateSelfTestReport(SelfTestPrintStream out,boolean interactiveTest ) {
    Object[]  argValues = { new Object[] { new File("C:\\autoexec.bat"),
                                           new File("C:\\config.sys")   },
                            new Object[] { new File("C:\\config.sys"),
                                           new File("C:\\autoexec.bat")   }
                          };
    Class[]    argTypes   = {Object.class,Object.class};
    out.testInstanceMethod(this,       
                 "compare",argTypes,argValues);
    }
 
public static void main(String[] args) {
   (new FileTimeStampComparator()).z_generateSelfTestReport(
        new SelfTestPrintStream(FileTimeStampComparator.class),true);    
   }
}
