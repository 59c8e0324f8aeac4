package org.lv.lego.gui.swing.models.tree;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Build a JTree from a a JTable by blending columns together
 * from left to right.
 *
 */

public class TreeModelFromTableModel extends SilentTreeModel implements TableModelListener {

    protected TableModel tableModel;

    /**
     * Defaults to false, so null cells become nodes unless a subclass sets this.
     */
    protected boolean treatNullTableCellsAsEndOfRow;

    public TreeModelFromTableModel() {
        super( new DefaultMutableTreeNode() );
    }

    /**
     * Sets this tree model's underlying table model.  Adds this object as a listener
     * for changes to the underlying table model.
     *
     * @param tableModel The table model to set as a template for this tree.
     */

    public void setUnderlyingTableModel( TableModel tableModel ) {
        this.tableModel = tableModel;
        tableModel.addTableModelListener( this );
    }

    /**
     * Returns the underlying table model, as a TableModel.
     * @return The underlying TableModel.
     */

    public TableModel getTableModel() {
        return tableModel;
    }


    /**
     * Rebuilds this tree from scratch, from it's underlying table model.
     */

    public void rebuildTreeFromTable() {
        ((DefaultMutableTreeNode) root).removeAllChildren();
        // setUnderlyingTableModel must have been called first. With zero rows the root is left
        // empty.
        int numRows = tableModel.getRowCount();

        for( int rowIndex = 0; rowIndex < numRows; rowIndex++ ) {
            // Rows are merged in row order, so children appear in the order their values first
            // occur.
            blendTableCellInTree( tableModel, rowIndex, 0,
                    (DefaultMutableTreeNode) root, treatNullTableCellsAsEndOfRow );
        }

        reload();
    }

    /**
     * Adds a single row from a TableModel to a tree starting at the rootNode.
     * This adds the contents of each cell in the row depth-first, so it
     * merges trees of similar cell values together in a linear fashion.
     *
     * @param tableModel             The TableModel to load; uses a TableModel because you might want to use
     *                               a real JTable or a localized one.
     * @param rowIndex               The row to add.
     * @param columnIndex            The column to add.
     * @param treeNode               The tree to add the row to.
     * @param treatNullTableCellsAsEndOfRow If true, treat nulls as ending the blending process on their respective rows;
     *                               if false, add them to the tree like any other object.
     */

    public static void blendTableCellInTree( TableModel tableModel, int rowIndex,
                                        int columnIndex, DefaultMutableTreeNode treeNode,
                                        boolean treatNullTableCellsAsEndOfRow ) {
        // Throws on a bad index, so a table with no columns cannot be blended.
        if( rowIndex >= tableModel.getRowCount() ) {
            throw new IllegalArgumentException( "Out of bounds row: " + rowIndex + " >= " + tableModel.getRowCount() );
        }

        int tableColumnCount = tableModel.getColumnCount();
        if( columnIndex >= tableColumnCount ) {
            throw new IllegalArgumentException( "Out of bounds column: " + columnIndex + " >= " + tableColumnCount );
        }

        Object tableCell = tableModel.getValueAt( rowIndex, columnIndex );

        // With the flag on, a null cell ends its row, and later columns in that row are dropped
        // even if they are non-null.
        if( tableCell == null && treatNullTableCellsAsEndOfRow ) {
            return;
        }

        // Children are searched linearly for each cell. Only the first equal child is followed, so
        // equal values share one node.
        int childCount = treeNode.getChildCount();
        for( int childIndex = 0; childIndex < childCount; childIndex++ ) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) treeNode.getChildAt( childIndex );
            Object userObject = child.getUserObject();

            // Null cells may have been added as nodes when they don't end the row.
            if( userObject == null ? tableCell == null : userObject.equals( tableCell ) ) {
                // Recursion stops after the last column, so tree depth is at most the column
                // count.
                if( columnIndex < tableColumnCount - 1 ) {
                    blendTableCellInTree( tableModel, rowIndex, columnIndex + 1, child, treatNullTableCellsAsEndOfRow );
                }
                return;
            }
        }

        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode( tableCell );
        treeNode.add( newNode );

        if( columnIndex < tableColumnCount - 1 ) {
            blendTableCellInTree( tableModel, rowIndex, columnIndex + 1, newNode, treatNullTableCellsAsEndOfRow );
        }

    }

    /**
     * Every table event, whatever its kind or range, rebuilds the whole tree.
     */
    public void tableChanged( TableModelEvent e ) {
        rebuildTreeFromTable();
    }
}
