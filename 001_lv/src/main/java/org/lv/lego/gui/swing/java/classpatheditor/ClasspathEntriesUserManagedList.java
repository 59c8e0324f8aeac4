/*
 * Titled list of classpath entries with a toolbar offering new, move up, move down and delete
 * actions, and with each entry drawn by ClasspathEntryRenderer. New entries arrive either from the
 * toolbar's new action or from a file dropped onto the list. Both routes go through the one shared
 * NewClasspathEntryAction instance.
 */
package org.lv.lego.gui.swing.java.classpatheditor;

import java.awt.Point;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListCellRenderer;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.lego.gui.swing.java.classpatheditor.actions.NewClasspathEntryAction;
import org.lv.lego.gui.swing.java.classpatheditor.renderer.ClasspathEntryRenderer;
import org.lv.lego.gui.swing.usermanaged.list.UserManagedList;
import org.lv.lego.gui.swing.usermanaged.list.actions.DeleteAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.MoveDownAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.MoveUpAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.UserManagedListAction;
import org.lv.lego.java.classpath.ClasspathEntry;

public class ClasspathEntriesUserManagedList extends UserManagedList<ClasspathEntry> {

    private static final String LIST_TITLE = "Classpath entries:";

    private static final NewClasspathEntryAction NEW_CLASSPATH_ENTRY_ACTION = NewClasspathEntryAction.getInstance();
    


    /**
     * Static, so every instance of this list shares the same action objects, including the single
     * new-entry action.
     */
    private static final List<UserManagedListAction> TOOLBAR_ACTIONS = Arrays.asList(NEW_CLASSPATH_ENTRY_ACTION,
            new MoveUpAction(), new MoveDownAction(), new DeleteAction());

    // //////////////////////
    // Constructors
    // constructors

    ClasspathEntriesUserManagedList() {
        super(TOOLBAR_ACTIONS, null, LIST_TITLE);
        ListCellRenderer listCellRenderer = new ClasspathEntryRenderer();
        setListCellRenderer(listCellRenderer);
        // Both sizes come from constants shared with the rest of the application, not from the
        // list's contents.
        setMinimumSize(CollectionSpyDimensions.MINIMUM_CLASSPATH_LIST_DIMENSION);
        setPreferredSize(CollectionSpyDimensions.PREFERRED_CLASSPATH_LIST_DIMENSION);
    }

    @Override
    public void fileDraggedAndDropped(File file, Point dropPoint) {
        // The drop point is ignored. The dropped file goes to the same method the toolbar's new
        // action uses after its file chooser, so both paths create entries the same way.
        NEW_CLASSPATH_ENTRY_ACTION.addClasspathEntry(file);
    }

    

}
