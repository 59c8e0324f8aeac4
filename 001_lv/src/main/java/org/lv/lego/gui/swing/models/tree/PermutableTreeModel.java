package org.lv.lego.gui.swing.models.tree;

import javax.swing.table.TableModel;

import org.lv.lego.gui.swing.models.table.decorators.ColumnPermutingTableModel;
import org.lv.lego.gui.swing.models.table.decorators.RowSortingTableModel;

/**
 * A version of {@link org.lv.lego.gui.swing.models.table.decorators.ColumnPermutingTableModel ColumnPermutingTableModel}
 * for trees; build this over a table model to get a tree model that can have
 * its columns permuted.
 *
 */

public class PermutableTreeModel extends TreeModelFromTableModel {

    /**
     * Stays -1 until setPermutation is first called.
     */
    private int permutation = -1;
    private ColumnPermutingTableModel columnPermutingTableModel;
    private final boolean sortTableAfterPermutation;

    public PermutableTreeModel() {
        this( false );
    }

    public PermutableTreeModel( boolean sortTableAfterPermutation ) {
        super();
        this.sortTableAfterPermutation = sortTableAfterPermutation;
    }

    /**
     * Sets the permutation for this model.
     * Rebuilds the tree with the new permutation.
     *
     * @param permutation The permutation to apply to the underlying table model.
     */

    public void setPermutation( int permutation ) {
        // setUnderlyingTableModel must be called first, or columnPermutingTableModel is still
        // null.
        this.permutation = permutation;
        columnPermutingTableModel.setPermutation( permutation );
        rebuildTreeFromTable();
    }

    public int getPermutation() {
        return permutation;
    }

    @Override
    public void setUnderlyingTableModel( TableModel underlyingTableModel ) {
        // An empty table is rejected because blendTableCellInTree always reads column 0.
        int columnCount = underlyingTableModel.getColumnCount();
        if( columnCount==0 ) {
            throw new IllegalArgumentException( "Can't use an empty table as underlying model." );
        }
        columnPermutingTableModel = new ColumnPermutingTableModel( underlyingTableModel );
        // Sorting wraps the permuted model, so rows are ordered by the columns as permuted.
        if( sortTableAfterPermutation ) {
            tableModel = new RowSortingTableModel( columnPermutingTableModel );
        } else {
            tableModel = columnPermutingTableModel;
        }
        // Listens on the outermost wrapper, so the tree rebuilds on the permuted or sorted view.
        tableModel.addTableModelListener( this );
    }

}
