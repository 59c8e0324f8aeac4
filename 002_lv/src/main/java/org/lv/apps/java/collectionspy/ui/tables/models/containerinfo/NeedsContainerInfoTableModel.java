package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo;

/**
 * Cell renderers needing the table model implement this interface; the model hands
 * itself to them when it builds its master column model.
 */
public interface NeedsContainerInfoTableModel {
  /**
   * Called once per such renderer when the master column model is built.
   */
  void setContainerInfoTableModel(ContainerInfoTableModel tableModel);
}
