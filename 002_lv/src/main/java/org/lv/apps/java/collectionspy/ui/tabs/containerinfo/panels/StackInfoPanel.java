/*
 * Stack variant of the container info panel, which only supplies a stack info table and the STACK
 * container type to the base class.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel for showing the state of Stacks.
 *
 */
public final class StackInfoPanel extends ContainerInfoPanel
{
   // ==========================================================================
   public StackInfoPanel( )
   {
      super( ContainerInfoJTables.createStackInfoTable( ), ContainerType.STACK );
   }

   // ==========================================================================
}
