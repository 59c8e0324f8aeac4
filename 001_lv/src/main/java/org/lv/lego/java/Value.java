package org.lv.lego.java;

/**
 * Represents a <code>Value</code> of an <code>Object</code> or a primitive type.
 */
public class Value {

   /**
    * Value of the object or primitive type.  Numbers are set to their respective wrapper types.
    * The type is specified by the 'type' field.
    */
   protected Object value;

   /** Type of the object or primitive type (int = <code>int.class</code>). */
   protected Class type;

   /** true if value represents the <code>this</code> object reference. */
   protected boolean isThis;

   /**
    * Index of the parameter, if value is a parameter... -1 if not read as parameter.
    */
   protected int paramIndex;


   /** Create a non-<code>this</code>, not-a-parameter object value. */
   public Value(Object value) {
      this(value, false);
   }


   /** Create a non-parameter, possibly <code>this</code> (if isThis=true) object value. */
   public Value(Object value, boolean isThis) {
      this(value, isThis, -1);
   }

   /** Create a possible-<code>this</code>, possible-parameter object value. */
   public Value(Object value, boolean isThis, int paramIndex) {
      // The type comes from the runtime class, so a boxed int gives Integer.class, not int.class.
      // A null value gives Void.class.
      this(value, (value == null ? Void.class : value.getClass()), isThis, paramIndex);
   }


   /** Create a object value, without having <code>this</code> or being a parameter. */
   public Value(Object value, Class type) {
      this(value, type, false);
   }


   /** Create a possible-<code>this</code>, non-parameter object value. */
   public Value(Object value, Class type, boolean isThis) {
      this(value, type, isThis, -1);
   }

   /**
    * Create a possible-<code>this</code>, possible-parameter object value.  The rest of the constructors call through here.
    * @param value      Object's value.
    * @param type       type of value of parameter
    * @param isThis     true if object value is referenced as <code>this</code>.
    * @param paramIndex ordinal parameter number of object, -1 if not a parameter
    */
   public Value(Object value, Class type, boolean isThis, int paramIndex) {
      this.value = value;
      this.type = type;
      this.isThis = isThis;
      // -1 is the only "not a parameter" marker; isParameter() tests for exactly that value.
      this.paramIndex = paramIndex;
   }

   /**
    * Create a <code>boolean</code> primitive value.
    * @param b                   primitive boolean value
    */
   public Value(boolean b) {
      // Uses the shared Boolean constants instead of allocating a new wrapper.
      this(b ? Boolean.TRUE : Boolean.FALSE, boolean.class);
   }

   /**
    * Create a <code>char</code> primitive value.
    * @param ch                  primitive char value
    */
   public Value(char ch) {
      // The type is the primitive class while the value is the wrapper. isOfType(char.class) is
      // true here but false for new Value(Character) made through the Object constructor.
      this(new Character(ch), char.class);
   }


   /**
    * Create an <code>int</code> primitive value.
    * @param number                  primitive int value
    */
   public Value(int number) {
      this(new Integer(number), int.class);
   }


   /**
    * Create a <code>float</code> primitive value.
    * @param number                  primitive float value
    */
   public Value(float number) {
      this(new Float(number), float.class);
   }


   /**
    * Create a <code>double</code> primitive value.
    * @param number                  primitive (i.e.,64-bit) double value
    */
   public Value(double number) {
      this(new Double(number), double.class);
   }

   /** Return this value as an <code>Object</code> (or wrapper). */
   public Object getValue() {
      return value;
   }

   /** Get internal <code>value</code> as an int. */
   public int getInt() {
      // The cast needs exactly an Integer; a Value holding a Short or Long throws
      // ClassCastException here.
      return ((Integer)value).intValue();
   }


   /** Get internal <code>value</code> as a char. */
   public char getChar() {
      return ((Character)value).charValue();
   }


   /** Get internal <code>value</code> as a boolean. */
   public boolean getBoolean() {
      return ((Boolean)value).booleanValue();
   }


   /** Get internal <code>value</code> as a byte. */
   public byte getByte() {
      // No constructor takes a byte, short or long. These getters work only when the matching
      // wrapper was passed through an Object constructor.
      return ((Byte)value).byteValue();
   }


   /** Get internal <code>value</code> as a short.. */
   public short getShort() {
      return ((Short)value).shortValue();
   }


   /** Get internal <code>value</code> as a long. */
   public long getLong() {
      return ((Long)value).longValue();
   }


   /**
    * Get internal <code>value</code> as a integer valued of primitive of any possible size.
    *
    * @return longupped integer
    */
   public long getAnyInteger() {
      // Any Number is accepted, and fractions are truncated toward zero: a Double 3.9 gives 3,
      // -3.9 gives -3.
      return ((Number)value).longValue();
   }


   /**
    * Get internal <code>value</code> as a integer valued of primitive of any possible size, or a <code>char</code>.
    *
    * @return longupped integer/char
    */
   public long getAnyIntegerOrChar() {
      // A value that is neither a Number nor a Character throws ClassCastException. A null value
      // throws NullPointerException.
      if (value instanceof Number) {
         return ((Number)value).longValue();
      } else {
         return ((Character)value).charValue();
      }
   }


   /** Get internal <code>value</code> as a float. */
   public float getFloat() {
      // The assertion runs only with -ea. Without it, a wrong type still fails at the cast below.
      assert (value instanceof Float);
      return ((Float)value).floatValue();
   }


   /** Get internal <code>value</code> as a double. */
   public double getDouble() {
      assert (value instanceof Double);
      return ((Double)value).doubleValue();
   }


   /**
    * Get internal <code>value</code> as a double, which may have been a 'float' in the bytecode stream.
    *
    * @return upconverted 64-bit floating point value
    */
   public double getFloatOrDouble() {
      // A float is widened exactly, so 0.1f becomes 0.10000000149011612, not 0.1.
      assert (value instanceof Float || value instanceof Double) : "--DF bug";
      return ((Number)value).doubleValue();
   }


   /** Get internal <code>value</code> as a <code>String</code>. */
   public String getString() {
      // A null value returns null; any non-String value throws ClassCastException.
      return (String)value;
   }


   /**
    * Get type as a <code>Class</code>.
    * @return <code>Class</code> of the value
    */
   public Class getType() {
      // Only the constructors taking an explicit Class can leave the type null; the others always
      // set it.
      assert (type != null) : "was going to ret null!";
      return type;
   }


   /**
    * Get type as a <code>String</code>.
    * @return <code>String</code> desription of type
    */
   public String getTypeName() {
      assert (type != null) : "was going to ret null!";
      return type.getName();
   }


   /**
    * Test if this value is a <code>this</code> Object reference.
    *
    * @return true if Object is a <code>this</code> object reference
    */
   public boolean isThis() {
      return isThis;
   }


   /**
    * Return true if this object's value was read as a parameter to the method, false otherwise.
    */
   public boolean isParameter() {
      if (paramIndex != -1) {
         return true;
      } else {
         return false;
      }
   }


   /**
    * If this is a parameter value, return the index of the parameter, otherwise return
    * -1 for 'not a parameter.'
    *
    * @return parameter index, or -1
    * @see paramIndex
    */
   public int getParameterIndex() {
      return paramIndex;
   }


   /**
    * Compare type to another type.
    *
    * @param otherType attribute being compared to this one.
    * @return true if the types are equal
    */
   public boolean isOfType(Class otherType) {
      return type.equals(otherType);
   }


   /**
    * Determine if this value is actually a Class name (as in 'a static reference.')
    *
    * @return true if value is 'static' reference to class
    */
   public boolean isClassName() {
      // This is an identity test. It is true only when the value is the same Class object stored
      // as the type, e.g. new Value(String.class, String.class). new Value(String.class) gets type
      // Class.class and returns false.
      if (value == type) {
         return true;
      } else {
         return false;
      }
   }


   /**
    * Translate types of all args into a <code>Class[]</code>.
    *
    * @param args array of <Value>s to describe as types
    * @return all arguments as an array of Class objects
    */
   public static Class[] typesOfArgs(Value[] args) {
      // An empty array gives an empty result; a null element throws NullPointerException.
      int numArgs = args.length;
      Class[] argTypes = new Class[numArgs];
      for (int i = 0; i < numArgs; i++) {
         argTypes[i] = args[i].getType();
      }
      return argTypes;
   }


   /**
    * Translate values of all args into an <code>Object[]</code>.  It doesn't distinguish between non-primitive
    * types and primitive types-- it you intend to use the result in a Reflection call, use wrapper instances of your
    * primitive types.
    *
    * @param args array of <Value>s
    * @return all arguments' values as an array of Object objects
    */
   public static Object[] valuesOfArgs(Value[] args) {
      int numArgs = args.length;
      Object[] argValues = new Object[numArgs];
      for (int i = 0; i < numArgs; i++) {
         argValues[i] = args[i].getValue();
      }
      return argValues;
   }


   /** Return string describing value. */
   @Override
   public String toString() {
      // The 'this' case wins even if paramIndex is set, and the value itself is not printed.
      if (isThis == true) {
         return new StringBuilder("Value(THIS, type=").append(type).append(")").toString();
      } 
      if (paramIndex == -1) {
         return new StringBuilder("Value(").append(value).append(", type=").append(type).append(")").toString();
      } 
      
      // Example: "Value( PARAM #2, abc, type=class java.lang.String)".
      return new StringBuilder("Value( PARAM #").append(paramIndex).append(", ").append(value).append(", type=").append(type).append(")")
      .toString();
      
   }
}
