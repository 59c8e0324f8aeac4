/*
 * Returns cached decimal strings for 0 to 9999, built once at class load, so repeated calls for
 * the same value return the same String object; negatives and larger values fall back to
 * Integer.toString.
 */
package org.lv.lego.text;

import java.text.NumberFormat;

public class TurboInt2String {

  private static final int TURBO_STRINGS_CAPACITY = 10000;

  private static final String[] STRINGS = new String[TURBO_STRINGS_CAPACITY];

  static {
    final NumberFormat nf = NumberFormat.getIntegerInstance();
    for (int i = 0; i < TURBO_STRINGS_CAPACITY; i++) {
      STRINGS[i] = Integer.toString(i);
    }
  }

  public static String toString(final int n) {
    if (n >= 0 && n < TURBO_STRINGS_CAPACITY) {
      return STRINGS[n];
    }
    return Integer.toString(n);
  }

  public static void main(final String[] args) {
    for (final String string : STRINGS) {
      System.out.println(string);
    }
  }

}
