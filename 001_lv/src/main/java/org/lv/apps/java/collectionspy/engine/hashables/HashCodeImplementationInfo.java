package org.lv.apps.java.collectionspy.engine.hashables;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.HashCodeImplementationCategory;
import org.lv.apps.java.collectionspy.constants.enums.HashCodeImplementationFact;

/**
 * Contains detailed information about what things a class' hash code
 * implementation does or doesn't.
 *
 * From the collected implementation facts it can be decided how suitable
 * the hashCode implementation is for a hashing container.
 */
public final class HashCodeImplementationInfo implements Serializable
{

  private static final long serialVersionUID = 0L;

  // ---------------------------------------------------------------------
  //  Value fields.
  // ---------------------------------------------------------------------

  private Set<HashCodeImplementationFact> implementationFacts;

  // ---------------------------------------------------------------------
  //  Constructor.
  // ---------------------------------------------------------------------

  public HashCodeImplementationInfo()
  {
    // Starts with a mutable EnumSet so that addFact works.
    this( EnumSet.noneOf( HashCodeImplementationFact.class ) );
  }

  public HashCodeImplementationInfo( Set<HashCodeImplementationFact> implementationFacts )
  {
    // The given set is kept, not copied. addFact changes the caller's set, and an unmodifiable set
    // makes addFact throw.
    this.implementationFacts = implementationFacts;
  }

  // ---------------------------------------------------------------------
  //  Accessing.
  // ---------------------------------------------------------------------

  public void addFact( HashCodeImplementationFact implementationFact )
  {
    implementationFacts.add( implementationFact );
  }

  public boolean hasFact( HashCodeImplementationFact implementationFact )
  {
    return implementationFacts.contains( implementationFact );
  }

  public Set<HashCodeImplementationFact> getImplementationFacts()
  {
    // Returns the live set; changes made through it change the computed category.
    return implementationFacts;
  }

  public HashCodeImplementationCategory getImplementationCategory()
  {
    // Special cases take precedence.
    HashCodeImplementationCategory category = handleSpecialCases();
    if ( category != null )
      return category;

    // Otherwise, the worst category of all facts wins.
    category = HashCodeImplementationCategory.GOOD;
    // A higher ordinal counts as worse, so the declaration order of HashCodeImplementationCategory
    // sets severity. No facts gives GOOD. Facts whose categories have ordinals 1 and 3 give the
    // ordinal-3 category.
    for ( HashCodeImplementationFact fact : implementationFacts )
    {
      HashCodeImplementationCategory factCategory = fact.getCategory();
      if ( category.ordinal() < factCategory.ordinal() )
        category = factCategory;
    }

    return category;
  }

  /**
   * Returns a category that overrides the general category order, or null
   * if there is none. No special cases are handled at the moment.
   */
  private HashCodeImplementationCategory handleSpecialCases()
  {
    // Any non-null result here bypasses the ordinal comparison entirely.
    return null;
  }

  // ---------------------------------------------------------------------
  //  Graphical display.
  // ---------------------------------------------------------------------

  public String toString()
  {
    StringBuffer sb = new StringBuffer( "HashCodeImplementationInfo[" );
    sb.append( getImplementationCategory() );
    sb.append( ", " );
    sb.append( implementationFacts );
    sb.append( ']' );
    return sb.toString();
  }
}
