package org.lv.lego.gui.swing.models.table.decorators;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.lv.lego.java.util.ParamKit;

/**
 * TableModel decorators are a simple general technique for augmenting
 * or changing the behavior of a TableModel not through inheritance,
 * but simple delegation.  Often you want to alter the behavior of a model,
 * but you do not have the time, space, or ability to regenerate the model
 * in a new form.  In those cases, the decorator allows you to transform
 * or alter the behavior on the fly.<br>
 * <br>
 * This general class serves to simply pass all it's interactions through to
 * the underlying (or decorated) model exactly as-is, then let's classes such
 * as {@link RowSortingTableModel} alter aspects of the behavior selectively by
 * overriding methods here.
 */
@SuppressWarnings( {"ProtectedField"})
public abstract class AbstractTableModelDecorator implements TableModel,
        TableModelListener {

	/**
	 * Listeners registered on this decorator.
	 */
	private EventListenerList listenerList;


	private TableModel underlyingModel;

	/**
	 * Constructs a TableModel decorator that later may do fancy things
	 * like sort, permute, etc.
	 * @param modelToDecorate the model to decorate
	 */
	public AbstractTableModelDecorator(final TableModel modelToDecorate) {
		// The null check comes before the listener registration, which would otherwise fail on
		// null.
		ParamKit.checkNonNull(modelToDecorate, "modelToDecorate");
		underlyingModel = modelToDecorate;
		// The decorator listens to the wrapped model so subclasses can react in tableChanged.
		underlyingModel.addTableModelListener(this);
		// Listeners of this decorator are kept apart from those of the wrapped model. Events reach
		// them only through fireTableModelEvent.
		listenerList = new EventListenerList();
	}

	@Override
	public abstract void tableChanged(final TableModelEvent tableModelEvent);


	public Object getValueAt(final int rowIndex, final int columnIndex) {
		return underlyingModel.getValueAt(rowIndex, columnIndex);
	}


	public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
		underlyingModel.setValueAt(aValue, rowIndex, columnIndex);
	}


	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return underlyingModel.isCellEditable(rowIndex, columnIndex);
	}


	public int getRowCount() {
		return underlyingModel.getRowCount();
	}


	public int getColumnCount() {
		return underlyingModel.getColumnCount();
	}


	public String getColumnName(final int columnIndex) {
		return underlyingModel.getColumnName(columnIndex);
	}


	public Class getColumnClass(final int columnIndex) {
		return underlyingModel.getColumnClass(columnIndex);
	}


	public void addTableModelListener(TableModelListener tableModelListener) {
		// This registers on the decorator, not on the underlying model.
		listenerList.add(TableModelListener.class, tableModelListener);
	}


	public void removeTableModelListener(TableModelListener tableModelListener) {
		listenerList.remove(TableModelListener.class, tableModelListener);
	}

	protected void fireAllChanged() {
        // Broadcasts a change of the whole table.
        TableModelEvent tableModelChangedCompletelyEvent =
        		new TableModelEvent(this);
        // A TableModelEvent built from the source alone covers all rows, so views refresh
        // everything.
        fireTableModelEvent(tableModelChangedCompletelyEvent);
    }

    protected void fireTableModelEvent(final TableModelEvent tableModelEvent) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            // getListenerList holds pairs of class and listener, hence the step of 2 and the
            // listener at i+1.
            if (listeners[i]==TableModelListener.class) {
                ((TableModelListener)listeners[i+1]).
                		tableChanged(tableModelEvent);
            }
        }
    }

	protected TableModel getUnderlyingTableModel() {
		return underlyingModel;
	}
}

// [ A b s t r a c t T a b l e M o d e l D e c o r a t o r . j a v a ]
