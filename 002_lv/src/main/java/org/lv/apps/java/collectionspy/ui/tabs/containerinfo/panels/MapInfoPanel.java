/*
 * Shows map containers in a table on the shared container-info panel and adds hash-code
 * distribution and integer-set density actions to its main toolbar. The base constructor calls the
 * toolbar override, so both action fields are filled before this constructor's body runs.
 * showAndHighlightOwnedHashMap looks up a map by identity hash code in the shared map model. It
 * then selects that map's row and scrolls to it, or shows an error dialog when no row matches.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import javax.swing.JToolBar;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.engine.containerinfo.search.ContainerInfoPredicate;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.CalculateIntegerSetDensityAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.ShowHashCodeDistributionAction;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.predicates.IdentityHashCodePredicate;
import org.lv.lego.gui.swing.util.TableKit;

/**
 * Panel, used for showing info about maps.
 *
 */
public final class MapInfoPanel extends ContainerInfoPanel {

   /**
    * Both fields are set inside the super constructor through the toolbar override. Leave them
    * without initializers, or their values would be cleared to null once super returns.
    */
   private ShowHashCodeDistributionAction showMapHashCodeDistributionAction;
   private CalculateIntegerSetDensityAction calculateMapIntegerSetDensityAction;

   public MapInfoPanel() {
      super(ContainerInfoJTables.createMapInfoTable(), ContainerType.MAP);
   }

   @Override protected JToolBar createPrimaryContainerInfoTableToolBar() {
      JToolBar toolBar = super.createPrimaryContainerInfoTableToolBar();
      showMapHashCodeDistributionAction = new ShowHashCodeDistributionAction(getContainerInfoJTable());
      calculateMapIntegerSetDensityAction = new CalculateIntegerSetDensityAction(getContainerInfoJTable());
      toolBar.add(showMapHashCodeDistributionAction);
      toolBar.add(calculateMapIntegerSetDensityAction);
      return toolBar;
   }

   /**
    * Locates HashMap in current model object and scrolls map info table to it highlighting it.
    *
    * @param hashMapIdentityHashCode of the {@link java.util.HashMap} we're looking for
    */
   public void showAndHighlightOwnedHashMap(int hashMapIdentityHashCode) {
      ContainerInfoTableModel mapInfoTableModel = Models.getInstance().getMapInfoTableModel();
      ContainerInfoPredicate containerInfoPredicate = new IdentityHashCodePredicate(hashMapIdentityHashCode);
      // Row index in model order, where -1 means no row matched the identity hash code. In that
      // case the method shows an error dialog and stops before touching the selection.
      int hashMapIndex = mapInfoTableModel.indexOf(containerInfoPredicate);
      if (hashMapIndex == -1) {
         ToolDialogs.error("Problem", "Couldn't find HashMap. Garbage collected?");
         return;
      }
      // The table may be sorted, so the model index must be mapped to a view row. For example,
      // model row 7 may be shown at view row 0 after sorting. A single-row interval then replaces
      // any earlier selection.
      int viewRowIndex = getContainerInfoJTable().convertRowIndexToView(hashMapIndex);
      getContainerInfoJTable().getSelectionModel().setSelectionInterval(viewRowIndex, viewRowIndex);
      TableKit.scrollTableToSelectedRow(getContainerInfoJTable());
   }

   public ShowHashCodeDistributionAction getShowMapHashCodeDistributionAction() {
      return showMapHashCodeDistributionAction;
   }

   public CalculateIntegerSetDensityAction getCalculateIntegerSetDensityAction() {
      return calculateMapIntegerSetDensityAction;
   }
}
