/*
 * Toolbar action that lets the user pick a file and adds it as a ClasspathEntry to the list held
 * in the inherited userManagedList field. The private constructor and static INSTANCE mean only
 * one instance exists, returned by getInstance. Drag-and-drop callers skip the chooser and call
 * addClasspathEntry directly.
 */
package org.lv.lego.gui.swing.java.classpatheditor.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import org.lv.lego.filesystem.files.ExtensionFileFilter;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.gui.swing.usermanaged.list.actions.NewAction;
import org.lv.lego.java.classpath.ClasspathEntry;

public class NewClasspathEntryAction extends NewAction {

    /**
     * Owner component for the file chooser; it stays null until setParent is called.
     */
    private Component parent;

    // //////////////////////////////
    // Singleton shenanigans
    
    private static final NewClasspathEntryAction INSTANCE = new NewClasspathEntryAction();

    private NewClasspathEntryAction() {
        super(true);
    }


    // //////////
    // actionPerformed
    
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        File pickedFile = FileKit.pickFile(parent, "/",
                "Pick a JAR/ZIP or directory", new ExtensionFileFilter(".jar"), 1);
        // A null result means no file was chosen, so nothing is added.
        if (pickedFile == null) {
            // User cancelled the file chooser
            return;
        }
        addClasspathEntry(pickedFile);
    }

    public void addClasspathEntry(File file) {
        ClasspathEntry classpathEntry = new ClasspathEntry(file);
        userManagedList.addElement(classpathEntry);
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    public static NewClasspathEntryAction getInstance() {
        return INSTANCE;
    }
    
}
