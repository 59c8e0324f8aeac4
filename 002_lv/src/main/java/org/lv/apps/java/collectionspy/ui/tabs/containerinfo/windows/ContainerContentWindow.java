/*
 * Base class for windows that show a snapshot of a container in a table. The constructor resolves
 * the container info from the id, keeps its concrete type for subclasses and sets the title.
 * Subclasses implement setTableContent to build a model and then call showTable. showTable swaps
 * the one table panel in the content pane, then sizes, centres and shows the window, so one window
 * can be refreshed many times.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.windows;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.reusable.TableWithToolBarPanel;
import org.lv.apps.java.collectionspy.ui.tables.StandardTable;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerWindow;
import org.lv.lego.gui.util.GUIKit;

/**
 * Superclass for windows showing current snapshot contents of a specific
 * container.
 *
 */
public abstract class ContainerContentWindow extends AbstractContainerSpecificWindow
{
   /**
    * Read once at construction; subclasses check it on each setTableContent call to choose between
    * hashing and plain models.
    */
   protected ConcreteContainerType concreteContainerType;

   // ==========================================================================
   public ContainerContentWindow( final ContainerId containerId )
   {
      super( containerId.getContainerInfo( ) );
      this.concreteContainerType = containerInfo.getConcreteContainerType( );

      final String containerClassName = containerInfo.getContainerClassName( );
      final int containerIdentityHashCode = containerInfo.getIdentityHashCode( );

      // The title is the shared container window title, built from class name and identity hash
      // code, with a snapshot prefix.
      final String windowTitle = "Snapshot contents of " +
         ContainerWindow.createVariableContainerWindowTitle( containerClassName, containerIdentityHashCode );
      setTitle( windowTitle );
   }

   // ==========================================================================
   public abstract void setTableContent( Object tableContent );

   // ==========================================================================
   protected void showTable( final TableModel tableModel, final TableColumnModel columnModel )
   {
      final Container contentPane = getContentPane( );
      final int componentCount = contentPane.getComponentCount( );

      // Only index 0 is removed, because this method adds exactly one panel each time; without
      // this step, every refresh would stack another table in the pane.
      if( componentCount > 0 ) // remove the previous table panel
         contentPane.remove( 0 );

      // The anonymous panel builds its table in initTable from the model and column model captured
      // here.
      final JComponent tablePanel = new TableWithToolBarPanel( )
      {
         @Override
         protected JTable initTable( )
         {
            final StandardTable standardTable = new StandardTable( tableModel, columnModel );
            return standardTable;
         }
      };

      contentPane.add( tablePanel );
      pack( );
      // pack() has already computed the preferred height; this fixes the width at 750 pixels and
      // keeps that height, and centring comes after so it uses the final size.
      setBounds( 0, 0, 750, getHeight( ) );
      GUIKit.centerOnDesktop( this );
      setVisible( true );
   }

   // ==========================================================================
}
