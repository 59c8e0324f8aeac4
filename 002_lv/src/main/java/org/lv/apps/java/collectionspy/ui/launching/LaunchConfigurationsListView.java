/*
 * Shows the shared launch configurations as a user-managed list with new, clone, move and delete
 * actions, and remembers which entry was selected between runs. Its data is
 * LaunchConfigurationsListModel's single instance, so edits made through this list change the
 * entries that model saves. Dropping an executable jar on the list adds a configuration for it.
 * persist and restore store only the selected index, under a key both must share.
 */
package org.lv.apps.java.collectionspy.ui.launching;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListCellRenderer;

import org.lv.apps.java.collectionspy.config.Persistency;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.dialogs.launchconfigurations.LaunchConfigurationTypeListItemRenderer;
import org.lv.apps.java.collectionspy.ui.launching.panels.ExecutableJarSessionPanel;
import org.lv.lego.filesystem.files.zip.ExecutableJar;
import org.lv.lego.gui.swing.usermanaged.list.UserManagedList;
import org.lv.lego.gui.swing.usermanaged.list.actions.CloneAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.DeleteAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.MoveDownAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.MoveUpAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.NewAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.UserManagedListAction;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.persistency.Persistable;

/**
 * UserManagedList which displays saved LaunchConfiguration.
 */
public class LaunchConfigurationsListView extends UserManagedList<LaunchConfiguration>
                                          implements Persistable {

    /**
     * One action list shared by the single view; the order given here is the order handed to the
     * UserManagedList base.
     */
    private final static List<UserManagedListAction> ACTIONS =
        Arrays.<UserManagedListAction>asList(
            new NewAction(true),
            new CloneAction(),
            new MoveUpAction(),
            new MoveDownAction(),
            new DeleteAction()
        );

    private static final String LIST_LABEL_TEXT = "Launch Configurations";
    
    /**
     * Index read back by restore; it stays null until restore finds a stored value, and serves as
     * the fallback when nothing is selected.
     */
    private Integer lastSelectedConfigIndex;

    /**
     * Private constructor.
     */
    private LaunchConfigurationsListView() {
        // The model passed here is the shared singleton, so this list and
        // LaunchConfigurationsListModel hold the same entries.
        super(
            ACTIONS,
            LaunchConfigurationsListModel.getInstance(),
            LIST_LABEL_TEXT
        );
        setUserManagedObjectClass(LaunchConfiguration.class);
        ListCellRenderer listCellRenderer = new LaunchConfigurationTypeListItemRenderer();
        setListCellRenderer(listCellRenderer);
        setMinimumSize(CollectionSpyDimensions.MINIMUM_LAUNCH_CONFIG_LIST_DIMENSION);
        setPreferredSize(CollectionSpyDimensions.PREFERRED_LAUNCH_CONFIG_LIST_DIMENSION);
    }

    /** {@inheritDoc} */
    @Override
    public void fileDraggedAndDropped(File droppedFile, Point dropPoint) {
        // Files that validateJarFile rejects yield null and the drop is ignored; the drop point is
        // not used.
        ExecutableJar executableJar = ExecutableJarSessionPanel.validateJarFile(droppedFile);
        if (executableJar == null) {
            return;
        }
        String mainClassFullyQualifiedName = executableJar.getMainClassFullyQualifiedName();
        String shortName = JavaKit.shortClassName(mainClassFullyQualifiedName);
        // The new configuration is named by the short form of the jar's main class and is also
        // given the full main class name and the dropped file.
        LaunchConfiguration launchConfigurationForDroppedJarFile =
            new LaunchConfiguration(
                shortName,
                mainClassFullyQualifiedName,
                droppedFile
            );
        addElement(launchConfigurationForDroppedJarFile);
    }

    /** {@inheritDoc} */
    public void persist() {
        // The key must match the one read in restore.
        Integer lastSelectedConfigIndex = getSelectedIndex();
        Persistency.store(lastSelectedConfigIndex, "LastLaunchConfigIndex");
    }

    /** {@inheritDoc} */
    public void restore() {
        Object restored = Persistency.restore("LastLaunchConfigIndex");
        if (restored == null) {
            return;
        }
        // The stored value is cast back to Integer, matching what persist stores; it is kept in
        // the field as well as applied, so getLastSelectedLaunchConfiguration can fall back on it
        // when the selection is empty.
        lastSelectedConfigIndex = (Integer)restored;
        setSelectedIndex(lastSelectedConfigIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(Graphics g) {
        // Before each paint the selected cell is scrolled into view; the bounds span the selected
        // cell and the one after it, and null bounds skip the scroll.
        int selectedIndex = jList.getSelectedIndex();
        Rectangle selectedCellBounds =
            jList.getCellBounds(selectedIndex, selectedIndex+1);
        if (selectedCellBounds != null) {
            jList.scrollRectToVisible(selectedCellBounds);
        }
        super.paint(g);
    }

    public LaunchConfiguration getLastSelectedLaunchConfiguration() {
        // A live selection wins; otherwise the index restored at start-up is used, and a stored -1
        // or no stored index gives null.
        LaunchConfiguration launchConfiguration = getSelectedObject();
        if (launchConfiguration != null) {
            return launchConfiguration;
        }
        if (lastSelectedConfigIndex != null) {
            if (lastSelectedConfigIndex != -1) {
                launchConfiguration = get(lastSelectedConfigIndex); 
            }
        }
        return launchConfiguration;
    }

    public void setDuplicateList() {
    }

    public void okAction() {
        /*
         * NOOP
         */
    }


    private void copyDefaultListModel(DefaultListModel fromListModel, DefaultListModel destListModel) {
        destListModel.clear();
        Enumeration elements = fromListModel.elements();
        while (elements.hasMoreElements()) {
            LaunchConfiguration launchConfiguration =
                (LaunchConfiguration)elements.nextElement();
            destListModel.addElement(launchConfiguration.copy());
        }
    }

    //
    // ==================== SINGLETON ====================
    //

    private static LaunchConfigurationsListView instance;

    /**
     * Lazily creates the single view, whose constructor in turn fetches the shared model.
     */
    public static synchronized LaunchConfigurationsListView getInstance() {
        if (instance == null) {
            instance = new LaunchConfigurationsListView();
        }
        return instance;
    }

}
