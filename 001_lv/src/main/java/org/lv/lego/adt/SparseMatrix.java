/*
 * Represents a columns-by-rows grid that stores only the cells that were set, in a HashMap keyed
 * by a "col row" string. Setting a cell counts first-time fills and prints a warning once the
 * filled fraction passes the load threshold. Reading an unset cell yields null.
 */
package org.lv.lego.adt;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/* normally ADT does not import java.util.Map, that's implementation-specific.
 * Maybe not a goot ADT decision and only a convenience.
 */


public class SparseMatrix implements Testable {

  private static int DEFAULT_COLUMNS = 10;
  private static int DEFAULT_ROWS    = 10;
  private static double DEFAULT_LOAD_THRESHOLD = 0.25;
  private static double MAXIMUM_LOAD = 0.75;

  /**
   * Keys look like "3 7"; the space keeps (1,23) and (12,3) apart.
   */
  private final Map<String,Object> cells; // location
  private final int columns;
  private final int rows;
  private int nonEmptyCellCount;
  /**
   * The cell total is computed in long at construction, so 50000×50000 = 2.5 billion does not
   * overflow int.
   */
  private final long matrixSize;// 2.147 billion is maximum size if matrixSize is int

  private final double loadThreshold;

  public SparseMatrix() {
    this(DEFAULT_COLUMNS,DEFAULT_ROWS);
  }

  public SparseMatrix(int columns, int rows) {
     this(columns,rows,DEFAULT_LOAD_THRESHOLD);
  }

  /**
   * The threshold is checked against bounds 0 and 0.75 before any field is set.
   */
  public SparseMatrix(int columns, int rows, double loadThreshold) {
    ParamKit.checkPositive(columns,"columns");
    ParamKit.checkPositive(rows,"rows");
    ParamKit.checkWithinRange(loadThreshold,"loadThreshold",0,0.75);

    this.columns = columns;
    this.rows    = rows;
    this.loadThreshold = loadThreshold;
    cells = new HashMap<String,Object>();
    matrixSize = (long)columns*rows;
  }

  /** Populates sparly cells.
    * Warns upon overload encounter.
    */

  public void setCellAt(int col, int row, Object cell) {
     validateCoordinates(col,row);
     String cellAddress = ""+col+" "+row;
     Object previousContent = cells.put(cellAddress,cell);

     // Only a put that replaced nothing raises the count, so overwriting an occupied cell leaves
     // it unchanged.
     if (previousContent==null) {// cell was empty before
       nonEmptyCellCount++;
       // Example: 70×40 gives 2800 cells; 700 filled is 0.25, which is not above 0.25, while 701
       // is about 0.2504 and warns.
       double currentLoad = nonEmptyCellCount/(double)matrixSize;
       // The warning repeats for every further new cell and never throws.
       if (currentLoad > loadThreshold ) {
         System.out.println("SparseMatrix load exceeds threshold "+
           currentLoad + " > " + loadThreshold);
       }

     }
  }

  public Object getCellAt(int col, int row) {
    validateCoordinates(col,row);
    String address = ""+col+" "+row;
    return cells.get(address);
  }


   /**
    * Only upper bounds are tested, e.g. col 10 throws in a 10-wide matrix.
    */
   private void validateCoordinates(int col, int row) {
     if (col >= columns ) throw new IllegalArgumentException("getCellAt("+col+","+row+") : illegal column.");
     if (row >= rows )    throw new IllegalArgumentException("getCellAt("+col+","+row+") : illegal row.");
   }

  /**
   * The first block draws one line per row with '.' for empty and 'x' for filled cells. The second
   * lists every cell, nulls included, so the output grows with columns times rows.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();

    sb.append("SparseMatrix[\n");

    for (int row=0; row<rows; row++) {
      for (int column=0; column<columns; column++) {
        if (getCellAt(column,row) == null) sb.append('.');
        else sb.append('x');
      }
      sb.append("\n");
    }
    sb.append("\n");

    for (int row=0; row<rows; row++) {
      sb.append("Row "+row+":\n");
      for (int column=0; column<columns; column++) {
        sb.append("SparseMatrix("+column+","+row+") = "+getCellAt(column,row));
        sb.append("\n");
      }
      sb.append("\n");
    }
    sb.append("]");
    return sb.toString();
  }


  public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
    int NUM_TESTS = 2;
    // Seed 0 makes the runs repeatable. Sharing the Random across both tests gives each matrix
    // different positions.
    Random random = new Random(0);
    int MATRIX_COLUMNS = 70;
    int MATRIX_ROWS = 40;
    int x,y;


    for (int test=0; test<NUM_TESTS; test++) {

      SparseMatrix matrix = new SparseMatrix(MATRIX_COLUMNS,MATRIX_ROWS);

      // Repeated coordinates overwrite, so at most ten cells are filled, far below the threshold
      // of 2800 cells.
      for (int i=0; i<10; i++) {//populate some locations
        x = (int)(random.nextDouble()*MATRIX_COLUMNS);
        y = (int)(random.nextDouble()*MATRIX_ROWS);
        // nextInt()%10 can be negative, giving values from -9 to 9.
        matrix.setCellAt(x,y,new Integer(random.nextInt()%10));
      }
      out.println(matrix);
      out.println();
    }
  }

  public static void main(String[] args) {
    new SparseMatrix().z_generateSelfTestReport(new SelfTestPrintStream(
      SparseMatrix.class),true);
  }


}
