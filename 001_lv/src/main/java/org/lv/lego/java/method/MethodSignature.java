package org.lv.lego.java.method;

import java.applet.Applet;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.lv.lego.FatalException;
import org.lv.lego.adt.generic.maps.Cache;
import org.lv.lego.java.JavaModifiers;
import org.lv.lego.java.source.JavaSourceCode;
import org.lv.lego.java.source.TokenStream;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ReflectionKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * represents a signature of a method (i.e. everything except implementation
 * and throws). 
 */
public class MethodSignature
implements Comparable<MethodSignature>, Testable
{
  
  /**
   * Parsed when the class initializes, with no imports. Because the string constructor leaves
   * dontCareMask at 0, this matches a hashCode method whatever its modifiers.
   */
  public static final MethodSignature FOR_HASHCODE = 
      new MethodSignature("public int hashCode()");
  
  /**
   * initial capacity for cache of Method's and MethodSignature's corresponding 
   * to them. We use cache for MethodSignature's because they include 
   * MethodName, ArgumentTypeList and ReturnType and so can simplify
   * search and compare when searching for some Method according to
   * name, return type and arguments. 
   */
  private static final int METHODSIG_CACHE_INITIAL_CAPACITY = 9949;
  private static final int STARTING_CACHE_WARNING_LEVEL = 2500;

  /**
   * corresponds to the set of all possible bits
   */
  private static final int ALL_ONES = -1;
 
  private static final String[] NO_IMPORTS = new String[0];
  
  
  /**
   * stores modifiers bitmask (the same syntax as reflection API)
   * @see JavaModifiers
   */
  protected int modifiers;

  
  /**
   * null field for this value will be meaning that this MethodSignature
   * is not of method but of constructor 
   */ 
  protected Class<?> returnType; // can be null
  
  
  /**
   * This is null only in an instance from the no-argument constructor. equals, hashCode, compareTo
   * and toString dereference it.
   */
  protected String methodName;
  
  /**
   * Null elements stand for T, K or V in parsed declarations and match any type in equals.
   */
  protected Class<?>[] argumentTypes;


  /**
   * bits of the modifiers that are taken into account when comparing
   */
  protected int dontCareMask;      
  
  
  /**
   * cache for Method's and MethodSignature's corresponding 
   * to them. We use cache for MethodSignature's because they include 
   * MethodName, ArgumentTypeList and ReturnType and so can simplify
   * search and compare when searching for some Method according to
   * name, return type and arguments.
   * <p/> 
   * this is created lazy (on demand: when static method forMethod() is called).
   */
  @SuppressWarnings("unchecked")
  private static Cache<Method,MethodSignature> 
      methodToMethodSignaturesCache;
  
    

  /**
   * default constructor is needed for self-test
   */
  public MethodSignature (){
    
  }

  
  /**
   * parses a method declaration without any imports
   * @param methodDeclarationLine
   */
  public MethodSignature (String methodDeclarationLine) {
    this (methodDeclarationLine, NO_IMPORTS);
  }


  /**
   * constructs this class from method declaration string
   * @param methodDeclarationLine
   * with these limitations:
   * <ul>
   *   <li> all complex Java types should be either fully qualified OR
   *           be resolvable through the imports argument
   *   <li> single-letter type parameters T, K and V are accepted
   *        and stored as unknown (null) argument types
   * </ul>
   *
   * @param imports imports used to resolve type names
   */
  public MethodSignature (
    String methodDeclarationLine, String[] imports
  )
  {
     // The string constructors never set dontCareMask, so it stays 0 and the modifiers parsed here
     // take no part in equals. They still show in toString and count in isMain.
     TokenStream tokens = new TokenStream(methodDeclarationLine,",()", true, true);
     // The states are plain locals, so the case labels below repeat their values as literals.
     // Renumbering a state means changing its label too, or the default branch throws.
     int NEED_MODIFIERS = 0;
     int NEED_RETURNTYPE = 1;
     int NEED_METHODNAME = 2;
     int NEED_ARGLIST = 3;
     int NEED_ARG = 4;
     int NEED_FORMAL_ARG_NAME_OR_COMMA = 5;
     int NEED_COMMA = 6;
     String token;
     int state = NEED_MODIFIERS;
     List<Class> args = new ArrayList<Class>();
     // The loop also ends when tokens run out, so a declaration cut short keeps the name and the
     // arguments read so far, without an error.
     while  ( tokens.size() > 0) {
       token = tokens.tokenAt(0);
       switch (state){
         case 0: //NEED_MODIFIERS:
                if (JavaSourceCode.isMethodModifierKeyword(token)) {
                  int singleModifier = JavaModifiers.valueOf(token);
                  modifiers |=  singleModifier;
                  tokens.consumeToken();
                  continue;
                }
                state = NEED_RETURNTYPE;
                continue;
         case 1: //NEED_RETURNTYPE:
                String nextToken = tokens.tokenAt(1);
                // A name directly followed by "(" means no return type was written, so the
                // declaration is taken as a constructor with a null return type. For example,
                // "main()" parses as a constructor named main. The token is not consumed, so
                // NEED_METHODNAME reads it as the name.
                if (nextToken.equals("(")){ // case for constructor
                  returnType = null;
                  state = NEED_METHODNAME;
                  continue;
                }
                returnType = findTypeForToken(token, imports);
                if (returnType == null){
                  throw new IllegalArgumentException(
                    "MethodSignature constructor failed " +
                      "[unknown method return type '"+ token +"'] with argument:\n" + 
                      methodDeclarationLine
                  );
                }
                // A generic type may contain commas, and the tokenizer splits at commas. The rest
                // of the type up to its closing '>' must be consumed here, or a fragment would be
                // read as a formal name or a separator.
                consumeTypeToken(tokens);
                state = NEED_METHODNAME;
                continue;
         case 2: //NEED_METHODNAME:
                methodName = token;
                tokens.consumeToken();
                state = NEED_ARGLIST;
                continue;
         case 3: //NEED_ARGLIST:
                if (token.equals("(")){
                  tokens.consumeToken();
                  state = NEED_ARG;
                  continue;
                }
                throw new IllegalArgumentException(
                "MethodSignature constructor failed " +
                "[start of args expected] with argument:\n" + 
                methodDeclarationLine
          );
                
         case 4: //NEED_ARG:
                // A closing parenthesis ends parsing: clear() empties the stream and so ends the
                // loop, which means a throws clause or body after it is ignored.
                if (token.equals(")")){ // no arguments
                  tokens.clear();
                  continue;
                }
                // A "final" before a parameter type is skipped while staying in NEED_ARG.
                if (token.equals("final")){
                  tokens.consumeToken();
                  continue;
                }
                Class argType = findTypeForToken(token, imports);
                if (argType == null){
                  // An unresolvable T, K or V falls through and is stored as null, which matches
                  // any type in equals and prints as '*'. Any other unknown name throws.
                  if (token.length() == 1 && "TKV".indexOf(token) != -1);
                  else {  
                    throw new IllegalArgumentException(
                      "MethodSignature constructor failed " +
                        "[unknown type '"+ token +"'] with argument:\n" + 
                        methodDeclarationLine
                    );
                  }
                }
                args.add(argType);
                consumeTypeToken(tokens);
                state = NEED_FORMAL_ARG_NAME_OR_COMMA;
                continue;
         // After a type comes a formal name, a comma or ")". The name is not checked and is
         // dropped. In "someName(final java.awt.Dimension)" there is no name, and ")" arrives
         // directly.
         case 5: //NEED_FORMAL_ARG_NAME_OR_COMMA
                if (token.equals(")")){
                  tokens.clear();
                  continue;
                }
                if (token.equals(",")){
                  state = NEED_ARG;
                }                
                else state = NEED_COMMA; 
                tokens.consumeToken();
                continue;
         case 6: //NEED_COMMA:
                if (token.equals(",")){
                  tokens.consumeToken();
                  state = NEED_ARG;
                  continue;
                }
                // Anything other than a comma after a formal name, normally ")", ends parsing.
                tokens.clear();
                continue;
         default:
                throw new FatalException("MethodSignature("+
                    methodDeclarationLine + "): Bug in state machine."
                );
       }
     }
     
     // An empty parameter list gives a zero-length array, not null. equals, hashCode, compareTo
     // and toString all index or measure argumentTypes.
     int numArgs = args.size();
     argumentTypes = new Class[numArgs];
     for (int i = 0; i < numArgs; ++i){
       argumentTypes[i] = (Class) args.get(i);
     }
  }


  /**
   * resolves a type token, dropping any generic parameters
   * @param token
   * @param imports
   * @return the class, or null if it cannot be found
   */
  private Class findTypeForToken (
    String token, 
    String[] imports
  ) {
    // Generic arguments are dropped before lookup, so "Set<Integer>" is resolved as "Set".
    int posOfLessThan = token.indexOf('<');
    if (posOfLessThan != -1){
      token = StringKit.chopTailAt(token,'<');
    }
    Class returnType = JavaKit.classForName(token, imports); 
    return returnType;
  }


  /**
   * consumes a type token together with the fragments of its
   * generic parameters that were split at commas
   * @param tokens
   */
  private static void consumeTypeToken (TokenStream tokens) {
    // Sums JavaSourceCode.genericDepth over the consumed tokens and continues while it is above 0.
    // The do-while always consumes the type token itself, and the size check stops at the end of
    // input if the brackets never balance.
    int depth = 0;
    do {
      depth += JavaSourceCode.genericDepth(tokens.tokenAt(0));
      tokens.consumeToken();
    } while (depth > 0 && tokens.size() > 0);
  }


  /**
   * @param type
   * @return the name of the type, or an empty string for null
   */
  private static String typeNameOf (Class<?> type) {
    // An empty name sorts before every real type name, so null types come first in compareTo.
    return type == null ? "" : type.getName();
  }
  

  
  /**
   * @param methodName methodName shall not be null
   * @param returnType
   * @param argumentTypes shall be specified explicitly even if no arguments 
   */
  public MethodSignature (
    String methodName, Class returnType, Class[] argumentTypes
  ) {
    this (methodName, returnType, argumentTypes, 0);
  }
  
  
  /**
   * @param methodName methodName shall not be null
   * @param returnType
   * @param argumentTypes shall be specified explicitly even if no arguments 
   */
  public MethodSignature (
    String methodName, Class returnType, Class[] argumentTypes, int modifiers
  ) {
    // ALL_ONES here ends up as a cared-bits mask of 0, so modifiers are not compared.
    this (methodName, returnType, argumentTypes, modifiers, ALL_ONES);
  }
  
  
  /**
   * @param methodName methodName shall not be null
   * @param returnType
   * @param argumentTypes shall be specified explicitly even if no arguments 
   * @param modifiersDontCareMask bits set here are ignored when comparing modifiers
   */
  public MethodSignature (
    String methodName, 
      Class returnType, Class[] argumentTypes, int modifiers, int modifiersDontCareMask
  ) {
    if (methodName == null){
      throw new IllegalArgumentException(
        "MethodSignature constructor: " +
        "null methodName is not acceptable."
      );
    }
    if (argumentTypes == null){
      throw new IllegalArgumentException(
        "MethodSignature constructor: " +
        "null argumentTypes not acceptable."
      );
    }
    this.methodName = methodName;
    this.returnType = returnType;
    this.argumentTypes = argumentTypes;
    this.modifiers = modifiers;
    // The field keeps the complement of the argument, so it holds the modifier bits that are
    // compared. Passing 0 stores -1 and every bit counts. Passing ALL_ONES stores 0 and modifiers
    // are never compared, which is what the four-argument constructor does.
    this.dontCareMask = ~ modifiersDontCareMask;
  }
  
  
  /**
   * construct this object from the origin
   * @param origin origin shall not be null
   * @deprecated please use {@link #forMethod(Method)} instead.
   * 
   */
  @Deprecated
  public MethodSignature (Method origin){
    this.methodName = origin.getName();
    returnType = origin.getReturnType();
    argumentTypes = origin.getParameterTypes();
    modifiers = origin.getModifiers();
    // Unlike the parameterised constructors, all modifier bits are compared.
    dontCareMask = ALL_ONES; // care of all modifiers
  }
  
  
  /**
   * @return methodName. does not return null
   */
  public String getMethodName(){
    return methodName;
  }
  
  
  /**
   * @return returnType, can be null (in case of constructor) 
   */
  public Class getReturnType() {
    return returnType;
  }
  
  
  /**
   * does not introduce unnecessary copy 
   * @return the internal array of argument types
   */
  public Class[] getArgumentTypes(){
    return argumentTypes;
  }
  
  
  /**
   * @return {@link #modifiers}
   */
  public int getModifiers(){
    return modifiers;
  }
  
  /**
   * Signatures from forMethod are shared cache entries, so calling this on one affects every later
   * forMethod result for that Method.
   */
  public void setModifiers(int modifiersBitMask){
    modifiers=modifiersBitMask;
  }
  
  
  /**
   * @return true if returnType is null
   */
  public boolean isForConstructor(){
    // Only a parsed constructor or an explicit null gives true. Method.getReturnType returns
    // void.class for void, so forMethod signatures are never constructors.
    if (returnType == null) return true;
    return false;
  }
  
  
  /**
   * @return true if returnType is not null and presumably method
   */
  public boolean isForMethod(){
    if (returnType != null) return true;
    return false;
  }
  
  
  public boolean isPublicMethod(){
    // Tests the public bit only. A parsed declaration without modifiers has no bits set.
    if ( (Modifier.PUBLIC & modifiers) != 0) return true;
    return false;
  }
  
  
  
  public boolean isProtectedMethod(){
    if ( (Modifier.PROTECTED & modifiers) != 0) return true;
    return false;
  }
  
  
  
  /**
   * @param method method that will be compared with this object.
   * @return true if this object can be used to get a handle to method
   *         (represented by argument). 
   */
  public boolean matchesSignatureOf (Method method){
    // forMethod cares about all bits, so the comparison follows this signature's mask. A parsed
    // signature matches regardless of the method's modifiers.
    MethodSignature other = forMethod(method);
    return this.equals(other);
  }
  
  
  
  /**
   * @param method
   * @param ignoreModifiers whether to take into accout method's modifiers
   * @param ignoreNames     whether to try to use method's names or not 
   *                        for comparisson.
   * @return 
   *        true if this object can be used to get a handle to method
   *        (represented by argument). 
   */
  public boolean matchesSignatureOf (
    Method method, boolean ignoreModifiers, boolean ignoreNames
  ) {
    MethodSignature other = forMethod(method);
    return equals(other, ignoreModifiers, ignoreNames);
  }
  
  
  /**
   * @return <code>true</code> if and only if this method can have
   *         declaration "<code>
   *                     public static void main(String[] args)
   *                     </code>"
   */
  public boolean isMain(){
    if (!methodName.equals("main")) return false;
    if (!Modifier.isPublic(modifiers)) return false;
    if (!Modifier.isStatic(modifiers)) return false;
    // The comparison is with void.class, and a constructor has null here, so a constructor
    // signature is never main.
    if (returnType != void.class) return false;
    if (argumentTypes.length != 1) return false;
    if (!argumentTypes[0].equals(String[].class)) return false;
    return true;
  }
  
  
  
  /**
   * @param aClass class where method is searched.
   * @return
   *         declared method with corresponding signature in the class,
   *         or null if there is none
   */
  public Method toMethodFor (Class aClass){
    Method declaredMethod = null;
    try {
      // getDeclaredMethod sees only methods declared in aClass itself, not inherited ones. The
      // return type and modifiers of this signature play no part in the lookup.
      declaredMethod = aClass.getDeclaredMethod( methodName, argumentTypes);
    }
    catch (SecurityException securityException) { 
      // A SecurityException is printed and treated like a missing method, so null is returned.
      System.err.println(securityException);
    } catch (NoSuchMethodException e) {}
    return declaredMethod;
  }


  /**
   * @param aMethod
   * @return the cached signature of the method, created on first use
   */
  public static MethodSignature forMethod (Method aMethod){
    if (methodToMethodSignaturesCache == null){
      methodToMethodSignaturesCache =
          new Cache<Method,MethodSignature>(
              "MethodSignature's (Method, MethodSignature)",
              STARTING_CACHE_WARNING_LEVEL, 
              METHODSIG_CACHE_INITIAL_CAPACITY
          );
    }
    MethodSignature methodSignature;
    // Keys are Method objects, and getMethod returns a new Method on each call. Hits therefore
    // depend on Method.equals (declaring class, name, parameter and return types), not on
    // identity.
    Object cached = methodToMethodSignaturesCache.get(aMethod);
    // The cached instance is shared by every caller. Changing its modifiers or its argument array
    // changes it for all of them.
    if (cached != null) return (MethodSignature) cached;
    methodSignature = new MethodSignature(aMethod);
    methodToMethodSignaturesCache.put(aMethod, methodSignature);
    return methodSignature;
  }


  /**
   * @return true if object is of type MethodSignature and
   *         methodName, modifiers, returnType and argumentTypes
   *         are equal taking into account
   *         modifiersDontCareMask and possible nulls in return type
   *         and method arument type's definition array.
   */
  @Override
  public boolean equals (Object object) {
     if (object == this) return true;
     if (object == null) return false;
     // This is an exact class check, so an instance of a subclass is never equal to a
     // MethodSignature.
     if (object.getClass() != MethodSignature.class) return false;
     return equals((MethodSignature)object, false, false);
  }


  /**
   * @param methodSignature
   * @return 
   *   true if this object is equal to argument MethodSignature
   *   without considering names
   */
  public boolean equalsIgnoreName (MethodSignature methodSignature){
    return equals(methodSignature, false, true);
  }
  
  
  /**
   * @param methodSignature
   * @return
   *   true if this object is equal to argument MethodSignature
   *   without considering modifiers
   */
  public boolean equalsIgnoringModifiers (MethodSignature methodSignature){
    return equals (
      methodSignature, true, false
    );
  }


  /**
   * null return types and null argument types match any type.
   * @param methodSignature
   * @param ignoreModifiers
   * @param ignoreNames
   * @return true if the signatures match
   */
  public boolean equals (
    MethodSignature methodSignature, 
    final boolean ignoreModifiers,
    final boolean ignoreNames
  )
  {
    // methodSignature must not be null. It is dereferenced even when names and modifiers are
    // ignored.
    if (!ignoreNames)
    if (!methodName.equals(methodSignature.getMethodName())){
      return false;
    }
    
    // Return types are compared only when both are known, so a constructor signature matches any
    // return type.
    if (returnType != null)
    if (methodSignature.returnType != null) 
    if (!returnType.equals(methodSignature.returnType)) {
      return false;
    }
    if (!ignoreModifiers) {
        // Only bits cared about by both sides are compared. A signature from forMethod cares about
        // all bits, while one parsed from a string keeps the default 0, so comparing those two
        // ignores modifiers entirely. Two forMethod signatures, such as Hashtable.put
        // (synchronized) and Dictionary.put (abstract), differ here.
        int caredMask       = dontCareMask & methodSignature.dontCareMask;
        int thisModifiers   = caredMask & modifiers; 
        int thatModifiers   = 
          caredMask & methodSignature.getModifiers(); 
        if (thisModifiers != thatModifiers){
           return false;
        }
    }
    Class [] otherArgumentTypes = methodSignature.getArgumentTypes();
    final int len1 = argumentTypes.length;
    final int len2 = otherArgumentTypes.length; 
    if (len1 != len2){
      return false;
    }
    Class type1;
    Class type2;
    for (int i=0; i<len1; i++){
      type1 = argumentTypes[i];
      type2 = otherArgumentTypes[i];
      // A null on either side matches any type, so a parsed T matches int and Object alike.
      if (type1 == null || type2 == null) continue;
      if (!type1.equals(type2)){
        return false;
      }
    }
    return true;
  }
  
  
  
  /**
   * null argument types are skipped
   */
  @Override
  public int hashCode (){
    // Modifiers are not hashed, since equals may ignore them. For a name hash h with two
    // arguments, the hash starts as h*3; each known argument then shifts it left 5 bits and adds
    // its type-name hash, and the return-type name hash is added last.
    int hashCode = methodName.hashCode();
    int numArguments = argumentTypes.length;
    hashCode *= numArguments+1;
    
    Class argType;
    for (int i=0; i<numArguments; ++i){
      argType = argumentTypes[i];
      if (argType == null) continue;
      hashCode = hashCode << 5;
      hashCode += argType.getName().hashCode();
    }
    
    if (returnType != null)  {
      hashCode += returnType.getName().hashCode();
    }
    
    return hashCode;
  }


  /**
   * orders by method name, then return type, then argument types
   */
  public int compareTo(MethodSignature that) {

    // compare method names

    int stringDifference = methodName.compareTo(that.methodName);
    if (stringDifference != 0) return stringDifference;

    // compare return types

    String thisReturnTypeName = typeNameOf(returnType);
    String thatReturnTypeName = typeNameOf(that.returnType);
    // Unlike equals, a null return type is no wildcard here. It sorts as an empty name, before
    // every real type.
    stringDifference = thisReturnTypeName.compareTo(thatReturnTypeName);
    if (stringDifference != 0) return stringDifference;

    // compare numbers of method arguments

    int thisNumArgs = argumentTypes.length;
    // With equal name and return type, fewer arguments sort first.
    int thatNumArgs = that.argumentTypes.length;
    int diff = thisNumArgs-thatNumArgs;
    if (diff != 0) return diff;

    // compare method arguments (two arrays of the same size)

    String thisArgTypeName, thatArgTypeName;
    Class thisMethodArg, thatMethodArg;
    for (int i = 0; i < thisNumArgs; i++) {
      thisMethodArg = argumentTypes[i];
      thatMethodArg = that.argumentTypes[i];
      thisArgTypeName = typeNameOf(thisMethodArg);
      thatArgTypeName = typeNameOf(thatMethodArg);
      stringDifference = thisArgTypeName.compareTo(thatArgTypeName);
      if (stringDifference != 0) return stringDifference;
    }
    // Modifiers are never compared, so "public void test()" and "private static void test()"
    // compare as 0.
    return 0;
  }

  
  @Override
  public String toString() {
    return toString(0);
  }

  
  /**
   * @param modifiersMask modifiers that are left out of the output
   * @return
   *   the declaration-like text of this signature
   */
  public String toString (
    int modifiersMask
  ) {
    // XOR with all ones is the complement, so bits set in the argument are dropped from the
    // output. For example, toString(Modifier.PUBLIC) on a public static main prints "static void
    // main(...)". toString() passes 0 and keeps every bit.
    modifiersMask = modifiersMask ^ ALL_ONES;
    StringBuffer sb = new StringBuffer();
    String modifiersString = Modifier.toString(modifiers & modifiersMask);
    sb.append(modifiersString);
    // Modifier.toString gives an empty string for 0, so no leading space is written.
    if (modifiersString.length() > 0){
      sb.append(' ');
    }
    // Constructors print no return type.
    if (returnType != null) {
      sb.append(JavaKit.normalizedClassName(returnType));
      sb.append(' ');
    }
    sb.append(methodName);
    sb.append('(');
    if (argumentTypes.length == 0) {
      // print nothing
    }
    else {
      for (int i=0; i<argumentTypes.length; ++i){
        Class aClass = argumentTypes[i];
        // Unknown argument types print as '*'.
        if (aClass != null) sb.append(JavaKit.normalizedClassName(aClass));
        else sb.append('*');
        if (i != argumentTypes.length-1) { // not last
          sb.append(", ");
        }         
      }
    }
    sb.append(')');
    return sb.toString();
  }  
  
  
  /* ***********************************************************
   * Testable implementation 
   * ***********************************************************
   */
  public void z_generateSelfTestReport (
    SelfTestPrintStream out, boolean interactiveTest
  )
  {
    new MethodSignature("public Set<Integer> getAllSourceAddresses()"); 
    new MethodSignature("public void equals(ObjectCounter<String> stringCounter)"); 
    Method m1, m2, m3, m4, m5, m6;
    try {
      m1 = Object.class.getMethod("toString", ReflectionKit.NOARG_TYPE_LIST);
      m2 = Integer.class.getMethod("toString", ReflectionKit.NOARG_TYPE_LIST);
      m3 = Thread.class.getMethod("setPriority", int.class);
      m4 = Object.class.getMethod("wait", ReflectionKit.NOARG_TYPE_LIST);
      m5 = Hashtable.class.getMethod(
          "put", Object.class, Object.class
      );
      m6 = Dictionary.class.getMethod(
          "put", Object.class, Object.class
      );
    } catch (NoSuchMethodException noMethod){
      out.println(noMethod); 
      return;
    }
    out.println();
    out.println("m1 = \t" + m1);
    out.println("m2 = \t" + m2);
    out.println("m3 = \t" + m3);
    out.println("m4 = \t" + m4);
    out.println("m5 = \t" + m5);
    out.println("m6 = \t" + m6);
    
    // The deprecated constructor is called directly, so these bypass the cache.
    MethodSignature 
      methodSig1 = new MethodSignature(m1),
      methodSig2 = new MethodSignature(m2),
      methodSig3 = new MethodSignature(m3),
      methodSig4 = new MethodSignature(m4),
      methodSig5 = new MethodSignature(m5),
      methodSig6 = new MethodSignature(m6)
    ;
    out.println();
    out.println("methodSig1 = new MethodSignature(m1) = "+methodSig1);
    out.println("methodSig2 = new MethodSignature(m2) = "+methodSig2);
    out.println("methodSig3 = new MethodSignature(m3) = "+methodSig3);
    out.println("methodSig4 = new MethodSignature(m4) = "+methodSig4);
    out.println("methodSig5 = new MethodSignature(m5) = "+methodSig5);
    out.println("methodSig6 = new MethodSignature(m6) = "+methodSig6);
    out.println();
    out.println("methodSig1.matchesSignatureOf(m1) ? "+methodSig1.matchesSignatureOf(m1));
    out.println("methodSig1.equals(methodSig2)     ? "+methodSig1.equals(methodSig2));
    out.println("methodSig1.equals(methodSig3)     ? "+methodSig1.equals(methodSig3));
    out.println("methodSig1.equals(methodSig4)     ? "+methodSig1.equals(methodSig4));
    // Hashtable.put is synchronized and Dictionary.put is abstract, and these signatures compare
    // all bits, so this prints false.
    out.println("methodSig5.equals(methodSig6)     ? "+methodSig5.equals(methodSig6));
    out.println("m1.equals(m2) ? "+m1.equals(m2));
    Object [] constructorArguments = {
        "\tpublic\tboolean matchesSignatureOf(Method method)",
        "public static void main (String[] args)",
        "static char someName(final java.awt.Dimension)",
        "public Jin()",
        "public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)",
        "public boolean equals(  MethodSignature methodSignature,\nfinal boolean ignoreModifiers,\nfinal boolean ignoreNames\n)",
        "/*package*/ boolean equals(  MethodSignature /*garbage*/methodSignature,\nfinal boolean ignoreModifiers,\nfinal /*garbage*/boolean ignoreNames\n)",
        "public // should be private\n/*package*/ boolean equals(  MethodSignature /*garbage*/methodSignature,\nfinal boolean ignoreModifiers,\nfinal /*garbage*/boolean ignoreNames\n)",
        "public void equals(ObjectCounter<String> stringCounter)",
        null
    };
    Class [] constructorArgTypes = {String.class};
    out.testConstructor(constructorArgTypes, constructorArguments);
    constructorArguments = new Object[] {
        new Object[] {
            "\tpublic\tboolean matchesSignatureOf(Method method)",
            new String[] {}
        },
        new Object[] {
            "public static void main (String[] args)",
            new String[] {}
        },
        new Object[] {
            "static char someName(final java.awt.Dimension)",
            new String[] {}
        },
        new Object[] {
            "public Jin()",
            new String[] {"org.lv.apps.java.jin.*"}
        },
        new Object[] {
            "public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)",
            new String[] {"org.lv.lego.selftest.*", "org.lv.lego.files.*"}
        },
        new Object[] {
            "public boolean equals(  MethodSignature methodSignature,\nfinal boolean ignoreModifiers,\nfinal boolean ignoreNames\n)",
            new String[] {"org.lv.apps.files.*", "org.lv.lego.java.*"}
        },
        new Object[] {
            "/*package*/ boolean equals(  MethodSignature /*garbage*/methodSignature,\nfinal boolean ignoreModifiers,\nfinal /*garbage*/boolean ignoreNames\n)",
            new String[] {"org.lv.apps.files.*", "org.lv.lego.java.*"}
        },
        new Object[] {
            "public // should be private\n/*package*/ boolean equals(  MethodSignature /*garbage*/methodSignature,\nfinal boolean ignoreModifiers,\nfinal /*garbage*/boolean ignoreNames\n)",
            new String[] {"org.lv.apps.files.*", "org.lv.lego.java.*"}
        },
    };
    constructorArgTypes = new Class[] {String.class, String[].class};
    out.testConstructor(constructorArgTypes, constructorArguments);
     
    m1 = m2 = m3 = m4 = m5 = m6 = null;
    Method m7, m8;
    m7 = m8 = null;
    try {
      m1 = Object.class.getMethod("toString", ReflectionKit.NOARG_TYPE_LIST);
      m2 = Method.class.getMethod("toString", ReflectionKit.NOARG_TYPE_LIST);
      m3 = Number.class.getMethod("intValue", ReflectionKit.NOARG_TYPE_LIST);
      m4 = Float.class.getMethod("intValue", ReflectionKit.NOARG_TYPE_LIST);
      m5 = Long.class.getMethod("decode", String.class);
      m6 = Applet.class.getMethod("resize", int.class, int.class);
      m7 = JavaKit.class.getMethod("main", String[].class);
      m8 = BitSet.class.getMethod("clone", ReflectionKit.NOARG_TYPE_LIST);
    } catch (NoSuchMethodException noSuchMethodException){
      System.out.println(
        "[MethodSignature] Impossible error: couldn't find methods " +
        "that should exist. "+noSuchMethodException
      );
      // Exits the JVM with status 10 instead of continuing with null methods.
      System.exit(10);
    }
    // Each Method appears twice, so the second round finds its entry already placed in the cache
    // by forMethod.
    Object [] argValues = 
      new Object[] {
         m1,     
         m2,     
         m3,     
         m4,     
         m5,     
         m6,     
         m7,     
         m8,     
         m1,     
         m2,     
         m3,     
         m4,     
         m5,     
         m6,     
         m7,     
         m8      
      };   
    Class [] argTypes = {Method.class};
    out.testStaticMethod("forMethod", argTypes, argValues);
    Object[] 
       testObjects = {
         new MethodSignature ("public void test()"),
         new MethodSignature ("public void test()"),
         new MethodSignature ("private static void test()"),
         new MethodSignature ("protected final synchronized void test()"),
         new MethodSignature ("public void test(int)"),
         new MethodSignature ("public int test()"),
         new MethodSignature ("public void test2()"),
         new MethodSignature ("public Object put(Object, Object)"),
         new MethodSignature ("public synchronized Object put(Object, Object)"),
         new MethodSignature ("public abstract Object put(Object, Object)"),
         new MethodSignature ("public abstract synchronized Object put(Object, Object)"),
         new MethodSignature ("main()"),
         new MethodSignature ("void main()"),
         new MethodSignature ("private void main()"),
         new MethodSignature ("public void main(String[])"),
         new MethodSignature ("public static void main(String[])"),
         new MethodSignature ("public static void main(String[], int)"),
         new MethodSignature ("public static byte main(String[])")
       };
    out.testInstanceMethod(testObjects, "isMain");
    argTypes =
      new Class[] { Object.class };
    argValues =
      new Object[] { 
        "not a MethodSignature",
        new MethodSignature ("public void test()"),
        new MethodSignature ("public void test()"),
        new MethodSignature ("private static void test()"),
        new MethodSignature ("protected final synchronized void test()"),
        new MethodSignature ("public void test(int)"),
        new MethodSignature ("public int test()"),
        new MethodSignature ("public void test2()"),
        new MethodSignature ("public Object put(Object, Object)"),
        new MethodSignature ("public synchronized Object put(Object, Object)"),
        new MethodSignature ("public abstract Object put(Object, Object)"),
        new MethodSignature ("public abstract synchronized Object put(Object, Object)")
      };
    MethodSignature
      testObject = new MethodSignature ("private static void test()");
    out.testInstanceMethod(testObject, "compareTo", argTypes, argValues);    
 }
  
  public static void main (String[] args){
    // The no-argument instance only hosts the report. Its name and argument array stay null.
    new MethodSignature().z_generateSelfTestReport(
      new SelfTestPrintStream(MethodSignature.class), true
    );
  }
  
}
