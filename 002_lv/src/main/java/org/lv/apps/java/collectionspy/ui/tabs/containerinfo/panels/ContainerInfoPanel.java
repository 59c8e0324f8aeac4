package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AlignColumnCellsAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.ShowContainerTypeDistributionAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.AnalyseCollectionAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.ClearSearchResultAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.FindContainerAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.GarbageCollectAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.SetApiColumnsWidthAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.ShowResultDetailsAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.ShowSelectColumnsAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.ToggleTimeRenderingModeAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.ShowContainerContentAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.ShowContainerCreationStackTraceAction;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map.MapInfoTableColumnSelection;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.PresetColumnsComboBox;
import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintable;
import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintablesManager;
import org.lv.lego.gui.events.KeyStrokes;
import org.lv.lego.gui.swing.actions.component.jtable.SortTableAction;
import org.lv.lego.gui.swing.actions.component.jtable.TuneTablePropertiesAction;
import org.lv.lego.gui.util.GUIKit;

/**
 * Panel, used for showing detailed container information.
 *
 */
public class ContainerInfoPanel extends JPanel implements AutoRepaintable {

   /* UI components & actions */
   private final JTable containerInfoJTable;

   /**
    * These fields are set by initActions, which runs inside the constructor. The toolbar builders
    * and getters read them, so they are non-null once construction has finished.
    */
   private ShowContainerContentAction showContainerContentAction;
   private ShowContainerCreationStackTraceAction showContainerStackTraceAction;
   private AnalyseCollectionAction analyseCollectionAction;
   private ShowResultDetailsAction showWarningsAction;
   private ShowResultDetailsAction showErrorsAction;
   private ShowSelectColumnsAction showSelectColumnsAction;
   private GarbageCollectAction garbageCollectAction;
   private FindContainerAction findContainerAction;
   private AlignColumnCellsAction alignCellsLeftAction;
   private AlignColumnCellsAction alignCellsCenterAction;
   private AlignColumnCellsAction alignCellsRightAction;
   private TuneTablePropertiesAction tuneTablePropertiesAction;
   private ShowContainerTypeDistributionAction showContainerTypeDistributionAction;
   private SetApiColumnsWidthAction apiColumnsWidthSliderAction;
   private SortTableAction sortTableAscendingAction;
   private SortTableAction sortTableDescendingAction;

   private JToggleButton timeModeToggleButton;
   private JComboBox columnsComboBox;

   private final ContainerInfoTableModel containerInfoTableModel;
   private final ContainerType containerType;
   private ClearSearchResultAction clearSearchResultAction;

   /**
    * Constructor.
    *
    * @param containerInfoJTable for which this panel is created, must be of the same container type set.
    * @param containerType this panel deals with. For example, if this panel is to display list information, ContainerType must be "List."
    */
   protected ContainerInfoPanel(JTable containerInfoJTable, ContainerType containerType) {
      // The model comes from the table, so the table must carry a ContainerInfoTableModel or the
      // cast fails. It is assigned before initPanel because the column presets combo box built
      // there reads it.
      this.containerInfoJTable = containerInfoJTable;
      this.containerType = containerType;
      this.containerInfoTableModel = (ContainerInfoTableModel) containerInfoJTable.getModel();
      initPanel(containerInfoJTable);
      // This runs after initPanel, so the container type is bound to a panel whose actions and
      // toolbars already exist.
      containerType.setContainerInfoPanel(this); // bind this panel to its container type
   }

   /**
    * Does all done-once initialization of this class object.
    *
    * @param table to place in the scrollable center of this panel.
    */
   private void initPanel(JTable table) {
      setLayout(new BorderLayout());

      // This must run before the toolbar builders, which add the action fields and would otherwise
      // receive nulls.
      initActions();

      // These builders can be overridden and are called from the constructor, so a subclass
      // override runs before the subclass's field initializers. Fields it assigns must have no
      // initializer, or they are reset afterwards.
      JToolBar primaryTableToolBar = createPrimaryContainerInfoTableToolBar();
      JToolBar secondaryTableToolBar = createSecondaryContainerInfoTableToolBar();

      // The main toolbar goes on top and the look-and-feel toolbar below it, both above the table.
      JPanel toolbarsPanel = new JPanel(new BorderLayout());
      toolbarsPanel.add("North", primaryTableToolBar);
      toolbarsPanel.add("South", secondaryTableToolBar);
      add("North", toolbarsPanel);

      // Both scroll bars are always shown, even when the whole table fits.
      JScrollPane containerInfoTableScrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      add("Center", containerInfoTableScrollPane);
   }

   /**
    * Creates actions which are common for all container info tables.
    */
   private void initActions() {
      // main scope
      analyseCollectionAction = new AnalyseCollectionAction(containerInfoJTable);
      // ERROR and WARNING share one action class, and the severity chooses which results it shows.
      showErrorsAction = new ShowResultDetailsAction(containerInfoJTable, ResultSeverity.ERROR);
      showContainerContentAction = new ShowContainerContentAction(containerInfoJTable);
      showWarningsAction = new ShowResultDetailsAction(containerInfoJTable, ResultSeverity.WARNING);
      showContainerStackTraceAction = new ShowContainerCreationStackTraceAction(containerInfoJTable);
      // The toggle button wraps its own action, so only the button is kept.
      timeModeToggleButton = createTimeModeToggleButton(containerInfoJTable);

      // local scope

      showSelectColumnsAction = new ShowSelectColumnsAction(containerInfoJTable);
      apiColumnsWidthSliderAction = new SetApiColumnsWidthAction(containerInfoJTable);

      alignCellsLeftAction = new AlignColumnCellsAction(containerInfoJTable, "Left", SwingConstants.LEFT, CollectionSpyIcons.ALIGN_LEFT_ICON);
      alignCellsCenterAction = new AlignColumnCellsAction(containerInfoJTable, "Center", SwingConstants.CENTER, CollectionSpyIcons.ALIGN_CENTER_ICON);
      alignCellsRightAction = new AlignColumnCellsAction(containerInfoJTable, "Right", SwingConstants.RIGHT, CollectionSpyIcons.ALIGN_RIGHT_ICON);

      tuneTablePropertiesAction = new TuneTablePropertiesAction(containerInfoJTable);
      sortTableAscendingAction = new SortTableAction(containerInfoJTable, SortOrder.ASCENDING, CollectionSpyIcons.SORT_A_TO_Z_ICON);
      sortTableDescendingAction = new SortTableAction(containerInfoJTable, SortOrder.DESCENDING, CollectionSpyIcons.SORT_Z_TO_A_ICON);
      // This reads containerInfoTableModel, which the constructor assigns before initPanel runs.
      columnsComboBox = createColumnPresetsComboBox(containerInfoJTable);

      garbageCollectAction = new GarbageCollectAction(containerInfoJTable);
      findContainerAction = new FindContainerAction(containerInfoJTable);
      clearSearchResultAction = new ClearSearchResultAction(containerInfoJTable);

      showContainerTypeDistributionAction = new ShowContainerTypeDistributionAction(containerInfoJTable);

      // The keys are bound on the table itself: Enter shows content, Shift+Enter shows the
      // creation stack trace, and Escape clears search results.
      makeEnterKeyTriggerShowContentAction(containerInfoJTable, showContainerContentAction);
      makeShiftEnterKeyTriggerShowContentAction(containerInfoJTable, showContainerStackTraceAction);
      makeEscapeKeyTriggerClearSearchResultAction(containerInfoJTable, clearSearchResultAction);
   }

   /**
    * @return toolbar, containing the main container info actions.
    */
   protected JToolBar createPrimaryContainerInfoTableToolBar() {
      // The container type in the name tells apart the toolbars of different panels when one is
      // floated.
      JToolBar toolBar = new JToolBar("Main (" + containerType + ")");
      toolBar.add(showContainerContentAction);
      toolBar.add(showContainerStackTraceAction);
      toolBar.add(analyseCollectionAction);
      toolBar.add(showErrorsAction);
      toolBar.add(showWarningsAction);
      toolBar.addSeparator();
      toolBar.add(showContainerTypeDistributionAction);
      toolBar.add(findContainerAction);
      toolBar.add(garbageCollectAction);
      toolBar.add(timeModeToggleButton);
      // The trailing separator closes the shared group, and subclass overrides append their own
      // actions after it.
      toolBar.addSeparator();
      return toolBar;
   }

   /**
    * @return toolbar, containing the table look & feel actions and the column presets.
    */
   protected JToolBar createSecondaryContainerInfoTableToolBar() {
      JToolBar toolBar = new JToolBar("Table Look & Feel (" + containerType + ")");
      toolBar.add(alignCellsLeftAction);
      toolBar.add(alignCellsCenterAction);
      toolBar.add(alignCellsRightAction);
      toolBar.add(sortTableAscendingAction);
      toolBar.add(sortTableDescendingAction);
      toolBar.add(tuneTablePropertiesAction);
      toolBar.add(apiColumnsWidthSliderAction);
      toolBar.add(showSelectColumnsAction);
      toolBar.add(new JLabel("Column Presets:"));
      toolBar.add(columnsComboBox);
      return toolBar;
   }

   /**
    * Creates, initializes and returns {@link javax.swing.JComboBox} with ready-to-use preset column structures to choose from.
    *
    * @param jTable to which these column preset structures relate.
    * @return ready to use {@link javax.swing.JComboBox}.
    */
   private JComboBox createColumnPresetsComboBox(JTable jTable) {
      final PresetColumnsComboBox comboBox = new PresetColumnsComboBox(containerInfoTableModel);
      // A fixed maximum of 170 by 20 pixels stops the toolbar layout from stretching the combo
      // box.
      comboBox.setMaximumSize(new Dimension(170, 20));

      final JTable finalJTable = jTable;

      ActionListener presetPicked = new ActionListener() {

         @Override public void actionPerformed(ActionEvent e) {
            ContainerInfoTableColumnSelection columnSelection = (ContainerInfoTableColumnSelection) comboBox.getSelectedItem();
            // Picking MANUAL leaves the current columns as they are; any other entry replaces the
            // table's column structure with that preset's columns. The check compares by identity
            // with the map selection's MANUAL constant on every panel.
            if (columnSelection != MapInfoTableColumnSelection.MANUAL) {
               List<? extends TableColumn> selectedColumns = columnSelection.getColumns();
               ContainerInfoJTables.changeTableColumnStructure(finalJTable, selectedColumns);
            }
         }
      };
      // The listener also runs when the selection is set from code, for example through
      // setPresetColumnsComboBoxIndex.
      comboBox.addActionListener(presetPicked);

      return comboBox;

   }

   /**
    * Creates time mode toggle button.
    *
    * @param table to toggle time mode in
    * @return toggle button switching between absolute and relative time rendering.
    */
   private JToggleButton createTimeModeToggleButton(JTable table) {
      ToggleTimeRenderingModeAction toggleTimeRenderingModeAction = new ToggleTimeRenderingModeAction(table);
      JToggleButton toggleButton = new JToggleButton(toggleTimeRenderingModeAction);
      // The unselected state shows the absolute time icon and the selected state shows the
      // relative one.
      toggleButton.setIcon(CollectionSpyIcons.ABSOLUTE_TIME_ICON);
      toggleButton.setSelectedIcon(CollectionSpyIcons.RELATIVE_TIME_ICON);
      // This clears the text taken from the action, so the button shows only its icon.
      toggleButton.setText("");
      return toggleButton;
   }

   /**
    * Binds Enter key press with triggering {@link ShowContainerContentAction}.
    *
    * @param table to bind Enter key in.
    * @param showContainerContentAction to bind.
    */
   private void makeEnterKeyTriggerShowContentAction(JTable table, ShowContainerContentAction showContainerContentAction) {
      GUIKit.bindKeyToAction(table, KeyStrokes.ENTER, showContainerContentAction);
   }

   /**
    * Binds Shift + Enter keys press with triggering {@link org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.ShowContainerCreationStackTraceAction}.
    *
    * @param table to bind Shift + Enter in.
    * @param showContainerCreationStackTraceAction to bind.
    */
   private void makeShiftEnterKeyTriggerShowContentAction(JTable table, ShowContainerCreationStackTraceAction showContainerCreationStackTraceAction) {
      GUIKit.bindKeyToAction(table, KeyStrokes.SHIFT_ENTER, showContainerCreationStackTraceAction);
   }

   /**
    * Binds Escape key press with triggering {@link ClearSearchResultAction}.
    *
    * @param table to bind Escape in.
    * @param clearSearchResultAction to bind.
    */
   private void makeEscapeKeyTriggerClearSearchResultAction(JTable table, ClearSearchResultAction clearSearchResultAction) {
      GUIKit.bindKeyToAction(table, KeyStrokes.ESC, clearSearchResultAction);
   }

   /**
    * @return index of selected column preset combobox.
    */
   public int getPresetColumnsComboBoxIndex() {
      return columnsComboBox.getSelectedIndex();
   }

   /**
    * Sets {@link #columnsComboBox} selected index.
    *
    * @param selectionIndex index of the column preset to select.
    */
   public void setPresetColumnsComboBoxIndex(int selectionIndex) {
      // The index must lie within the combo box entries. JComboBox fires an action event here, so
      // the chosen preset is applied to the table.
      columnsComboBox.setSelectedIndex(selectionIndex);
   }

   /**
    * @return show content action.
    */
   public ShowContainerContentAction getShowContentAction() {
      return showContainerContentAction;
   }

   /**
    * @return show stack trace action.
    */
   public ShowContainerCreationStackTraceAction getShowStackTraceAction() {
      return showContainerStackTraceAction;
   }

   /**
    * @return show warnings action.
    */
   public ShowResultDetailsAction getShowWarningsAction() {
      return showWarningsAction;
   }

   /**
    * @return show errors action.
    */
   public ShowResultDetailsAction getShowErrorsAction() {
      return showErrorsAction;
   }

   /**
    * @return analyse collection action.
    */
   public AnalyseCollectionAction getAnalyseCollectionAction() {
      return analyseCollectionAction;
   }

   public FindContainerAction getFindContainerAction() {
      return findContainerAction;
   }

   public ShowContainerTypeDistributionAction getShowContainerTypeDistributionAction() {
      return showContainerTypeDistributionAction;
   }

   /**
    * @return {@link JTable} managed by this {@link ContainerInfoPanel}.
    */
   public JTable getContainerInfoJTable() {
      return containerInfoJTable;
   }

   /**
    * Makes this panel visible by selecting its parent tab in {@link javax.swing.JTabbedPane}.
    */
   public void makeVisible() {
      // This assumes the panel was added directly to a JTabbedPane. Any other parent fails the
      // cast, and having no parent ends in a NullPointerException.
      JTabbedPane tabbedPane = (JTabbedPane) getParent();
      tabbedPane.setSelectedComponent(this);
   }

   @Override public void setVisible(boolean visible) {
      super.setVisible(visible);
      // This runs for both showing and hiding, and each call registers this panel with the
      // manager.
      AutoRepaintablesManager.INSTANCE.setAutoRepaintable(this);
   }

   @Override public void autoRepaint() {
      // The model's lock is passed along with the table, so the repaint can be coordinated with
      // changes to the model.
      ReentrantLock lock = containerInfoTableModel.getModelLock();
      AutoRepaintablesManager.autoRepaint(containerInfoJTable, lock);
   }
}
