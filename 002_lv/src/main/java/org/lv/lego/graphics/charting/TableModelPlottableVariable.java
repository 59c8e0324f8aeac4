/*
 * Samples one integer cell of a Swing table model as a chart variable, guarded by a key cell in
 * the same row. The constructor checks the cell against the table's current size. getValue returns
 * null instead of a number when the row has gone or now holds a different key, so the chart skips
 * that sample.
 */
package org.lv.lego.graphics.charting;

import java.awt.Color;

import javax.swing.table.TableModel;

import org.lv.lego.java.util.ParamKit;

public class TableModelPlottableVariable extends AbstractPlottableVariable
{
   private final TableModel   sourceTableModel;
   private final int          variableColumnIndex;
   private final int          variableRowIndex;
   private final int          keyColumnIndex;
   private final Object       rowKey;


   public TableModelPlottableVariable(TableModel sourceTableModel,
                                      int variableColumnIndex,
                                      int variableRowIndex,
                                      int keyColumnIndex,
                                      Object rowKey,
                                      String name,
                                      Color color)
   {
      super(name, color);
      this.sourceTableModel      = ParamKit.checkNonNull(sourceTableModel, "sourceTableModel");
      this.rowKey                = ParamKit.checkNonNull(rowKey, "rowKey");

      int numColumns = sourceTableModel.getColumnCount();
      int numRows    = sourceTableModel.getRowCount();
      // Checked against the table as it is now; rows may be removed later, which getValue handles.
      if (variableColumnIndex >= numColumns)
         throw new IllegalArgumentException("Invalid column index for TableModel: "+variableColumnIndex+" >= "+numColumns);
      
      if (variableRowIndex >= numRows)
         throw new IllegalArgumentException("Invalid row index for TableModel: "+variableRowIndex+" >= "+numRows);

      this.variableColumnIndex   = variableColumnIndex;
      this.variableRowIndex      = variableRowIndex;
      this.keyColumnIndex        = keyColumnIndex;
   }


   public Integer getValue()
   {
      // The row was removed since construction, so there is no sample.
      if (sourceTableModel.getRowCount() <= variableRowIndex)
         return null;

      Object currentRowKey = sourceTableModel.getValueAt(variableRowIndex, keyColumnIndex);
      // If rows are reordered or removed, this index may now hold another entry; a key mismatch
      // reports no value rather than that entry's number.
      if (!rowKey.equals(currentRowKey))
         return null;

      // The cell must hold an Integer or null; any other type throws ClassCastException.
      return (Integer) sourceTableModel.getValueAt(variableRowIndex, variableColumnIndex);
   }
}
