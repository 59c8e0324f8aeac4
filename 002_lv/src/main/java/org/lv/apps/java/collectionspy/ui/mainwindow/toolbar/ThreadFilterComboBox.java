package org.lv.apps.java.collectionspy.ui.mainwindow.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import org.lv.apps.java.collectionspy.constants.enums.ThreadFilterMode;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyTooltips;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.setter.SetThreadFilterCommand;
import org.lv.apps.java.collectionspy.threading.filtering.ThreadFilter;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.filtering.threads.ThreadHierarchyComboBoxModel;
import org.lv.lego.threads.ThreadHierarchy;

/**
 * Lets the user restrict profiling to one thread or thread group of the profiled program
 * (its first entry: all threads). The choice is sent to the agent as a {@link SetThreadFilterCommand}.
 */
public final class ThreadFilterComboBox extends JComboBox implements ActionListener {

    private static ThreadFilterComboBox instance;

    private final ThreadHierarchyComboBoxModel comboBoxModel;
    /**
     * Null until the first setThreadHierarchy call. Until then every selection means all threads.
     */
    private ThreadHierarchy threadHierarchy;

    /** Set while the model is refilled, so that the refill sends no filter. */
    private boolean updatingModel;

    private ThreadFilterComboBox() {
        comboBoxModel = ThreadHierarchyComboBoxModel.getInstance();
        setModel(comboBoxModel);
        setPreferredSize(CollectionSpyDimensions.THREAD_FILTER_COMBOBOX_PREFERRED_DIMENSION);
        setMaximumSize(CollectionSpyDimensions.THREAD_FILTER_COMBOBOX_PREFERRED_DIMENSION);
        setToolTipText(CollectionSpyTooltips.TIP_THREAD_FILTER);
        addActionListener(this);
    }

    /**
     * Shows the threads and thread groups the profiled program has now, keeping the user's
     * choice if it still exists.
     */
    public void setThreadHierarchy(final ThreadHierarchy threadHierarchy) {
        // Read before the refill replaces the entries.
        final Object previousSelection = getSelectedItem();

        // Model changes fire action events. The flag stops actionPerformed from sending a filter
        // for them.
        updatingModel = true;
        this.threadHierarchy = threadHierarchy;
        comboBoxModel.setThreadHierarchy(threadHierarchy);
        comboBoxModel.setSelectedItem(previousSelection);
        updatingModel = false;

        // The index is -1 when the previous item is not among the new entries. The flag is already
        // cleared here, so the reset to 0 does send the all-threads filter while connected.
        if (getSelectedIndex() < 0) {
            // The chosen thread or group is gone: back to all threads.
            setSelectedIndex(0);
        }
    }

    public void actionPerformed(final ActionEvent ignored) {
        // Disconnected: only the selection changes and no command is sent.
        if (updatingModel || !CollectionSpyUIState.getInstance().isConnected()) {
            return;
        }
        new SetThreadFilterCommand(getSelectedThreadFilter()).send();
    }

    private ThreadFilter getSelectedThreadFilter() {
        final int selectedIndex = getSelectedIndex();
        // Index 0 (all threads), -1 (no selection) or no hierarchy yet: an unrestricted filter.
        if (selectedIndex <= 0 || threadHierarchy == null) {
            return new ThreadFilter();
        }
        // The model's first entry stands for all threads; the hierarchy's entries follow it.
        final int hierarchyIndex = selectedIndex - 1;
        // "TG" marks a thread group entry; every other entry type counts as a thread. For example,
        // combo index 3 is hierarchy entry 2.
        final ThreadFilterMode threadFilterMode = threadHierarchy.getEntryType(hierarchyIndex).equals("TG")
                ? ThreadFilterMode.THREADGROUP
                : ThreadFilterMode.THREAD;
        return new ThreadFilter(threadFilterMode, threadHierarchy.getPath(hierarchyIndex));
    }

    /**
     * Synchronized so that concurrent first calls build only one combo box.
     */
    public static synchronized ThreadFilterComboBox getInstance() {
        if (instance == null) {
            instance = new ThreadFilterComboBox();
        }
        return instance;
    }
}
