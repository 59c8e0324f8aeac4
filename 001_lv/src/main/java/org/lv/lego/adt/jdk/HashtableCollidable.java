package org.lv.lego.adt.jdk;

//------------------------------------------------------------------------
/**
 * The HashtableCollidable interface is used for objects that can
 * be packed into a hashtable (or a similar organization) and can provide
 * certain necessary functionality to support such organization.
 */
public interface HashtableCollidable 
//------------------------------------------------------------------------
{
  /**
   * This is the hash the implementer supplies, separate from Object.hashCode().
   */
  public int getHashCode();

  /**
   * The collision count is assigned from outside; implementations only store it.
   */
  public void setNumberOfCollisions(int numberOfCollisions);

  public int getNumberOfCollisions();

}
//------------------------------------------------------------------------
// End of HashtableCollidable
//------------------------------------------------------------------------
