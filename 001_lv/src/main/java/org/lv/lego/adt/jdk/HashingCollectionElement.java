package org.lv.lego.adt.jdk;

import java.io.Serializable;

//------------------------------------------------------------------------
/**
 * We wrap every element to be added into a wrapper containing both its element
 * and the computed hashcode. To wrap will be done into HashingCollectionElements.
 * 
 * In addition, she also counts collisions for each element.
 */

public final class HashingCollectionElement 
implements Serializable, HashtableCollidable 
//------------------------------------------------------------------------
{

  private static final long serialVersionUID = 0L;
  /**
   * The hash and the element are fixed at construction; only the collision count changes
   * afterwards.
   */
  private final int hashCode;
  private final String element;
  /**
   * This is not transient, so the collision count is part of the serialized form.
   */
  private int numberOfCollisions;

  //----------------------------------------------
  // C O N S T R U C T O R S                      
  //----------------------------------------------

  public HashingCollectionElement(int hashCode, String element)
  {
    // The hash is taken as given and never computed from element, so the two may disagree. A null
    // element is accepted.
    this.hashCode = hashCode;
    this.element = element;
  }
  
  //----------------------------------------------
  // G E T T E R S   /   S E T T E R S            
  //----------------------------------------------

  public int getHashCode() {
    return hashCode;
  }

  public String getElement() {
    return element;
  }

  public void setNumberOfCollisions(int numberOfCollisions) {
    this.numberOfCollisions = numberOfCollisions;
  }

  public int getNumberOfCollisions() {
    return numberOfCollisions;
  }

}
//----------------------------------------------------------------------
// End of HashingCollectionElement
//----------------------------------------------------------------------
