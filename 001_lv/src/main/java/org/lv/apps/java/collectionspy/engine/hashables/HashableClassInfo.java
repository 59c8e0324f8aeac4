package org.lv.apps.java.collectionspy.engine.hashables;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.enums.HashCodeImplementationCategory;
import org.lv.apps.java.collectionspy.constants.enums.HashCodeImplementationFact;
import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.forhashablesinfo.UpdateHashableInfoCommand;
import org.lv.lego.gui.events.sources.PropertyChangeSource;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.threads.ThreadKit;

/**
 * Contains information about a particular hashable class.
 */
public class HashableClassInfo
  implements Serializable, Comparable<HashableClassInfo>,
             PropertyChangeSource, PropertyChangeListener
{
  private static final long serialVersionUID = 0L;

  // ---------------------------------------------------------------------
  //  Fields.
  // ---------------------------------------------------------------------

  /**
   * Counter for creating simple graphs with integer id indexes.
   */
  private static int idCounter;

  /**
   * The name of the hashable class. Unlike the {@link Class} itself, it
   * survives serialization.
   */
  private String hashableClassName;

  /**
   * Our categorizing of the hashCode method implementation.
   */
  private HashCodeImplementationInfo hashCodeImplementationInfo;

  /**
   * Whether the hashable class is mutable.
   */
  private boolean mutable;

  /**
   * Whether the hashable class has a live hash code.
   */
  private boolean liveHashCode;

  // Whether the class overrides equals() and hashCode().
  private boolean overridesEquals;
  private boolean overridesHashCode;

  /**
   * Descriptions of all read fields.
   */
  private Set<String> allReadFields;

  /**
   * Descriptions of all written fields.
   */
  private Set<String> allWriteFields;

  /**
   * Descriptions of all mutators.
   */
  private Set<String> mutatorDescriptions;

  /**
   * The container types that instances of this class have been stored in.
   */
  private StoredIn storedIn;

  // ---------------------------------------------------------------------
  //  Flags.
  // ---------------------------------------------------------------------

  /**
   * Whether this hashable's class has been validated.
   */
  private boolean classValidated;

  /**
   * If the analysis framework doesn't depend on this hashable, it can
   * be ignored for analysis operations.
   */
  private boolean ignoredForAnalysis;

  /**
   * An integer id for simple serialization of graphs, etc.
   */
  private int id;

  /**
   * Listens to changes of values in this class info.
   */
  private PropertyChangeListener propertyChangeListener;

  /**
   * The stack trace at the time this info was created.
   */
  private StackTraceElement[] stackTraceAtTimeOfCreation;

  // ---------------------------------------------------------------------
  //  Transient
  // ---------------------------------------------------------------------

  private transient Class hashableClass;

  /**
   * Set to true after registration. Property changes should only occur after
   * registration, otherwise the assertion in
   * {@link #propertyChange(PropertyChangeEvent)} fails.
   */
  private transient boolean registered;

  // ---------------------------------------------------------------------
  //  Constructor.
  // ---------------------------------------------------------------------

  public HashableClassInfo( Class hashableClass )
  {
    this.hashableClass = ParamKit.checkNonNull( hashableClass, "hashableClass" );
    // The name is kept alongside the Class because hashableClass is transient and is null after
    // deserialization, while the name survives.
    this.hashableClassName = hashableClass.getName();

    // Capture the stack trace from the time this hashable is first encountered.
    this.stackTraceAtTimeOfCreation = ThreadKit.currentStackTrace();

    this.hashCodeImplementationInfo = new HashCodeImplementationInfo();
    // These initial empty sets are immutable. Until a setter installs another set, adding through
    // a getter throws UnsupportedOperationException.
    this.allReadFields = Collections.emptySet();
    this.allWriteFields = Collections.emptySet();
    this.mutatorDescriptions = Collections.emptySet();
    this.storedIn = new StoredIn();

    // The static counter is shared by all instances in this JVM. equals and hashCode rely only on
    // this id, so two infos created for the same class are distinct.
    this.id = idCounter++;
  }

  // ---------------------------------------------------------------------
  //  Adding/changing facts.
  // ---------------------------------------------------------------------

  public void addHashCodeImplementationFact(
    HashCodeImplementationFact hashCodeImplementationFact )
  {
    // Does not call visibleStateChanged, so the listener learns of the new fact only with the next
    // visible change.
    hashCodeImplementationInfo.addFact( hashCodeImplementationFact );
  }

  // ---------------------------------------------------------------------
  //  Querying.
  // ---------------------------------------------------------------------

  public HashCodeImplementationInfo getHashCodeImplementationInfo()
  {
    return hashCodeImplementationInfo;
  }

  public HashCodeImplementationCategory getCategory()
  {
    return hashCodeImplementationInfo.getImplementationCategory();
  }

  public boolean hasLiveHashCode()
  {
    return liveHashCode;
  }

  public boolean isMutable()
  {
    return mutable;
  }

  public boolean isClassValidated()
  {
    return classValidated;
  }

  // ---------------------------------------------------------------------
  //  Changing visible properties.
  // ---------------------------------------------------------------------

  public void setClassValidated( boolean classValidated )
  {
    // Notifies even when the value is unchanged, unlike setLiveHashCode, which notifies only on an
    // actual change.
    this.classValidated = classValidated;
    visibleStateChanged();
  }

  public void setLiveHashCode( boolean liveHashCode )
  {
    if ( this.liveHashCode != liveHashCode )
    {
      this.liveHashCode = liveHashCode;
      visibleStateChanged();
    }
  }

  public void setMutable( boolean mutable )
  {
    this.mutable = mutable;
    // Setting mutable back to false does not remove the MUTABLE fact, so the category keeps
    // reflecting it.
    if ( mutable )
      addHashCodeImplementationFact( HashCodeImplementationFact.MUTABLE );

    visibleStateChanged();
  }

  /**
   * Returns the {@link Class} of the hashable. The class is transient, so it
   * is not available after deserialization.
   */
  public Class getHashableClass()
  {
    // After deserialization the transient class is null. With assertions disabled, null is
    // returned instead of failing here.
    assert hashableClass != null;

    return hashableClass;
  }

  public String getHashableClassName()
  {
    return hashableClassName;
  }

  public boolean overridesEquals()
  {
    return overridesEquals;
  }

  public boolean overridesHashCode()
  {
    return overridesHashCode;
  }

  public void setOverridesEquals( boolean overridesEquals )
  {
    // Neither override flag notifies the listener.
    this.overridesEquals = overridesEquals;
  }

  public void setOverridesHashCode( boolean overridesHashCode )
  {
    this.overridesHashCode = overridesHashCode;
  }

  public int getId()
  {
    return id;
  }

  public boolean isIgnoredForAnalysis()
  {
    return ignoredForAnalysis;
  }

  public void setIgnoredForAnalysis( boolean ignoredForAnalysis )
  {
    this.ignoredForAnalysis = ignoredForAnalysis;
  }

  public StackTraceElement[] getStackTraceAtTimeOfCreation()
  {
    return stackTraceAtTimeOfCreation;
  }

  public void setRegistered( boolean registered )
  {
    // Transient, so a deserialized copy starts out unregistered.
    this.registered = registered;
  }

  // ---------------------------------------------------------------------
  //  Accessing mutable state: Fields and field details.
  // ---------------------------------------------------------------------
  
  public Set<String> getAllReadFields()
  {
    return allReadFields;
  }

  public Set<String> getAllWriteFields()
  {
    return allWriteFields;
  }

  public void setAllReadFieldDescriptions( Set<String> allReadFields )
  {
    this.allReadFields = allReadFields;
  }

  public void setAllWriteFieldDescriptions( Set<String> allWriteFields )
  {
    this.allWriteFields = allWriteFields;
  }

  public Set<String> getMutatorDescriptions()
  {
    return mutatorDescriptions;
  }

  public void setMutatorDescriptions( Set<String> mutatorDescriptions )
  {
    this.mutatorDescriptions = mutatorDescriptions;
  }

  // ---------------------------------------------------------------------
  //  Containers.
  // ---------------------------------------------------------------------

  public void storedIn( ConcreteContainerType concreteHashingContainerType )
  {
    boolean newContainerType = storedIn.add( concreteHashingContainerType );
    if ( ! newContainerType )
    {
      // Nothing visible changed.
      return;
    }

    visibleStateChanged();
  }

  public StoredIn getStoredIn()
  {
    return storedIn;
  }

  // ---------------------------------------------------------------------
  //  PropertyChangeSource implementation.
  // ---------------------------------------------------------------------

  public void visibleStateChanged()
  {
    // Without a listener, changes are dropped, not queued.
    if ( propertyChangeListener == null )
    {
      return;
    }

    // Property name and values are null, so receivers learn nothing about what changed and must
    // read the whole info.
    PropertyChangeEvent event = new PropertyChangeEvent( this, null, null, null );
    propertyChangeListener.propertyChange( event );
  }

  public void addPropertyChangeListener( PropertyChangeListener listener )
  {
    // Only one listener is held; adding replaces the previous one.
    propertyChangeListener = listener;
  }

  public void removePropertyChangeListener( PropertyChangeListener listener )
  {
    // Clears the current listener regardless of the argument.
    propertyChangeListener = null;
  }

  /**
   * Implementation of {@link PropertyChangeListener}.
   *
   * On every property change, the whole info is sent via the IPC
   * infrastructure.
   */
  public void propertyChange( PropertyChangeEvent evt )
  {
    // With assertions enabled, this fails if called before HashableClasses has announced this info
    // and marked it registered. This keeps updates from preceding the NewHashableCommand.
    assert registered : "Not yet registered: " + this;

    // Sends the entire info, not just the changed property.
    Command updateHashable = new UpdateHashableInfoCommand( this );
    updateHashable.send();
  }

  // ---------------------------------------------------------------------
  //  equals().
  // ---------------------------------------------------------------------

  public boolean equals( Object obj )
  {
    if ( this == obj ) return true;
    if ( obj == null ) return false;
    if ( getClass() != obj.getClass() ) return false;
    HashableClassInfo other = HashableClassInfo.class.cast( obj );
    // Equality uses only the id. compareTo orders by class name, so two infos for one class
    // compare as 0 yet are unequal, and a sorted set keeps only one of them.
    if ( id == other.id ) return true;
    return false;
  }

  public int hashCode()
  {
    return id;
  }

  // ---------------------------------------------------------------------
  //  Comparable implementation.
  // ---------------------------------------------------------------------

  public int compareTo( HashableClassInfo other )
  {
    // Order by class name.
    return hashableClassName.compareTo( other.hashableClassName );
  }

  // ---------------------------------------------------------------------
  //  toString().
  // ---------------------------------------------------------------------

  public String toString()
  {
    StringBuffer sb = new StringBuffer( "HashableClassInfo[ ID=" );
    // '*' marks an attached listener, '-' none.
    char listeningChar = propertyChangeListener == null ? '-' : '*';
    sb.append( listeningChar );
    sb.append( ", " ).append( id );

    sb.append( ", " ).append( mutable ? "mutable, " : "" );
    sb.append( liveHashCode ? "live, " : "" );
    sb.append( overridesEquals ? "EQ, " : "" );
    sb.append( overridesHashCode ? "HC, " : "" );

    sb.append( hashableClassName );

    sb.append( ", " ).append( storedIn ).append(  ", " );

    sb.append( hashCodeImplementationInfo );
    sb.append( ']' );
    return sb.toString();
  }
}
