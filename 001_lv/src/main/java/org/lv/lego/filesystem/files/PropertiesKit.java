/*
 * Static helpers that save and load java.util.Properties files and read typed settings with a
 * default value. Each parse method returns the default when the key is missing, and the int and
 * Color readers also return it when the text can't be parsed.
 */
package org.lv.lego.filesystem.files;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.lv.lego.java.util.ParamKit;

public class PropertiesKit
{
  /**
   * Writes the properties with the header comment "configuration" through Properties.store; the
   * finally block closes the stream even when store throws.
   */
  public static void savePropertiesToFile(        Properties properties,        String filename) throws IOException, FileNotFoundException {
    ParamKit.checkNonNull(properties,"properties");
    ParamKit.checkNonNull(filename,"filename");
    FileOutputStream fileOutputStream=null;
    try {
    fileOutputStream = new FileOutputStream(new File(filename));
    properties.store(fileOutputStream, "configuration");
    } finally {
      if(fileOutputStream!=null) { fileOutputStream.close(); }
      }
    }
  
    
  /**
   * Opens the file before creating the Properties, so a missing file throws FileNotFoundException
   * from the FileInputStream constructor and nothing is returned; the stream is closed in the
   * finally block whether load succeeds or not.
   */
  public static Properties getPropertiesFromFile(String filename) throws IOException,  FileNotFoundException {
    ParamKit.checkNonNull(filename,"filename");
    InputStream inputStream=null;
    Properties properties=null;
    try {
      inputStream = new FileInputStream(new File(filename));
      properties  = new Properties();
      properties.load(inputStream);
      } finally {
        if(inputStream!=null) { inputStream.close(); }
        }
      return properties;      
    }

  public static int parseInt(Properties properties,String keyValue,int defaultValue)  {
    String       valueString;
    valueString = properties.getProperty(keyValue);
    if(valueString==null) { return defaultValue; }
    try {
      // Integer.parseInt does not trim, so a stored value of " 42" throws NumberFormatException
      // and the default is returned.
      return Integer.parseInt(valueString);
      }
      catch(NumberFormatException numberFormatException) {
        return defaultValue;
        }
    }    

  public static boolean parseBoolean(Properties properties,String keyValue,boolean defaultValue)  {
    String       valueString;
    valueString = properties.getProperty(keyValue);
    if(valueString==null) { return defaultValue; }
    try {
      // Boolean.parseBoolean gives true only for "true" in any case; any other stored value, such
      // as "yes", gives false rather than the default.
      return Boolean.parseBoolean(valueString);
      }
      catch(NumberFormatException numberFormatException) {
        return defaultValue;
        }
    }    
    
  public static String parseString(Properties properties, String keyValue, String defaultValue) {
    String valueString = properties.getProperty(keyValue);
    // A key stored with an empty value returns the empty string, not the default.
    return valueString==null?defaultValue:valueString;
    }
    
    
  public static Color parseColor(Properties properties,   String keyValue,    Color defaultColor) {
      String valueString = properties.getProperty(keyValue);
      if(valueString ==null) { return defaultColor; }
        try {
          // Color.decode accepts decimal, octal and "#" or "0x" hex forms, so "#FF0000" decodes to
          // red.
          Color color = Color.decode(valueString);
          return color;
          }
          catch (NumberFormatException numberFormatException) {
            return defaultColor;
            }
        }

}
