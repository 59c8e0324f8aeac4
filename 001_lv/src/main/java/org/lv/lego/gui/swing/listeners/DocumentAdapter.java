package org.lv.lego.gui.swing.listeners;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A {@link DocumentListener} that routes every kind of change to
 * {@link #anyDocumentChange(DocumentEvent)}.
 * @see javax.swing.event.DocumentEvent
 */
public class DocumentAdapter implements DocumentListener {
    
    /**
     * Attribute changes, inserts and removals all end up in anyDocumentChange.
     */
    @Override
    public void changedUpdate( DocumentEvent e ) {        
        anyDocumentChange(e);
    }

    @Override
    public void insertUpdate( DocumentEvent e ) {
        anyDocumentChange(e);
    }

    @Override
    public void removeUpdate( DocumentEvent e ) {
        anyDocumentChange(e);
    }
    
    /**
     * Subclasses override this. By default every change is ignored.
     */
    protected void anyDocumentChange( DocumentEvent documentEvent ) {
        // stub
    }
    
}
