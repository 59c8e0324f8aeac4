package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.windows;

import static org.lv.lego.java.util.ParamKit.checkNonNull;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.windows.ProgramWindow;

/**
 * This is superclass for all Windows that concern a particular container, such
 * as windows showing the contents of a container, or the stack traces of that
 * container. It makes sure that the ContainerInfo panel is brought to the
 * focus when the user decides to focus this window.
 *
 */
public abstract class AbstractContainerSpecificWindow extends ProgramWindow
{
   protected final ContainerInfo containerInfo;

   // ==========================================================================
   /**
    * Constructor.
    *
    * @param containerInfo the info on the container this window concerns.
    */
   protected AbstractContainerSpecificWindow( final ContainerInfo containerInfo )
   {
      // Rejects a null info at once, because the getters and the focus listener use it without
      // further checks.
      this.containerInfo = checkNonNull( containerInfo, "containerInfo" );
      // The listener field is initialized before this constructor body runs, so it is already
      // non-null here.
      addWindowFocusListener( windowFocusListener );
   }

   // ==========================================================================
   public ContainerInfo getContainerInfo( )
   {
      return containerInfo;
   }
   // ==========================================================================
   public int getContainerIdentityHashCode( )
   {
      return containerInfo.getIdentityHashCode( );
   }
   // ==========================================================================
   protected String getContainerIdentificationString( )
   {
      return containerInfo.getIdentificationString( );
   }

   // ==========================================================================
   /**
    * Listens to focus gain and selects the relevant ContainerInfoPanel.
    */
   private WindowFocusListener windowFocusListener = new WindowAdapter( )
   {
      @Override
      public void windowGainedFocus( final WindowEvent e )
      {
         ContainerInfoPanels.getInstance( ).select( containerInfo );
      }
   };

   // ==========================================================================
}
