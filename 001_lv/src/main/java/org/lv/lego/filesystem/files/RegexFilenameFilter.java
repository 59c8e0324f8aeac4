/*
 * Accepts a filename only when the whole name matches the regex compiled once in the constructor;
 * the directory argument is ignored.
 */
package org.lv.lego.filesystem.files;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexFilenameFilter implements FilenameFilter {
   private final Pattern compiledPattern;    
   public RegexFilenameFilter(String regex) {
    // An invalid regex throws PatternSyntaxException here, at construction.
    compiledPattern = Pattern.compile(regex);
     }
   public boolean accept(File dir,String name)  {
     Matcher matcher = compiledPattern.matcher(name);
     return matcher.matches(); 
     }           
}
