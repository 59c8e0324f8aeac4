/*
 * Content window for containers that are not maps. Each setTableContent call chooses a table model
 * from the concrete container type, loads the snapshot into it and passes the model and column
 * layout to the inherited showTable, which replaces any earlier table.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.windows;

import java.util.List;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.tables.models.containercontent.HashingCollectionContentTableModel;
import org.lv.lego.adt.jdk.HashingCollectionElement;
import org.lv.lego.gui.swing.models.table.ContentSettableTableModel;
import org.lv.lego.gui.swing.models.table.SortedStringsTableModel;

/**
 * Window showing the content of a collection.
 *
 */
public final class CollectionContentWindow extends ContainerContentWindow
{
   // ==========================================================================
   public CollectionContentWindow( final ContainerId containerId )
   {
      super( containerId );
   }

   // ==========================================================================
   @Override
   public void setTableContent( final Object setContent )
   {
      final TableModel tableModel;
      final TableColumnModel columnModel;

      // Hashing collections get rows built from a list of hashing elements. A null concrete type,
      // or any non-hashing one, falls through to the sorted-string view.
      if( concreteContainerType != null && concreteContainerType.isHasher( ) )
      {
         final ContentSettableTableModel< List< HashingCollectionElement >> mapContentTableModel =
            new HashingCollectionContentTableModel( );
         // The cast checks only that the content is a List; the types of its elements are not
         // verified here.
         mapContentTableModel.setContent( (List< HashingCollectionElement >)setContent );
         tableModel = mapContentTableModel;
         columnModel = HashingCollectionContentTableModel.createTableColumnModel( );
      }
      else
      {
         final ContentSettableTableModel< String[] > plainContentTableModel = new SortedStringsTableModel( );
         // Non-hashing content must be a String[], and anything else throws a ClassCastException
         // at this cast.
         plainContentTableModel.setContent( (String[])setContent );
         tableModel = plainContentTableModel;
         columnModel = SortedStringsTableModel.createTableColumnModel( );
      }

      // showTable also makes the window visible, so every content update shows the window again.
      showTable( tableModel, columnModel );
   }

   // ==========================================================================
}
