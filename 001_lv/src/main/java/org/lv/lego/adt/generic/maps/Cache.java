/*
 * Wraps HashMap so that put and get obey an enabled switch, and so that reaching a size threshold
 * shows a Swing warning dialog with estimated memory use. When a put leaves the map at exactly the
 * current full level, the level is first advanced through an IntFunction policy, which doubles it
 * by default. The dialog then reports the old count and the next threshold. Only put, get and
 * toString are synchronized; the inherited HashMap methods keep their own behaviour.
 */
package org.lv.lego.adt.generic.maps;

import java.util.Collection;
import java.util.HashMap;

import org.lv.lego.gui.swing.util.SwingDialogKit;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ReflectionKit;
import org.lv.lego.math.IntFunction;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.format.MemoryFormat;

/**
 * {@link Cache} extends {@link HashMap} by a warning shown whenever the number of
 * contained elements reaches a configurable level. A Cache can also be disabled.
 */
public class Cache<K, V> extends HashMap<K, V> implements Testable {


  public static final int WARN_NEVER = 1;
  public static final int WARN_ALWAYS = 2;


  public static final IntFunction DEFAULT_CACHE_FULL_LEVEL_POLICY = new IntFunction() {
    public int function(int currentLevel) {
      return currentLevel * 2;
    }
  };


  public static final int DEFAULT_INITIAL_CAPACITY = 101;
  public static final int DEFAULT_CACHE_FULL_LEVEL = 100;


  private String cacheName;

  private boolean enabled;

  private boolean enableWarnings;

  /**
   * Starts at 0, which matches neither constant, so put falls through to the warning branch
   * exactly as it does for WARN_ALWAYS.
   */
  private int cacheWarningMode;

  private int cacheFullLevel;

  private IntFunction cacheFullLevelPolicy;


  public Cache() {
    this("[Unnamed Cache]");
  }

  public Cache(String cacheName) {
    this(cacheName, DEFAULT_CACHE_FULL_LEVEL);
  }


  public Cache(String cacheName, int cacheFullLevel) {
    this(cacheName, cacheFullLevel, DEFAULT_INITIAL_CAPACITY);
  }


  public Cache(String cacheName, int cacheFullLevel, int initialCapacity) {
    this(cacheName, cacheFullLevel, initialCapacity, DEFAULT_CACHE_FULL_LEVEL_POLICY);
  }


  public Cache(String cacheName, int cacheFullLevel, int initialCapacity, IntFunction cacheFullLevelPolicy) {
    super(initialCapacity);
    this.cacheName = cacheName;
    this.cacheFullLevel = cacheFullLevel;

    this.cacheFullLevelPolicy = cacheFullLevelPolicy;
    this.enableWarnings = true;
    this.enabled = true;
  }

  /**
   * Sets whether this Cache is enabled or disabled.
   * While disabled, put() stores nothing and get() always returns null.
   */
  public void setEnabled(boolean value) {
    enabled = value;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setName(String value) {
    cacheName = value;
  }

  public String getName() {
    return cacheName;
  }


  public synchronized V put(K key, V val) {
    // While disabled nothing is stored and null is returned, so callers cannot tell this case from
    // a put of a new key.
    if (!enabled) return null;
    V previousValue = super.put(key, val);
    // The test is equality, not "at least". A level set below the current size is reached again
    // only if the map shrinks back to it. Overwriting an existing key leaves the size unchanged
    // and so never triggers a warning.
    if (size() == cacheFullLevel && enableWarnings) {
      switch (cacheWarningMode) {
        case WARN_NEVER:
          // WARN_NEVER returns quietly, and the full level stays where it is.
          return previousValue;
        default:
          handleCacheFullCondition(key, val);
      }
    }
    return previousValue;
  }


  public synchronized V get(Object key) {
    if (enabled) {
      return super.get(key);
    } else {
      return null;
    }
  }

  private void handleCacheFullCondition(Object key, Object val) {
    int oldLevel = cacheFullLevel;
    // The level is raised before the dialog so the message can name the next threshold; with the
    // default policy, 100 becomes 200, then 400.
    cacheFullLevel = cacheFullLevelPolicy.function(oldLevel);
    int keysTotal = ReflectionKit.sizeOfCollection((Collection) keySet());
    int valTotal = ReflectionKit.sizeOfCollection(values());
    MemoryFormat nf = new MemoryFormat();
    String keysUsage = nf.format(keysTotal);
    String cachedObjectsUsage = nf.format(valTotal);
    String total = nf.format(keysTotal + valTotal);
    Class keyType = key.getClass();
    Class cachedObjectType = val.getClass();
    String keyTypeName = JavaKit.normalizedClassName(keyType);
    String cachedObjectTypeName = JavaKit.normalizedClassName(cachedObjectType);
    // The figures come from ReflectionKit size estimates of the keys and values, formatted by
    // MemoryFormat. The text reports oldLevel as the count, which equals the size at the moment of
    // the check.
    SwingDialogKit.warning("Cache \"" + cacheName + "\" getting full: contains " + oldLevel + " cached objects\n\n" +
      "Key type                       : \"" + keyTypeName + "\"\n" +
      "Cached objects type: \"" + cachedObjectTypeName + "\"\n" +
      "(creating a mapping [ \"" + keyTypeName + "\" -> \"" + cachedObjectTypeName + "\" ]\n\n" +
      "Cache currently consumes at least (in bytes):\n" +
      "RAM for keys                    : " + keysUsage + "\n" +
      "RAM for cached objects: " + cachedObjectsUsage + "\n" +
      "(Total: " + total + " bytes)\n\n" +
      "Next warning will be given when Cache grows to " + cacheFullLevel + " entries.");
  }


  public void setWarningMode(int cacheWarningMode) {
    this.cacheWarningMode = cacheWarningMode;
  }


  public void enableWarnings(boolean state) {
    this.enableWarnings = state;
  }

  public String getCacheName() {
    return cacheName;
  }


  public void setCacheFullLevel(int level) {
    this.cacheFullLevel = level;
  }


  public synchronized String toString() {
    StringBuffer sb = new StringBuffer("Cache[");
    sb.append('"');
    sb.append(cacheName);
    sb.append('"');
    sb.append(", numObjects=");
    sb.append(this.size());
    sb.append(", full level=");
    sb.append(cacheFullLevel);
    sb.append(']');
    return sb.toString();
  }

  public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
    // With a full level of 5 and doubling, the 500 puts reach warnings at sizes 5, 10, 20, 40, 80,
    // 160 and 320. The dialogs appear only when interactiveTest enables warnings.
    Cache<Integer, Object> cache = new Cache<Integer, Object>("Test Cache", 5);
    cache.enableWarnings(interactiveTest);
    out.println(cache);
    for (int i = 0; i < 500; i++) {
      cache.put(new Integer(i), "dummy obj");
    }
    out.println(cache);
  }

  public static void main(String[] args) {
    new Cache().z_generateSelfTestReport(new SelfTestPrintStream(Cache.class), true);
  }


}
