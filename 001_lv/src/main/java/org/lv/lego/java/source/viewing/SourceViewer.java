package org.lv.lego.java.source.viewing;

/**
 Implementations of this interface will know how to present
 to the user the contents of a specified java source-file.
 This interface exists only in order to preserve low-level
 code neutrality concerning the platform (real, dev-time,
 pure Java) and the development environment (Eclipse,
 Netbeans, notepad (whatever)) it is running upon.
**/
public interface SourceViewer {
    /** True means that this SourceViewer is bound and ready. **/
    boolean ready ();

    /** Specify the location of the file to view. False means "no joy". **/
    boolean view (String sourcePath);

    /** Pan to wherever, highlight the desired line. **/
    void gotoLine (int lineNumber);
}//end of interface
