package org.lv.lego.math.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Useful for generating random data (i.e. words, sequences, lines of text
 * and so forth).
 *
 * <br> Offers the following functionality<br>
 * <ul>
 * <li>pickInt()                                - picks a random integer from a list of values
 * <li>generateNUniqueIntegers()                - generates random set of unique integers
 * <li>randomLineOfText(int)                    - generates a line of random text
 * <li>randomLineOfText()                       - generates a line of random text of random length
 * <li>randomSequence()                         - generates a sequences of up to 14 random characters
 * <li>randomSequence(int)                      - generates a sequences of (int) random characters
 * <li>randomAlphaNumericWord()                 - generates a word of up to 14 random characters
 * <li>randomAlphaNumericWord(int)              - generates a word of (int) random characters
 * <li>randomWord(int)                          - generates a plain word of (int) random characters
 * <li>randomWord()                             - generates a plain word of up to 14 random characters
 * <li>randomBlockOfText()                      - generates a block of random text of random length
 * <li>randomBlockOfText(int numlines, int maxl)- generates a block of random text of specified atributes
 * </ul>
 */

public final class RandomKit {

   public  static final int  MAX_LENGTH_OF_RANDOM_LINE      = 1024;
   public  static final int  MAX_LINES_IN_BLOCK             = 40;
   private static final int  ONLY_LETTERS                   = 0;
   private static final int  LETTERS_AND_DIGITS             = 1;
   private static final int  ANY_PRINTABLE                  = 2;
   /**
    * Shared seed chain: each randomCharacters call seeds a fresh Random from it and stores that
    * generator's next int, so successive calls give different text.
    */
   private static long       lastRandomizerSeed             = System.currentTimeMillis();



   /**
    * Values lie in 0 through maxIntegerValue - 1.
    */
   public static int[] generateNUniqueIntegers(int n, int maxIntegerValue) {
      return generateNUniqueIntegers(n, 0, maxIntegerValue);
   }


   /**
    * Returns n distinct values from min inclusive to max exclusive, in the order they were drawn.
    * For example, (3, 10, 15) might give 12, 10, 14, and n = 0 gives an empty array.
    */
   public static int[] generateNUniqueIntegers(int n, int min, int max) {
      List bag = new ArrayList();
   
      int range = max - min;
      if (range <= 0) {
         throw new IllegalArgumentException("Bad number range parameters: (" + min + "," + max + ")");
      }
      // there are only range distinct values to pick from
      if (n > range) {
         throw new IllegalArgumentException("Cannot pick " + n + " unique integers from (" + min + "," + max + ")");
      }
   
      int attempt;
      Integer val;
      // Duplicates are drawn again. As n nears range the loop needs more draws, and indexOf scans
      // the whole list on each one.
      while (bag.size() != n) {
         attempt = (int)(Math.random() * range);
         attempt = attempt % range;
         val = new Integer(min + attempt);
         if (bag.indexOf(val) == -1)
            bag.add(val);
      }
      int[] result = new int[n];
      Object integerObject;
      for (int i=0; i<n; i++) {
         integerObject = bag.get(i);
         result[i] = ((Integer)integerObject).intValue();
      }
      return result;
   }



   public static int pickInt(int[] listOfValues) {
      int listLength = listOfValues.length;
      if (listLength == 0) {
         throw new IllegalArgumentException("List of values to pick from is empty !");
      }
      // Math.random() is below 1, so pick is 0 through listLength - 1.
      int pick = (int)(Math.random() * listLength) % listLength;
      return  listOfValues[pick];
   }

   public static Object pickObject(Object[] listOfObjects) {
      int listLength = listOfObjects.length;
      if (listLength == 0) {
         throw new IllegalArgumentException("List of objects to pick from is empty !");
      }
      int pick = (int)(Math.random() * listLength) % listLength;
      return  listOfObjects[pick];
   }


   public static String randomSequence() {
      // Length 0 to 13.
      return randomSequence( (int)(Math.random() * 14 ) );
   }


   public static String randomSequence(int length) {
      return randomCharacters(length, ANY_PRINTABLE);
   }


   public static String randomAlphaNumericWord() {
      return randomAlphaNumericWord(  (int)(Math.random() * 14 ) );
   }


   public static String randomWord() {
      // Length 3 to 13.
      return randomWord( (int)(3 + Math.random() * 11) );
   }


   public static String randomAlphaNumericWord(int length) {
      return randomCharacters(length, LETTERS_AND_DIGITS);
   }


   public static String randomWord(int length) {
      return randomCharacters(length, ONLY_LETTERS);
   }


   private static String randomCharacters(int length, int sequenceType) {
      Random randomGenerator = new Random(lastRandomizerSeed);
      StringBuffer word = new StringBuffer();
      for (int i=0; i<length; i++) {
         char randomChar = ' ';
         // The remainder of nextInt() lies in -77..77, so randomNumber is 0..77.
         int randomNumber = Math.abs(randomGenerator.nextInt() % 78);
         switch (sequenceType) {
            case ONLY_LETTERS:
               randomNumber = randomNumber / 3; // maps 0..77 onto 0..25
               // Odd offsets become uppercase and even ones lowercase, so each letter comes in
               // only one case. For example, 10 / 3 = 3 gives 'D' and 12 / 3 = 4 gives 'e'.
               if ((randomNumber & 1) == 1) // uppercase majuscule
                  randomChar = (char)('A' + randomNumber);
               else
                  randomChar = (char)('a' + randomNumber);
               break;
            case LETTERS_AND_DIGITS:
               // Odd values give the digit randomNumber % 9, that is '0' to '8'. Even values take
               // the same letter mapping as ONLY_LETTERS.
               if ((randomNumber & 1) == 1) // numbers are the most frequent
                  randomChar = (char)('0' + randomNumber % 9);
               else { // 50% chances of having a letter
                  randomNumber = randomNumber / 3;
                  if ((randomNumber & 1) == 1)
                     randomChar = (char)('A' + randomNumber);
                  else
                     randomChar = (char)('a' + randomNumber);
               }
               break;
            case ANY_PRINTABLE:
               // '0' plus 0..77 spans character codes 48 to 125, '0' through '}'.
               randomChar = (char)('0' + randomNumber);
               break;
            default:
               throw new IllegalArgumentException("RandomKit.randomCharacters() : "
                                                  + "unsupported sequence type " + sequenceType);
         }
         word.append(randomChar);
      }
      // Advances the shared seed; without this, repeated calls would return identical strings.
      lastRandomizerSeed = randomGenerator.nextInt();
      return word.toString();
   }


   /**
    * An empty sourceCharacters with length above 0 throws ArithmeticException from the remainder
    * by zero.
    */
   public static String randomCharacters(int length, String sourceCharacters) {
      Random randomGenerator = new Random(lastRandomizerSeed);
      int sourceCharsLength = sourceCharacters.length();
      StringBuilder word = new StringBuilder();
      char randomChar;
      for (int i=0; i<length; i++) {
         int pick = Math.abs(randomGenerator.nextInt() % sourceCharsLength);
         randomChar = sourceCharacters.charAt(pick);
         word.append(randomChar);
      }
      lastRandomizerSeed = randomGenerator.nextInt();
      return word.toString();
   }


// ---------------------------------------------- Random Block-Of-Text methods

   public static String randomBlockOfText() {
      // Up to 39 lines, each exactly 40 characters, since MAX_LINES_IN_BLOCK also serves as the
      // line length.
      return randomBlockOfText(
         (int)(Math.random() * MAX_LINES_IN_BLOCK),
         MAX_LINES_IN_BLOCK );
   }


   /**
    * Every line has exactly maxLineLength characters and is followed by a newline.
    */
   public static String randomBlockOfText(int numOfLinesInBlock, int maxLineLength) {
      StringBuffer block = new StringBuffer();
      for (int i=0; i<numOfLinesInBlock; i++) {
         block.append(randomLineOfText(maxLineLength));
         block.append('\n');
      }
      return new String(block);
   }



// ---------------------------------------------------- Random Line-Of-Text methods

   public static String randomLineOfText() {
      // Length 0 to 1023.
      return randomLineOfText((int)(Math.random() * MAX_LENGTH_OF_RANDOM_LINE));
   }


   /**
    * Appends words of 3 to 13 letters until the length is reached, then truncates. The result is
    * exactly length characters and may end mid-word or with a space; 0 gives an empty string.
    */
   public static String randomLineOfText(final int length) {
      StringBuffer line = new StringBuffer();
      String randomWord;
      while (line.length() < length) {
         randomWord = randomWord();
         line.append(randomWord);
         line.append(' ');
      }
      line.setLength(length); // cut off exceeding
      return new String(line);
   }


}
