/*
 * Builds and shows a right-click context menu for a container-info table. maybeShowPopup reacts to
 * a popup-trigger mouse event and records the table, the view and model row and column indices,
 * the column name and the column in static fields. It then selects the clicked row and asks
 * createColumnPopupContextMenu to assemble the items. The items depend on the clicked column's
 * kind (type column, API counter, Integer value, analysis severity, set or map column) and on the
 * row's ContainerInfo, followed by auditing, optional stack-trace and source items, and a
 * hide-column item. The create methods read the shared static fields, so they are only meaningful
 * after maybeShowPopup has filled them for the current click.
 */
package org.lv.apps.java.collectionspy.ui.tables.listeners.containerinfo;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SetInfo;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.actions.NavigateToSourceAndLineAction;
import org.lv.apps.java.collectionspy.ui.actions.PreferencesAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.ShowContainerCreationStackTraceAction;
import org.lv.apps.java.collectionspy.ui.actions.popup.ChartValueAction;
import org.lv.apps.java.collectionspy.ui.actions.popup.HideColumnAction;
import org.lv.apps.java.collectionspy.ui.actions.popup.ShowAnalysisResultsAction;
import org.lv.apps.java.collectionspy.ui.actions.popup.ShowApiStackTracesAction;
import org.lv.apps.java.collectionspy.ui.audit.ContainerAuditManager;
import org.lv.apps.java.collectionspy.ui.ide.SVSSourceViewer;
import org.lv.apps.java.collectionspy.ui.status.StatusPanel;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTable;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map.MapInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set.SetInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.windows.ContainerAuditWindow;
import org.lv.lego.graphics.charting.PlottableVariable;
import org.lv.lego.graphics.charting.TableModelPlottableVariable;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.util.MenuKit;
import org.lv.lego.html.HTMLKit;

/**
 * Builds the popup context menu for the JTable that shows ContainerInfo data.
 */
public final class ContainerInfoTablePopupMenuBuilder {
    /**
     * Table that raised the latest popup trigger; set in maybeShowPopup and read by the
     * menu-building and chart methods.
     */
    private static ContainerInfoJTable table;
    /**
     * Column under the click, cast from the TableColumn found by the view column's name; it
     * decides which column-specific items appear.
     */
    private static ContainerInfoTableColumn containerInfoTableColumn;

    /**
     * View indices come from the mouse point; the model indices are their conversions, used to
     * fetch the row's ContainerInfo and to read cells from the model, so they keep pointing at the
     * right data when the view is sorted or its columns are reordered.
     */
    private static int modelRowIndex,
                       modelColumnIndex,
                       viewColumnIndex,
                       viewRowIndex;
    /**
     * Header text of the clicked view column; it may carry HTML centering and break tags, which
     * the chart item strips before building its variable name.
     */
    private static String columnName;

    /**
     * Entry point from the table's mouse handling; it does nothing unless the event is the
     * platform's popup trigger, so callers can pass every press and release event and let the
     * platform decide which one opens the menu.
     */
    static void maybeShowPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }   /* End if ( ! e.isPopupTrigger() ) */

        // The event source is cast, so this must only receive events from a ContainerInfoJTable;
        // any other source throws ClassCastException.
        table = (ContainerInfoJTable) e.getSource();
        int x = e.getX();
        int y = e.getY();

        Point mousePosition = new Point(x, y);

        // columnAtPoint and rowAtPoint return -1 when the point lies outside every column or row.
        viewColumnIndex = table.columnAtPoint(mousePosition);
        viewRowIndex = table.rowAtPoint(mousePosition);
        modelRowIndex = table.convertRowIndexToModel(viewRowIndex);
        modelColumnIndex = table.convertColumnIndexToModel(viewColumnIndex);

        // The TableColumn is looked up by its header name, so column identifiers must equal the
        // names getColumnName returns; getColumn throws IllegalArgumentException when no column
        // has that identifier.
        columnName = table.getColumnName(viewColumnIndex);
        TableColumn column = table.getColumn(columnName);

        // Stops without a menu when the resolved model row is negative or not below the table's
        // row count.
        if ((modelRowIndex < 0) || (modelRowIndex >= table.getRowCount())) {
            return;
        }   /* End if ( ( modelRowIndex < 0 ) || ( modelRowIndex >= table.getRowCount() ) ) */
        table.setRowSelectionInterval(viewRowIndex, viewRowIndex); // the row's actions act on the selected row

        /* all context menu items deal with the ContainerInfoTableColumn */
        containerInfoTableColumn = (ContainerInfoTableColumn) column;
        // Built only after all static fields are set, because the builder methods read them.
        JPopupMenu contextMenu = createColumnPopupContextMenu();

        // show places the menu at the click point in the table's own coordinates.
        if ( contextMenu.getComponentCount() > 0 ) {
            contextMenu.show(table, x, y);
        }   /* End if ( contextMenu.getComponentCount() > 0 ) */

    }   /* End maybeShowPopup() */

    /**
     * Assembles the menu in a fixed order: column-specific items, a separator if any were added,
     * the auditing item, the construction stack trace and allocating-source items when a
     * constructor stack trace id exists, then a separator and the hide-column item. Because the
     * hide-column item is appended on every path, the returned menu is never empty.
     */
    private static JPopupMenu createColumnPopupContextMenu() {
        /* create the top-level context menu */
        JPopupMenu contextMenu = new JPopupMenu();

        /* deduce the target ContainerInfo */
        ContainerInfoTableModel containerInfoTableModel =
                        (ContainerInfoTableModel) table.getModel();
        // Resolved through the model row, so the menu refers to the clicked container even when
        // the view is sorted.
        ContainerInfo containerInfo =
                        containerInfoTableModel.getContainerInfoForRow(modelRowIndex);

        addColumnSpecificMenuItems(containerInfoTableColumn, contextMenu, containerInfo, table);

        // Skipped when no column-specific item was added, so the menu never starts with a
        // separator.
        if (contextMenu.getComponentCount() > 0 ) {
            MenuKit.addSeparator(contextMenu);
        }   /* End if ( contextMenu.getComponentCount() > 0 ) */

        /* add the 'Start Container API Auditing' menu item */
        addStartContainerAPIAuditing(contextMenu, containerInfo);

        /* add the menu items for showing the construction stack trace and the allocating source code */
        StackTraceId stackTraceId = containerInfo.getConstructorStackTraceId();
        // Both items need to know where the container was constructed, so neither appears without
        // this id.
        if ( stackTraceId != null) {
            addShowConstructionStackTraceMenuItem(containerInfoTableColumn, contextMenu, containerInfo);
            addShowSourceOfAllocatingCodeMenuItem(containerInfoTableColumn, contextMenu, containerInfo);
        }   /* End if ( stackTraceId != null ) */

        /* add the separator and then the "Hide column" menu item */
        MenuKit.addSeparator(contextMenu);

        // Hiding acts on the whole column, so only the table, model and column are passed and the
        // clicked row plays no part.
        JMenuItem hideColumnMenuItem =
                createHideColumnMenuItem( table, containerInfoTableModel, containerInfoTableColumn);
        contextMenu.add(hideColumnMenuItem);

        return contextMenu;
    }   /* End createColumnPopupContextMenu() */

    /**
     * Each helper tests its own condition on the column or container and adds at most one item, so
     * anywhere from none to all of them may contribute; the call order here is the order of the
     * items in the menu.
     */
    private static void addColumnSpecificMenuItems(ContainerInfoTableColumn containerInfoTableColumn,
                                                   JPopupMenu contextMenu,
                                                   ContainerInfo containerInfo,
                                                   JTable table) {
        addSetClassHighlightingMenuItem(containerInfoTableColumn, contextMenu, containerInfo);
        addShowApiCallersMenuItem(containerInfoTableColumn, contextMenu, containerInfo);
        addChartValueMenuItem(containerInfoTableColumn, contextMenu, containerInfo, table);
        addAnalysisResultsMenuItem(containerInfoTableColumn, contextMenu, containerInfo);
        addOwnedHashMapMenuItem(containerInfoTableColumn, contextMenu, containerInfo);
        addOwningHashSetMenuItem(containerInfoTableColumn, contextMenu, containerInfo);
    }   /* End addColumnSpecificMenuItems() */

    private static void addSetClassHighlightingMenuItem(ContainerInfoTableColumn containerInfoTableColumn,
                                                        JPopupMenu contextMenu,
                                                        ContainerInfo containerInfo) {
        // Only the type column offers class highlighting, and its item opens the preferences
        // instead of acting on this container.
        if (containerInfoTableColumn.isTypeColumn()) {
            /* show the 'set class highlighting' menu option */
            JMenuItem setClassHighlightMenuItem =
                    createSetClassHighlightMenuItem(containerInfo);
            addToContextMenu(contextMenu, setClassHighlightMenuItem);
        }   /* End if ( isTypeColumn ) */
    }   /* End addSetClassHighlightingMenuItem() */

    private static void addShowApiCallersMenuItem(ContainerInfoTableColumn containerInfoTableColumn,
                                                  JPopupMenu contextMenu,
                                                  ContainerInfo containerInfo) {
        // Only API counter columns have per-counter stack trace ids from which callers can be
        // listed.
        if ( containerInfoTableColumn.isForAPICounter() ) {
            JMenuItem showCallerMenuItem =
                    createShowCallersOfMenuItem(containerInfo, containerInfoTableColumn);
            addToContextMenu(contextMenu, showCallerMenuItem);
        }   /* End if ( containerInfoTableColumn.isForAPICounter() ) */
    }   /* End addShowApiCallersMenuItem() */

    private static void addChartValueMenuItem(ContainerInfoTableColumn containerInfoTableColumn, JPopupMenu contextMenu, ContainerInfo containerInfo, JTable table) {
        // The test is identity against Integer.class, so a column whose class is int.class or
        // Number.class gets no chart item.
        Class columnClass = containerInfoTableColumn.getColumnClass();
        if ( columnClass == Integer.class ) {
            JMenuItem chartValueMenuItem = createChartValueMenuItem(containerInfo);
            addToContextMenu(contextMenu, chartValueMenuItem);
        }   /* End if ( columnClass == Integer.class ) */
    }   /* End addChartValueMenuItem() */

    private static void addAnalysisResultsMenuItem(ContainerInfoTableColumn containerInfoTableColumn,
                                                   JPopupMenu contextMenu,
                                                   ContainerInfo containerInfo) {
        // A non-null severity marks an analysis-result column; the severity then chooses the
        // details item's label and icon.
        ResultSeverity resultSeverity = containerInfoTableColumn.getAnalysisResultSeverity();
        if ( resultSeverity != null ) {
            JMenuItem showAnalysisResultsDetailMenuItem =
                    createShowAnalysisResultsMenuItem(containerInfo, resultSeverity);
            addToContextMenu(contextMenu, showAnalysisResultsDetailMenuItem);
        }   /* End if ( resultSeverity != null ) */
    }   /* End addAnalysisResultsMenuItem() */

    private static void addOwnedHashMapMenuItem(ContainerInfoTableColumn containerInfoTableColumn,
                                                JPopupMenu contextMenu,
                                                ContainerInfo containerInfo) {
        // A set column implies the row's ContainerInfo is a SetInfo; if it is not, the cast throws
        // ClassCastException.
        if ( containerInfoTableColumn instanceof SetInfoTableColumn ) {
            final SetInfo setInfo = (SetInfo) containerInfo;
            int ownedHashMapIdentityHashCode = setInfo.getOwnedHashMapIdentityHashCode();
            // An identity hash code of zero is taken to mean no owned HashMap is recorded, so the
            // item is left out.
            if ( ownedHashMapIdentityHashCode != 0 ) {
                JMenuItem showOwnedHashMapMenuItem =
                        createShowOwnedHashMapMenuItem(ownedHashMapIdentityHashCode);
                addToContextMenu(contextMenu, showOwnedHashMapMenuItem);
            }   /* End if ( ownedHashMapIdentityHashCode != 0 ) */
        }   /* End if ( containerInfoTableColumn instanceof SetInfoTableColumn ) */
    }   /* End addOwnedHashMapMenuItem() */

    private static void addOwningHashSetMenuItem(ContainerInfoTableColumn containerInfoTableColumn,
                                                 JPopupMenu contextMenu,
                                                ContainerInfo containerInfo) {
        // A map column implies the row's ContainerInfo is a MapInfo; if it is not, the cast throws
        // ClassCastException.
        if ( containerInfoTableColumn instanceof MapInfoTableColumn) {
            final MapInfo mapInfo = (MapInfo) containerInfo;
            int owningHashSetIdentityHashCode = mapInfo.getOwningHashSetIdentityHashCode();
            // An identity hash code of zero is taken to mean no owning HashSet is recorded, so the
            // item is left out.
            if ( owningHashSetIdentityHashCode != 0 ) {
                JMenuItem showOwnedHashMapMenuItem =
                        createShowOwningHashSetMenuItem(owningHashSetIdentityHashCode);
                addToContextMenu(contextMenu, showOwnedHashMapMenuItem);
            }   /* End if ( owningHashSetIdentityHashCode != 0 ) */
        }   /* End if ( containerInfoTableColumn instanceof MapInfoTableColumn ) */
    }   /* End addOwningHashSetMenuItem() */

    private static void addShowConstructionStackTraceMenuItem(ContainerInfoTableColumn containerInfoTableColumn,
                                                              JPopupMenu contextMenu,
                                                              ContainerInfo containerInfo) {
        JMenuItem showStackTraceMenuItem =
                createShowStackTraceMenuItem(containerInfo);
        addToContextMenu(contextMenu, showStackTraceMenuItem);
    }   /* End addShowConstructionStackTraceMenuItem() */

    private static void addShowSourceOfAllocatingCodeMenuItem(ContainerInfoTableColumn containerInfoTableColumn,
                                                              JPopupMenu contextMenu,
                                                              ContainerInfo containerInfo) {
        JMenuItem showCallerMenuItem = createShowSourceOfAllocatingCodeMenuItem(containerInfo, containerInfoTableColumn);
        addToContextMenu(contextMenu, showCallerMenuItem);
    }   /* End addShowSourceOfAllocatingCodeMenuItem() */

    /**
     * Added for every row, whatever column was clicked.
     */
    private static void addStartContainerAPIAuditing(JPopupMenu contextMenu, ContainerInfo containerInfo) {
        JMenuItem startAuditingMenuItem = createStartContainerAPIAuditingMenuItem(containerInfo);
        addToContextMenu(contextMenu, startAuditingMenuItem);
    }   /* End addStartContainerAPIAuditing() */

    /**
     * Accepts null from the creators that return it when their data is missing, such as a counter
     * without stack trace ids or a container without analysis results, and then adds nothing.
     */
    private static void addToContextMenu(JPopupMenu contextMenu, JMenuItem menuItem) {
        if ( menuItem != null) {
            contextMenu.add(menuItem);
        }   /* End if ( menuItem != null ) */
    }   /* End addToContextMenu() */

    /**
     * The PreferencesAction's name and icon are overridden through putValue, so the item shows
     * this label and highlight icon.
     */
    private static JMenuItem createSetClassHighlightMenuItem(ContainerInfo containerInfo) {
        /* open the preferences on the tab with index 1 */
        Action action = new PreferencesAction(1);
        action.putValue(Action.SMALL_ICON, GenericIcons.getInstance().getHighlightIcon());
        action.putValue(Action.NAME, "Set Class Highlight...");

        JMenuItem menuItem = new JMenuItem(action);
        return menuItem;
    }   /* End createSetClassHighlightMenuItem() */

    /**
     * The action comes from ContainerInfoPanels for the container type selected there, not from
     * this table, and no per-row data is handed to it.
     */
    private static JMenuItem createShowStackTraceMenuItem(ContainerInfo containerInfo) {
        /*
         * Get the stack trace action for the currently selected ContainerType
         * via the ContainerInfoPanels.
         */
        ContainerInfoPanels containerInfoPanels = ContainerInfoPanels.getInstance();
        ContainerType containerType = containerInfoPanels.getSelectedContainerType();
        ShowContainerCreationStackTraceAction action = containerInfoPanels.getShowStackTraceAction(containerType);

        JMenuItem menuItem = new JMenuItem(action);
        return menuItem;
    }   /* End createShowStackTraceMenuItem() */

    /**
     * Builds a callee label of the form ClassName.methodName from the container class and the
     * column identifier, which must be a String or the cast throws. For example, a set of 4 ids on
     * column add of class C gives the text Show 4 callers of C.add.
     */
    private static JMenuItem createShowCallersOfMenuItem(ContainerInfo containerInfo,
                                                         final ContainerInfoTableColumn containerInfoTableColumn) {
        String containerClassName = containerInfo.getContainerClassName();
        String methodName = (String) containerInfoTableColumn.getIdentifier();

        // String.valueOf turns a null class name into the text null instead of throwing.
        String callee = new StringBuilder(String.valueOf(containerClassName)).
                                 append(".").
                                 append(methodName).
                                 toString();

        int counterIndex = containerInfoTableColumn.getCounterIndex();
        Set<StackTraceId> set = containerInfo.getStackTraceIds(counterIndex);

        /* return the 'Show callers' JMenuItem */
        if (set == null) {
            return null;
        }   /* End if ( set == null ) */

        int numCallers = set.size();
        String menuItemText = new StringBuilder("Show ").
                                         append(numCallers).
                                         append(" callers of ").
                                         append(callee).
                                         toString();
        JMenuItem showCallerMenuItem = new JMenuItem(menuItemText);
        boolean connected = CollectionSpyUIState.getInstance().isConnected();
        // The item is enabled only while the UI state reports a connection.
        showCallerMenuItem.setEnabled(connected);

        // The ArrayList constructor copies the set, so later changes to the set do not change the
        // list handed to the action.
        ArrayList<StackTraceId> idsAsList = new ArrayList<StackTraceId>(set);
        String windowTitle = new StringBuilder(String.valueOf(numCallers)).
                                      append(" callers of ").
                                      append(callee).
                                      toString();
        ShowApiStackTracesAction showApiStackTracesAction =
            new ShowApiStackTracesAction( windowTitle, idsAsList);
        showCallerMenuItem.addActionListener(showApiStackTracesAction);

        return showCallerMenuItem;
    }   /* End createShowCallersOfMenuItem() */

    /**
     * Charts the clicked cell through a TableModelPlottableVariable that gets the model column and
     * row, a key column and the key value read now. The name follows the pattern '%s' for %s %s;
     * for example header Size, short class name N and identity string H give 'Size' for N H.
     */
    private static JMenuItem createChartValueMenuItem(ContainerInfo containerInfo) {
        /*
         * Add a menu item that lets the user chart the current integer value.
         */
        TableModel tableModel = table.getModel();

        /*
         * Try and construct a "key" for the variable.  This key could be an entry in a
         * HashSet<String> or HashSet<Integer> or HashMap<String, Integer> and the like.
         */
        final int keyColumnIndex = 3;
        // Model column 3 at the clicked model row is read as the row key and passed to the
        // variable together with that column index.
        Object rowKey = tableModel.getValueAt(modelRowIndex, keyColumnIndex);
        final String format = "'%s' for %s %s";
        ContainerType containerType = table.getContainerType();
        // Header HTML centering and break tags are stripped so the variable name is plain text.
        final String cleanColumnName = HTMLKit.stripHtmlCenterBrTags(columnName);
        String hexString = containerInfo.getIdentityHashCodeString();
        String variableName =
                String.format( format, cleanColumnName, containerType.getShortContainerClassName(), hexString);

        /* get the color of the column and pass it to the PlottableVariable */
        Color variableColor = containerInfoTableColumn.getColumnColor();
        PlottableVariable plottableVariable = new TableModelPlottableVariable(
                                                              tableModel,        /* TableModel tableModel */
                                                              modelColumnIndex,  /* int columnIndex */
                                                              modelRowIndex,     /* int rowIndex */
                                                              keyColumnIndex,    /* int keyColumnIndex */
                                                              rowKey,            /* Object rowKey */
                                                              variableName,      /* String variableName */
                                                              variableColor);    /* Color variableColor */

        ChartValueAction action = new ChartValueAction("Chart Value..", plottableVariable);
        JMenuItem chartValueMenuItem = new JMenuItem(action);
        boolean connected = CollectionSpyUIState.getInstance().isConnected();
        // Enabled only while the UI state reports a connection.
        chartValueMenuItem.setEnabled(connected);

        return chartValueMenuItem;
    }   /* End createChartValueMenuItem() */

    /**
     * Navigates the source viewer to the container's allocating method description. The item is
     * always added, but it is enabled only when the status panel reports an IDE.
     */
    private static JMenuItem createShowSourceOfAllocatingCodeMenuItem(ContainerInfo containerInfo,
                                                          ContainerInfoTableColumn containerInfoTableColumn) {
        String allocatingMethodDescription = containerInfo.getAllocatingMethodDescription();
        SVSSourceViewer sourceViewer = SVSSourceViewer.getInstance();
        NavigateToSourceAndLineAction action = new NavigateToSourceAndLineAction(sourceViewer, allocatingMethodDescription);
        action.putValue(Action.NAME, "Show Source Code for Allocating Code");
        action.putValue(Action.SMALL_ICON, GenericIcons.getInstance().getToIdeIcon());

        JMenuItem menuItem = new JMenuItem(action);
        boolean idePresent = StatusPanel.getInstance().isIDEPresent();
        menuItem.setEnabled(idePresent);

        return menuItem;
    }   /* End createShowSourceOfAllocatingCodeMenuItem() */

    /**
     * The anonymous action captures containerInfo, so it registers the container that was under
     * the click when the menu was built. registerContainer returns the audit window, which is then
     * made visible.
     */
    private static JMenuItem createStartContainerAPIAuditingMenuItem(final ContainerInfo containerInfo) {
        /*
         * Show the 'start Container audit' menu option.
         */
        Action action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                ContainerAuditWindow containerAuditWindow =
                        ContainerAuditManager.getInstance().registerContainer(containerInfo);
                containerAuditWindow.setVisible(true);
            }      /* End actionPerformed() */
        };   /* End anonymous Action */

        action.putValue(Action.NAME, "Start Container API Auditing");
        action.putValue(Action.SMALL_ICON, GenericIcons.getInstance().getFootprintsIcon());

        JMenuItem menuItem = new JMenuItem(action);

        return menuItem;
    }   /* End createStartContainerAPIAuditingMenuItem() */

    /**
     * Returns null when the container has no analysis results list, so no details item is added;
     * an empty list still yields an item.
     */
    private static JMenuItem createShowAnalysisResultsMenuItem(ContainerInfo containerInfo, ResultSeverity resultSeverity) {
        List<AnalysisResult> list = containerInfo.getAnalysisResults();
        if ( list == null) {
            return null;
        }   /* End if ( list == null ) */

        ShowAnalysisResultsAction showAnalysisResultsAction =
                new ShowAnalysisResultsAction(resultSeverity, list);
        // Only the WARNING severity gets an icon; other severities show text only.
        if ( resultSeverity == ResultSeverity.WARNING ) {
            showAnalysisResultsAction.putValue(Action.SMALL_ICON, CollectionSpyIcons.WARNING_16_ICON);
        }   /* End if ( resultSeverity == ResultSeverity.WARNING ) */

        // The label reads Show, the severity's display string, then Details..., for example Show X
        // Details... for display string X.
        String menuItemText = new StringBuilder("Show ").
                                       append(resultSeverity.getDisplayString()).
                                       append(" Details...").
                                       toString();
        showAnalysisResultsAction.putValue(Action.NAME, menuItemText);

        return new JMenuItem(showAnalysisResultsAction);
    }   /* End createShowAnalysisResultsMenuItem() */

    /**
     * The label uses the column identifier with HTML centering and break tags stripped, for
     * example identifier Size gives Hide this 'Size' Column. toString requires a non-null
     * identifier.
     */
    private static JMenuItem createHideColumnMenuItem(JTable table, ContainerInfoTableModel containerInfoTableModel, ContainerInfoTableColumn columnToDelete) {
        String columnNameString = columnToDelete.getIdentifier().toString();
        String columnName = HTMLKit.stripHtmlCenterBrTags(columnNameString);
        String menuItemText = new StringBuilder("Hide this '").
                                       append(columnName).
                                       append("' Column").
                                       toString();
        HideColumnAction hideColumnAction =
                new HideColumnAction(menuItemText, table, containerInfoTableModel, columnToDelete);
        return new JMenuItem(hideColumnAction);
    }   /* End createHideColumnMenuItem() */

    /**
     * When chosen, prints the captured container's toString to standard output.
     */
    private static JMenuItem createDumpContainerInfoMenuItem(final ContainerInfo containerInfo) {
        String menuItemText = "Dump this ContainerInfo";
        JMenuItem dumpInfoMenuItem = new JMenuItem("Dump this ContainerInfo");
        dumpInfoMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ignore) {
                System.out.println(containerInfo);
            }      /* End actionPerformed() */
        });   /* End anonymous ActionListener */

        return dumpInfoMenuItem;
    }   /* End createDumpContainerInfoMenuItem() */

    /**
     * The listener captures the identity hash code and looks up ContainerInfoPanels only when the
     * item is chosen, asking it to show and highlight the HashMap with that code.
     */
    private static JMenuItem createShowOwnedHashMapMenuItem(final int ownedHashMapIdentityHashCode) {
        String menuItemText = "Show HashMap owned by this HashSet";
        JMenuItem showOwnedHashMapMenuItem = new JMenuItem("Show HashMap owned by this HashSet");
        showOwnedHashMapMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ignore) {
                ContainerInfoPanels.getInstance().showAndHighlightOwnedHashMap(ownedHashMapIdentityHashCode);
            }      /* End actionPerformed() */
        });   /* End anonymous ActionListener */

        return showOwnedHashMapMenuItem;
    }   /* End createShowOwnedHashMapMenuItem() */

    /**
     * The listener captures the identity hash code and looks up ContainerInfoPanels only when the
     * item is chosen, asking it to show and highlight the HashSet with that code.
     */
    private static JMenuItem createShowOwningHashSetMenuItem(final int owningHashSetIdentityHashCode) {
        String menuItemText = "Show HashSet owning this HashMap";
        JMenuItem showOwningHashSetMenuItem = new JMenuItem("Show HashSet owning this HashMap");
        showOwningHashSetMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ignore) {
                ContainerInfoPanels.getInstance().showAndHighlightOwningHashSet(owningHashSetIdentityHashCode);
            }      /* End actionPerformed() */
        });   /* End anonymous ActionListener */

        return showOwningHashSetMenuItem;
    }   /* End createShowOwningHashSetMenuItem() */

}   /* End class ContainerInfoTablePopupMenuBuilder */
