package org.lv.apps.java.collectionspy.engine.hashables;

import java.util.Map;

import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.agent.AgentCommandServer;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.forhashablesinfo.NewHashableCommand;
import org.lv.lego.java.Generics;

/**
 * Information center for hashable classes.
 *
 * Holds a HashableClassInfo for every hashable class, creating and announcing
 * a new one for newly encountered hashables.
 */
public final class HashableClasses
{
  /**
   * Holds HashableClassInfo objects by hashable class.
   */
  private final Map<Class, HashableClassInfo> hashableClassInfos = Generics.newHashMap();

  // ---------------------------------------------------------------------
  //  Adding hashables.
  // ---------------------------------------------------------------------

  /**
   * Get information about a hashable class. If this hashable class is new to
   * the collection, create it, then return it.
   */
  public synchronized HashableClassInfo getHashableClassInfoFor( Class hashableClass )
  {
    // The synchronized lookup-or-create yields one info per Class object. Classes with equal names
    // from different class loaders still get separate infos.
    HashableClassInfo hashableClassInfo = hashableClassInfos.get( hashableClass );

    // If the hashable class isn't new to us, simply pass the info that we have.
    if ( hashableClassInfo == null )
    {
      // Register the hashable Class, i.e. create a new HashableClassInfo for it.
      hashableClassInfo = registerNewHashableClassInfo( hashableClass );
    }

    return hashableClassInfo;
  }

  public synchronized HashableClassInfo get( Class hashableClass )
  {
    // Unlike getHashableClassInfoFor, this never creates; it returns null for an unknown class.
    return hashableClassInfos.get( hashableClass );
  }


  // ---------------------------------------------------------------------
  //  Registration (of new hashables).
  // ---------------------------------------------------------------------

  public HashableClassInfo registerNewHashableClassInfo( Class hashableClass )
  {
    // Create a new hashable class info.
    HashableClassInfo hashableClassInfo = new HashableClassInfo( hashableClass );

    // Register new hashable.
    HashableClassInfo previous = hashableClassInfos.put( hashableClass, hashableClassInfo );
    // registerNewHashableClassInfo is not synchronized itself, so callers outside
    // getHashableClassInfoFor must hold this object's lock. With assertions disabled, a duplicate
    // silently replaces the earlier info.
    assert previous == null :
      "Duplicate registration of " + hashableClass;

    // Tell the GUI module that we have a new hashable.
    Command newHashable = new NewHashableCommand( hashableClassInfo );
    // The announcement is sent before registered is set, so no UpdateHashableInfoCommand for this
    // info can precede its NewHashableCommand.
    AgentCommandServer.getInstance().send( newHashable );

    // The hashable info is registered now.
    hashableClassInfo.setRegistered( true );

    return hashableClassInfo;
  }

  // ---------------------------------------------------------------------
  //  Singleton.
  // ---------------------------------------------------------------------

  private static HashableClasses instance;

  private HashableClasses()
  {
  }

  public static synchronized HashableClasses getInstance()
  {
    if ( instance == null )
    {
      instance = new HashableClasses();
    }

    return instance;
  }
}
