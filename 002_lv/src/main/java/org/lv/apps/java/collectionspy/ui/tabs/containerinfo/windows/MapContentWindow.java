/*
 * Content window for maps. setTableContent chooses a table model from the concrete container type
 * captured at construction, loads the snapshot into it and passes model and columns to showTable,
 * which replaces any table shown before.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.windows;

import java.util.List;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.tables.models.containercontent.HashingMapContentTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containercontent.MapContentTableModel;
import org.lv.lego.adt.jdk.maps.HashingMapEntry;
import org.lv.lego.gui.swing.models.table.ContentSettableTableModel;

/**
 * Window showing the contents of a map snapshot.
 *
 */
public class MapContentWindow extends ContainerContentWindow
{
   // ==========================================================================
   public MapContentWindow( final ContainerId containerId )
   {
      super( containerId );
   }

   // ==========================================================================
   @Override
   public void setTableContent( final Object mapContent )
   {
      final TableModel tableModel;
      final TableColumnModel columnModel;

      // Hashing maps expect a list of hashing map entries, while every other map expects a
      // String[][] of rows.
      if( concreteContainerType.isHasher( ) )
      {
         final ContentSettableTableModel< List< HashingMapEntry >> mapContentTableModel =
            new HashingMapContentTableModel( );
         // The cast checks only that the content is a List; entry types are not verified at this
         // point.
         mapContentTableModel.setContent( (List< HashingMapEntry >)mapContent );
         tableModel = mapContentTableModel;
         columnModel = HashingMapContentTableModel.createTableColumnModel( );
      }
      else
      {
         final ContentSettableTableModel< String[][] > mapContentTableModel = new MapContentTableModel( );
         // Throws a ClassCastException if the content is not a String[][].
         mapContentTableModel.setContent( (String[][])mapContent );
         tableModel = mapContentTableModel;
         columnModel = MapContentTableModel.createTableColumnModel( );
      }

      // This refreshes the single table panel and shows the window again on every update.
      showTable( tableModel, columnModel );
   }

   // ==========================================================================
}
