/*
 * Shows set containers in a table on the shared container-info panel and adds hash-code
 * distribution and integer-set density actions to its main toolbar. The base constructor calls the
 * toolbar override, so both action fields are filled before this constructor's body runs.
 * showAndHighlightOwningHashSet looks up a set by identity hash code in the shared set model. It
 * then selects that set's row and scrolls to it, or shows an error dialog when no row matches.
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
 * Panel, used for showing information about simple sets.
 *
 */
public final class SetInfoPanel extends ContainerInfoPanel {

   /**
    * Both fields are set inside the super constructor through the toolbar override. Leave them
    * without initializers, or their values would be cleared to null once super returns.
    */
   private ShowHashCodeDistributionAction showHashCodeDistributionAction;
   private CalculateIntegerSetDensityAction calculateIntegerSetDensityAction;

   public SetInfoPanel() {
      super(ContainerInfoJTables.createSetInfoTable(), ContainerType.SET);
   }

   @Override protected JToolBar createPrimaryContainerInfoTableToolBar() {
      JToolBar toolBar = super.createPrimaryContainerInfoTableToolBar();
      showHashCodeDistributionAction = new ShowHashCodeDistributionAction(getContainerInfoJTable());
      calculateIntegerSetDensityAction = new CalculateIntegerSetDensityAction(getContainerInfoJTable());
      toolBar.add(showHashCodeDistributionAction);
      toolBar.add(calculateIntegerSetDensityAction);
      return toolBar;
   }

   /**
    * Locates HashSet in current model object and scrolls set info table to it highlighting it.
    *
    * @param hashSetIdentityHashCode of the {@link java.util.HashSet} we're looking for
    */
   public void showAndHighlightOwningHashSet(int hashSetIdentityHashCode) {
      ContainerInfoTableModel setInfoTableModel = Models.getInstance().getSetInfoTableModel();
      ContainerInfoPredicate containerInfoPredicate = new IdentityHashCodePredicate(hashSetIdentityHashCode);
      // Row index in model order, where -1 means no row matched the identity hash code. In that
      // case the method shows an error dialog and stops before touching the selection.
      int hashSetIndex = setInfoTableModel.indexOf(containerInfoPredicate);
      if (hashSetIndex == -1) {
         ToolDialogs.error("Problem", "Couldn't find HashSet. Garbage collected?");
         return;
      }
      // The table may be sorted, so the model index must be mapped to a view row. For example,
      // model row 7 may be shown at view row 0 after sorting. A single-row interval then replaces
      // any earlier selection.
      int viewRowIndex = getContainerInfoJTable().convertRowIndexToView(hashSetIndex);
      getContainerInfoJTable().getSelectionModel().setSelectionInterval(viewRowIndex, viewRowIndex);
      TableKit.scrollTableToSelectedRow(getContainerInfoJTable());
   }

   public ShowHashCodeDistributionAction getShowHashCodeDistributionAction() {
      return showHashCodeDistributionAction;
   }

   public CalculateIntegerSetDensityAction getCalculateIntegerSetDensityAction() {
      return calculateIntegerSetDensityAction;
   }
}
