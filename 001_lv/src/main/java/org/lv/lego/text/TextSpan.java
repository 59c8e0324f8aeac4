/*
 * Holds a pair of offsets. The constructor rejects a start after end or any negative offset, and
 * length counts both ends inclusively.
 */
package org.lv.lego.text;

import org.lv.lego.lowlevel.BinHexKit;

/**
 * A span of text given by a start and an end offset.
 * Object construction is over-cautious about proper parameters.
 */
public class TextSpan {

  private int start;
  private int end;

  public TextSpan(final int start, final int end) {
    // Order is checked before sign, so (5, -1) fails with the start > end message.
    if (start > end) {
      throw new IllegalArgumentException("TextSpan start > end (" +
          BinHexKit.intToHex(start) + ", " + BinHexKit.intToHex(end) + ")");
    }
    if (start < 0 || end < 0) {
      throw new IllegalArgumentException("TextSpan negative offsets (" +
          BinHexKit.intToHex(start) + ", " + BinHexKit.intToHex(end) + ")");
    }
    this.start = start;
    this.end = end;
  }

  /**
   * Inclusive end: a span from 3 to 5 has length 3, and one from 0 to 0 has length 1.
   */
  public int length() {
    return end - start + 1;
  }

  @Override
  public String toString() {
    return "TextSpan(start=" + BinHexKit.intToHex(start) + ", end=" + BinHexKit.intToHex(end) + ")";
  }

  public void setStart(final int start) {
    this.start = start;
  }

  public int getStart() {
    return start;
  }

  public void setEnd(final int end) {
    this.end = end;
  }

  public int getEnd() {
    return end;
  }

}
