/*
 * Builds the launch dialog's classpath tab. A classpath editor fills the centre, and a read-only,
 * wrapped text area in the south shows the resulting classpath as one string. A list data listener
 * on the editor rebuilds that string whenever entries are added, removed or changed. getClasspath
 * and setClasspath hand straight through to the editor, which holds the classpath state.
 */
package org.lv.apps.java.collectionspy.ui.launching.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.lv.lego.gui.swing.java.classpatheditor.ClasspathEditor;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.classpath.Classpath;

public class ClasspathTabPanel
    extends JPanel
{
    /**
     * With line wrap on, these give the area a preferred size of 7 rows by 60 columns; a longer
     * classpath wraps and then scrolls.
     */
    private static final int TEXTAREA_MIN_ROWS = 7;
    private static final int TEXTAREA_MIN_COLUMNS = 60;

    private final JTextArea classpathTextArea;
    /** The editable ClassPath editor panel. */
    private ClasspathEditor classpathEditor;

    public ClasspathTabPanel() {
        setLayout(new BorderLayout());

        // The editor is created here, before the text area, and is added to the panel below.
        initClassPathEditor();

        // The read-only JTextArea to display the ClassPath String:
        classpathTextArea = new JTextArea(TEXTAREA_MIN_ROWS, TEXTAREA_MIN_COLUMNS);
        classpathTextArea.setLineWrap(true);
        classpathTextArea.setEditable(false);
        // Light grey, with each colour channel at 0.96 of full intensity.
        classpathTextArea.setBackground(new Color(.96f, .96f, .96f));
        JComponent decorated = GUIKit.wrapInTitledFlowLayoutPanel("Resulting CLASSPATH:", new Component[] { new JScrollPane(
                classpathTextArea) });

        // In BorderLayout the centre takes any extra space on resize, while the south pane keeps
        // its preferred height.
        add(BorderLayout.CENTER, classpathEditor);
        add(BorderLayout.SOUTH, decorated);
    }

    private void initClassPathEditor() {
        classpathEditor = new ClasspathEditor();
        // All three callbacks do the same work, so any kind of list edit regenerates the whole
        // string.
        ListDataListener classpathChangeListener = new ListDataListener() {
            public void contentsChanged(ListDataEvent listDataEvent) {
                refreshClasspathTextArea();
            }
            public void intervalAdded(ListDataEvent e) {
                refreshClasspathTextArea();
            }
            public void intervalRemoved(ListDataEvent e) {
                refreshClasspathTextArea();
            }
        };
        classpathEditor.addListDataListener(classpathChangeListener);
    }

    /**
     * Reads the classpath from the editor rather than from the event, so the text always reflects
     * the full current list.
     */
    void refreshClasspathTextArea() {
        Classpath classpath = classpathEditor.getClasspath();
        String classpathText = classpath.asString();
        classpathTextArea.setText(classpathText);
    }

    public Classpath getClasspath() {
        return classpathEditor.getClasspath();
    }

    public void setClasspath(Classpath classpath) {
        classpathEditor.setClasspath(classpath);
    }
}
