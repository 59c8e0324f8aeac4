package org.lv.lego.adt.jdk;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.lv.lego.adt.BadKeyException;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/** This class wraps around an existing Map and checks that every key used
    with put(), get() and remove() properly overrides .equals() and .hashCode().
*/
public class KeyCheckingMap
implements Map, Testable
//--------------------------------------------------------------------------
{

  /** A map with keys of all successfully checked classes.
   */
  private static final Map<Class<?>,Boolean> knownKeyTypes = new ConcurrentHashMap<Class<?>,Boolean>();
  
  /**
   * All entries live in the wrapped map. The reference is kept as passed, so changes made through
   * it elsewhere show up here.
   */
  private Map underlyingMap;
  
  /** As this class implements a Decorator, the Map functionality is made 
    available via the underlyingMap.
   */
  public KeyCheckingMap(Map underlyingMap)
  {
    this.underlyingMap = underlyingMap;
  }
  
  //--------------------------------------------------
  //  V A L I D A T I O N   M E T H O D S            
  //--------------------------------------------------
  
  /** Add the given object as a key to the underlying map. If the key is an 
    object whose .equals() and .hashCode() methods are not properly overridden
    in each subclass, the behaviour of this method is undefined. For example,
    don't expect that the key will be added without problems.
   */
  public Object put(Object key, Object value)
  throws BadKeyException
  //--------------------------------------------------  
  {
    // Validation runs first, so a rejected key never reaches the underlying map. A null key throws
    // NullPointerException at key.getClass() in validate.
    validate(key, underlyingMap);    
    return underlyingMap.put(key, value);
  }

  /** Retrieves a value from the underlying map. If the key is an 
    object whose .equals() and .hashCode() methods are not properly overridden
    in each subclass, the behaviour of this method is undefined. For example,
    don't expect that it will find the correct key.
   */
  public Object get(Object key)
  throws BadKeyException
  //--------------------------------------------------  
  {
    validate(key, underlyingMap);    
    return underlyingMap.get(key);
  }

  /** Removes a value from the underlying map. If the key is an 
    object whose .equals() and .hashCode() methods are not properly overridden
    in each subclass, the behaviour of this method is undefined. For example,
    don't expect that it will find the correct key.
   */
  public Object remove(Object key)
  throws BadKeyException
  //--------------------------------------------------  
  {
    validate(key, underlyingMap);    
    return underlyingMap.remove(key);
  }
  
  //--------------------------------------------------  
  /** Validates a key object before attempting to perform any operations on
    a Map. The method aims to ensure that equals and hashcode methods are 
    properly overridden in an object that is to be used as a key in a map.
    <br><br>
    The following conditions need to be met for a key to be considered valid: 
    
    <ul>
    * <li> keys are objects of class String or File
    * <li> keys class has both .equals() and .hashCode() overridden
    * <li> .equals() and .hashCode() are not overridden in classes that happen to 
    *       be superclasses in the key's class hierarchy.
    * <li> .equals() and .hashCode() are defined in the same class.
    * <li> .equals() and .hashCode() access same object fields. Is this really 
    *       necessary? Right now, this is the method I use... maybe define this 
    *       later as useless/unnecessary.
    * <li> TODO: Maybe run through all subclasses and verify that they do invoke
    *       the super objects' .eqauls() and .hashCode() when overridden. 
    *       Otherwise, equality is not anymore guaranteed. (However, the 
    *       .toString() should be used for classes that are comprised of more 
    *       than one component.)
    *       
    * </li>
    * @param key
    * @throws BadKeyException if the key could definitely not be validated,
    */
  public static void validate(Object key, Map destinationMap)
  throws BadKeyException
  //--------------------------------------------------  
  {
    
    // 0) ---- Try the two commonly used classes ----------------------
    Class keyClass = key.getClass();
    // This prints on every call, including String, File and cached classes.
    System.out.println("Validating key of type " + keyClass);
    
    // The check compares exact classes, so a File subclass goes through the full analysis.
    if(keyClass == String.class)
    {
      // Obviously String.equals and String.hashCode are properly overridden
      return;
    }
    if(keyClass == File.class)
    {
      // Obviously File#equals and File#hashCode are properly overridden
      return;
    }
    
    // 1) ---- CHEATING BY CACHING KNOWN CLASSES MAY SAVE -----------------
    // If the same class has been analyzed before, no need to analyze it again.
    Boolean classWasSeenBefore = knownKeyTypes.get(keyClass);
    // Only TRUE returns early. A false entry, whether tentative or left by an earlier failure,
    // leads to a full analysis again, so a failing class throws on every use.
    if(Boolean.TRUE.equals(classWasSeenBefore))
    {
      // Note, this field contains a classes pointer to a boolean value... if
      // the class is not in the map, then classWasSeenBefore is null.
      return;
    }
    // This stays false if any later check throws, or if the Object-default branch returns. Those
    // classes are analysed again on each call. The cache is static and shared by all instances.
    knownKeyTypes.put(keyClass, false);  // tentative
 
    // 2) ---- CLASS OF THE KEY MUST OVERRIDE EQUALS AND HASHCODE ----------
    // Sequentially check whether hash code and equals have been overridden.
    // This check yields much better feedback, e.g. if someone has overridden 
    // only one of both methods (as opposed to both).
    Method equalsMethod = locateMethodInClassHierarchy
    (
      "equals", 
      new Class[] {Object.class},
      keyClass,
      key,
      destinationMap
    );
    
    Method hashCodeMethod = locateMethodInClassHierarchy
    (
      "hashCode",
      new Class[] {},
      keyClass,
      key,
      destinationMap
    );

    // This is true only when both methods come from Object (identity equality). That path skips
    // the field comparison and is never cached as TRUE.
    boolean defaultImplElapsed = checkEqualsAndHashCodeOverriddenInSameClass
    (
      equalsMethod, 
      hashCodeMethod, 
      key, 
      destinationMap
    );
    if(defaultImplElapsed)
    {
      return;
    }
    
    checkEqualsAndHashCodeMethodsUseSameFields(equalsMethod, hashCodeMethod, 
                                               keyClass);
    knownKeyTypes.put(keyClass,  true);  // persist successful validation    
  }


  //------------------------------------------------------------------------
  /** Ensures that both .equals and .hashCode methods have been overridden in
    the same class in the given class's inheritance hierarchy. This is 
    necessary for the default implementation of the .hashCode and equals 
    methods - otherwise behaviour is undefined. If both are overridden in 
    different classes on the class hierarchy, the result likely a bug of 
    subtle and hard to trace nature ('silent killer')!
    <br><br>
    The only exception is the default implementation of these methods, which 
    are obtained from the java.lang.Object class.
  */  
  private static boolean checkEqualsAndHashCodeOverriddenInSameClass
  (
    Method equalsMethod, 
    Method hashCodeMethod, 
    Object key, 
    Map destinationMap
  )
  //------------------------------------------------------------------------  
  {  
    Class<?> declaringClassOfEquals = equalsMethod.getDeclaringClass();
    Class<?> declaringClassOfHashCode = hashCodeMethod.getDeclaringClass();

    // Different declaring classes throw. An example is a subclass that overrides equals but
    // inherits hashCode from a superclass.
    if(! declaringClassOfEquals.equals(declaringClassOfHashCode))
    {
      String reason = "Equals and hashCode not overridden in same method: " +
      "(equals() in " + declaringClassOfEquals + ", hashCode() in " +
      declaringClassOfHashCode + ")";
      throw new BadKeyException(key, reason, destinationMap);
    }

    // Both methods are declared in the same class here; anything other than Object means a user
    // override, so the field check follows.
    if(! declaringClassOfEquals.equals(Object.class))
    {
      return false;
    }
    // Reached only when equals is declared in Object and in the same class as hashCode, so this is
    // always true.
    return declaringClassOfHashCode.equals(Object.class);    
  }

  
  /** Ensure that both .equals and .hashCode() use the same fields (assuming
    they are instance variables of the object at hand). Violation of this 
    principle will produce an exception. Such a test is a stronger test than
    common programming code is able to pass.
  */  
  private static void checkEqualsAndHashCodeMethodsUseSameFields
  (
    Method equalsMethod, 
    Method hashCodeMethod,
    Class keyClass
  )
  //------------------------------------------------------------------------  
  {  // 3) ---- COMPARE THE FIELDS ACCESSED BY BOTH METHODS ----------------------  
    
    ByteCodeSequence hashCodeByteCodeSequence = 
      ByteCodeSequence.forMethod(hashCodeMethod);
    ByteCodeSequence equalsByteCodeSequence = 
      ByteCodeSequence.forMethod(equalsMethod);

    // Fields are compared by name only, as sets, so order and repetition do not matter.
    Set<String> fieldsUsedByEqualsMethod = 
      equalsByteCodeSequence.getAccessedFieldNames();
    // If equals accesses no fields, fall back to the fields used by compareTo.
    if(fieldsUsedByEqualsMethod.size() == 0)
    {
      Method compareToMethod = getCompareToMethod(keyClass);
      if(compareToMethod == null)
      {       
        // It isn't overridden... but equals isn't accessing any fields either.
        String reason = 
          "equals() doesn't use any fields, and class doesn't have a " +
          "compareTo() override.";
        // This uses the two-argument form, without the key or the destination map.
        throw new BadKeyException(keyClass, reason);        
      }
      
      // Otherwise, we assume that 'compareTo' uses the same fields as equals
      // would use to test for equality.
      ByteCodeSequence compareToByteCodeSequence = 
        ByteCodeSequence.forMethod(compareToMethod);
      fieldsUsedByEqualsMethod = 
        compareToByteCodeSequence.getAccessedFieldNames();        
    }
        
    Set<String> fieldsUsedByHashCodeMethod = 
      hashCodeByteCodeSequence.getAccessedFieldNames();
          
    // Ensure that both equals and hashCode access the same fields
    if(! fieldsUsedByEqualsMethod.equals(fieldsUsedByHashCodeMethod))
    {
      System.out.println("Equals/hashCode accessed fields don't match for " + 
        "key class " + keyClass);
      System.out.println("Equals: " + fieldsUsedByEqualsMethod);
      System.out.println("HashCo: " + fieldsUsedByHashCodeMethod);
      String reason = "equals() and hashCode() do not use the same fields.";
      throw new BadKeyException(keyClass, reason);        
    }
  }

  
  // Returns the public compareTo(Object) method of the class, or null if
  //   there is none.
  private static Method getCompareToMethod(Class keyClass)
  {
    try
    {
      // Only a public compareTo taking Object is found. A SecurityException is printed and treated
      // like a missing method.
      return keyClass.getMethod("compareTo", Object.class);
    }
    catch (SecurityException exception)
    {
      exception.printStackTrace();
    } 
    catch (NoSuchMethodException exception) 
    {
      // null value will be returned at end of method	
    }  
    return null;    
  }

  
  private static Method locateMethodInClassHierarchy
  (
    String methodName, 
    Class[] parameterTypes, 
    Class classUnderTest,
    Object key, 
    Map destinationMap
  ) 
  throws BadKeyException
  //------------------------------------------------------------------------    
  {
    Class keyClass = classUnderTest;
    try
    {
      // getMethod also returns inherited public methods, and every class inherits equals and
      // hashCode from Object. The declaring class therefore shows where the effective override
      // lives.
      Method method = keyClass.getMethod(methodName, parameterTypes);
      return method;
    }
    catch (SecurityException exception)
    {
      exception.printStackTrace();
      return null;
    } 
    catch (NoSuchMethodException exception)
    {
      String reason = "key class doesn't override " + methodName;
      throw new BadKeyException(key, reason, destinationMap);
    }    
  }





  
  //--------------------------------------------------
  //  P U R E   D E L E G A T I O N   M E T H O D S  
  //--------------------------------------------------
  
  public void clear()
  {
    underlyingMap.clear();
  }

  /**
   * Read-only lookups here skip validation.
   */
  public boolean containsKey(Object key)
  {
    return underlyingMap.containsKey(key);
  }

  public boolean containsValue(Object value)
  {
    return underlyingMap.containsValue(value);
  }

  public Set entrySet()
  {
    // The returned view belongs to the underlying map, so changes made through it bypass
    // validation.
    return underlyingMap.entrySet();
  }

  public boolean isEmpty()
  {
    return underlyingMap.isEmpty();
  }

  public Set keySet()
  {
    return underlyingMap.keySet();
  }

  public void putAll(Map otherMap)
  {
    // Keys added this way are never validated.
    underlyingMap.putAll(otherMap);
  }

  public int size()
  {
    return underlyingMap.size();
  }

  public Collection values()
  {
    return underlyingMap.values();
  }

  
  public boolean equals(Object o)
  {
    // This compares equal to any map the underlying map equals, such as a plain HashMap with the
    // same entries.
    return underlyingMap.equals(o);    
  }
      
  //--------------------------------------------------
  //  T E S T S                                       
  //--------------------------------------------------
                   
  /** Self test method for testing validate() and the entire class functionality 
    and generating a report.
   */
  public void z_generateSelfTestReport
  (
    SelfTestPrintStream out, 
    boolean interactiveTest
  )
  //--------------------------------------------------
  {
    // Dummy populating the field for testing
    Object[] testArguments = 
    {
      // Illegal ones ... 
      new Object[] {"String", 200}, 
      new Object[] {new StringBuffer("Hi"), "any"}, // apparently, equals works ;-)
      new Object[] {new StringBuilder("Hi"), "any"}, // apparently, equals works ;-)
      new Object[] {2007, "any"}, 
      new Object[] {(3.141592653589793), "any"}, 
      new Object[] {'A', "any"}, 
      new Object[] {Color.RED, "any"},
      new Object[] {new File("/"), "any"}, // apparently, equals works ;-)
      new Object[] {Arrays.asList(new Integer[] {1,2,3}), "any"},
      new Object[] {new HashMap(), "any"},
      new Object[] {new CrapKey(5, false), "any"},
      
      // Non illegal ones ...
      new Object[] {new Thread("illegal"), 200}
    };
    Class[] argumentTypes = {Object.class, Object.class};
    // The put cases run against this instance, so the get and remove cases below see what was
    // stored here.
    out.testInstanceMethod(this, "put", argumentTypes  , testArguments);  
    
    testArguments = new Object[] {"String", 2007, "Unknown", 2008, new Thread("another illegal")};
    argumentTypes = new Class[] {Object.class};
    out.testInstanceMethod(this, "get", argumentTypes  , testArguments);
    
    testArguments = new Object[] {"Unknown", "String", 2008, 2007, new Thread("another illegal")};
    argumentTypes = new Class[] {Object.class};
    out.testInstanceMethod(this, "remove", argumentTypes, testArguments);
    
  }
  
  public static void main(String[] args)
  {
    Map aMap = new HashMap();
    KeyCheckingMap bMap = new KeyCheckingMap(aMap);
    bMap.z_generateSelfTestReport
    (
      new SelfTestPrintStream(KeyCheckingMap.class), 
      true
    );
  }

  
  //------------------------------------------------------------------------  
  /** This is an absolute nonsense key class.
    * Its sole purpose is to test the functionality of KeyCheckingMap.
    * Bugs are in it deliberately.
  */  
  private static class CrapKey
  //------------------------------------------------------------------------  
  {
    private int x;
    private boolean flag;
    public CrapKey(int x, boolean flag)
    {
      this.x = x;
      this.flag = flag;
    }
    @Override
    public int hashCode()
    {
      final int PRIME = 31;
      int result = 1;
      // 1231 and 1237 are the values Boolean.hashCode uses, so the result is 1262 for true and
      // 1268 for false.
      result = PRIME * result + (flag ? 1231 : 1237);
      // Deliberately ignores x, although equals compares it ;-)
      return result;
    }
    @Override
    public boolean equals(Object obj)
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      final CrapKey other = (CrapKey) obj;
      if (flag != other.flag)
        return false;
      // equals reads x but hashCode does not, so keys differing only in x always collide.
      if (x != other.x)
        return false;
      return true;
    }    
  }
  
}
//----------------------------------------------------------------------------
// End of class KeyCheckingMap
//----------------------------------------------------------------------------
