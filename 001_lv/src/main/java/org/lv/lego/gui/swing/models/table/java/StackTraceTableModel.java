/*
 * Shows one table row per stack trace element, added in iteration order when the model is built.
 * getValueAt turns a column index into the matching field of that row's element. The single
 * COLUMNS array feeds both getTableColumnDescriptors and createTableColumnModel, so the model and
 * any column model made here always agree on column count, types and renderers.
 */
package org.lv.lego.gui.swing.models.table.java;

import java.awt.Rectangle;

import javax.swing.table.TableColumnModel;

import org.lv.lego.gui.swing.models.table.CompactTableModel;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.table.cellrenderers.java.MethodOrConstructorTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;
import org.lv.lego.threads.StackTrace;

/**
 * A table model for quickly displaying a stack trace.
 * See {@link org.lv.lego.threads.StackTrace StackTrace}.
 *
 * @see org.lv.lego.threads.StackTrace
 */

public class StackTraceTableModel extends CompactTableModel<StackTraceElement> {

    /**
     * The position of each descriptor must match the COLUMN_ index constants below; reordering one
     * without the other makes getValueAt return data of the wrong type for a column.
     */
    private static final TableColumnDescriptor[] COLUMNS =
    {
        new TableColumnDescriptor( "#", Integer.class, 25, 30 ),
        new TableColumnDescriptor( "M/C", Boolean.class, 25, 30,
                                        new MethodOrConstructorTableCellRenderer() ),
        new TableColumnDescriptor( "Class", String.class, 100, 250 ),
        new TableColumnDescriptor( "Method", String.class, 80, 150 ),
        new TableColumnDescriptor( "Source", String.class, 80, 125 ),
        new TableColumnDescriptor( "Line", Integer.class, 30, 60 ),
    };

    /**
     * Indices into COLUMNS, from 0 to 5; getValueAt switches on these.
     */
    private static final int COLUMN_NUMBER = 0;
    private static final int COLUMN_METHOD_OR_CONSTRUCTOR = 1;
    private static final int COLUMN_CLASS = 2;
    private static final int COLUMN_METHOD = 3;
    private static final int COLUMN_SOURCE = 4;
    private static final int COLUMN_LINE_NUMBER = 5;

    /**
     * Constructor.
     * @see StackTrace
     * @param stackTrace The stack trace to view.
     */

    public StackTraceTableModel( StackTrace stackTrace ) {
        for( StackTraceElement stackTraceElement : stackTrace ) {
            this.addRow( stackTraceElement );
        }
    }

    @Override
    public Object getValueAt( int columnIndex, StackTraceElement stackTraceElement, int rowIndex ) {

        String methodName = stackTraceElement.getMethodName();

        // Special JVM names such as "<init>" for constructors and "<clinit>" for static
        // initializers begin with '<', so "<init>" gives false and "run" gives true; the M/C
        // column's renderer shows this flag.
        boolean isMethod = methodName.charAt(0) != '<';

        switch( columnIndex ) {
            case COLUMN_CLASS:
                return stackTraceElement.getClassName();

            case COLUMN_METHOD:
                return methodName;

            case COLUMN_METHOD_OR_CONSTRUCTOR:
                return isMethod;

            case COLUMN_SOURCE:
                return stackTraceElement.getFileName();
            case COLUMN_LINE_NUMBER:
                return stackTraceElement.getLineNumber();

            case COLUMN_NUMBER:
                // rowIndex is zero-based, but the "#" column counts from one, so row 0 shows 1.
                return rowIndex+1;
        }
        // Reached only when columnIndex is outside the six cases above, such as 6 or -1.
        throw new IllegalStateException( "Bad column number: " + columnIndex );
    }

    @Override
    public TableColumnDescriptor[] getTableColumnDescriptors() {
        return COLUMNS;
    }

    /**
     * Create a TableColumnModel specifically for this model.
     * Very useful for saving boilerplate, instead of constructing it
     * yourself.
     *
     * @return The column model.
     */
    public static TableColumnModel createTableColumnModel() {
        // Built from the same COLUMNS array, so it always matches this model's columns.
        return TableKit.createTableColumnModel( COLUMNS );
    }

    /**
     * A main method for testing and demonstration only.
     *
     * @param args command line args, ignored.
     */

    public static void main(String[] args) {

        StackTrace stackTrace = new StackTrace();
        StackTraceTableModel stackTraceTableModel = new StackTraceTableModel( stackTrace );

        TableKit.showTable( "Test",
                stackTraceTableModel,
                StackTraceTableModel.createTableColumnModel(),
                new Rectangle( 600, 400 ) );

    }


}
