/*
 * Swing panel for editing a classpath as an ordered list of entries, filled entirely by one
 * ClasspathEntriesUserManagedList. setClasspath loads a Classpath's entries into that list, and
 * getClasspath builds a new Classpath from the list's current contents, so the list is the only
 * state the panel holds. Callers follow edits by registering a ListDataListener, which is passed
 * straight on to the inner list.
 */
package org.lv.lego.gui.swing.java.classpatheditor;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ListDataListener;

import org.lv.lego.java.classpath.Classpath;
import org.lv.lego.java.classpath.ClasspathEntry;

public class ClasspathEditor extends JPanel {

    private ClasspathEntriesUserManagedList classpathEntriesUserManagedList;

    // ////////////////////////
    // Constructors
    // constructors
    
    public ClasspathEditor() {
        initComponents();
        layoutComponents();
    }

    // initComponents
    private void initComponents() {
        classpathEntriesUserManagedList = new ClasspathEntriesUserManagedList();
    }

    // layoutComponents
    private void layoutComponents() {
        setLayout(new BorderLayout());
        add("Center", classpathEntriesUserManagedList);
    }

    // convert the panel to a Classpath
    public Classpath getClasspath() {
        // Reads the list at call time, so the returned Classpath reflects the edits made up to
        // this call.
        List<ClasspathEntry> entries = classpathEntriesUserManagedList.getList();
        Classpath classpath = new Classpath(entries);
        return classpath;
    }

    // fill the panel with a classpath
    public void setClasspath(Classpath classpath) {
        // A null classpath clears the editor by loading an empty list instead of leaving the
        // previous entries in place.
        if (classpath == null) {
            classpathEntriesUserManagedList.setList(Collections.EMPTY_LIST);
        } else {
            List<ClasspathEntry> classpathEntries = classpath.getEntries();
            classpathEntriesUserManagedList.setList(classpathEntries);
        }
    }
    
    // listeners
    public void addListDataListener(ListDataListener listDataListener) {
        classpathEntriesUserManagedList.addListDataListener(listDataListener);
    }

    // test app
    public static void main(String[] args) {
        // Builds the panel with an empty list; setClasspath is never called here.
        ClasspathEditor classpathEditor = new ClasspathEditor();
        JFrame frame = new JFrame("CP Editor");
        frame.getContentPane().add(classpathEditor);
        frame.pack();
        frame.setVisible(true);
    }
}
