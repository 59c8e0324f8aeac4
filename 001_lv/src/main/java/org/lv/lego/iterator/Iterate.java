package org.lv.lego.iterator;

import java.util.Iterator;

import org.lv.lego.iterator.iterable.CharSequenceAsIterable;
import org.lv.lego.iterator.iterable.IteratorAsIterable;
import org.lv.lego.java.util.ParamKit;

/**
 * A kit class for all Iterator related stuff. 
 */
public final class Iterate {

  
  /**
   * Create an Iterable instance for the specified CharSequence.
   * 
   * @param charSequence - the character sequence to be iterated over.
   *
   * @return an Iterable which provides iterator instances for the
   * specified CharSequence implementation.
   */
  public static Iterable<Character>
  over (CharSequence charSequence) {
    // Null is rejected here rather than when iterator() is first called.
    ParamKit.checkNonNull(charSequence, "charSequence");
    // Every iterator() call on the result starts again at index 0, so the Iterable can be looped
    // over many times.
    return new CharSequenceAsIterable(charSequence);
  }

  
  
  /**
   * Wraps a single iterator. The result can be looped over only once, and a second loop sees only
   * the remaining elements.
   */
  public static <E>
  Iterable<E> 
  over (Iterator<E> iterator) {
    ParamKit.checkNonNull(iterator, "iterator");
    return new IteratorAsIterable<E>(iterator);
  }

  
}
