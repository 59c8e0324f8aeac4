/*
 * Offers static helpers for console work: prompted line, number, yes/no and menu input read from
 * System.in, underlined printing, and a command-line parser driven by a template string. Each
 * input method wraps System.in in a fresh BufferedReader. All of them except inputString keep
 * asking until the answer is valid. parseArgs reads the template twice: the first pass takes
 * keyword, switch and flag arguments out of the argument list, so the second pass can hand the
 * remaining positional words, in order, to the required and optional entries. The self-test feeds
 * printUnderlined and parseArgs a table of sample inputs.
 */
package org.lv.lego.cli;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Command line input and output helpers.
 *
 * @see ANSIConsole
 *
 */
public final class CLIKit implements Testable {
   // attributes

   public static void print(Object object) {
      // Flushing makes a prompt that has no newline show before the following read blocks.
      System.out.print(object);
      System.out.flush();
   }

   public static void printUnderlined(String string) {
      printUnderlined(string, '-');
   }

   public static void printUnderlined(String string, char underline) {
      ParamKit.checkNonNull(string, "string");
      System.out.println(string);
      // The underline is built from the underline character and the string's length, so it matches
      // the width of the text.
      String underlining = StringKit.duplicate(underline, string.length());
      System.out.println(underlining);
   }

   public static String inputString() {
      return inputString("");
   }

   public static String inputString(String prompt) {
      // prompt the user
      print(prompt);

      // Wrap Buffered Reader around InputStreamReader around System.in
      InputStreamReader ir = new InputStreamReader(System.in);
      BufferedReader in = new BufferedReader(ir);

      // Stays null when readLine reports end of input or when an IOException is caught, so callers
      // must allow a null result.
      String line = null;
      try {
         // read string from user input
         line = in.readLine();
      } catch (IOException ignored) {
         System.err.println("CLIKit ERROR: reading line from stdin.");
      }

      return line;
   }

   public static Number inputNumber() {
      return inputNumber("");
   }

   public static Number inputNumber(String prompt) {
      // prompt the user
      print(prompt);

      // Wrap Buffered Reader around InputStreamReader around System.in
      InputStreamReader ir = new InputStreamReader(System.in);
      BufferedReader in = new BufferedReader(ir);

      Number number = null;
      String line = null;
      // Loops until a line parses as a double; an unparsable line prints a hint and is read again,
      // so the result is always a Double, e.g. "42" yields 42.0.
      while (number == null) {
         try {
            // read string from user input
            line = in.readLine();
            number = Double.valueOf(line);
         } catch (IOException ignored) {
            System.err.println("CLIKit ERROR: reading line from stdin.");
         } catch (NumberFormatException nfException) {
            System.out.println("Please enter a number (numeric input required).");
         }
      }

      return number;
   }

   /**
    * Ask user a yes no question and return answer.
    */
   public static char yesNo(String prompt) {
      // prompt user
      print(prompt + " (y/n) ?");

      // Wrap Buffered Reader around InputStreamReader around System.in
      InputStreamReader ir = new InputStreamReader(System.in);
      BufferedReader in = new BufferedReader(ir);

      String line = null;
      char answer = ' ';
      do {
         // line is still null on the first pass, so the error text and the repeated prompt appear
         // only after a rejected answer.
         if (line != null) {
            System.out.println();
            System.out.println("Please enter Y or N (or y or n).. ");
            System.out.println();
            print(prompt + " (y/n) ?");
         }
         // read answer
         try {
            line = in.readLine();
         } catch (IOException ioException) {
            line = "";
            System.err.println("CLIKit ERROR: reading line from stdin produced " + ioException);
         }

         // 'Z' marks an empty line as invalid. Otherwise only the first character counts,
         // upper-cased, so "yes" gives 'Y' and "nope" gives 'N'. Any other answer repeats the
         // loop.
         answer = 'Z';
         if (!line.equals("")) {
            answer = Character.toUpperCase(line.charAt(0));
         }
      } while ((answer != 'Y') && (answer != 'N'));

      return answer;
   } /* yesNo */

   /**
    * Parse the command line arguments (<code>args</code>) according to the
    * supplied specification for the expected argument types (<code>argsTemplate</code>).
    * Return the parsed arguments in a <code>Map</code>, or <code>null</code>
    * if help was asked for or some required arguments were not found.
    *
    * @see StringKit#chopTailAt(String string, char tailChar)
    *
    */
   public static Map<String, Object> parseArgs(String[] args, String argsTemplate) {
      ParamKit.checkNonNull(argsTemplate, "argsTemplate");

      String programName;
      // The template's first word is the program name, used only in the usage line, and the rest
      // is the argument specification, e.g. "prog file/a -v" gives name "prog" and spec "file/a
      // -v".
      int spacePos = argsTemplate.indexOf(' ');
      if (spacePos == -1) {
         programName = argsTemplate;
      } else {
         programName = argsTemplate.substring(0, spacePos);
         argsTemplate = argsTemplate.substring(spacePos + 1);
      }

      String usageString = "Usage: " + programName + " " + argsTemplate;

      Vector<String> argsVector = new Vector<String>();
      // argsVector is filled from args so that each pass can remove the words it matches, leaving
      // later entries only what is left.
      ArrayKit.siphonElements(args, argsVector);

      // print help, if asked
      if (args.length == 1 && (args[0].equals("?") || args[0].equals("/?") || args[0].equals("-h"))) {
         System.out.println();
         System.out.println(usageString);
         return null;
      }

      Map<String, Object> parsedArgs = new HashMap<String, Object>();

      // pass 1: match all keyword, switch and flag arguments,
      // putting them in the map
      String templateElement, templateType;
      String[] templateWords = StringKit.wordsOf(argsTemplate);
      for (String template : templateWords) { // arg definitions
         templateElement = template;
         // chop off the [ ]'s if need be
         if (templateElement.charAt(0) == '[') {
            templateElement = templateElement.substring(1, template.length() - 1);
         } 

         // The default is read before the type suffix is split off, because the "=value" tail sits
         // after the suffix, e.g. "tabWidth/v=8" gives Long 8 and leaves "tabWidth/v".
         Object defaultValue = defaultValue(templateElement);
         if (defaultValue != null) {
            // chop off the "=<default>" tail
            templateElement = StringKit.chopTailAt(templateElement, '=');
         }
         
         int slashPos = templateElement.indexOf("/");
         if (slashPos != -1) {
            // The type is always the last two characters, not the text after the slash, so
            // "-debug/s" gives type "/s" and name "-debug".
            templateType = templateElement.substring(templateElement.length() - 2);
            templateElement = templateElement.substring(0, templateElement.length() - 2);
         } else {
            templateType = "";
         }

         // value argument
         if (templateType.equals("/t")) {
            // A /t keyword takes the next argument as its value. Both words are removed at the
            // same index because the value shifts into the keyword's slot, e.g. args WIDTH 10
            // HEIGHT 40 with WIDTH/t store WIDTH="10" and leave HEIGHT 40.
            int keyWordPosition = argsVector.indexOf(templateElement);
            // An absent keyword, switch or flag stores its default, or Boolean.FALSE when none was
            // given, so each such template entry gets a map key.
            if (keyWordPosition == -1) {
               if (defaultValue != null) {
                  parsedArgs.put(templateElement, defaultValue);
               } else {
                  parsedArgs.put(templateElement, Boolean.FALSE);
               }
            } else {
               parsedArgs.put(templateElement, argsVector.elementAt(keyWordPosition + 1));
               argsVector.removeElementAt(keyWordPosition);
               argsVector.removeElementAt(keyWordPosition);
            }
         }

         // switch argument
         if (templateType.equals("/s")) {
            int keyWordPosition = argsVector.indexOf(templateElement);
            if (keyWordPosition == -1) {
               if (defaultValue != null) {
                  parsedArgs.put(templateElement, defaultValue);
               } else {
                  parsedArgs.put(templateElement, Boolean.FALSE);
               }
            } else {
               // A present switch stores TRUE, and only the keyword itself is removed because a
               // switch carries no value.
               parsedArgs.put(templateElement, Boolean.TRUE);
               argsVector.removeElementAt(keyWordPosition);
            }
         }

         // flag argument
         if (templateElement.startsWith("-") && templateElement.length() == 2
               && Character.isJavaIdentifierStart(templateElement.charAt(1))) {
            // A flag is a dash plus one identifier-start character with no type suffix, such as
            // -v; longer words like -debug match only through a /s suffix.
            int keyWordPosition = argsVector.indexOf(templateElement);
            if (keyWordPosition == -1) {
               if (defaultValue != null) {
                  parsedArgs.put(templateElement, defaultValue);
               } else {
                  parsedArgs.put(templateElement, Boolean.FALSE);
               }
            } else {
               parsedArgs.put(templateElement, Boolean.TRUE);
               argsVector.removeElement(templateElement);
            }
         }
      }

      // pass 2
      // matching required and optional arguments
      for (String template : templateWords) { // arg definitions
         // Pass 2 repeats the same template decoding. It must run after pass 1, so that keyword,
         // switch and flag words are already gone and only positional words remain.
         templateElement = template;
         // chop off the [ ]'s if need be
         if (templateElement.charAt(0) == '[') {
            templateElement = templateElement.substring(1, template.length() - 1);
         } 

         Object defaultValue = defaultValue(templateElement);
         if (defaultValue != null) {
            // chop off the "=<default>" tail
            templateElement = StringKit.chopTailAt(templateElement, '=');
         }

         // NOTE: defaultValue is an Object, not a String!!
         int slashPos = templateElement.indexOf("/");
         if (slashPos != -1) {
            templateType = templateElement.substring(templateElement.length() - 2);
            templateElement = templateElement.substring(0, templateElement.length() - 2);
         } else {
            templateType = "";
         }

         // required argument
         if (templateType.equals("/a")) {
            // Required entries consume leftover words from the front in template order, so
            // "file1/a file2/a" with args a b gives file1=a and file2=b.
            if (argsVector.size() > 0) {
               String requiredArg;
               requiredArg = argsVector.elementAt(0);
               argsVector.removeElementAt(0);
               parsedArgs.put(templateElement, requiredArg);
            } else {
               // A missing required word ends the whole parse with a message and the usage line,
               // returning null rather than a partial map.
               System.out.println("Required argument '" + templateElement + "' missing.");
               System.out.println();
               System.out.println(usageString);
               return null;
            }
         }

         // optional argument
         if (templateType.equals("/v")) {
            if (argsVector.size() > 0) {
               String optionalArg = argsVector.elementAt(0);
               argsVector.removeElementAt(0);
               Object value;
               // The type of the default decides the conversion: a Long default parses a Long, a
               // Double default parses a Double, and any other default keeps the string, e.g.
               // tabWidth/v=8 with "4" gives Long 4.
               if (defaultValue != null) {
                  try {
                     if (defaultValue instanceof Long) {
                        value = Long.valueOf(optionalArg);
                     } else if (defaultValue instanceof Double) {
                        value = Double.valueOf(optionalArg);
                     } else {
                        value = optionalArg;
                     }
                  } catch (NumberFormatException ignored) {
                     // An unparsable word is reported on stderr and kept as a string, so "abc" for
                     // tabWidth/v=8 stores "abc".
                     System.err.println(ignored);
                     value = optionalArg;
                  }
               } else {
                  value = optionalArg;
               }
               parsedArgs.put(templateElement, value);
            } else {
               // When no word is left, the optional entry gets its default, or FALSE.
               if (defaultValue != null) {
                  parsedArgs.put(templateElement, defaultValue);
               } else {
                  parsedArgs.put(templateElement, Boolean.FALSE);
               }
            }
         }
      } // pass 2
      // Words not claimed by any template entry are ignored, not reported.
      return parsedArgs;
   }

   private static Object defaultValue(String argToken) {
      Object returnValue;
      String valueString;
      
      // Only the text after the first '=' is the default. It becomes a Boolean for on or off in
      // any letter case, else a Long, else a Double, else the plain string: "=8" gives Long 8,
      // "=3.1415e4" gives Double 31415.0 and "=." gives ".".
      int equalsPos = argToken.indexOf("=");
      if (equalsPos == -1) {
         return null;
      }

      valueString = argToken.substring(equalsPos + 1);
      if (valueString.equalsIgnoreCase("on")) {
         return Boolean.TRUE;
      }
      if (valueString.equalsIgnoreCase("off")) {
         return Boolean.FALSE;
      }
      
      returnValue = null;
      try {
         // check for number
         returnValue = Long.valueOf(valueString);
         return returnValue;
      } catch (NumberFormatException notAnInteger) {
         try {
            returnValue = Double.valueOf(valueString);
            return returnValue;
         } catch (NumberFormatException notAFloat) {
            // string default used
            return valueString;
         }
      }
      // never reached
   }

   /**
    * Generates a simple command line menu for the user to pick from.
    * Takes input and returns a number corresponding to input option
    * NB. The first menu option is 1, not 0. If the user wants to pick None
    * of The Above, he/she would enter Zero.
    * 
    * @return int zero-based index of the selected option,
    *             -1 = none of the above
    */
   public static int pickFromMenu(String title, String[] menu) {
      int numOptions = menu.length;
      int choice;
      String feedback;

      System.out.println();
      System.out.println(title);
      System.out.println();

      for (int i = 0; i < menu.length; i++) {
         System.out.println((i + 1) + ". " + menu[i]);
      }
      System.out.println();
      
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      choice = -1;
      // Accepts 0 to numOptions. A line that is not an integer sets -1, so the loop asks again,
      // and end of input counts as 0 to cancel.
      while (choice < 0 || choice > numOptions) {
         System.out.print("Enter choice [1-" + numOptions + "] or 0 to Cancel: ");
         System.out.flush();
         
         try {
            // read a whole line; end of input cancels the menu
            String line = in.readLine();
            choice = (line == null) ? 0 : Integer.parseInt(line.trim());
         } catch (IOException ignored) {
            // After an IOException, choice keeps its earlier value, so the loop repeats while that
            // value is out of range.
            System.err.println(ignored);
         } catch (NumberFormatException notANumber) {
            choice = -1;
         }
         
         if (choice < 0 || choice > numOptions) {
            System.out.println(choice + " is not a valid menu option. Please select again.");
         }             
      }
      
      // Converts the 1-based entry to the returned zero-based index, so 0 (cancel) becomes -1 and
      // entry 3 becomes 2.
      choice = choice - 1;
      
      print("Thank you. ");
      // The pauses only pace the confirmation text; they do not affect the returned value.
      TimeAndDateKit.delay(1200);
      print("You chose");
      TimeAndDateKit.delay(800);
      
      if (choice != -1) {
         for (int i = 0; i < 5; i++) {
            TimeAndDateKit.delay(100);
            print(".");
         }
         
         // choice lies in 0 to numOptions-1 here, so the menu index is in range.
         feedback = StringKit.quoted(menu[choice]);
      } else {
         TimeAndDateKit.delay(300);
         feedback = " not to pick any of the available options."; 
      }
      
      System.out.println(feedback);
      TimeAndDateKit.delay(800);

      return choice;
   }

   @Override
   public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
      // printUnderlined
      Object[] argValues = new Object[] { 
            new Object[] { "Title", '-' }, 
            new Object[] { "Hello World", '*' },
            new Object[] { "", '!' }, 
            new Object[] { null, '!' }
      };
      // Each inner array holds one call's arguments, matched to these parameter types, including
      // an empty and a null string as edge cases.
      Class[] argTypes = new Class[] { String.class, char.class };
      out.testStaticMethod("printUnderlined", argTypes, argValues);

      // Sample argument lists: a single word, keyword-value pairs with a flag, each help form,
      // long dash words, and a single path.
      String[] args0 = new String[] { "org.lv.lego.Kit" };
      String[] args1 = new String[] { "org.lv.lego.Kit", "HEIGHT", "40" };
      String[] args2 = new String[] { "org.lv.lego.Kit", "WIDTH", "10", "HEIGHT", "40", "COLORS", "16", "-v" };
      String[] args3 = new String[] { "?" };
      String[] args4 = new String[] { "-h" };
      String[] args5 = new String[] { "/?" };
      String[] args6 = new String[] { "org.lv.lego.Kit", "-quick", "-q", "-debug" };
      String[] args7 = new String[] { "D:\\" };
      argValues = new Object[] { new Object[] { args0, "programName" }, new Object[] { args0, "programName file/a" },
            new Object[] { args0, "programName file/a -v" }, new Object[] { args0, "programName file/a -v=ON" },
            new Object[] { args0, "programName file/a -v=OFF" }, new Object[] { args0, "programName file/a QUICK/s" },
            new Object[] { args0, "programName file/a QUICK/s=ON" }, new Object[] { args0, "programName file/a QUICK/s=OFF" },
            new Object[] { args0, "programName file/a tabWidth/v" }, new Object[] { args0, "programName file/a tabWidth/v=8" },
            new Object[] { args0, "programName file/a exponent/v=3.1415e4" },
            new Object[] { args0, "programName file/a -v tabWidth/v=8" },
            new Object[] { args0, "programName file/a -v [tabWidth/v=8]" }, new Object[] { args0, "programName file1/a file2/a" },
            new Object[] { args0, "programName file1/a file2/a -v WIDTH/t HEIGHT/t" }, new Object[] { args1, "programName" },
            new Object[] { args1, "programName file/a" }, new Object[] { args1, "programName file/a -v" },
            new Object[] { args1, "programName file/a -v=ON" }, new Object[] { args1, "programName file/a QUICK/s" },
            new Object[] { args1, "programName file/a QUICK/s=OFF" }, new Object[] { args1, "programName file/a tabWidth/v" },
            new Object[] { args1, "programName file/a tabWidth/v=8" }, new Object[] { args1, "programName file/a -v tabWidth/v=8" },
            new Object[] { args1, "programName file/a -v [tabWidth/v=8]" },
            new Object[] { args1, "programName file1/a file2/a" },
            new Object[] { args1, "programName file1/a file2/a -v WIDTH/t HEIGHT/t" }, new Object[] { args2, "programName" },
            new Object[] { args2, "programName file/a" }, new Object[] { args2, "programName file/a -v" },
            new Object[] { args2, "programName file/a -v=ON" }, new Object[] { args2, "programName file/a QUICK/s" },
            new Object[] { args2, "programName file/a QUICK/s=OFF" }, new Object[] { args2, "programName file/a tabWidth/v" },
            new Object[] { args2, "programName file/a tabWidth/v=8" }, new Object[] { args2, "programName file/a -v tabWidth/v=8" },
            new Object[] { args2, "programName file/a -v [tabWidth/v=8]" },
            new Object[] { args2, "programName file1/a file2/a" },
            new Object[] { args2, "programName file1/a file2/a -v WIDTH/t HEIGHT/t" },
            new Object[] { args3, "TEST file/a NOCASE/k [-v] [-c]" },
            new Object[] { args4, "TEST file/a NOCASE/k [-v] [-c]" },
            new Object[] { args5, "TEST file/a NOCASE/k [-v] [-c]" },
            new Object[] { args6, "TEST [-debug/s] [-quick/s] [-clean/s]" }, // multiple
                                                                              // flags
            new Object[] { args7, "TEST dir/a" },
            new Object[] { args7, "TEST [dir/a=.]" },
            new Object[] { args6, null }
      };
      // The argument tables run against parseArgs, ending with a null template.
      argTypes = new Class[] { String[].class, String.class };
      out.testStaticMethod("parseArgs", argTypes, argValues, true);
   }

   public static void main(String[] args) {
      // Running the class directly prints its self-test report.
      new CLIKit().z_generateSelfTestReport(new SelfTestPrintStream(CLIKit.class), true);
   }
}
