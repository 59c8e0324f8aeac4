package org.lv.lego.gui.swing.models.combo;

import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

import org.lv.lego.lowlevel.ArrayKit;

/**
 * A {@link javax.swing.ComboBoxModel} which keeps its list of choices sorted,
 * using a {@link java.util.Vector} of {@link Object}s.
 * <p>
 * Choices are added only when not yet present; empty strings are ignored.
 */
public class SortingComboBoxModel extends DefaultComboBoxModel {


    /**
     * This vector replaces the parent's storage. Every read and change must go through the
     * overrides below.
     */
    protected Vector listData = new Vector();

    public SortingComboBoxModel() { }

    public SortingComboBoxModel( Object[] initialElements ) {

        super();
        // A null array gives an empty model.
        if( initialElements != null )
            ArrayKit.siphonElements( initialElements, listData );
    }

    public Object getElementAt( int index ) {
        return listData.elementAt( index );
    }

    public void addElement( Object obj ) {
        // obj must be non-null. Empty strings are never added.
        if( obj.equals("") ) return;

        if( listData.indexOf( obj ) == -1 ) {
            listData.addElement( obj );
            // Raw sort: the elements must be mutually Comparable, or this throws
            // ClassCastException.
            Collections.sort( listData );
            // The whole range is reported, since sorting may move any element. For example, adding
            // to 3 elements reports 0 to 3.
            fireContentsChanged( this, 0, listData.size() - 1 );
        }
    }

    /**
     * The position always comes from the sort order.
     */
    public void insertElementAt( Object obj, int index ) { // ignore index.
        addElement( obj );
    }

    public void removeElement( Object obj ) {
        listData.removeElement( obj );
        // This fires whether or not the element was present.
        fireContentsChanged( this, 0, listData.size() - 1 );
    }

    public void removeElementAt( int index ) {
        listData.removeElementAt( index );
        fireContentsChanged( this, 0, listData.size() - 1 );
    }

    public int getSize() {
        return listData.size();
    }

    // selection is kept here, only changes fire an event
    private Object selectedItem;
    public void setSelectedItem( Object anItem ) {
        // Only a change fires, compared with equals(), so an equal object does not count as a new
        // selection.
        if((selectedItem != null && !selectedItem.equals(anItem)) || (selectedItem == null && anItem != null)) {
            selectedItem = anItem;
            // An index range of -1, -1 tells listeners that the selection changed, not the
            // contents.
            fireContentsChanged(this,-1,-1);
        }
    }
    public Object getSelectedItem() {
        return selectedItem;
    }
}
