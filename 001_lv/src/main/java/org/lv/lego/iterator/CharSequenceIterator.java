package org.lv.lego.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.lv.lego.java.util.ParamKit;

/**
 * An Iterator implementation which 
 * allows to iterate over a CharSequence.
 */
public final class CharSequenceIterator implements Iterator<Character> {

  /**
   * The character sequence given to the constructor.
   */
  private CharSequence charSequence;
  
  /**
   * The index of the currently visited character.
   */
  private int  charIndex;
  
  /**
   * Cache for charSequence.length().
   */
  private int  sequenceLength;
  

  /**
   * Create a new Iterator for the specified CharSequence.
   *
   * @param charSequence - the CharSequence to be iterated over.
   */
  public 
  CharSequenceIterator (CharSequence charSequence) {
    // A null sequence is rejected here rather than on the first call to next().
    this.charSequence   = ParamKit.checkNonNull(charSequence, "charSequence");
    // The length is read once, so a mutable sequence that grows later is not seen past this
    // length. One that shrinks makes charAt throw IndexOutOfBoundsException.
    this.sequenceLength = charSequence.length();
  }

  
  
  public boolean 
  hasNext() {
    if (charIndex < sequenceLength)
      return true;
    else
      return false;
  }

  
  public Character 
  next() {
    // Past the end, this throws NoSuchElementException instead of an index error from the
    // sequence.
    if (hasNext() == false)
      throw new NoSuchElementException("CharSequence exhausted.");
    else
      return charSequence.charAt(charIndex++);
  }

  
  /**
   * @throws UnsupportedOperationException
   */
  public void 
  remove() {
    // The iterator is read-only because a CharSequence offers no removal.
    throw new UnsupportedOperationException(
      "Removal of characters is not allowed.");
  }


}
