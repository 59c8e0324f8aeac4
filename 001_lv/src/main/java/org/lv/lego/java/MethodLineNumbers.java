package org.lv.lego.java;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lv.lego.adt.jdk.util.ListKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.math.pairs.IntPair;

/**
 * On-demand description of a <code>Method</code>'s line number range.
 * <P>
 * Line number ranges are identified by the method name and paramater type list only.
 * <P>
 * Lookups of line numbers up to {@link #MAX_LINE_NUMBER} are cached per class, since Strings (method signatures) are
 * being used as Map keys.
 */
public final class MethodLineNumbers implements Serializable {
   /**
    * Fixed serial version; changing the field layout breaks reading of earlier serialized forms.
    */
   private static final long serialVersionUID = 0L;

   /**
    * Highest line number whose method signature is cached in the fast lookup list.
    * <p>
    * This is just to make lookups fast, you'll still be able to lookup methods with line numbers higher than this,
    * they just aren't cached.
    */
   private static final int MAX_LINE_NUMBER = 4999;


   /**
    * List of contiguous line-number ranges for each class's methods.
    * <p>
    * Internal data structure: Maps class-name (e.g., "java.util.Map") to another Map object, which maps a method signature
    * (e.g., <TT>"equals(java.lang.Map)</TT>) to a {@link IntPair} which describes line number range start/end for that method.
    */
   private Map<String, Map<String, IntPair>> lineNumberRanges;

   /** 
    * Internal data structre: Maps class-name (e.g., "java.lang.StringBuilder") to a List that maps integer values of (line number) to a method 
    * signature (like "append(char[])").  This should save overhead for commonly-hit line numbers.
    */
   private Map<String,List<String> > signaturesByClassAndLine;


   /**
    * Create an empty line number database.  
    */
   public MethodLineNumbers() {
      // Both maps start empty; a class gets entries only through defineLineNumberRangeFor() or a
      // lookup.
      lineNumberRanges = Generics.newHashMap();
      signaturesByClassAndLine = Generics.newHashMap();
   }


   /**
    * Define the line number range of the specified method.
    * 
    * @param className    name of the class that contains the method
    * @param signature    method signature for the method (<code>"methodName(int, String)"</code> style)
    * @param startLine    starting line number for lines of code of this method
    * @param endLine      ending line number for end of lines of code
    */
   public void defineLineNumberRangeFor(String className, String signature, int startLine, int endLine) {
      IntPair lineNumberRange = new IntPair(startLine, endLine);
      
      // Get the method&#151;line number association Map for this specified class.
      Map<String, IntPair> methodsMap = lineNumberRanges.get(className);
      if (methodsMap == null) {
         methodsMap = Generics.newHashMap();
         lineNumberRanges.put(className, methodsMap);
      }

      // Keys are name plus parameter types, so overloads are separate entries. Defining the same
      // signature again replaces its earlier range.
      methodsMap.put(signature, lineNumberRange);
   }


   /**
    * Return the signature of the method containing a line.
    * 
    * @param className        name of the class that contains the method
    * @param lineNumber       line number to which you want to map signature
    * @return signature of the method containing the line, or <code>null</code> if there is no method in the specified
    * class that maps to the  specified line number.
    */
   public String getMethodSignatureFor(String className, int lineNumber) {
      // Zero and negative line numbers are rejected before any map is touched.
      ParamKit.checkPositive(lineNumber, "lineNumber");

      // Try 'fast' lookup by simple line number array.
      List<String> lineSignatures = signaturesByClassAndLine.get(className);
      if(lineSignatures == null) {
         // Sized MAX_LINE_NUMBER + 1 so that indexes 0 through 4999 can be read and set. A list is
         // made even for a class with no defined ranges.
         lineSignatures = Generics.newArrayList(MAX_LINE_NUMBER + 1);
         ListKit.ensureAddressable(lineSignatures, MAX_LINE_NUMBER);
         signaturesByClassAndLine.put(className, lineSignatures);
      }
      
      // Lines above 4999 skip the cache both when reading and when storing a result.
      boolean reasonableLineNumber = (lineNumber <= MAX_LINE_NUMBER);
      if(reasonableLineNumber) {
         // A null slot means the line has not been resolved yet. Misses are never cached, so every
         // lookup of a line outside all ranges rescans the map.
         String methodSignature = lineSignatures.get(lineNumber);
         if (methodSignature != null) {
            return methodSignature;
         }
      }

      // Not found, tough luck, scroll through Set to find it...
      Map<String, IntPair> methodsMap = lineNumberRanges.get(className);
      if (methodsMap == null) {
         return null;
      }

      // Loop thru each known line number range in this class, until one is found that includes the lineNumber param.
      Set<Map.Entry<String, IntPair>> methodEntries = methodsMap.entrySet();
      Iterator<Map.Entry<String, IntPair>> iter = methodEntries.iterator();
      // If ranges overlap, the match depends on HashMap iteration order. Once a result is cached,
      // that signature is returned for the line from then on.
      while (iter.hasNext()) {
         Map.Entry<String, IntPair> methodEntry = iter.next();
         IntPair lineNumberRange = methodEntry.getValue();
         if (lineNumberRange.contains(lineNumber)) {
            String methodSignature = methodEntry.getKey();

            if (reasonableLineNumber) {
               // Write an entry into the 'fast' lookup list of line number-method signature associations.
               lineSignatures.set(lineNumber, methodSignature);
            }
            return methodSignature;
         }
      }
      return null;
   }

   /** Return the number of entries in this db. */
   public int getNumEntries() {
      // Counts classes that have at least one defined range, not methods.
      return lineNumberRanges.size();
   }

}
