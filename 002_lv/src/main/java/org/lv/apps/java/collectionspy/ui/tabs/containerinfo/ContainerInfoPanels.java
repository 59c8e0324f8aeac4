package org.lv.apps.java.collectionspy.ui.tabs.containerinfo;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.ViewsResetManager;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.AnalyseCollectionAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.FindContainerAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.local.ShowResultDetailsAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.ShowContainerContentAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.ShowContainerCreationStackTraceAction;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.ShowHashCodeDistributionAction;
import org.lv.apps.java.collectionspy.ui.events.ConnectionEvent;
import org.lv.apps.java.collectionspy.ui.events.ConnectionEventListener;
import org.lv.apps.java.collectionspy.ui.status.GlobalContainerStats;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.BlockingDequeInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.BlockingQueueInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.ContainerInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.DequeInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.ListInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.MapInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.NavigableMapInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.NavigableSetInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.PlainCollectionInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.QueueInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.SetInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.SortedMapInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.SortedSetInfoPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels.StackInfoPanel;
import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintable;
import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintablesManager;
import org.lv.apps.java.collectionspy.ui.threads.CollectionsCountsStatusSampler;
import org.lv.apps.java.collectionspy.ui.threads.DeadContainerSweeper;
import org.lv.lego.adt.generic.Pair;
import org.lv.lego.apps.Resetable;
import org.lv.lego.gui.swing.tabbedpane.PersistingTabbedPane;
import org.lv.lego.gui.swing.tabbedpane.TabWithCounterBelow;
import org.lv.lego.gui.swing.util.TableKit;
import org.lv.lego.gui.util.GUIKit;

/**
 * The class which is in charge of showing the ContainerInfo data
 * for any type of Container, conforming a tabbed interface.<P>
 *
 */
public final class   ContainerInfoPanels extends
                     PersistingTabbedPane implements
                     ConnectionEventListener,
                     Resetable {


    // TAB Panels

    private MapInfoPanel                mapInfoPanel;
    private SetInfoPanel                setInfoPanel;
    private ListInfoPanel               listInfoPanel;
    private ContainerInfoPanel          stackInfoPanel;
    private ContainerInfoPanel          queueInfoPanel;
    private ContainerInfoPanel          dequeInfoPanel;
    private ContainerInfoPanel          sortedMapInfoPanel;
    private ContainerInfoPanel          sortedSetInfoPanel;
    private ContainerInfoPanel          navigableMapInfoPanel;
    private ContainerInfoPanel          navigableSetInfoPanel;
    private ContainerInfoPanel          blockingQueueInfoPanel;
    private ContainerInfoPanel          blockingDequeInfoPanel;
    private ContainerInfoPanel          plainCollectionInfoPanel;
    private ContainerInfoPanel[]        tablePanels; // kept for convenience 
    private int                         tablePanelsIndex;

    private ContainersTimeChartPanel    timeChartPanel;

    /**
     * Tab Counters Panels.
     */
    private TabWithCounterBelow         mapTabComponent;
    private TabWithCounterBelow         setTabComponent;
    private TabWithCounterBelow         listTabComponent;
    private TabWithCounterBelow         stackTabComponent;
    private TabWithCounterBelow         queueTabComponent;
    private TabWithCounterBelow         dequeTabComponent;
    private TabWithCounterBelow         sortedMapTabComponent;
    private TabWithCounterBelow         sortedSetTabComponent;
    private TabWithCounterBelow         navigableMapTabComponent;
    private TabWithCounterBelow         navigableSetTabComponent;
    private TabWithCounterBelow         blockingQueueTabComponent;
    private TabWithCounterBelow         blockingDequeTabComponent;
    private TabWithCounterBelow         plainCollectionTabComponent;
    

    /**
     * An ordered array which tells the order in which
     * tabs should be displayed. Each item is a ContainerInfoTab.
     */
     private ContainerInfoTab[]        tabViewOrder;



    /**
     * The singleton instance.
     */
    private static ContainerInfoPanels  instance = null;



    /**
     * Thread which shows alerts whenever a 'dead' container is
     * found.
     */
    private final DeadContainerSweeper deadContainerSweeper;


    /**
     * The background thread which
     * periodically samples the collection counts status info
     * for the current Agent.
     *
     */ 
    private final CollectionsCountsStatusSampler collectionsCountsSampler;




    /**
     * Creates the ContainerInfoPanels UI Components.
     */
    private ContainerInfoPanels() {
        // The string is handed to PersistingTabbedPane unchanged. Tabs must be built before the
        // listeners below are registered, so connection and reset callbacks never see null panels
        // or counters.
        super("LastSelectedContainerInfoTab");
        // This builds every panel, the chart tab and the counters, and fills tablePanels and
        // tabViewOrder, which most other methods index into.
        createTablePanelsAndTabs();

        // These are created after the tabs. Being final, they are assigned exactly once per
        // instance, and getInstance keeps that to one instance.
        deadContainerSweeper       = new DeadContainerSweeper();        
        collectionsCountsSampler   = new CollectionsCountsStatusSampler();

        // Registering here means each construction adds one more listener, which is one reason
        // construction goes through getInstance.
        CollectionSpyUIState.getInstance().addConnectionChangeListener(this);
        ViewsResetManager.getInstance().add(this);        
    }



    /**
     * The order of steps matters. tabViewOrder must exist before the counters are placed, and the
     * counters must exist before setGlobalContainerStats writes to them.
     */
    private void createTablePanelsAndTabs() {
        // == Build up Tab Panels & Components ==
        mapInfoPanel                    = new MapInfoPanel();
        setInfoPanel                    = new SetInfoPanel(); 
        listInfoPanel                   = new ListInfoPanel();
        stackInfoPanel                  = new StackInfoPanel();
        queueInfoPanel                  = new QueueInfoPanel();
        dequeInfoPanel                  = new DequeInfoPanel();
        sortedMapInfoPanel              = new SortedMapInfoPanel();
        sortedSetInfoPanel              = new SortedSetInfoPanel();
        navigableMapInfoPanel           = new NavigableMapInfoPanel();
        navigableSetInfoPanel           = new NavigableSetInfoPanel();        
        blockingQueueInfoPanel          = new BlockingQueueInfoPanel();
        blockingDequeInfoPanel          = new BlockingDequeInfoPanel();
        plainCollectionInfoPanel        = new PlainCollectionInfoPanel();

        // The chart panel is a shared instance, not one created per pane.
        timeChartPanel                  = ContainersTimeChartPanel.getInstance();


        // Initialize table views order with enum order
        initializeTabViewOrder();

        
        // Add panels in the same order to tabs
        tablePanelsIndex        = 0;
        // There is one slot per ContainerInfoTab constant, so with 13 constants this array holds
        // exactly 13 panels. A 14th addPanel call throws ArrayIndexOutOfBoundsException.
        tablePanels             = new ContainerInfoPanel[ContainerInfoTab.values().length];

        // The call order must match the declaration order of ContainerInfoTab (MAP, LIST, SET,
        // QUEUE, ...). Tab index, tablePanels index and enum ordinal are then the same number,
        // which setSelectedIndex and showAndHighlight* depend on.
        addPanel(mapInfoPanel);
        addPanel(listInfoPanel);
        addPanel(setInfoPanel);
        addPanel(queueInfoPanel);
        addPanel(dequeInfoPanel);
        addPanel(stackInfoPanel);
        addPanel(navigableMapInfoPanel);
        addPanel(navigableSetInfoPanel);
        addPanel(sortedMapInfoPanel);
        addPanel(sortedSetInfoPanel);
        addPanel(blockingQueueInfoPanel);
        addPanel(blockingDequeInfoPanel);
        addPanel(plainCollectionInfoPanel);        


        // Add time chart stuff last always
        addTab("Population Chart",
               CollectionSpyIcons.LINE_CHART_ICON,
               timeChartPanel);

        // Initialize Tabs Components, with Global
        // General Population Stats
        setTabCounterRenderingComponents();
        // A null argument shows the counters of a freshly constructed GlobalContainerStats. This
        // has to come after setTabCounterRenderingComponents, because the counter fields are null
        // until then.
        setGlobalContainerStats(null);
    }




    
    /**
     * Each call stores the panel in the next tablePanels slot and appends it as the next tab,
     * which keeps both positions equal. It only works while slots remain, so in practice only
     * during construction.
     */
    public void addPanel(ContainerInfoPanel tabPanel) {
        tablePanels[tablePanelsIndex++] = tabPanel;
        add(tabPanel);
    }






    /**
     * Every tab component must be placed on the tab whose panel shows the same container type. The
     * calls below therefore follow the same sequence as the addPanel calls.
     */
    private void setTabCounterRenderingComponents() {
        mapTabComponent               = new TabWithCounterBelow("Maps");
        setTabComponent               = new TabWithCounterBelow("Sets");
        listTabComponent              = new TabWithCounterBelow("Lists");
        stackTabComponent             = new TabWithCounterBelow("Stacks");
        queueTabComponent             = new TabWithCounterBelow("Queues");
        dequeTabComponent             = new TabWithCounterBelow("Deques");
        sortedMapTabComponent         = new TabWithCounterBelow("Sorted Maps");
        sortedSetTabComponent         = new TabWithCounterBelow("Sorted Sets");
        navigableMapTabComponent      = new TabWithCounterBelow("Navigable Maps");
        navigableSetTabComponent      = new TabWithCounterBelow("Navigable Sets");
        blockingQueueTabComponent     = new TabWithCounterBelow("Blocking Queues");
        blockingDequeTabComponent     = new TabWithCounterBelow("Blocking Deques");
        plainCollectionTabComponent   = new TabWithCounterBelow("Plain Collections");


        // Must add Tab Components ACCORDING to view order in original enum
        int i = 0;
        // tabViewOrder is filled in enum order, so tabViewOrder[i].ordinal() == i. For example, i
        // = 2 gives TAB_SET, which is tab 2, matching the third addPanel call (setInfoPanel).
        setTabComponentAt(tabViewOrder[i++].ordinal() , mapTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , listTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , setTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , queueTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , dequeTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , stackTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , navigableMapTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , navigableSetTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , sortedMapTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , sortedSetTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , blockingQueueTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , blockingDequeTabComponent);
        setTabComponentAt(tabViewOrder[i++].ordinal() , plainCollectionTabComponent);
    }





    /**
     * This copies values() in declaration order, so the mapping from position to tab is the
     * identity. Any other permutation would break the positional assumptions in setSelectedIndex
     * and addPanel.
     */
    private void initializeTabViewOrder() {
        ContainerInfoTab[] containerInfoTabs   = ContainerInfoTab.values();
        tabViewOrder                           = new ContainerInfoTab[containerInfoTabs.length];

        int i = 0;
        for(ContainerInfoTab containerInfoTab : containerInfoTabs) {
            tabViewOrder[i++] = containerInfoTab;
        }
    }




    /**
     * Sets the given GlobalContainerStats in the counters components.
     */
    public void setGlobalContainerStats(GlobalContainerStats globalContainerStats) {

        // Null is accepted, and the reset path uses it to restore the initial counter values.
        GlobalContainerStats stats = globalContainerStats;

        if ( globalContainerStats == null )
             stats = new GlobalContainerStats();

        
        // Fetch them
        int numMaps                     = stats.getNumMaps();
        int numSets                     = stats.getNumSets();
        int numLists                    = stats.getNumLists();
        int numQueues                   = stats.getNumQueues();
        int numDeques                   = stats.getNumDeques();
        int numStacks                   = stats.getNumStacks();
        int numSortedMaps               = stats.getNumSortedMaps();
        int numSortedSets               = stats.getNumSortedSets();
        int numNavigableMaps            = stats.getNumNavigableMaps();
        int numNavigableSets            = stats.getNumNavigableSets();
        int numBlockingQueues           = stats.getNumBlockingQueues(); 
        int numBlockingDeques           = stats.getNumBlockingDeques();
        int numPlainCollections         = stats.getNumPlainCollections();

        
        // Set the numbers
        mapTabComponent.setIntValue(numMaps);
        setTabComponent.setIntValue(numSets);
        listTabComponent.setIntValue(numLists);
        stackTabComponent.setIntValue(numStacks);
        queueTabComponent.setIntValue(numQueues);
        dequeTabComponent.setIntValue(numDeques);        
        sortedMapTabComponent.setIntValue(numSortedMaps);
        sortedSetTabComponent.setIntValue(numSortedSets);
        navigableMapTabComponent.setIntValue(numNavigableMaps);
        navigableSetTabComponent.setIntValue(numNavigableSets);
        blockingQueueTabComponent.setIntValue(numBlockingQueues);
        blockingDequeTabComponent.setIntValue(numBlockingDeques);
        plainCollectionTabComponent.setIntValue(numPlainCollections);
    }





    /**
     * This maps an enum tab to the index of its displayed tab through tabViewOrder. With the
     * identity order it returns the ordinal itself.
     */
    private int viewTabIndex(ContainerInfoTab containerInfoTab) {
        return tabViewOrder[containerInfoTab.ordinal()].ordinal();
    }




    /**
     * Gets the current selected preset column comboBox index for the generic
     * ContainerType given.
     */
    public int getPresetColumnsComboBoxIndex(ContainerType containerType) {
       // The panel is resolved through ContainerType, not through the fields of this class. The
       // same applies to the accessors below.
       return containerType.getContainerInfoPanel().getPresetColumnsComboBoxIndex();
    }
 

    /**
     * Sets the given preset comboBox index for the given ContainerType.
     */
    public void setPresetColumnsComboBoxIndex(ContainerType containerType , int selectionIndex) {
        containerType.getContainerInfoPanel().setPresetColumnsComboBoxIndex(selectionIndex);
    }





    /**
     * Returns the Action used to show the content of the currently selected
     * container given its ContainerType.
     */
    public ShowContainerContentAction getShowContentAction(ContainerType containerType) {
        return containerType.getContainerInfoPanel().getShowContentAction();
    }





    /**
     * Returns the Action used to show the creation stack trace of the currently
     * selected container given its ContainerType.
     */
    public ShowContainerCreationStackTraceAction getShowStackTraceAction(ContainerType containerType) {
        return containerType.getContainerInfoPanel().getShowStackTraceAction();
    }




    /**
     * Returns the Action used to show currently selected container's
     * warnings raised at scanning the container's contents.
     */
    public ShowResultDetailsAction getShowWarningsAction(ContainerType containerType) {
        return containerType.getContainerInfoPanel().getShowWarningsAction();
    }



    /**
     * Returns the Action used to show currently selected container's
     * errors raised at scanning the container's contents.
     */
    public ShowResultDetailsAction getShowErrorsAction(ContainerType containerType) {
        return containerType.getContainerInfoPanel().getShowErrorsAction();
    }




    /**
     * Returns the Action used to analyze the currently selected container.
     */
    public AnalyseCollectionAction getAnalyseCollectionAction(ContainerType containerType) {
        return containerType.getContainerInfoPanel().getAnalyseCollectionAction();
    }




    /**
     * Returns the Action used to find the containers
     * of the given container type in which
     * a given object(s) is inside.
     */
    public FindContainerAction getFindContainerAction(ContainerType containerType) {
        return containerType.getContainerInfoPanel().getFindContainerAction();
    }




    /**
     * Gets the action which shows the distribution of hashCodes in the given
     * container's hashtable instances.
     */
    public ShowHashCodeDistributionAction getShowHashCodeDistributionAction(ContainerType containerType) {
        // The casts assume the panel registered for MAP is a MapInfoPanel and the one for SET is a
        // SetInfoPanel. Every other type returns null, so callers must check for it.
        ContainerInfoPanel singleContainerInfoPanel = containerType.getContainerInfoPanel();

        if ( containerType == ContainerType.MAP )
             return ((MapInfoPanel) singleContainerInfoPanel).getShowMapHashCodeDistributionAction();
        else if ( containerType == ContainerType.SET )
             return ((SetInfoPanel) singleContainerInfoPanel).getShowHashCodeDistributionAction();
        else
             return null;
    }




    /**
     * Only MAP, SET, SORTED_MAP and SORTED_SET have this action. Any other type returns null.
     */
    public Action getCalcIntegerSetDensityAction(ContainerType containerType) {
        ContainerInfoPanel singleContainerInfoPanel = containerType.getContainerInfoPanel();

        switch(containerType) {   
          case MAP                     : return ((MapInfoPanel)       singleContainerInfoPanel).getCalculateIntegerSetDensityAction();
          case SET                     : return ((SetInfoPanel)       singleContainerInfoPanel).getCalculateIntegerSetDensityAction();
          case SORTED_MAP              : return ((SortedMapInfoPanel) singleContainerInfoPanel).getCalculateIntegerSetDensityAction();
          case SORTED_SET              : return ((SortedSetInfoPanel) singleContainerInfoPanel).getCalculateIntegerSetDensityAction();
          default: 
              return null;
        }
    }




    /**
     * This uses the listInfoPanel field directly and returns null for every type except LIST.
     */
    public Action getCalcListCanBeASetAction(ContainerType containerType) {
        return containerType == ContainerType.LIST ? listInfoPanel.getCalculateListCanBeASetAction() : null;
    }





    /**
     * Given the identity hash code of a HashMap instance, selects into the
     * {@link MapInfoPanel} the map which owns that HashMap instance, if any.
     *
     */
    public void showAndHighlightOwnedHashMap(int hashMapIdentityHashCode) {
        // Tab index equals ordinal only because panels are added in enum order. Selecting the tab
        // first also switches the auto-repaint target to the map panel.
        setSelectedIndex(ContainerInfoTab.TAB_MAP.ordinal());
        mapInfoPanel.showAndHighlightOwnedHashMap(hashMapIdentityHashCode);
    }






    /**
     * Given the identity hash code of a HashSet instance, selects into the
     * {@link SetInfoPanel} the set which owns that HashSet instance, if any.
     *
     */
    public void showAndHighlightOwningHashSet(int hashSetIdentityHashCode) {
        // This relies on the same ordinal-equals-tab-index rule as showAndHighlightOwnedHashMap.
        setSelectedIndex(ContainerInfoTab.TAB_SET.ordinal());    
        setInfoPanel.showAndHighlightOwningHashSet(hashSetIdentityHashCode);
    }




    /**
     * Indices at or beyond the enum length belong to the Population Chart tab, which has no
     * ContainerInfoTab, so null is returned.
     */
    private ContainerInfoTab getShowingTab() {
        int currentlySelectedTab = getSelectedIndex();
        if ( currentlySelectedTab >= ContainerInfoTab.values().length )
             return null; 
        else
             return tabViewOrder[currentlySelectedTab];        
    }






    @Override
    public void connectionChanged(ConnectionEvent connectionEvent) {
        // Only disconnection is handled here. Nothing in this class re-enables the actions on
        // reconnection.
        if ( connectionEvent.isDisconnected() ) {
             disableShowContentActions();
             disableShowStackTraceActions();
             disableOtherActionsThatRequireConnection();
        }
    }







    /**
     * Call this when services offered by agent to access containers's contents 
     * are no longer available (i.e. disconnection from app).
     */
    private void disableShowContentActions() {
        // This covers all 13 panels, because tablePanels is full after construction.
        for(ContainerInfoPanel panel : tablePanels) {
            panel.getShowContentAction().setEnabled(false);
        }        
    }






    /**
     * Call this when services offered by agent to access containers's stack traces 
     * are no longer available (i.e. disconnection from app).
     */
    private void disableShowStackTraceActions() {
        for(ContainerInfoPanel panel : tablePanels) {
            panel.getShowStackTraceAction().setEnabled(false);
        }    
    }






    /**
     * This method is called whenever a disconnection from app occurs.
     * Call this when other services offered by agent which need to inspect 
     * native state are no longer available (i.e. disconnection from app),
     * i.e. such as "Calculate Integer Set Density" and "Show Content of Currently
     * Selected Container".
     */
    private void disableOtherActionsThatRequireConnection() {
        // These run after the loops above have already disabled every panel's content action.
        getShowContentAction(ContainerType.MAP).setEnabled(false);
        getShowContentAction(ContainerType.SET).setEnabled(false);    
        // MAP and SET are among the types that getCalcIntegerSetDensityAction answers with an
        // action, so no null check is needed for these two calls.
        getCalcIntegerSetDensityAction(ContainerType.MAP).setEnabled(false);
        getCalcIntegerSetDensityAction(ContainerType.SET).setEnabled(false);
    }




    /**
     * Returns the JTable being shown right now at the currently selected
     * tab.<BR>
     */
    public JTable getSelectedJTable() {
        // On the Population Chart tab the selected type is null, and that null is passed on as is.
        ContainerType selectedContainerType = getSelectedContainerType();
        return ContainerInfoJTables.getTableFor(selectedContainerType);
    }




    /**
     * Returns the currently selected ContainerType.
     */
    public ContainerType getSelectedContainerType() {
        
        // The assert is checked only when assertions are enabled.
        int selectedIndex = getSelectedIndex();
        assert selectedIndex != -1 : "No tab selected??";
        
        // The chart tab sits at index tabViewOrder.length (13), directly after the last container
        // tab.
        if ( selectedIndex >= tabViewOrder.length )
             // This should be the "Population Chart" tab,
             // so no container type selected
             return null;
        
        ContainerInfoTab containerInfoTab = tabViewOrder[selectedIndex];
        return containerInfoTab.getContainerType();
    }



    
    /**
     * Returns the ContainerInfo object currently selected by the user, or null if none selected.
     */
    public ContainerInfo getSelectedContainerInfo() {
        JTable table     = getSelectedJTable();
        // The row is the view row index of the table on the current tab.
        int selectedRow = table.getSelectedRow();
        
        // A value of -1 means no row is selected.
        if ( selectedRow == -1 )
             return null;
        
        ContainerInfoTableModel tableModelForContainerType = getSelectedContainerInfoTableModel();
        return tableModelForContainerType.getContainerInfoForRow(selectedRow);
    }





    /**
     * Returns null on the Population Chart tab, since no container type is selected there.
     */
    public ContainerInfoTableModel getSelectedContainerInfoTableModel() {
        ContainerType selectedContainerType = getSelectedContainerType();
        
        if ( selectedContainerType == null )
             return null;
        
        ContainerInfoTableModel tableModelForContainerType = Models.getInstance().getTableModelForContainerType(selectedContainerType);
        return tableModelForContainerType;       
    }







    /**
     * Attempts to select in the results table the row holding the given
     * ContainerInfo. If it can't be found, an error dialog is shown.<P>
     *
     * @return true if found/matched, false otherwise
     */
    public boolean select(ContainerInfo containerInfo) {
        // A null result means the container is in no table model. In that case an error dialog is
        // shown and the selection is left unchanged.
        Pair<ContainerInfoTableModel,Integer> coordinates = ContainerInfoTableModel.whereIs(containerInfo);
        
        if ( coordinates != null ) {
             ContainerInfoTableModel containerInfoTableModel = coordinates.getFirstObject();
             Integer rowIndex                                = coordinates.getSecondObject();

             selectContainer(containerInfoTableModel,rowIndex);
             return true;
        }
        else {
             // Inform
             ToolDialogs.error("Condition","Could not find " + containerInfo.getIdentificationString());
             return false;
        }
    }






    /**
     * This selects the row in whichever table belongs to the model, without switching the selected
     * tab.
     */
    public void selectContainer(ContainerInfoTableModel containerInfoTableModel ,
                                int                     rowIndex) {
        JTable table = ContainerInfoJTables.getTableFor(containerInfoTableModel);
        ListSelectionModel selectionModel = table.getSelectionModel();
        // An interval with equal ends replaces any previous selection with exactly this one row.
        selectionModel.setSelectionInterval(rowIndex,rowIndex);
        TableKit.scrollTableToSelectedRow(table);
    }





    /* (non-Javadoc)
     * @see javax.swing.JTabbedPane#setSelectedIndex(int)
     */
    @Override
    public void setSelectedIndex(int index) {
        // The super call comes first so the pane's selection is updated before the auto-repaint
        // target follows it. The last tab is always the Population Chart, added after every
        // container panel, so any other index is both a tab index and a tablePanels index.
        super.setSelectedIndex(index);

        // Analyse index and adjust the AutoRepaint throbber panel.

        // Set to null if it is the Population Chart tab
        AutoRepaintable autoRepaintable = null;

        // Check if it is the Population Chart or a collections panel
        boolean isCollectionPopulationTab = index == getTabCount() - 1;

        // Not the Population chart, so it is a collections panel
        if ( ! isCollectionPopulationTab ) {
              // Get corresponding panel
              autoRepaintable   = tablePanels[index];              
        }
        // Null here means no panel is auto-repainted while the chart is shown.
        AutoRepaintablesManager.INSTANCE.setAutoRepaintable(autoRepaintable);
    }









    // =============================================
    // Reset Capability
    // =============================================

    public void reset() {
        // This only restores the tab counters. Table contents and the selected tab are left
        // unchanged.
        setGlobalContainerStats(null);
    }







    // =============================================
    // Factory methods
    // =============================================

    public static synchronized ContainerInfoPanels getInstance() {
        // Synchronized lazy creation yields a single instance, so the constructor's listener
        // registrations happen once.
        if ( instance == null )
             instance = new ContainerInfoPanels();
        return instance;
    }






    // =============================================
    // Tests
    // =============================================

    public static void main(String[] args) {
        // This is a manual visual check. It builds the singleton, then hands it to GUIKit for
        // display.
        ContainerInfoPanels containerInfoPanels = ContainerInfoPanels.getInstance();
        GUIKit.showComponentInCenteredFrameFromNonEDT(containerInfoPanels);
    }

}
