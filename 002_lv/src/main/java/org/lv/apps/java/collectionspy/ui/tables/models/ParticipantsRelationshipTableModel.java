/*
 * Backs a four-column table of relationships, each listing the using class name, a field
 * declaration, a container class name and an element class name, all shown as strings. The model
 * works directly on the list it is given rather than a private copy. Every change method fires a
 * full data-changed event rather than row-level events.
 */
package org.lv.apps.java.collectionspy.ui.tables.models;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.lv.apps.java.collectionspy.engine.ParticipantsRelationship;

public class ParticipantsRelationshipTableModel extends AbstractTableModel {

    /**
     * Its length sets the column count, and each entry is the class reported for that column.
     */
    private static final Class[] COLUMN_TYPES = { String.class, String.class, String.class, String.class };

    private static final int COLUMN_USING_CLASS = 0;
    private static final int COLUMN_FIELD_CLASS = 1;
    private static final int COLUMN_CONTAINER_CLASS = 2;
    private static final int COLUMN_HASHABLE_CLASS = 3;

    private List<ParticipantsRelationship> relationships;


    public ParticipantsRelationshipTableModel() {
        this( new ArrayList<ParticipantsRelationship>() );
    }

	public ParticipantsRelationshipTableModel( List<ParticipantsRelationship> relationships ) {
        setRelationships( relationships );
    }


    public void clear() {
        // Clears the supplied list itself, so a caller holding that list sees it emptied too.
        relationships.clear();
        fireTableDataChanged();
    }

	public void add( ParticipantsRelationship relationship ) {
	    relationships.add( relationship );
	    fireTableDataChanged();
	}

    public void update( ParticipantsRelationship updatedRelationship ) {
        String usingClassName = updatedRelationship.getUsingClassName();
        String fieldDeclaration = updatedRelationship.getFieldDeclaration();
        int numRelationships = relationships.size();
        // A row matches when both the using class name and the field declaration are equal. Only
        // the first match is replaced, and the event fires even when nothing matched.
        for ( int i = 0; i < numRelationships; i++ ) {
            ParticipantsRelationship relationship = relationships.get( i );
            if ( relationship.getUsingClassName().equals( usingClassName ) &&
                 relationship.getFieldDeclaration().equals( fieldDeclaration ) ) {
                relationships.set( i, updatedRelationship );
                break;
            }
        }
        fireTableDataChanged();
    }

	public void setRelationships( List<ParticipantsRelationship> relationships ) {
        this.relationships = relationships;
        fireTableDataChanged();
	}

	public int getColumnCount() {
        return COLUMN_TYPES.length;
    }

    public int getRowCount() {
        // Guards against a null list being passed to setRelationships(), so an empty table is
        // shown instead of failing.
        if ( relationships == null ) return 0;
        return relationships.size();
    }

    @Override
    public Object getValueAt( int row, int column) {
        ParticipantsRelationship participantsRelationship = relationships.get( row );
        switch ( column ) {
            case COLUMN_USING_CLASS     : return participantsRelationship.getUsingClassName();
            case COLUMN_FIELD_CLASS     : return participantsRelationship.getFieldDeclaration();
            case COLUMN_CONTAINER_CLASS : return participantsRelationship.getContainerClassName();
            case COLUMN_HASHABLE_CLASS  : return participantsRelationship.getElementClassName();
        }
        // A column index outside 0..3 yields null.
        return null;
    }

    @Override
    public Class getColumnClass(int col) {
        return COLUMN_TYPES[ col ];
    }

}
