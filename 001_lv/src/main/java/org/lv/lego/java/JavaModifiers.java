package org.lv.lego.java;

import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Map;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class JavaModifiers
implements Testable
{

  
  /**
   * The modifiers of a public constant,
   * i.e. "public static final".
   */
  public static final int PUBLIC_CONSTANT = Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
  
  
  
  /**
   * Mask for discerning the public constant modifiers from a
   * Java entity's modifier settings.
   */
  public static final int PUBLIC_CONSTANT_MASK = Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
  
  
  
  /**
   * A member is an instance member when (modifiers & INSTANCE_MASK) == INSTANCE, that is, when the
   * STATIC bit is clear.
   */
  public static final int INSTANCE = 0x0;

  
  public static final int INSTANCE_MASK = Modifier.STATIC;
  
  
  
  private static Map<String, Integer> modifierValues;
  
  
  
  static {
    // Create a reverse lookup table which looks up
    // the modifier values from their names.

    modifierValues = new Hashtable<String, Integer>();
    // Each keyword maps to a single bit. Bits that Modifier.toString does not name give an empty
    // string and are skipped, so valueOf("") throws.
    for (int bit = 0;  bit < 32; bit++) {
      // Check for the one bit in the bit mask.
      int mask  = 1 << bit;
      // Look up the modifier name associated with this bit.
      String name = Modifier.toString(mask);
      if (!name.equals(""))
        modifierValues.put(name, new Integer(mask));
    } // for (all possible modifier bits)
  } // static initialization

  
  
  
  
  /**
   * Retrieve the bitmask value for the given modifier
   * keyword. The method does not check whether the
   * specified keyword comprises legal Java syntax.
   * 
   * @param modifierKeyword - the "human readable"
   * Java keyword naming the modifier of which we want
   * to know the numerical value of. 
   * @return the bitmask value associated with the
   * specified modifier keyword.
   * @throws IllegalArgumentException if the specified
   * modifier keyword is unknown and no modifier value
   * could be assigned to it.
   */
  public static int 
  valueOf (String modifierKeyword) {
    // Only single keywords match; a combination such as "public static" is not a key.
    Integer modifierValue = modifierValues.get(modifierKeyword);
    if (modifierValue == null)
      throw new IllegalArgumentException(
        "JavaModifiers.valueOf(\""+modifierKeyword+"\"): "+
          "unknown keyword");
    else
      return modifierValue.intValue();
  } // valueOf(String modifierKeyword)
  

  
  
  public void 
  z_generateSelfTestReport (SelfTestPrintStream out, 
                            boolean interactiveTest) {
    Object[] argumentValues = 
      new Object[] {"public", "private", "protected", "static",
                    "final", "synchronized", "volatile", "transient",
                    "native", "abstract", "abracada", ""};
    Class[] argumentTypes = new Class[] {String.class};
    // "abracada" and "" are expected to throw IllegalArgumentException.
    out.testStaticMethod("valueOf", argumentTypes, argumentValues);
  } // z_generateSelfTestReport(SelfTestPrintStream, boolean)
  

  
  public static void 
  main (String[] args) {
    (new JavaModifiers()).z_generateSelfTestReport(new SelfTestPrintStream(JavaModifiers.class), true);
  }
  
  
}
