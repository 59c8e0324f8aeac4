/*
 * Static helpers for line-oriented text. removeLines and keepLines filter a list in place through
 * a LineFilter. containsBinary and eolType inspect raw bytes. scanTextUsing streams lines from a
 * file or stream into a TextLinesVisitor until the visitor asks to stop. The methods share no
 * state beyond the fixed snoop window size, and main runs the self-test report, which checks EOL
 * detection on a bundled test file and exercises both list filters with normal, empty and null
 * arguments.
 */
package org.lv.lego.text;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.math.stats.StatsKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.filters.LineFilter;
import org.lv.lego.text.filters.LogicalOrCompositeLineFilter;
import org.lv.lego.text.filters.StartsWithLineFilter;

public final class TextKit implements Testable {

  /**
   * containsBinary looks at only this many leading bytes, so a control byte further into the
   * buffer goes unnoticed.
   */
  private static final int SNOOPING_WINDOW_SIZE = 200;

  /**
   * Removes every line the filter accepts, changing the given list itself and returning that same
   * list, so the list must support remove.
   */
  public static List<String> removeLines(final List<String> lines,
      final LineFilter linePredicate) {
    ParamKit.checkNonNull(lines, "lines");
    ParamKit.checkNonNull(linePredicate, "linePredicate");
    int i = 0;
    // The index advances only when a line is kept, because remove shifts the next line into slot
    // i; for three lines all starting with spam, i stays 0 and the list ends empty.
    while (i < lines.size()) {
      final String line = lines.get(i);
      if (linePredicate.accepts(line)) {
        lines.remove(i);
      } else {
        ++i;
      }
    }
    return lines;
  }

  /**
   * Mirror of removeLines: drops each line the filter rejects, in place, and returns the same
   * list.
   */
  public static List<String> keepLines(final List<String> lines,
      final LineFilter linePredicate) {
    ParamKit.checkNonNull(lines, "lines");
    ParamKit.checkNonNull(linePredicate, "linePredicate");
    int i = 0;
    while (i < lines.size()) {
      final String line = lines.get(i);
      if (!linePredicate.accepts(line)) {
        lines.remove(i);
      } else {
        ++i;
      }
    }
    return lines;
  }

  /**
   * Treats the buffer as binary if its first 200 bytes hold any ASCII control byte from 0 to 31
   * other than tab, CR or LF, or the DEL byte 127.
   */
  public static boolean containsBinary(final byte[] buffer) {
    final int snoopSize = Math.min(buffer.length, SNOOPING_WINDOW_SIZE);
    final int[] frequencies = StatsKit.frequenciesOf(buffer, snoopSize);
    for (int ch = 0; ch < 32; ++ch) {
      if (frequencies[ch] == 0) continue;
      if (ch == 0x9 || ch == 0xd || ch == 0xa) continue;  // TAB CR LF
      return true;
    }
    if (frequencies[127] != 0) {
      return true;
    }
    return false;
  }

  /**
   * Decides the line ending from the first LF only; for the bytes a, CR, LF the LF sits at index 2
   * and index 1 holds CR, so the result is CRLF.
   */
  public static String eolType(final byte[] text) {
    final int eolIndex = //
        StringKit.indexOf('\n', text);
    if (eolIndex == -1) {
      throw new IllegalArgumentException("Input byte array does not contain a LF character.");
    }
    // An LF at index 0 has no byte before it, so the check is skipped and LF is reported.
    if (eolIndex != 0) {
      if (text[eolIndex - 1] == 0x0d) { // the byte before LF is CR
        return "\r\n";
      }
    }
    return "\n";
  }

  /**
   * Plain negation, so it shares containsBinary's 200-byte window.
   */
  public static boolean containsText(final byte[] buffer) {
    return !containsBinary(buffer);
  }

  /**
   * Feeds each line to the visitor and, once the stream ends, one final null; returns the
   * visitor's last answer, which is true only if it asked to stop, and false on an I/O error; the
   * stream is not closed here.
   */
  public static boolean scanTextUsing(final InputStream in, final TextLinesVisitor client) {
    // Bytes are decoded with the platform default charset.
    final InputStreamReader inputStreamReader = new InputStreamReader(in);
    final BufferedReader streamOfLines = new BufferedReader(inputStreamReader);
    try {
      boolean stop;
      String line;
      do {
        line = streamOfLines.readLine();
        stop = client.processTextLine(line);
      } while (!(line == null || stop));
      return stop;
    } catch (final IOException badIO) {
      return false;
    }
  }

  /**
   * Prints a message and returns false if the file cannot be opened; otherwise scans it and closes
   * it afterwards, even if the visitor throws.
   */
  public static boolean scanTextUsing(final String filename, final TextLinesVisitor client) {
    InputStream fis = null;
    try {
      fis = new FileInputStream(filename);
    } catch (final FileNotFoundException fnf) {
      System.out.println("File not found (" + filename + ")");
      return false;
    }
    try {
      return scanTextUsing(fis, client);
    } finally {
      try {
        fis.close();
      } catch (final IOException ignored) {
        // nothing more to release
      }
    }
  }

  @Override
  public void z_generateSelfTestReport(final SelfTestPrintStream out, final boolean interaction) {
    // Prints the test file's bytes as numbers, then reports its line endings; eolType throws if
    // the file holds no LF.
    final byte[] stuff = FileKit.loadFile(FileKit.class, "FileKit0.testdata");
    for (int i = 0; i < stuff.length; i++) {
      out.print(stuff[i]);
    }
    out.println();
    if (TextKit.eolType(stuff).equals("\n")) {
      out.println("File has UNIX EOLs");
    } else {
      out.println("File has PC EOLs");
    }

    // Each inner array holds one list and one filter, in argTypes order; the last three cases pass
    // an empty list, a null list and a null filter.
    final Object[] argValues = {
        new Object[] {
            new ArrayList<>(Arrays.asList("good", "clean", "spam")), //
            new StartsWithLineFilter("xxx"), //
        }, //
        new Object[] {
            new ArrayList<>(Arrays.asList("good", "clean", "spam")), //
            new StartsWithLineFilter("spam"), //
        }, //
        new Object[] {
            new ArrayList<>(Arrays.asList("spam", "spam", "spam")), //
            new StartsWithLineFilter("spam"), //
        }, //
        new Object[] {
            new ArrayList<>(Arrays.asList("good", "clean", "spam")), //
            new LogicalOrCompositeLineFilter(new StartsWithLineFilter("spa"), //
                new StartsWithLineFilter("cle")), //
        }, //
        new Object[] { //
            Arrays.asList(new Object[0]), //
            new StartsWithLineFilter("spam"), //
        }, //
        new Object[] { //
            null,  //
            new StartsWithLineFilter("spam"), //
        }, //
        new Object[] { //
            Arrays.asList(new Object[0]),  //
            null, //
        }, //

    };
    Class<?>[] argTypes = { List.class, LineFilter.class };
    out.testStaticMethod("removeLines", argTypes, argValues);

    // Same cases as above, built with fresh ArrayLists, since removeLines changes the lists it is
    // given in place.
    final Object[] negativeArgs = {
        new Object[] {
            new ArrayList<>(Arrays.asList("good", "clean", "spam")), //
            new StartsWithLineFilter("xxx"), //
        }, //
        new Object[] {
            new ArrayList<>(Arrays.asList("good", "clean", "spam")), //
            new StartsWithLineFilter("spam"), //
        }, //
        new Object[] {
            new ArrayList<>(Arrays.asList("spam", "spam", "spam")), //
            new StartsWithLineFilter("spam"), //
        }, //
        new Object[] {
            new ArrayList<>(Arrays.asList("good", "clean", "spam")), //
            new LogicalOrCompositeLineFilter(new StartsWithLineFilter("spa"), //
                new StartsWithLineFilter("cle")), //
        }, //
        new Object[] { //
            Arrays.asList(new Object[0]), //
            new StartsWithLineFilter("spam"), //
        }, //
        new Object[] { //
            null,  //
            new StartsWithLineFilter("spam"), //
        }, //
        new Object[] { //
            Arrays.asList(new Object[0]),  //
            null, //
        }, //

    };
    argTypes = new Class<?>[] { List.class, LineFilter.class };
    out.testStaticMethod("keepLines", argTypes, negativeArgs);
  }

  public static void main(final String[] args) {
    final TextKit instance = new TextKit();
    final SelfTestPrintStream out = new SelfTestPrintStream(TextKit.class);
    instance.z_generateSelfTestReport(out, true);
  }

}
