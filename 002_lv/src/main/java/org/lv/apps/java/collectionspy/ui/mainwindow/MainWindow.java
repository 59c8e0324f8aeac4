package org.lv.apps.java.collectionspy.ui.mainwindow;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jfree.chart.renderer.category.BarRenderer;
import org.lv.apps.java.collectionspy.config.Persistency;
import org.lv.apps.java.collectionspy.constants.enums.ToolStatus;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.ViewsResetManager;
import org.lv.apps.java.collectionspy.ui.mainwindow.menu.Menus;
import org.lv.apps.java.collectionspy.ui.mainwindow.toolbar.MainToolbar;
import org.lv.apps.java.collectionspy.ui.navigation.NavigationPanel;
import org.lv.apps.java.collectionspy.ui.status.StatusPanel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.elements.ElementsPanel;
import org.lv.apps.java.collectionspy.ui.tabs.other.MainPanel;
import org.lv.apps.java.collectionspy.ui.tabs.other.OtherPanel;
import org.lv.apps.java.collectionspy.ui.tabs.other.console.ConsolesPanel;
import org.lv.apps.java.collectionspy.ui.tabs.users.CollectionsUsersPanel;
import org.lv.apps.java.collectionspy.ui.threads.AutoRepaintablesManager;
import org.lv.lego.Quitable;
import org.lv.lego.apps.AppKit;
import org.lv.lego.apps.Resetable;
import org.lv.lego.constants.enums.gui.Plaf;
import org.lv.lego.gui.swing.usermanaged.prefs.PrefsDialog;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.util.RuntimeKit;
import org.lv.lego.persistency.Persistable;
import org.lv.lego.persistency.gui.PersistedWindowPlacement;
import org.lv.lego.text.StringKit;

/**
 * The main application window of CollectionSpy.
 */
public final class MainWindow extends JFrame implements Runnable,
                                                        Persistable,
                                                        Resetable
{
    /**
     * The height of the Windows task bar in screen pixels
     * (subtracted from the screen height for the initial window size).
     */
    private static final int WINDOWS_TASK_BAR_HEIGHT = 24;

    /**
     * The main panel of the window.
     */
    private JPanel globalPanel;

    /**
     * The navigation panel.
     */
    private NavigationPanel navigationPanel;

    /**
     * The status bar.
     */
    private StatusPanel statusPanel;

    /**
     * Status message shown in the title bar.
     */
    private String titleBarStatusMessage;

    /**
     * The collections users panel.
     */
    private CollectionsUsersPanel collectionsUsersPanel;

    /**
     * The container info panel.
     */
    private ContainerInfoPanels containerInfoPanel;

    /**
     * The element info panel.
     */
    private JComponent elementsPanel;

    /**
     * All other panels.
     */
    private JComponent otherPanel;

    /**
     * Toolbar.
     */
    private MainToolbar mainToolBar;

    /**
     * Main window listener that hands window closing over to the quitable.
     */
    private WindowCloseListener windowListener;

    /**
     * Card-pattern panels of the main window.
     */
    private MainPanels mainPanels;

    //
    // Singleton instance and instantiation.
    //

    /**
     * Singleton instance.
     */
    private static MainWindow instance;

    /**
     * For singleton purposes only.
     * <p>
     * MUST NOT be invoked from EDT!
     */
    private MainWindow (
        GraphicsConfiguration graphicsConfiguration
    ) throws InterruptedException, InvocationTargetException
    {
        // The frame's screen is fixed here, from the persisted graphics configuration; a null
        // configuration means the default screen.
        super(graphicsConfiguration);

        // The instance is published before initialization, so getInstance calls made while the
        // constructor runs return this object instead of building a second window.
        instance = this;

        // This runs on the caller's thread. The invokeAndWait that follows throws an Error when
        // called from the EDT, which is why this constructor must not run there.
        nonEDTinit();

        // Get on EDT for EDT-sensitive life to take its course.
        SwingUtilities.invokeAndWait(this);
    }

    /**
     * Performs initialization that is NOT EDT-safe.
     */
    private void nonEDTinit()
    {
        // Forces the chart bar painting code to be loaded up front.
        BarRenderer.getDefaultBarPainter();

        // Registers this window for view resets.
        ViewsResetManager.getInstance().add(this);
    }

    //
    // Implementation of Runnable.
    //

    /**
     * Implementation of {@link Runnable}. This method must only be invoked on
     * the event dispatch thread. It is expected to be invoked only once.
     */
    public void run()
    {
        // Set the "application window" to this main window.
        AppKit.setApplicationWindow(this);

        // This is the application-wide window icon kept by AppKit. The frame's own icons, in two
        // sizes, are set separately below.
        AppKit.setWindowIcon(CollectionSpyIcons.PROGRAM_WINDOW_ICON_16x16_IMAGE);

        // Set CollectionSpy app-specific icons for the main window.
        setIconImages(Arrays.asList(new Image[] {
            CollectionSpyIcons.PROGRAM_WINDOW_ICON_16x16_IMAGE,
            CollectionSpyIcons.PROGRAM_WINDOW_ICON_32x32_IMAGE
        }));

        // Set app-specific look and feel.
        setLookAndFeel();

        // Sets window sizes that are not to be persisted.
        initWindowSizes();

        // Create main components (panels, etc...).
        initMainComponents();

        // Layout components in window.
        layoutToplevelComponents();

        // Set window title bar status.
        setTitleBarStatus("Ready");

        // Setup the window listener that hands closing of the window
        // over to the quitable.
        windowListener = new WindowCloseListener();
        // From here on setQuitable can be used, since it dereferences this listener. With
        // DO_NOTHING_ON_CLOSE set, closing the frame only reaches the quitable.
        addWindowListener(windowListener);

        // Disables default close operation of window.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // The tooltip manager is shared, so this 10000 ms dismiss delay applies to every tooltip
        // in the application.
        ToolTipManager.sharedInstance ().setDismissDelay (10000);  // 10s
    }

    /**
     * Does additional tuning of the Java/Swing look and feel.
     */
    private void setLookAndFeel()
    {
        // On platforms other than PC and Linux, no look and feel is set here, so the current one
        // stays.
        if (RuntimeKit.isRunningOnPC())
        {
            GUIKit.setGUILookAndFeel(Plaf.WINDOZE);
        }
        else if (RuntimeKit.isRunningOnLinux())
        {
            // Repaint buttons so labels are not bold
            Font f = UIManager.getFont("Button.font");
            // Derive a plain, 11pt button font.
            f = f.deriveFont(Font.PLAIN, 11f);
            // Both UIManager entries are set before Metal is installed below; Metal reads
            // swing.boldMetal when it loads its theme.
            UIManager.put("Button.font", new FontUIResource(f));

            // Repaint tree items so text is not bold
            UIManager.put("swing.boldMetal", Boolean.FALSE);

            GUIKit.setGUILookAndFeel(Plaf.METAL);
        }
    }

    /**
     * Sets components specific non-persisted sizes.
     */
    private void initWindowSizes()
    {
        // The minimum size is not persisted, so it is applied on every start regardless of the
        // restored bounds.
        setMinimumSize (CollectionSpyDimensions.MINIMUM_MAIN_WINDOW_SIZE);
    }

    /**
     * Creates the main components of the window.
     */
    private void initMainComponents()
    {
        // Each step stores a singleton in a field. layoutToplevelComponents reads these fields, so
        // this must run before it.
        initMenuBar();
        initMainToolBar();
        // Building MainPanels also binds each MainPanel constant to its component through
        // setPanel.
        initMainPanel();
        initNavigationPanel();
    }

    /**
     * Creates the menu bar.
     */
    private void initMenuBar()
    {
        // Build the menu bar
        Menus collectionSpyMenus = Menus.getInstance();
        JMenuBar menuBar = collectionSpyMenus.getJMenuBar();

        // Add the menu to the window
        setJMenuBar (menuBar);
    }

    /**
     * Creates the central panel.
     */
    private void initMainPanel()
    {
        // Build all main panels individually.
        collectionsUsersPanel = CollectionsUsersPanel.getInstance();
        containerInfoPanel = ContainerInfoPanels.getInstance();
        elementsPanel = ElementsPanel.getInstance();
        otherPanel = OtherPanel.getInstance();

        // Build card-layout container panel for all panels.
        mainPanels = new MainPanels(containerInfoPanel,
                                    collectionsUsersPanel,
                                    elementsPanel,
                                    otherPanel);

        // And instantiate all panels here.
        initStatusPanel();

        // Build the global panel.
        globalPanel = new JPanel (new BorderLayout());
        // The add(name, component) form passes the BorderLayout region name; the center region
        // takes all remaining space.
        globalPanel.add ("Center", mainPanels);
        globalPanel.add ("South", statusPanel);
    }

    /**
     * Creates the navigation (side) panel.
     */
    private void initNavigationPanel()
    {
        navigationPanel = NavigationPanel.getInstance();
    }

    /**
     * Layouts components in this window.
     */
    private void layoutToplevelComponents()
    {
        Container contentPane = getContentPane();
        contentPane.setLayout (new BorderLayout());
        contentPane.add ("West", navigationPanel);
        contentPane.add ("Center", globalPanel);

        // The left-aligned FlowLayout wrapper keeps the toolbar at its preferred width instead of
        // stretching it across the north region.
        final JPanel toolbarPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
        toolbarPanel.add (mainToolBar);
        contentPane.add ("North", toolbarPanel);
    }

    /**
     * Creates the status panel at the bottom of the window.
     */
    private void initStatusPanel()
    {
        statusPanel = StatusPanel.getInstance();

        // The status panel always starts as disconnected. statusPanel must be assigned before this
        // call, because setStatusPanelStatus dereferences it.
        setStatusPanelStatus (ToolStatus.DISCONNECTED);
    }

    /**
     * Creates the main toolbar.
     */
    private void initMainToolBar()
    {
        mainToolBar = MainToolbar.getInstance();
    }

    /**
     * Sets the overall status of the collectionSpy tool to be
     * displayed on the title bar.
     *
     * @param titleBarStatusMessage   String status to display.
     */
    public void setTitleBarStatus(final String titleBarStatusMessage)
    {
        // The field is stored first, because buildTitleBarTitle reads it rather than taking a
        // parameter.
        this.titleBarStatusMessage = titleBarStatusMessage;
        final String fullTitle = buildTitleBarTitle();
        setTitle(fullTitle);
    }

    /**
     * Sets the connection status shown in the status panel.
     *
     * @param toolStatus  The tool status, e.g. ToolStatus.CONNECTED or
     * ToolStatus.DISCONNECTED.
     */
    public void setStatusPanelStatus(ToolStatus toolStatus)
    {
        // The enum name is lower-cased before capitalizing; for example, DISCONNECTED becomes
        // "disconnected".
        String allLowerCased = toolStatus.name ().toLowerCase ();

        // Prettify the enum name for display.
        String toolStatusText = StringKit.capitalize (allLowerCased);
	    statusPanel.setStatusMessage (toolStatusText);

        // This is invoked on every call, whichever status was passed, including a repeat of the
        // same one.
        statusPanel.toggleTimer ();
    }

    /**
     * Builds and returns the complete collectionSpy title bar message.
     *
     * @return  String to be set as main window title.
     */
    private String buildTitleBarTitle()
    {
        // For example, "Ready" gives "CollectionSpy [Ready]". A null message is appended as the
        // text "null".
        final StringBuilder stringBuilder = new StringBuilder("CollectionSpy");
        stringBuilder.append(" [");

        stringBuilder.append(titleBarStatusMessage);
        
        stringBuilder.append(']');

        return stringBuilder.toString();
    }

    /**
     * Interface method to allow quitting the program from main window.
     */
    public void setQuitable(final Quitable quitable)
    {
        // This is only valid after run has created windowListener.
        windowListener.setQuitable(quitable);
    }

    // Writer of the stdout console.
    public PrintWriter getStdOutPrintWriter()
    {
        return ConsolesPanel.getInstance().getStdOutPrintWriter();
    }

    // Writer of the stderr console.
    public PrintWriter getStdErrPrintWriter()
    {
        return ConsolesPanel.getInstance().getStdErrPrintWriter();
    }

    public void clearStdoutStderrConsoles()
    {
        ConsolesPanel.getInstance().clear();
    }

    //
    // MainPanels Access
    //

    /**
     * @return  Navigation node currently selected and hense also
     *          main panel currently selected.
     */
    public MainPanel getSelectedMainPanel()
    {
        // This is null until the first selectMainPanel call.
        return mainPanels.getShowingPanel();
    }

    /**
     * Method called by the toolbar or navigation panel
     * to actually select specified main panel through all panels.
     *
     * @param newMainPanel  Main panel to switch to.
     */
    public void selectMainPanel(final MainPanel newMainPanel)
    {
        mainPanels.select(newMainPanel);

        JTabbedPane tabPanel = null;

        // Only these two panels are treated as tabbed panes here; selecting any other panel clears
        // the current auto-repaintable.
        if (newMainPanel == MainPanel.COLLECTIONS)
        {
            tabPanel = ContainerInfoPanels.getInstance();
        }
        else if (newMainPanel == MainPanel.COLLECTION_USERS)
        {
            tabPanel = CollectionsUsersPanel.getInstance();
        }
        else
        {
            AutoRepaintablesManager.INSTANCE.setAutoRepaintable(null);
        }

        if (tabPanel != null)
        {
            // Force re-setting tabPanel auto-repaintable.
            tabPanel.setSelectedIndex (tabPanel.getSelectedIndex());
        }
    }

    //
    // Persistent state.
    //

    /**
     * Persists state of the main window, including its placement,
     * selected main panel and last selected prefs dialog panel.
     */
    public void persist()
    {
        // Persist main window size and location.
        PersistedWindowPlacement persistedWindowPlacement =
            new PersistedWindowPlacement(this, "MainWindowRect");
        // The key "MainWindowRect" must match the one used in restore and getInstance.
        persistedWindowPlacement.persist();

        // Persist currently selected "main" panel.
        storeLastSelectedMainPanel();

        // Persis last selected panel of prefs dialog.
        storeLastSelectedPrefsDialogPanel();
    }

    /**
     * This restores placement, main panel and prefs tab. If nothing was persisted, the window
     * covers the screen and the Collections panel is shown.
     */
    public void restore()
    {
        // Restore main window size and location.
        PersistedWindowPlacement persistedWindowPlacement =
            new PersistedWindowPlacement(this, "MainWindowRect");
        persistedWindowPlacement.restore();

        // Get back the graphics configuration it was persisted with.
        GraphicsConfiguration graphicsConfiguration =
            persistedWindowPlacement.getGraphicsConfiguration();

        // Bounds are applied only when both the configuration and the rectangle were restored.
        // With a configuration but no rectangle, the current bounds stay.
        if (graphicsConfiguration != null)
        {
            Rectangle windowRectangle = persistedWindowPlacement.getWindowRectangle ();

            if (windowRectangle != null)
            {
                // Restore the persisted bounds.
                setBounds (windowRectangle);
            }
        }

        // No graphics configuration restored, so initialize initial location.
        else
        {
            // Initialize initial main window size such as to cover most of
            // the screen.
            Dimension screenSize = GUIKit.getScreenSize();
            int screenWidth      = screenSize.width;
            int screenHeight     = screenSize.height;

            if (RuntimeKit.isRunningOnPC())
            {
                // The height is reduced only on PC; for example, a 1080-pixel screen gives a
                // window 1056 pixels high.
                screenHeight -= WINDOWS_TASK_BAR_HEIGHT;
            }

            // The origin 0,0 puts the window at the top-left corner, sized to the whole width.
            final Rectangle windowRectangle = new Rectangle(
                0, 0, screenWidth, screenHeight
            );

            setBounds(windowRectangle);
        }

        // Restore last selected main panel.
        restoreLastSelectedMainPanel();

        // Restore last prefs dialog panel selected
        restoreLastSelectedPrefsDialogPanel();
    }

    /**
     * Persists in the {@link Persistency} class the index of last
     * selected tab in preferences dialog box.
     */
    private void storeLastSelectedPrefsDialogPanel()
    {
        final int lastSelectedPrefsTabIndex = PrefsDialog.getLastSelectedTabIndex();
        // The key "LastPrefsDialogPanel" must match the one in
        // restoreLastSelectedPrefsDialogPanel.
        Persistency.store(lastSelectedPrefsTabIndex, "LastPrefsDialogPanel");
    }

    /**
     * Persists in the {@link Persistency} class the currently selected
     * Main Panel as the "last selected" main panel.
     */
    private void storeLastSelectedMainPanel()
    {
        final MainPanel showingPanel = mainPanels.getShowingPanel();
        // This stores null if no panel was ever selected; on restore, null falls back to
        // COLLECTIONS.
        Persistency.store(showingPanel, "LastMainPanel");
    }

    /**
     * Gets object from {@link Persistency} representing the last
     * Preference Dialog Box's selected index/panel and sets it to
     * the {@link PrefsDialog} class.
     */
    private void restoreLastSelectedPrefsDialogPanel()
    {
        // The cast fails with ClassCastException if something other than an Integer was stored
        // under this key.
        Integer lastShowingPrefsPanelIndex = (Integer)
            Persistency.restore("LastPrefsDialogPanel");

        // If never persisted, then use the first tab as default.
        if (lastShowingPrefsPanelIndex == null)
        {
            lastShowingPrefsPanelIndex = Integer.valueOf (0);
        }

        PrefsDialog.setLastSelectedTabIndex(lastShowingPrefsPanelIndex.intValue ());
    }

    /**
     * Gets object from {@link Persistency} representing the last
     * selected Main Panel and sets it to the navigation panel.
     */
    private void restoreLastSelectedMainPanel()
    {
        // The value is applied through selectMainPanel, so the navigation highlight and the
        // auto-repaintable are set as well.
        MainPanel lastShowingPanel = (MainPanel) Persistency.restore("LastMainPanel");

        // If never persisted, then set default.
        if (lastShowingPanel == null)
        {
            // Very first time, when application runs, this is the panel shown.
            lastShowingPanel = MainPanel.COLLECTIONS;
        }

        // Show the panel.
        selectMainPanel (lastShowingPanel);
    }

    /**
     * Forces this main window to display the "other" panel with focus
     * on the console part.
     */
    public void selectConsole()
    {
        // First, select the "other" panel
        selectMainPanel(MainPanel.OTHER);

        // Then, also focus on console part
        OtherPanel.getInstance ().selectConsole ();
    }

    /**
     * @return  Singleton instance.
     */
    public static MainWindow getInstance()
    {
        // The first call must come from a non-EDT thread, because the constructor uses
        // invokeAndWait.
        if (instance == null)
        {
            // Restore the graphics configuration this window was persisted with.
            PersistedWindowPlacement persistedWindowPlacement =
                new PersistedWindowPlacement("MainWindowRect");
            // A frame's graphics configuration can only be chosen in its constructor, so the
            // persisted one is read before the window exists. restore() repeats this for the
            // bounds.
            persistedWindowPlacement.restore();
            GraphicsConfiguration graphicsConfiguration =
                persistedWindowPlacement.getGraphicsConfiguration();

            try
            {
                instance = new MainWindow(graphicsConfiguration);
            }
            catch (InterruptedException e)
            {
                // The constructor has possibly already set a half-initialized instance.
                e.printStackTrace();

                // This call returns null, but the constructor may already have assigned instance,
                // so a later call can return that object.
                return null;
            }
            catch (InvocationTargetException e)
            {
                // The constructor has possibly already set a half-initialized instance.
                e.printStackTrace();

                return null;
            }
        }

        return instance;
    }

    //
    // Implementation of Resetable.
    //

    /**
     * Clears stdout/stderr "consoles".
     */
    public void reset()
    {
        // This is reached through the registration with ViewsResetManager made in nonEDTinit.
        clearStdoutStderrConsoles();
    }
}
