package org.lv.lego.adt.generic.tables;

//----------------------------------------------------------------------------------
/** A table of values addressed by row and column index.
*/
public interface LogicalTable
//----------------------------------------------------------------------------------
{

  /** Returns the number of rows in this table. Row indices go from 0 to 
      (number of rows) - 1.
  */
  public int getRowCount();

  /** Returns the number of columns in this table. Column indices always go from 
      0 to (number of columns) - 1.
  */  
  public int getColumnCount();
  
  /** Returns the value at the specified position, or null if the table 
      considers that the position is not in use.
  */
  public Object getValueAt(int rowIndex, int columnIndex);

}
//----------------------------------------------------------------------------------
// End of class LogicalTable
//----------------------------------------------------------------------------------
