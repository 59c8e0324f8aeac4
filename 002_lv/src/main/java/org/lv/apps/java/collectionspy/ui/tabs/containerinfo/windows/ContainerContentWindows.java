package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.windows;

import java.util.Collection;
import java.util.Map;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.ViewsResetManager;
import org.lv.lego.apps.Resetable;
import org.lv.lego.java.Generics;

/**
 * Holder and outer manager of ContainerContentWindows.
 *
 */
public class ContainerContentWindows implements Resetable
{
   /**
    * One window per container id. A repeated add for the same id reuses that window and only
    * refreshes its table.
    */
   private final Map< ContainerId, ContainerContentWindow > showingContainers =
      Generics.newHashMap( );

   // ==========================================================================
   private ContainerContentWindows( )
   {
      // Registration happens once, since the constructor is reached only through getInstance.
      ViewsResetManager.getInstance( ).add( this );
   }

   // ==========================================================================
   /**
    * Shows the contents of the container given as parameters, reusing the
    * window already created for that container if there is one.
    *
    * @param containerType the type of the container.
    * @param concreteContainerType the concrete container type enum
    * @param containerClassName the class name of the container.
    * @param containerId the id uniquely identifying the container.
    * @param containerIdentityHashCode a (semi-)uniquely identifying int hashcode.
    * @param containerContent the snapshot content of the container: a list of
    *            hashing elements or entries, a String[] or a String[][].
    */
   public void add(
      final ContainerType containerType, final ConcreteContainerType concreteContainerType,
      final String containerClassName, final ContainerId containerId,
      final int containerIdentityHashCode, final Object containerContent )
   {
      ContainerContentWindow contentWindow = showingContainers.get( containerId );

      if( contentWindow == null ) // then instantiate a relevant window
      {
         // Map, sorted map and navigable map types get a map window. Every other type, including
         // null, gets a collection window.
         if( containerType == ContainerType.MAP ||
               containerType == ContainerType.SORTED_MAP || containerType == ContainerType.NAVIGABLE_MAP )
            contentWindow = new MapContentWindow( containerId );
         else
            contentWindow = new CollectionContentWindow( containerId );

         showingContainers.put( containerId, contentWindow );
      }
      // Runs for new and reused windows alike, so every call shows the latest snapshot again.
      contentWindow.setTableContent( containerContent );
   }

   // ==========================================================================
   @Override
   public void reset( )
   {
      // Hides and disposes every window created so far.
      final Collection< ContainerContentWindow > windows = showingContainers.values( );
      for( final ContainerContentWindow containerContentWindow : windows )
      {
         containerContentWindow.setVisible( false );
         containerContentWindow.dispose( );
      }
   }

   // ==========================================================================
   private static ContainerContentWindows instance;

   /**
    * synchronized ensures the lazy instance is created only once, even when this is called from
    * several threads.
    */
   public static synchronized ContainerContentWindows getInstance( )
   {
      if( instance == null )
         instance = new ContainerContentWindows( );
      return instance;
   }

   // ==========================================================================
}
