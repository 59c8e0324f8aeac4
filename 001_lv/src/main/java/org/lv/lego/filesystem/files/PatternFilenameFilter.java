package org.lv.lego.filesystem.files;

import java.io.File;
import java.io.FilenameFilter;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * A FilenameFilter that matches a base name and an extension.
 * One wildcard '*' may be used at the start or the end of the base filename.
 * Examples of acceptable patterns: 
 *     *.java    (any name with ".java" extension)       
 *     XX*.java  (basename that starts with "XX" and is any length "*" 
 *                with the ".java" extension.
 * 
 **/
public class PatternFilenameFilter implements FilenameFilter,Testable
{
private    String    regularExpression;
private    String    desiredExtension;
private    String    desiredBasePattern;
private    String    requiredBaseFragment;
private    String[]  validExtensions;
private    int       wildcardPos;


/** 
 * Always matches ALL the .txt files.
 */
public PatternFilenameFilter() { this("*.txt",null);      }


/** 
 * Constructs a new PatternFilenameFilter only allows file that
 * match the regular expression specified. 
 */
public PatternFilenameFilter(String regularExpression) {
    this(regularExpression,null);
    }


public PatternFilenameFilter(
        String   regularExpression, String[]   validExtensions) {
    // When non-null, this list replaces the pattern's own extension in accept.
    this.validExtensions = validExtensions;
  // count occurrences of wildcard
  int numStars   = StringKit.countOccurrencesOfCharIn(regularExpression,'*');
  // At most one '*' is allowed, so "a*b*.java" throws here.
  if(numStars > 1) { throw new IllegalArgumentException(
                                  "Too many wildcards in '"+regularExpression+"'"); }
  this.regularExpression=regularExpression;
  // grab basename
  if(regularExpression.indexOf(".") == -1) {  // no extension?
    regularExpression+="."; // "abc" -> "abc."   "*" -> "*."
    }
  desiredBasePattern = FileKit.baseFilename(regularExpression);
  desiredExtension   = FileKit.fileExtension(regularExpression);
  // For "XX*.java" the base is "XX*" and wildcardPos is 2, which equals the base length minus one,
  // so the wildcard is trailing.
  wildcardPos = regularExpression.indexOf("*");
  if(wildcardPos != -1) {
    // The fragment is the base without its star: "*s" keeps "s" and "XX*" keeps "XX".
    int requiredLength = desiredBasePattern.length()-1;
    if(wildcardPos == 0) { // *XX.java
      requiredBaseFragment = StringKit.rightString(desiredBasePattern,requiredLength);
      }
    else {
         // A star inside the base, as in "a*b.java", would need both prefix and suffix matching,
         // which accept does not do.
         if(wildcardPos != desiredBasePattern.length()-1) {
	      throw new IllegalArgumentException(
                 "PatternFilenameFilter: cc*cc.ext pattern not supported! '"+
		       regularExpression+"'");
	      }
       requiredBaseFragment = StringKit.leftString(desiredBasePattern,requiredLength);
       }
    }  // * wildcard exists
  else {
    requiredBaseFragment = desiredBasePattern;
    }
  }
  

/**
 * accepts only filenames whose name and extension
 * matches this pattern.
 */
public boolean accept(File dir,String filename) {
  String itsBase      = FileKit.baseFilename(filename);
  String itsExtension = FileKit.fileExtension(filename);
  // check the extension
  if(validExtensions != null) {
    boolean extensionOK=false;
    for(int i=0;i<validExtensions.length;i++) {
       String aValidExtension = validExtensions[i]; 
       if(!itsExtension.equalsIgnoreCase(aValidExtension)) { continue; }
       extensionOK=true;
       break;
       }
    if(!extensionOK) { return false; }       
    }  // if valid Extensions specified
  else {
       if(!desiredExtension.equalsIgnoreCase(itsExtension)) {
	 return false;
	 }
       }
  // check the basename to see if matches
  // only supports * on right or * on left but not both
  if(wildcardPos != -1) {
    if(wildcardPos == 0) {
       // Wildcard matches are case-sensitive, unlike the exact base match below. "*.java" has an
       // empty fragment, so every base passes, including "".
       return itsBase.endsWith(requiredBaseFragment);
       }
     else {
          if(wildcardPos == desiredBasePattern.length()-1) {
             return itsBase.startsWith(requiredBaseFragment);
            }
    }
   return false;
  } else {
   return this.desiredBasePattern.equalsIgnoreCase(itsBase);
   }
  }
  

/**
 * Returns the pattern as passed in, before any "." is appended.
 */
public String getPattern() { return regularExpression;    }

public void z_generateSelfTestReport(SelfTestPrintStream out,boolean interactiveTest) {
  String[] tests = { "wes.java","s.java","w.java",".java",
                     "windows.com","Yes.jav","s.jav","noext","o","" };
  test("w*.java",tests);
  test("*s.java",tests);  
  test("*.java",tests);  
  }

private static void test(String pattern,String[] tests) {
  PatternFilenameFilter filter = new PatternFilenameFilter(pattern);
  System.out.println("---------");
  for(int i=0;i<tests.length;i++) {
    String sample = tests[i];
    // accept never reads dir, so passing null does not change the result.
    boolean result  = filter.accept(null,sample);
    String matches=" YES ";
    if(!result) { matches = " NO- "; }
    System.out.println("Pattern: "+filter.getPattern()+matches+"'"+sample+"'");
    }
  } // test
}
