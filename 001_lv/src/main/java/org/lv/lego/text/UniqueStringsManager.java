package org.lv.lego.text;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.lv.lego.java.util.ReflectionKit;

public final class UniqueStringsManager {

  private static final int INITIAL_CAPACITY = 10000;

  /**
   * Entries are never removed, so every string passed in stays reachable for the life of the
   * process.
   */
  private static final ConcurrentHashMap<String, String> internedStrings =
      new ConcurrentHashMap<String, String>(INITIAL_CAPACITY);

  private UniqueStringsManager() {
    /**
     * Yes, you are wondering why we are throwing an AssertionError here.
     * This class contains only static components, therefore there is no
     * need to instantiate it. However, in case that someone attempts to
     * instantiate this class by reflection, an Assertion error will be
     * thrown, this is why :)
     */
    throw new AssertionError();
  }

  /**
   *
   * Returns a unique reference to a provided string.
   *
   * @param string is a provided string.
   * @return the unique reference of the provided string.
  * */
  public static String getStringReference(final String string) {
    // putIfAbsent returns the earlier value, or null when this call inserted, so equal strings
    // from concurrent callers get one reference. A null string throws.
    final String canonical = internedStrings.putIfAbsent(string, string);
    return (canonical != null) ? canonical : string;
  }

  /**
   * Describes the total memory in bytes used by this interning mechanism.
   *
   * @return the byte count of the interned strings and their number.
  */
  public static String getDebugInfo() {
    // The byte count and the size are read separately, so concurrent additions can make them
    // disagree.
    int numberOfBytes = 0;
    final Set<String> keySet = internedStrings.keySet();
    for (final String key : keySet) {
      numberOfBytes += ReflectionKit.sizeOf(key);
    }
    return numberOfBytes + " Bytes ,num= " + internedStrings.size();
  }

}
