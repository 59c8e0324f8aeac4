/*
 * Sorted-set variant of the container info panel. It supplies a sorted-set info table and the
 * SORTED_SET type, and appends one integer-set density action, bound to that table, after the
 * inherited toolbar buttons.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import javax.swing.JToolBar;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.CalculateIntegerSetDensityAction;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel for showing the state of SortedSets.
 *
 */
public final class SortedSetInfoPanel extends ContainerInfoPanel
{
   /**
    * This field has no value until the toolbar method below has run, so the getter can return null
    * before then.
    */
   private CalculateIntegerSetDensityAction calculateIntegerSetDensityAction;

   // ==========================================================================
   public SortedSetInfoPanel( )
   {
      super( ContainerInfoJTables.createSortedSetInfoTable( ), ContainerType.SORTED_SET );
   }

   // ==========================================================================
   @Override
   protected JToolBar createPrimaryContainerInfoTableToolBar( )
   {
      final JToolBar toolBar = super.createPrimaryContainerInfoTableToolBar( );
      // The action is built from getContainerInfoJTable(), so it works on the rows of this panel's
      // table.
      calculateIntegerSetDensityAction = new CalculateIntegerSetDensityAction( getContainerInfoJTable( ) );
      toolBar.add( calculateIntegerSetDensityAction );
      return toolBar;
   }

   // ==========================================================================
   public CalculateIntegerSetDensityAction getCalculateIntegerSetDensityAction( )
   {
      return calculateIntegerSetDensityAction;
   }

   // ==========================================================================
}
