/*
 * Wraps one iterator as an Iterable for for-each loops; each iterator() call returns that same
 * instance, so a second loop resumes where the first stopped.
 */
package org.lv.lego.iterator.iterable;

import java.util.Iterator;

public class IteratorAsIterable<E> 
implements Iterable<E> {


  private Iterator<E> iterator;


  public
  IteratorAsIterable (Iterator<E> iterator) {
    this.iterator = iterator;
  }


  public Iterator<E>
  iterator() {
    return iterator;
  }


}
