package org.lv.lego.iterator.iterable;

import java.util.Iterator;

import org.lv.lego.iterator.CharSequenceIterator;

/**
 * Simple Iterable implementation that allows you to use the
 * Iterator interface on CharSequences.
 */
public class CharSequenceAsIterable 
implements Iterable<Character> {

  
  /**
   * Stored character sequence.
   */
  private CharSequence charSequence;
  
  
  /**
   * No null check is made here. A null sequence fails only when iterator() builds a
   * CharSequenceIterator.
   */
  public 
  CharSequenceAsIterable (CharSequence charSequence) {
    this.charSequence = charSequence;
  }


  public Iterator<Character> 
  iterator() {
    // A fresh iterator per call lets each for-each loop start at the first character.
    return new CharSequenceIterator(charSequence);
  }
  
  
}
