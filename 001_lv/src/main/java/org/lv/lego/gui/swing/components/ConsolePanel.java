/*
 * A bordered panel with a toolbar and a monospaced text area that serves as a console. Text
 * reaches the area through the PrintWriter returned by getPrintWriter, which writes into it. The
 * toolbar offers three actions: a timestamped marker line, copying the selection or the whole text
 * to the system clipboard, and clearing the area.
 */
package org.lv.lego.gui.swing.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

import org.lv.lego.gui.swing.actions.component.jtextcomponent.CopyToSystemClipboardAction;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.panels.AbstractPanel;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.streams.ui.JTextComponentPrintWriter;
import org.lv.lego.text.StringKit;

/**
 * A floatable console with a JTextArea as console output.
 * 
 */
public class ConsolePanel extends AbstractPanel {
    private static final Font DEFAULT_FIXED_WIDTH_CONSOLE_FONT = new Font(Font.MONOSPACED, Font.PLAIN, 11);
    /**
     * A separator of 40 '=' characters.
     */
    protected static final String MARK = StringKit.duplicate('=', 40);

    private JToolBar toolBar;
    private JTextArea textArea;
    private JScrollPane textAreaJScrollPane;
    private PrintWriter printWriter;
    private final Color foregroundColor;
    private final Color backgroundColor;
    private final String title;

    private final Font consoleFont;

    public ConsolePanel(String title, Color foregroundColor, Color backgroundColor) {
        this(title, foregroundColor, backgroundColor, DEFAULT_FIXED_WIDTH_CONSOLE_FONT);
    }

    public ConsolePanel(String title, Color foregroundColor, Color backgroundColor, Font consoleFont) {
        // The fields are assigned before init() because initComponents and createConsoleTextArea
        // read the title, colors and font.
        this.title = title;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.consoleFont = consoleFont;
        init();
    }

    protected void initComponents() {
        toolBar = new JToolBar("Console " + title);
        textArea = createConsoleTextArea(foregroundColor, backgroundColor);
        // 22 and 30 are the ScrollPaneConstants for a vertical scrollbar that is always shown and
        // a horizontal one shown only as needed.
        textAreaJScrollPane = new JScrollPane(textArea, 22, 30);
        TitledBorder titledBorder = BorderFactory.createTitledBorder(title);
        textAreaJScrollPane.setBorder(titledBorder);
        // The writer is bound to this text area, so clear() also empties whatever it has written.
        printWriter = new JTextComponentPrintWriter(textArea);
    }

    protected void layoutComponents() {
        setLayout(new BorderLayout());
        add(BorderLayout.NORTH, toolBar);
        add(BorderLayout.CENTER, textAreaJScrollPane);
    }

    protected void wireComponents() {
        Action clearConsoleAction = new AbstractAction("Clear Console", GenericIcons.getInstance().getTrashIcon()) {
            public void actionPerformed(ActionEvent ignored) {
                clear();
            }
        };
        Action copySelectedTextAction = new CopyToSystemClipboardAction(textArea);
        Action markAction = new AbstractAction("Mark", GenericIcons.getInstance().getPencilMarkIcon()) {
            public void actionPerformed(ActionEvent ignored) {
                // The marker is appended to the area directly rather than through printWriter, for
                // example the separator followed by " @ " and the current Date.toString().
                textArea.append(MARK + " @ " + (new Date()) + "\n");
            }
        };
        // The buttons appear in the order mark, copy, clear.
        toolBar.add(markAction);
        toolBar.add(copySelectedTextAction);
        toolBar.add(clearConsoleAction);
    }

    /**
     * Left empty because the console has no initial content.
     */
    public void fillComponents() {
    }

    public void clear() {
        textArea.setText("");
    }

    public PrintWriter getPrintWriter() {
        return printWriter;
    }

    private JTextArea createConsoleTextArea(Color foreground, Color background) {
        JTextArea textArea = new JTextArea();
        textArea.setFont(consoleFont);
        textArea.setForeground(foreground);
        textArea.setBackground(background);
        return textArea;
    }

    public static void main(String[] args) {
        ConsolePanel console = new ConsolePanel("test", Color.BLACK, Color.LIGHT_GRAY);
        GUIKit.showComponentInCenteredFrameFromNonEDT(console);
        // The line is printed from the main thread after the frame is shown.
        console.getPrintWriter().println("Hello World!");
    }
}
