package org.lv.lego.gui.swing.actions;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.gui.swing.window.RichTextWindow;
import org.lv.lego.gui.swing.window.TextWindow;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * This class makes an Action that pops up the contents of a given text file
 * in a text window.
 */

public class ShowTextFileAction extends AbstractAction implements Testable {
    private String filename;

    private Class classContext;

    private boolean relativeToClass;

    private String windowTitle;

    private final boolean richTextDisplay;

    private static final String ERROR_MESSAGE = "ERROR: Could not find text file '";

    private static final int DIALOG_WIDTH = 600;
    private static final int DIALOG_HEIGHT = 600;

    private static final Color TEXT_COLOR = Color.black;
    private static final Color PAPER_COLOR = Color.white;



    /**
     * This leaves filename null, so setTextFilename must be called before firing or "null.txt" is
     * looked up.
     */
    public ShowTextFileAction() {
        this(null);
    }// end default constructor



    public ShowTextFileAction(String filename) {
        this(filename, null);
    }// end (String) constructor



    public ShowTextFileAction(String filename, Class classContext) {
        this(filename, classContext, false);
    }// end (String, Class) constructor



    public ShowTextFileAction(String filename, Class classContext,
            boolean richText) {
        // Defaults the window title to "No Title".
        this(filename, classContext, "No Title", richText);
    }// end (String, Class, boolean) constructor



    /**
     * This method creates an ActionListener that will read in a given text file
     * (plain text or RTF rich text depending on <code>richText</code>), or a
     * message explaining that the file could not be found will be shown
     * instead.
     * <p>
     * The file name is given without extension; <code>.rtf</code> is appended
     * for rich text and <code>.txt</code> for plain text.
     * 
     * @param filename The file's name, without extension.
     * @param relativeTo The class the file is loaded relative to, or
     *        <code>null</code> to load it directly.
     * @param windowTitle The title of the window showing the text.
     * @param richText <code>true</code> if this one is an RTF Rich Text Format
     *        file, and <code>false</code> if it is a plain text file.
     */
    public ShowTextFileAction(String filename, Class relativeTo,
            String windowTitle, boolean richText) {
        // if a class is non-null then we consider ourselves relative to that
        // class
        relativeToClass = (relativeTo != null);
        this.filename = filename;
        classContext = relativeTo;
        this.windowTitle = windowTitle;
        this.richTextDisplay = richText;
    }// end (anyPath, relativeTo...) constructor



    public void setTextFilename(String filename) {
        this.filename = filename;
    }// end method setTextFilename



    /**
     * Turns on class-relative loading even for a null class. The constructor treats a null class
     * as direct loading.
     */
    public void setClassContext(Class classContext) {
        this.classContext = classContext;
        relativeToClass = true;
    }// end method setClassContext



    public void setWindowTitle(String windowTitle) {
        this.windowTitle = windowTitle;
    }// end method setWindowTitle



    public void actionPerformed(ActionEvent e) {
        // The extension follows the mode. For example, "readme" loads "readme.rtf" for rich text
        // and "readme.txt" otherwise.
        byte[] textData;
        String contentString;
        // create our filename
        String emitFile = filename + (richTextDisplay ? ".rtf" : ".txt");
        // Class-relative when a class was given to the constructor or setClassContext was called.
        if(relativeToClass)  // obtain using the proper routine
            textData = FileKit.loadFile(classContext, emitFile);
        else
            textData = FileKit.loadFile(emitFile);

        // Show the file's text, or an error message if it could not be loaded
        if(textData != null)
            contentString = new String(textData);
        else
            contentString = ShowTextFileAction.ERROR_MESSAGE + emitFile + "'";
        // Bytes are decoded with the platform default charset. A missing file puts the error text
        // into the same kind of window. Each firing opens a new 600 x 600 window.
        if(richTextDisplay) {
            RichTextWindow jw = new RichTextWindow(windowTitle,
                    ShowTextFileAction.DIALOG_WIDTH,
                    ShowTextFileAction.DIALOG_HEIGHT,
                    ShowTextFileAction.TEXT_COLOR,
                    ShowTextFileAction.PAPER_COLOR);
            jw.setText(contentString);
        }// end case Rich Text display (RTF)
        else {
            TextWindow jw = new TextWindow(windowTitle,
                    ShowTextFileAction.DIALOG_WIDTH,
                    ShowTextFileAction.DIALOG_HEIGHT,
                    ShowTextFileAction.TEXT_COLOR,
                    ShowTextFileAction.PAPER_COLOR);
            jw.setText(contentString);
        }// end case Plain Text info (plain, source code)
    }// end method actionPerformed

    public void z_generateSelfTestReport(SelfTestPrintStream out,
            boolean isInterative) {
        // Only interactive runs, since this opens a window.
        if(!isInterative)
            return;
        setWindowTitle("Class ShowTextFileAction Self-test");
        // actionPerformed appends .txt or .rtf, depending on this instance's mode.
        setTextFilename(out.getTestDataFilename());
        actionPerformed(null);
    }// end method z_generateSelfTestReport

}
