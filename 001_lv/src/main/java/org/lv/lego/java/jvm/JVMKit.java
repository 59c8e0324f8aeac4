package org.lv.lego.java.jvm;

import java.util.ArrayList;
import java.util.List;

import org.lv.lego.adt.primitive.lists.IntVector;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.JavaLanguageKit;
import org.lv.lego.java.util.ReflectionKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * Lightweight utility class with methods related to JVM-specific encodings.
 * 
 * JVM internal types: B byte C char D double F float I int J long
 * L<Class>; <Class> S short V void Z boolean [<Type> <type>[]
 * 
 */
public final class JVMKit implements Testable 
{
    /**
     * Automatically-called self-test method. 
     * 
     * @param out
     *            out
     * @param interactiveTest
     *            interactiveTest
     */
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
    {
       
        // Each list mixes valid inputs with malformed ones such as "v", "(V)" and "+trash!$L;" so
        // the exception paths are reported too.
        Object[] testValues;
        Class[] methodArgTypes;
        
        // Method: mapJavaTypeNameToJVMTypeName
        //------------------------------------------------------------------------------------------
        testValues = 
        new Object[] { "int", "int[]", "int[][]", "int[][][]","String", "String[]",
                       "void", "+trash!$L;" };
        methodArgTypes = new Class[]{String.class};
        out.testStaticMethod("mapJavaTypeNameToJVMTypeName", methodArgTypes, testValues);
        
        // Method: mapJVMTypeDescriptorToJavaTypeName / mapJVMTypeDescriptorToJavaType
        //------------------------------------------------------------------------------------------
        
        testValues = 
        new Object[] { "V", "B", "S", "[I", "[[I", "Ljava/lang/Object;", "[[Ljava/lang/String;",
                       "v", "+trash!$L;" };
        methodArgTypes = new Class[]{String.class};
        out.testStaticMethod("mapJVMTypeDescriptorToJavaTypeName", methodArgTypes, testValues);
        out.testStaticMethod("mapJVMTypeDescriptorToJavaType", methodArgTypes, testValues);

        // Method: mapJVMArgsDescriptorToJavaTypeNames / mapJVMArgsDescriptorToClassArray
        //------------------------------------------------------------------------------------------
        testValues = 
        new Object[] { "()", "(I)", "(II)", "(BIS)", "(Ljava/lang/Object;)", 
                       "([Ljava/lang/Object;[ZBJD)", "(V)", "+trash!$L;" };
        
        methodArgTypes = new Class[]{String.class};
        out.testStaticMethod("mapJVMArgsDescriptorToJavaTypeNames", methodArgTypes, testValues);
        out.testStaticMethod("mapJVMArgsDescriptorToClassArray", methodArgTypes, testValues);
        
        // Method: extractArgListDescriptor / extractReturnTypeDescriptor
        //------------------------------------------------------------------------------------------
        testValues = 
        new Object[] { "(IDLjava/lang/Thread;)Ljava/lang/Object;", "(V)", "+trash!$L;" };
        
        methodArgTypes = new Class[]{String.class};
        out.testStaticMethod("extractArgListDescriptor", methodArgTypes, testValues);
        out.testStaticMethod("extractReturnTypeDescriptor", methodArgTypes, testValues);
        
        // Method: buildLogicalIndexToTrueIndexLUT
        //------------------------------------------------------------------------------------------
        testValues = 
        new Object[] 
                    { 
                       new Object[]{ new Class[]{char.class, boolean.class, double.class, int.class, double.class, long.class, byte.class}, false }, 
                       new Object[]{ new Class[]{double.class, double.class}, false }, 
                       new Object[]{ new Class[]{int.class, double.class}, false }, 
                       new Object[]{ new Class[]{double.class, int.class}, false },
                       new Object[]{ new Class[]{double.class, double.class}, true }, 
                       new Object[]{ new Class[]{int.class, double.class}, true }, 
                       new Object[]{ new Class[]{double.class, int.class}, true },
                       new Object[]{ ReflectionKit.NOARG_TYPE_LIST, false }, 
                       new Object[]{ ReflectionKit.NOARG_TYPE_LIST, true },
                     };
        
        // Each test value is one call's argument list: the argument types, then
        // doesMethodUseInstance.
        methodArgTypes = new Class[]{Class[].class, boolean.class};
        out.testStaticMethod("buildLogicalIndexToTrueIndexLUT", methodArgTypes, testValues, true);
    }
    
    
    /**
     * Get the mapping that is used for local variable offsets of method arguments. 
     * 
     * @param methodArgTypes
     *            the declared argument types of the method
     * @param doesMethodUseInstance
     *            whether slot 0 holds the instance reference
     * @return A mapping from a "logical method argument index" to a "true JVM location for the argument".
     */
    public static int[] buildLogicalIndexToTrueIndexLUT(Class[] methodArgTypes, boolean doesMethodUseInstance)
    {
        // Example: (char, double, int) with an instance gives [0, 1, 2, 4]; the double takes slots
        // 2 and 3. With no arguments and no instance the result is empty.
        int trueIndex = 0;
        
        // Add instance location, if needed.
        IntVector trueIndices = new IntVector();
        if (doesMethodUseInstance == true)
        {
            // Slot 0 holds this, so every argument shifts up by one.
            trueIndices.add(0);
            trueIndex++;
        }
        
        // Translate each variable.
        for (Class type : methodArgTypes)
        {
            // Add space for the variable.
            trueIndices.add(trueIndex);
            // The entry is recorded before advancing, so a long or double maps to the first of its
            // two slots.
            trueIndex += 1;
               
            // long and double occupy two slots.
            if ( (type == long.class) || (type == double.class))
            {
                // Skip a location.
                trueIndex += 1;
            }
        }
        
        return trueIndices.toArray();
    }
    
    
    /**
     * Map java types to their VM type-id. Example: int --> I, int[] --> [I
     * 
     * @param javaTypeName
     *            String
     * @return String
     */
    public static String mapJavaTypeNameToJVMTypeName(String javaTypeName)
    {
        // Process the java type, w/ arrays.
        StringBuffer jvmTypeNameBuffer = new StringBuffer();
        // Each trailing "[]" adds one '[': "int[][]" gives "[[I".
        while (javaTypeName.endsWith("[]")) 
        {
            // add the left-bracket then strip it off for name
            jvmTypeNameBuffer.append("[");
            javaTypeName = javaTypeName.substring(0, javaTypeName.length() - 2);
        }

        // pick the type-character
        char typeCharacter = 'L';
        // Upper-casing the first letter gives the right code for byte, char, double, float, int,
        // short and void; boolean and long need Z and J instead, because B and L already mean byte
        // and reference.
        if (JavaLanguageKit.isPrimitive(javaTypeName) || javaTypeName.equals("void")) 
        {
            typeCharacter = Character.toUpperCase(javaTypeName.charAt(0));
            // ... pick out weird cases
            if (javaTypeName.equals("boolean")) 
            {
                typeCharacter = 'Z';
            } 
            else if (javaTypeName.equals("long")) 
            {
                typeCharacter = 'J';
            }
        }

        // build the type-id
        jvmTypeNameBuffer.append(typeCharacter);
        // Reference names are appended as given, without turning dots into slashes: "String[]"
        // gives "[LString;".
        if (typeCharacter == 'L') 
        {
            // full type name
            jvmTypeNameBuffer.append(javaTypeName + ";");
        }
        
        // make the safe string
        return jvmTypeNameBuffer.toString();
    }

    
    /**
     * Map JVM type-id to Java types. Example: B --> byte, [I --> int[]
     * 
     * @param javaType
     *            JVM type format descriptor, e.g., "I" or "[[S".
     * @return The Java class that the JVM descriptor maps to, if possible. 
     */
    public static Class mapJVMTypeDescriptorToJavaType(String javaType)
    {
        // Array types come back with "[]" suffixes, e.g. "[I" becomes "int[]", before the class
        // lookup.
        String javaTypeName = mapJVMTypeDescriptorToJavaTypeName(javaType);
        if (javaTypeName == null)
        {
            return null;
        }
        return JavaKit.classForName(javaTypeName);
    }
    
    
    /**
     * Map JVM type-id to Java type name strings. Example: B --> byte, [I --> int[]
     * 
     * @param javaType
     *            JVM type format descriptor, e.g., "I" or "[[S".
     * @return String representing java-name of type, e.g., "java.lang.String"
     */
    public static String mapJVMTypeDescriptorToJavaTypeName(String javaType) 
    {
        String jvmTypeCodeString = javaType;

        // check for array
        int arrayDimension = 0;
        // An empty string throws StringIndexOutOfBoundsException here. Every '[' in the string is
        // counted, which equals the array depth for a well-formed descriptor; without a leading
        // '[' the depth stays 0.
        if (jvmTypeCodeString.charAt(0) == '[') 
        {
            arrayDimension = StringKit.countOccurrencesOfCharIn(jvmTypeCodeString, '[');
        }

        // strip the array prefix to get the element type-char
        if (arrayDimension > 0) 
        {
            jvmTypeCodeString = StringKit.rightString(jvmTypeCodeString, -arrayDimension);
        }
        // Example: "[[Ljava/lang/String;" has depth 2, leaves "Ljava/lang/String;", maps to
        // "java.lang.String" and ends as "java.lang.String[][]".
        char typeChar = jvmTypeCodeString.charAt(0);
        switch (typeChar) 
        {
        case 'V':
            jvmTypeCodeString = "void";
            break;
        case 'B':
            jvmTypeCodeString = "byte";
            break;
        case 'S':
            jvmTypeCodeString = "short";
            break;
        case 'I':
            jvmTypeCodeString = "int";
            break;
        case 'J':
            jvmTypeCodeString = "long";
            break;
        case 'F':
            jvmTypeCodeString = "float";
            break;
        case 'D':
            jvmTypeCodeString = "double";
            break;
        case 'Z':
            jvmTypeCodeString = "boolean";
            break;
        case 'L':
            // Drops the leading 'L' and the last character, so the trailing ';' must be present.
            jvmTypeCodeString = jvmTypeCodeString.substring(1, jvmTypeCodeString.length() - 1);
            jvmTypeCodeString = jvmTypeCodeString.replace('/', '.');
            break;
        case 'C':
            jvmTypeCodeString = "char";
            break;
        default:
            // Codes are case-sensitive: "v" lands here just like any unknown character.
            throw new IllegalArgumentException("Cannot parse JVM descriptor " + javaType);
        }

        // add array-brackets
        if (arrayDimension > 0) 
        {
            String arrayBrackets = StringKit.duplicate("[]", arrayDimension);
            jvmTypeCodeString += arrayBrackets;
        }

        return jvmTypeCodeString;
    }

    
    /**
     * @param typeChar
     *            a JVM type descriptor character
     * @return <code>true</code>, if the character denotes a primitive type (void excluded)
     */
    public static boolean isPrimitiveTypeChar(char typeChar) 
    {
        // 'V' is not listed, so void gives false.
        switch (typeChar) 
        {
        case 'B':
        case 'C':
        case 'D':
        case 'F':
        case 'J':
        case 'I':
        case 'S':
        case 'Z':
            return true;
        }
        // if no case matched...
        return false;
    }

    
    public static Class[] mapJVMArgsDescriptorToClassArray(String argsTypeListString)
    {
        List<String> javaNamesList = mapJVMArgsDescriptorToJavaTypeNames(argsTypeListString);
        if (javaNamesList == null)
        {
            assert false : "Hey";
            return null;
        }
        int sz = javaNamesList.size();
        Class[] javaClasses = new Class[sz];
        // The result keeps the argument order of the descriptor; arrays are looked up by names
        // such as "byte[]".
        for (int idx = 0; idx < sz; idx++)
        {
            String className = javaNamesList.get(idx);
            Class clazz = JavaKit.classForName(className);
            assert (clazz != null) : "Couldnt JavaKit.classForName(" + className + ")";
            javaClasses[idx] = clazz;
        }
        
        return javaClasses;
    }
    
    
    /**
     * Map JVM type-id to Java argument-list type name strings. This analyzes a
     * type argument-list-string (using JVM internal encoding), and maps each of
     * the arguments to their Java names (from java class/primitive names) and
     * returns them in a list of their String names.
     * 
     * @param argsTypeListDescriptor
     *            String Java argument-list type, e.g., "(I[B)[D"
     * @return List of Java argument-list type names for argument-types
     */
    public static List<String> mapJVMArgsDescriptorToJavaTypeNames(String argsTypeListDescriptor)
    {
        
        List<String> typeList = new ArrayList<>(4);
        
        
        int scanPos = 0;
        // The descriptor must start with '('; an empty string throws
        // StringIndexOutOfBoundsException.
        char ch = argsTypeListDescriptor.charAt(scanPos);
        if (ch != '(')
        {
            throw new IllegalArgumentException("Malformed JVM method arguments descriptor: " + argsTypeListDescriptor);
        }
        scanPos++;

        

        // Handle argument list, if there is one.
        int arrayDimension = 0;
        // Scanning stops at the first ')', so anything after it, such as a return type, is
        // ignored: "(I[B)[D" gives ["int", "byte[]"]. With no ')' charAt eventually throws.
        while ((ch = argsTypeListDescriptor.charAt(scanPos)) != ')')
        {
            switch(ch)
            {                
                case 'V':
                {
                    // Void is legal only as a return type, never as a parameter.
                    throw new IllegalArgumentException(argsTypeListDescriptor + " : Impossible to have void parameter.");
                }
                // We found and array, count the dimensions.
                case '[':
                {
                    // A '[' only counts depth; the element type that follows consumes it.
                    arrayDimension++;
                    scanPos++;
                    break;
                }
            
                // Refernece type.  Scan to the end of the reference.
                case 'L':
                {
                    // If no ';' follows, the message is printed and the substring below then
                    // throws, since its end index 0 is below its start. The substring starts
                    // arrayDimension characters back to include the pending '[' prefix: in
                    // "([Ljava/lang/Object;)" it yields "[Ljava/lang/Object;".
                    int endOfRefIndex = argsTypeListDescriptor.indexOf(';', scanPos);
                    if (endOfRefIndex == -1)
                    {
                        System.out.println("ERROR: Reference type with no ending ;");
                    }
                    
                    // Extract the reference type.
                    String referenceTypeRef = argsTypeListDescriptor.substring(scanPos- arrayDimension, endOfRefIndex + 1);
                    
                    // Add this to the list.
                    String javaTypeName = mapJVMTypeDescriptorToJavaTypeName(referenceTypeRef);
                    typeList.add(javaTypeName);
                    
                    // Zero the dimension since it's already been consumed.
                    arrayDimension = 0;
                    // Resetting the depth keeps the next argument from being read as an array.
                    scanPos = endOfRefIndex + 1;
                    break;
                }
                
                // A primitve type.
                case 'Z':
                case 'B':
                case 'C':
                case 'S':
                case 'I':
                case 'F':
                case 'J':
                case 'D':
                {
                    // Extract the primitive type.
                    String primitiveTypeID = argsTypeListDescriptor.substring(scanPos- arrayDimension, scanPos + 1);
                    
                    // Add this to the list.
                    String javaTypeName = mapJVMTypeDescriptorToJavaTypeName(primitiveTypeID);
                    // As above, the pending '[' characters are included: in "([[ZB)" the 'Z' at
                    // index 3 gives "[[Z", which maps to "boolean[][]".
                    typeList.add(javaTypeName);
                    
                    // Zero the dimension since it's already been consumed.
                    arrayDimension = 0;
                    scanPos++;
                    break;
                }
                
                default:
                {
                    // Any character outside the descriptor alphabet stops the parse.
                    throw new IllegalArgumentException("Unknown JVM type char " + ch);
                }
                
            }
                    
        }
                
        return typeList;
    }
    
    
    /**
     * Same scanner as mapJVMArgsDescriptorToJavaTypeNames, but each argument keeps its raw
     * descriptor text, e.g. "[Ljava/lang/Object;", in a JVMTypeDescriptor. A change to one parser
     * should be made in both.
     */
    public static List<JVMTypeDescriptor> mapJVMArgsDescriptorToJVMTypeDescriptors(String argsTypeListDescriptor)
    {
        List<JVMTypeDescriptor> typeList = new ArrayList<>(4);

        int scanPos = 0;
        char ch = argsTypeListDescriptor.charAt(scanPos);
        if (ch != '(')
        {
            throw new IllegalArgumentException("Malformed JVM method arguments descriptor: " + argsTypeListDescriptor);
        }
        scanPos++;

        // Handle argument list, if there is one.
        int arrayDimension = 0;
        while ((ch = argsTypeListDescriptor.charAt(scanPos)) != ')')
        {
            switch (ch)
            {
            case 'V':
            {
                throw new IllegalArgumentException(argsTypeListDescriptor + " : Impossible to have void parameter.");
            }
            // We found and array, count the dimensions.
            case '[':
            {
                arrayDimension++;
                scanPos++;
                break;
            }

            // Refernece type. Scan to the end of the reference.
            case 'L':
            {
                int endOfRefIndex = argsTypeListDescriptor.indexOf(';', scanPos);
                if (endOfRefIndex == -1)
                {
                    System.out.println("ERROR: Reference type with no ending ;");
                }

                // Extract the reference type.
                String referenceTypeRef = argsTypeListDescriptor.substring(scanPos - arrayDimension, endOfRefIndex + 1);

                // Add this to the list.
                JVMTypeDescriptor jvmTypeDescriptor = new JVMTypeDescriptor(referenceTypeRef);
                typeList.add(jvmTypeDescriptor);

                // Zero the dimension since it's already been consumed.
                arrayDimension = 0;
                scanPos = endOfRefIndex + 1;
                break;
            }

                // A primitve type.
            case 'Z':
            case 'B':
            case 'C':
            case 'S':
            case 'I':
            case 'F':
            case 'J':
            case 'D':
            {
                // Extract the primitive type.
                String primitiveTypeID = argsTypeListDescriptor.substring(scanPos - arrayDimension, scanPos + 1);

                // Add this to the list.
                JVMTypeDescriptor jvmTypeDescriptor = new JVMTypeDescriptor(primitiveTypeID);
                typeList.add(jvmTypeDescriptor);

                // Zero the dimension since it's already been consumed.
                arrayDimension = 0;
                scanPos++;
                break;
            }

            default:
            {
                throw new IllegalArgumentException("Unknown JVM type char " + ch);
            }

            }

        }

        return typeList;
    }
    
    
    
    /**
     * Return only the return-type portion of a method descriptor type signature.
     * 
     * @param methodDescriptor
     *            methodDescriptor
     * @return String
     */
    public static String extractReturnTypeDescriptor(String methodDescriptor) 
    {
        // Example: "(IDLjava/lang/Thread;)Ljava/lang/Object;" gives "Ljava/lang/Object;". Without
        // ')' indexOf is -1 and the whole string is returned.
        int closeParenPos = methodDescriptor.indexOf(')');
        String returnTypeDescriptor = methodDescriptor.substring(closeParenPos + 1);
        return returnTypeDescriptor;
    }

    
    /**
     * Return only the arg-list portion of a method descriptor type signature.
     * 
     * @param methodDescriptor
     *            methodDescriptor
     * @return String 
     */
    public static String extractArgListDescriptor(String methodDescriptor) 
    {
        int closeParenPos = methodDescriptor.indexOf(')');
        // Keeps the parentheses: the example above gives "(IDLjava/lang/Thread;)". Without ')' the
        // result is empty.
        String argListDescriptor = methodDescriptor.substring(0, closeParenPos + 1);
        return argListDescriptor;
    }


    /**
     * Implicit local variable slot per opcode (0-79), or -1 if the opcode has none.
     */
    public static final int[] implicitLoadStoreValue =
    {
        -1,-1,-1,-1,-1,   // 0-4  
        -1,-1,-1,-1,-1,   // 5-9
        -1,-1,-1,-1,-1,   // 10-14
        -1,-1,-1,-1,-1,   // 15-19
        -1,-1,-1,-1,-1,   // 20-24
        -1,               // 25
        
        // iload_0 .. iload_3
        0,1,2,3,
        
        // lload_0 .. lload_3
        0,1,2,3,
        
        // fload_0 .. fload_3
        0,1,2,3,
        
        // dload_0 .. dload_3
        0,1,2,3,
        
        // aload_0 .. aload_3
        0,1,2,3,
        
        // 46-58
        -1,-1,-1,-1,-1,
        -1,-1,-1,-1,-1,
        -1,-1,-1,

        // istore_0 .. istore_3
        0,1,2,3,

        // lstore_0 .. lstore_3
        0,1,2,3,

        // fstore_0 .. fstore_3
        0,1,2,3,

        // dstore_0 .. dstore_3
        0,1,2,3,

        // astore_0 .. astore_3
        0,1,2,3,

        -1                // 79
    };

    /**
     * Implicit constant or local slot value per opcode (0-79); 0 where there is none.
     */
    public static final int[] implicitConstValue =
 {

    /*
     * nop & aconst_null
     */
    0, 0,

    /*
     * iconst_m1 .... iconst_5
     */
    -1, 0, 1, 2, 3, 4, 5,

    /*
     * lconst_0 & lconst_1
     */
    0, 1,

    /*
     * fconst_0 .... fconst_2
     */
    0, 1, 2,

    /*
     * dconst_0 & dconst_1
     */
    0, 1,

    /*
     * 16-25
     */
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,

    /*
     * iload_0 .... iload_3
     */
    0, 1, 2, 3,

    /*
     * lload_0 .... lload_3
     */
    0, 1, 2, 3,

    /*
     * fload_0 .... fload_3
     */
    0, 1, 2, 3,

    /*
     * dload_0 .... dload_3
     */
    0, 1, 2, 3,

    /*
     * aload_0 .... aload_3
     */
    0, 1, 2, 3,

    /*
     * 46-58
     */
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,

    /*
     * istore_0 .... istore_3
     */
    0, 1, 2, 3,

    /*
     * lstore_0 .... lstore_3
     */
    0, 1, 2, 3,

    /*
     * fstore_0 .... fstore_3
     */
    0, 1, 2, 3,

    /*
     * dstore_0 .... dstore_3
     */
    0, 1, 2, 3,

    /*
     * astore_0 .... astore_3
     */
    0, 1, 2, 3,

    0
  
    };
    
    /**
     * Tester.
     * 
     * @param argv
     *            argv
     */
    public static void main(String[] argv) 
    {
        // Runs the self-test with interactiveTest set to true.
        SelfTestPrintStream out = new SelfTestPrintStream(JVMKit.class);
        JVMKit jvmKit = new JVMKit();
        jvmKit.z_generateSelfTestReport(out,true);
    }
}
