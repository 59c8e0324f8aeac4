/*
 * Runs one background thread, started when the singleton is built, that repaints whichever
 * AutoRepaintable is registered at the moment. The thread wakes every 300 ms, or sooner when
 * setAutoRepaintable notifies it. It skips repaints while the UI is disconnected or paused, except
 * for a ContainerInfoPanel. The static table and tree helpers do a full model refresh on the Swing
 * event thread while holding a caller-supplied lock. They keep the user's selection and the tree's
 * expanded state across that refresh.
 */
package org.lv.apps.java.collectionspy.ui.threads;

import java.lang.reflect.InvocationTargetException;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.ContainerInfoPanel;
import org.lv.lego.gui.swing.models.table.SilentTableModel;
import org.lv.lego.gui.swing.models.tree.SilentTreeModel;
import org.lv.lego.gui.swing.util.TreeKit;

/**
 * Periodically repaints the currently registered UI element
 */
public final class AutoRepaintablesManager implements Runnable {
    /**
     * Volatile because the repaint thread reads it while other threads replace it; null means
     * there is nothing to repaint.
     */
    private volatile AutoRepaintable autoRepaintable;
    public static AutoRepaintablesManager INSTANCE = new AutoRepaintablesManager();
    private final boolean keepRepainting = true;
    private Thread repaintKickerThread;

    private AutoRepaintablesManager() {
        CollectionSpyThreadGroup threadGroup = CollectionSpyThreadGroup.getInstance();
        String threadName = "CS-AutoRepainter";
        // The field is assigned before start(), so run() can synchronize on it safely.
        repaintKickerThread = new Thread(threadGroup, this, threadName);
        repaintKickerThread.start();
    }

    /**
     * Swaps the registered target and returns the old one, which may be null. The notify wakes the
     * repaint thread early, so a newly registered target is painted without waiting out the 300 ms
     * timeout.
     */
    public AutoRepaintable setAutoRepaintable(AutoRepaintable autoRepaintable) {
        AutoRepaintable previous = this.autoRepaintable;
        this.autoRepaintable = autoRepaintable;
        if (repaintKickerThread != null) {
            synchronized (repaintKickerThread) {
                repaintKickerThread.notify();
            }
        }
        return previous;
    }

    public void run() {
        while (keepRepainting) {
            synchronized (repaintKickerThread) {
                try {
                    // Waiting on the thread object is the monitor that setAutoRepaintable
                    // notifies; the timeout still gives a repaint every 300 ms when nobody
                    // notifies.
                    repaintKickerThread.wait(300);
                } catch (InterruptedException ignored) {
                }
            }
            if (autoRepaintable == null) continue;
            if (autoRepaintable instanceof ContainerInfoPanel) {
                // the container info panel keeps repainting even while disconnected/paused
            } else {
                CollectionSpyUIState uiState = CollectionSpyUIState.getInstance();
                if (uiState.isDisconnected() || uiState.isPaused()) continue;
            }
            // Copying the volatile field once means a concurrent reset to null between the checks
            // above and the call cannot cause a NullPointerException.
            final AutoRepaintable current = autoRepaintable; // another thread may have reset it meanwhile
            if (current != null) current.autoRepaint();
        }
    }

    /**
     * tryLock means that if another holder of the lock is busy with the table, this repaint is
     * skipped rather than blocking the repaint thread.
     */
    public static void autoRepaint(final JTable table, ReentrantLock lock) {
        boolean acquiredLock = lock.tryLock();
        if (!acquiredLock) return;

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    forceCompleteTableRepaint(table);
                }
            });
        } catch (InterruptedException e) {
            System.err.println("Interrupted in autoRepaint()");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Remembers only the first selected view row, converted to a model index, because
     * fireTableDataChanged clears the selection and sorting may move rows. For example, view row 2
     * backed by model row 5 is reselected at wherever model row 5 lands in the view, say view row
     * 0, in the same column.
     */
    private static void forceCompleteTableRepaint(JTable table) {
        SilentTableModel silentTableModel = (SilentTableModel) table.getModel();
        int[] selectedRows = table.getSelectedRows();
        int selectedColumn = table.getSelectedColumn();
        int selectedRowView = (selectedRows.length != 0) ? selectedRows[0] : -1;
        int selectedRowModel = (selectedRowView > -1) ? table.convertRowIndexToModel(selectedRowView) : -1;

        // Event firing is switched on only around this explicit fire and switched off again at the
        // end.
        silentTableModel.setFireEvents(true);
        silentTableModel.fireTableDataChanged();
        if (selectedRows.length != 0) {
            boolean autoscrolls = table.getAutoscrolls();
            // changeSelection scrolls to the cell when autoscrolls is on, so it is turned off
            // briefly to keep the user's scroll position. The original setting is restored
            // afterwards.
            if (autoscrolls) table.setAutoscrolls(false);
            table.changeSelection(table.convertRowIndexToView(selectedRowModel), selectedColumn, false, false);
            if (autoscrolls) table.setAutoscrolls(true);
        }
        silentTableModel.setFireEvents(false);
    }

    /**
     * Unlike the table variant, this checks for the event thread first, because invokeAndWait
     * throws when it is called on the event thread itself.
     */
    public static void autoRepaint(final JTree tree, final Comparator nodeComparator, ReentrantLock lock) {
        boolean acquiredLock = lock.tryLock();
        if (!acquiredLock) return;

        try {
            // repaint the tree - in one atomic step on the Swing event thread
            if (SwingUtilities.isEventDispatchThread()) {
                forceCompleteTreeRepaint(tree, nodeComparator);
            } else {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        forceCompleteTreeRepaint(tree, nodeComparator);
                    }
                });
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    private static void forceCompleteTreeRepaint(JTree tree, Comparator nodeComparator) {
        SilentTreeModel silentTreeModel = (SilentTreeModel) tree.getModel();
        TreePath[] selections = tree.getSelectionPaths();
        // Captured before reload because reloading the model collapses the tree. This is null when
        // the root itself is not expanded, which the loop below allows for.
        Enumeration<TreePath> expandedPaths = tree.getExpandedDescendants(new TreePath(silentTreeModel.getRoot()));

        silentTreeModel.setFireEvents(true);
        // Sorting happens before reload so that the reloaded structure already reflects the new
        // order.
        if (nodeComparator != null) TreeKit.sort(silentTreeModel, nodeComparator);
        silentTreeModel.reload();
        silentTreeModel.setFireEvents(false);

        if (expandedPaths != null) {
            while (expandedPaths.hasMoreElements()) {
                TreePath treePath = expandedPaths.nextElement();
                tree.expandPath(treePath);
            }
        }
        // Selection is restored last, after the paths are re-expanded, so the selected nodes are
        // visible again.
        tree.setSelectionPaths(selections);
    }
}
