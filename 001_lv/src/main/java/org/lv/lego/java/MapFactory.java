package org.lv.lego.java;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.lv.lego.adt.jdk.KeyCheckingMap;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public final class MapFactory
implements Testable {


  /**
   * This flag is static, so setting it affects every later createMap call in the JVM.
   */
  private static boolean wrapWithKeyChecker;

  
  /**
   * Internal enum used to define the map types that this
   * factory can deliver.
   * Each entry does also store the actual class of a Java 
   * Core API implementation for the interface type the 
   * enum represents.
   */
  public enum MapType {
    PLAIN_HASHMAP        (HashMap.class),
    /**
     * Hashtable is synchronized and rejects null keys and null values, while HashMap accepts both.
     */
    SYNCHRONIZED_HASHMAP (Hashtable.class);

    /**
     * The maps implementation that can be best used for the map
     * interface the enum entity represents.
     */
    private Class<? extends Map> mapClass;

    /**
     * Construct an enum instance.
     * @param mapClass the class that implements the map
     *   defined by the enum name.
     */
    MapType (Class<? extends Map> mapClass)
      { this.mapClass = mapClass;
      }

    /**
     * Utility used to instantiate the map class of this enum entry.
     * Exceptions thrown upon instantiation are printed
     * and not passed on.
     * 
     * @return a new map instance, or null if the map class
     *   could not be instantiated.
     */
    Map 
    instantiate() {
      // If instantiation fails, the exception is printed and null is returned; callers receive no
      // exception.
      Map newMap = null;
      try
        {
          // Create a new instance of the map class.
          newMap = mapClass.newInstance();
        }
      catch (InstantiationException exception)
        {
          exception.printStackTrace();
        }
      catch (IllegalAccessException exception)
        {
          exception.printStackTrace();
        }
      return newMap;
    } // instantiate()
    
  } // inner enum MapType
  
  
  
  
  private MapFactory()
    {
    }




  /**
   * Utility method which produces Map instances.
   * The method will always deliver an empty Map.
   * The returned map is created from
   * MapType.PLAIN_HASHMAP.
   * @see MapType#PLAIN_HASHMAP
   * @return an empty Map instance.
   */
  public static Map
  createMap() {
    return createMap(MapType.PLAIN_HASHMAP);
  }




  /**
   * This method allows you to select the type of the
   * map implementation that shall be used.
   * Currently known scenarios are:
   * <ol>
   *   <li>HashMap</li>
   *   <li>Hashtable</li>
   * </ol>
   * Plus:
   * <ol>
   *   <li>A wrapped "key checking" type of these maps.</li>
   * </ol>
   * @param mapType - the type of the map implementations
   * to be delivered.
   */
  public static Map 
  createMap (MapType mapType) {
    // The map may be null if instantiation failed; wrapping is applied to whatever is returned.
    Map newMap = mapType.instantiate();
    if (wrapWithKeyChecker)
      newMap = new KeyCheckingMap(newMap);

    return newMap;
  } // createMap()


  
  public static void
  wrapMapsWithKeyChecker(boolean wrap) {
    wrapWithKeyChecker = wrap;
  } // wrapMapsWithKeyChecker




  public void
  z_generateSelfTestReport(SelfTestPrintStream out, boolean interaction) {
    out.showResultTypes(true);

    // For each setup, invoke createMap with and without
    // the key checking wrapper.
    out.println();

    out.println(">> Setting MapFactory to produce unwrapped Maps.");
    wrapMapsWithKeyChecker(false);
    out.testStaticMethod("createMap"); // HashMap#1
    
    out.println();
    out.println(">> Setting MapFactory to produce wrapped Maps.");
    wrapMapsWithKeyChecker(true);
    out.testStaticMethod("createMap"); // HashMap#1
    
    Object[] argValues = new Object[] 
      {MapType.PLAIN_HASHMAP,  MapType.SYNCHRONIZED_HASHMAP};
    Class[] argTypes   = new Class[] {MapType.class};

    out.println();
    out.println(">> Setting MapFactory to produce unwrapped Maps.");
    wrapMapsWithKeyChecker(false);
    out.testStaticMethod("createMap", argTypes, argValues);
    
    out.println();
    out.println(">> Setting MapFactory to produce wrapped Maps.");
    // The self-test leaves wrapping switched on for anything created afterwards.
    wrapMapsWithKeyChecker(true);
    out.testStaticMethod("createMap", argTypes, argValues);
  } // z_generateSelfTestReport




  /**
   * Needed for direct invocation of test method
   * (JUnit like).
   */
  public static void 
  main (String[] argv) {
    (new MapFactory()).z_generateSelfTestReport(
        new SelfTestPrintStream(MapFactory.class),
        true);
  } // main
  
}
