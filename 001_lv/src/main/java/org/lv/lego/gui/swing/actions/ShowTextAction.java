package org.lv.lego.gui.swing.actions;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.lv.lego.gui.swing.window.TextWindow;

/**
 * This class makes an Action that pops up a given String in a text window.
 */

public class ShowTextAction extends AbstractAction {
    private final String anyText;

    private String windowTitle;

    private static final int WINDOW_WIDTH = 600;
    private static final int WINDOW_HEIGHT = 600;
    private static final Color PAPER_COLOR = Color.WHITE;
    private static final Color TEXT_COLOR = Color.BLACK;

    private int windowWidth;
    private int windowHeight;

    /**
     * The window defaults to 600 x 600, and the setters may change it before any firing.
     */
    public ShowTextAction(String anyText) {
        this.anyText = anyText;
        windowWidth = WINDOW_WIDTH;
        windowHeight = WINDOW_HEIGHT;
    }// end (String) constructor



    public void setWindowTitle(String windowTitle) {
        this.windowTitle = windowTitle;
    }// end method setWindowTitle



    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }// end method setWindowHeight



    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }// end method setWindowWidth



    public void actionPerformed(ActionEvent e) {
        // The default is stored in the field, so later firings keep "Untitled." unless
        // setWindowTitle is called again.
        if(windowTitle == null)
            windowTitle = "Untitled.";
        // Each firing opens a new window. The size is read at firing time, so the setters affect
        // later firings only.
        TextWindow jw = new TextWindow(windowTitle, windowWidth, windowHeight,
                ShowTextAction.TEXT_COLOR, ShowTextAction.PAPER_COLOR);
        jw.setText(anyText);
    }// end method actionPerformed


    public static void main(String[] argv) {
        Action a = new ShowTextAction("Hello\n    World!");
        a.actionPerformed(null);
    }// end method main

}
