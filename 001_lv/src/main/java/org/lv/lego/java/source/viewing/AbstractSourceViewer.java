package org.lv.lego.java.source.viewing;

/**
 Base-class for SourceViewer implementations.
**/
public abstract class AbstractSourceViewer implements SourceViewer {
    /** **/
    public boolean ready () { return false; }
    /** Pretty-print the name of the concrete implementation of the SourceViewer. **/
    public String toString () { return getClass().getName(); }
}//end of class
