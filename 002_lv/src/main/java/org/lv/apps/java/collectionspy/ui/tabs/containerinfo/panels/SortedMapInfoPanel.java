/*
 * Sorted-map variant of the container info panel. It gives the base class a sorted-map info table
 * and the SORTED_MAP type, then adds one integer-set density action to the inherited primary
 * toolbar and keeps that action so callers can reach it.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import javax.swing.JToolBar;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.CalculateIntegerSetDensityAction;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel for showing the state of SortedMaps.
 *
 */
public final class SortedMapInfoPanel extends ContainerInfoPanel
{
   /**
    * Assigned only inside createPrimaryContainerInfoTableToolBar, so it stays null until the
    * toolbar has been built.
    */
   private CalculateIntegerSetDensityAction calculateMapIntegerSetDensityAction;

   // ==========================================================================
   public SortedMapInfoPanel( )
   {
      super( ContainerInfoJTables.createSortedMapInfoTable( ), ContainerType.SORTED_MAP );
   }

   // ==========================================================================
   @Override
   protected JToolBar createPrimaryContainerInfoTableToolBar( )
   {
      final JToolBar toolBar = super.createPrimaryContainerInfoTableToolBar( );
      // The action is bound to this panel's own info table, which the base constructor has already
      // received.
      calculateMapIntegerSetDensityAction = new CalculateIntegerSetDensityAction( getContainerInfoJTable( ) );
      toolBar.add( calculateMapIntegerSetDensityAction );
      return toolBar;
   }

   // ==========================================================================
   public CalculateIntegerSetDensityAction getCalculateIntegerSetDensityAction( )
   {
      // Returns null if the toolbar has not been created yet.
      return calculateMapIntegerSetDensityAction;
   }

   // ==========================================================================
}
