/*
 * Keeps a foreground and a background pen number and turns them into an ANSI escape string.
 * Callers set the pens, call getEscapeString and print the result before their text, then print
 * getResetString to go back to white on black. The self-test prints all 64 pen pairs, each in its
 * own colours.
 */
package org.lv.lego.cli;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Builds ANSI escape sequences for coloured console text.
 *
 * @see CLIKit
 *
 */
public class ANSIConsole implements Testable {
   // attributes
   public static final int BLACK = 0;
   public static final int RED = 1;
   public static final int GREEN = 2;
   public static final int ORANGE = 3;
   public static final int BLUE = 4;
   public static final int PURPLE = 5;
   public static final int CYAN = 6;
   public static final int WHITE = 7;
   private static final int MAX_PENS = 8;

   protected boolean useBold, useItalics, useUnderline;
   protected int foregroundPen, backgroundPen;

   private StringBuffer sb = new StringBuffer();

   public ANSIConsole() {
      reset();
   }

   // text attribute mutators
   public ANSIConsole reset() {
      // -1 marks a pen as unset, so getEscapeString emits no code for it.
      foregroundPen = -1;
      backgroundPen = -1;
      useBold = false;
      useItalics = false;
      useUnderline = false;
      return this;
   }

   /**
    * Get ANSI escape string corresponding to current attributes.
    */
   public synchronized String getEscapeString() {
      // The shared buffer is cleared on each call, and synchronized keeps concurrent calls from
      // mixing their output in it.
      sb.setLength(0);
      sb.append((char) 0x1b); // escape
      sb.append('[');
      // Each set pen adds a ';' and its code, 30-37 for foreground and 40-47 for background, so
      // foreground RED on background GREEN gives ESC[;31;42m.
      if (foregroundPen != -1) {
         sb.append(';');
         sb.append(30 + foregroundPen);
      }
      if (backgroundPen != -1) {
         sb.append(';');
         sb.append(40 + backgroundPen);
      }
      if (sb.length() == 0) {
         sb.append('0');
      }
      sb.append('m');
      return sb.toString();
   }

   public String getResetString() {
      return "\033[37;40m";
   }

   public void setForegroundPen(int pen) {
      // The pen wraps into the eight colours, so 9 selects RED (9 % 8 = 1).
      foregroundPen = pen % MAX_PENS;
   }

   public void setBackgroundPen(int pen) {
      backgroundPen = pen % MAX_PENS;
   }

   @Override
   public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
      reset();
      for (int i = 0; i < MAX_PENS; i++) {
         for (int j = 0; j < MAX_PENS; j++) {
            reset();
            setForegroundPen(i);
            setBackgroundPen(j);
            String ansiString = getEscapeString();
            out.print(ansiString + i + "," + j + "\t");
         }
         out.println();
      }
      out.println(getResetString());
   }

   public static void main(String[] args) {
      new ANSIConsole().z_generateSelfTestReport(new SelfTestPrintStream(ANSIConsole.class), true);
   }
}
