package org.lv.apps.java.collectionspy;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SplashScreen;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDialogMessages;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ipc.tool.ToolCommandServer;
import org.lv.apps.java.collectionspy.licensing.UsageHttpLogger;
import org.lv.apps.java.collectionspy.licensing.UsageType;
import org.lv.apps.java.collectionspy.shutdown.ToolShutdownHookThread;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.apps.java.collectionspy.ui.actions.commandsending.StopAction;
import org.lv.apps.java.collectionspy.ui.launching.LaunchConfigurationsListModel;
import org.lv.apps.java.collectionspy.ui.launching.LaunchConfigurationsListView;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.apps.java.collectionspy.ui.tables.models.AnalysisRulesTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.TableColumnDefinitions;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.apps.java.collectionspy.ui.tabs.elements.ElementsPanel;
import org.lv.apps.java.collectionspy.ui.tabs.other.OtherPanel;
import org.lv.apps.java.collectionspy.ui.tabs.users.CollectionsUsersPanel;
import org.lv.lego.Quitable;
import org.lv.lego.apps.AppKit;
import org.lv.lego.apps.ProgramRunning;
import org.lv.lego.apps.copyprotection.LicenseKey;
import org.lv.lego.apps.copyprotection.LicenseKeyGate;
import org.lv.lego.gui.swing.util.DialogMessageType;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.util.RuntimeKit;
import org.lv.lego.persistency.Persistable;
import org.lv.lego.persistency.PersistencyManager;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Main CollectionSpy class. Entry point to start the tool.
 */
public final class CollectionSpyMain implements Quitable {

    private ToolCommandServer toolCommandServer; // Not used for the moment

    private PersistencyManager persistencyManager;


    private LicenseKey licenseKey;
    private UsageHttpLogger usageHttpLogger;


    /**
     * Singleton instance of this class.
     */
    private static CollectionSpyMain instance;


////////
    // Constructor, start of program
///////////////////////////////////////////////////////////////////////////////////////

    /**
     * Starts the whole program.
     */
    private void go() {


        // Runs first so the text appears while the rest of startup is still working. Without a
        // splash image it only prints a line and continues.
        paintOnSplashImage();


        if (RuntimeKit.isRunningInDebugMode()) {
            System.out.println("Running in DEBUG mode.");
        }

        // Set before the instance check and the screen check, whose messages may depend on the
        // application name.
        AppKit.setApplicationName("CollectionSpy");

        // Notifies the user of another active instance, and exits the program
        applicationInstanceCheck();


        AppKit.ensureMinimumScreenResolution(
                CollectionSpyDimensions.MINIMUM_SCREEN_WIDTH,
                CollectionSpyDimensions.MINIMUM_SCREEN_HEIGHT
        );

        // Marks this process as the tool side.
        ToolSide.setToolSide(ToolSide.TOOL);

        // Installed before startup can fail later. fatal() uses halt, which skips shutdown hooks,
        // so this hook never runs on a fatal exit.
        installShutdownHook();

        // Check the declarative table column definitions
        assertDeclarativeClassesOK();

        logProgramStarted();

        // Create main window
        MainWindow mainWindow = MainWindow.getInstance();
        // fatal() halts the JVM and never returns, so the dereference below is reached only with a
        // non-null window.
        if (mainWindow == null) {
            fatal(DialogMessageType.ERROR, "Failed to create main tool window.");
        }


        mainWindow.setQuitable(this);




        // Initialize persistency classes
        // Do restore after main window initialization
        restorePersistentProgramState();


        // Make sure the default JRE is present
        JrePathTableModel.getInstance().checkDefaultJreExists();

        // Applied before setVisible so the first painted frame already shows the current state.
        CollectionSpyUIState.getInstance().reflectInUI();

        // Show the main window
        mainWindow.setVisible(true);

        // Select default selected main panel
        mainWindow.selectMainPanel(mainWindow.getSelectedMainPanel());


        // Checked only after the main window is showing. Until this gate passes, getLicenseKey()
        // returns null; a failed gate halts the program.
        LicenseKeyGate licenseKeyGate = new LicenseKeyGate("GoodLicenseKey");
        if (!licenseKeyGate.canUserPassThisGate()) {
            fatal(DialogMessageType.INFORMATION, CollectionSpyDialogMessages.YOU_NEED_LICENSE);
        }

        this.licenseKey = licenseKeyGate.getLicenseKey();

    }



    private void paintOnSplashImage() {

        final SplashScreen splash = SplashScreen.getSplashScreen();
        if (splash == null) {
            System.out.println("SplashScreen.getSplashScreen() returned null");
            return;
        }

        // The platform draws the splash itself; changes made through this graphics show only after
        // update().
        final Graphics2D graphics2d = splash.createGraphics();
        if (graphics2d == null) {
            System.out.println("graphics2d is null");
            return;
        }

        Font font = graphics2d.getFont();
        final int fontSize = font.getSize();
        // Bold and two points larger than the default font, e.g. 12 pt becomes 14 pt.
        font = font.deriveFont(Font.BOLD, fontSize+2);

        graphics2d.setFont(font);

        graphics2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);

        final String s = "\u00a9 2008-2009 Sample Vendor Ltd. All rights reserved.";
        final FontMetrics fontMetrics = graphics2d.getFontMetrics();
        final Dimension splashSize = splash.getSize();
        final int stringWidth = fontMetrics.stringWidth(s);
        // Centres horizontally, e.g. (500 - 300) / 2 = 100 for a 500 px splash and a 300 px
        // string. The value is negative when the string is wider than the splash.
        final int x = (int)((splashSize.getWidth() - stringWidth) / 2d); // center
        // Fixed baseline in pixels, so the splash image must be at least this tall for the text to
        // show.
        final int y = 250;
        graphics2d.drawString(s, x, y);

        // update() must come before dispose() so the painting reaches the screen.
        splash.update();
        graphics2d.dispose();
    }

    /**
     * Throws a fatal error if another instance of the program
     * is already running.
     */
    private void applicationInstanceCheck() {
        final ProgramRunning programRunning = ProgramRunning.getInstance();
        final boolean alreadyRunning = programRunning.isActive();
        if (alreadyRunning) {
            fatal(DialogMessageType.INFORMATION, "CollectionSpy already running. Only one instance allowed.");
        }
    }


	private void logProgramStarted() {
        final String userName = System.getProperty("user.name");
        // Created for every user, including excluded ones. The null check in logProgramStopped
        // therefore only covers a quit before startup reached this point.
        this.usageHttpLogger = new UsageHttpLogger(userName, CollectionSpyThreadGroup.getInstance());

        // Users matched by currentUserIsCollectionSpyEngineer never send START or STOP records.
        if (currentUserIsCollectionSpyEngineer()) {
            return;
        }
        usageHttpLogger.log(UsageType.START);
    }

    private void logProgramStopped() {

        if (usageHttpLogger == null) {
            return;
        }

        if (currentUserIsCollectionSpyEngineer()) {
            return;
        }
        usageHttpLogger.log(UsageType.STOP);
    }

    private boolean currentUserIsCollectionSpyEngineer() {

        final String userName = System.getProperty("user.name");

        // Exact, case-sensitive match on the user.name system property.
        if (userName.equals("devuser1")) {
            return true;
        }

        if (userName.equals("devuser2")) {
            return true;
        }

        return false;
    }




////////
    // Support
///////////////////////////////////////////////////////////////////////////////////////


    /**
     * A dialog box appears with the specified message,
     * after which the program is halted.
     *
     * @param dialogMessageType See DialogMessageType.Xxxxxx
     * @param message Text to view in the dialog box
     */
    private static void fatal(DialogMessageType dialogMessageType, String message) {
        ToolDialogs.popup(dialogMessageType, "Fatal", message);
        // halt, not exit: shutdown hooks do not run, and the status is 0 even on a fatal error.
        Runtime.getRuntime().halt(0);
    }

    /**
     * Minimizes all desktop windows.
     */
    @SuppressWarnings("unused")
    private void minimizeAllDesktopWindows() {
        GUIKit.minimizeAllWindows();
    }

    /**
     * Checks whether any errors were committed
     * in the declarative table column definitions.
     */
    private void assertDeclarativeClassesOK() {
        TableColumnDefinitions.assertAll();
    }

    /**
     * Installs a shutdown hook in the runtime.
     */
    private void installShutdownHook() {
        final Runtime runtime = Runtime.getRuntime();
        runtime.addShutdownHook(ToolShutdownHookThread.getInstance());
    }



////////
    // Persistence handling (restore, persist)
///////////////////////////////////////////////////////////////////////////////////////


    /**
     * Restores all persistent program state.
     */
    private void restorePersistentProgramState() {

        persistencyManager = PersistencyManager.getInstance();

        // Every object that must survive a restart has to be registered here. persistAll() in
        // quitWithoutConfirmation saves exactly this set.
        Persistable collectionSpyConfiguration = CollectionSpyConfiguration.getInstance();
        Persistable mainWindow = MainWindow.getInstance();
        Persistable launchConfigurationsModel = LaunchConfigurationsListModel.getInstance();
        Persistable launchConfigurationsView = LaunchConfigurationsListView.getInstance();
        Persistable analysisRulesTableModel = AnalysisRulesTableModel.getInstance();
        Persistable collectionsUsersPanel = CollectionsUsersPanel.getInstance();
        Persistable containerInfoPanels = ContainerInfoPanels.getInstance();
        Persistable jresTableModel = JrePathTableModel.getInstance();
        Persistable elementsPanel = ElementsPanel.getInstance();
        Persistable otherPanel = OtherPanel.getInstance();

        persistencyManager.add(collectionSpyConfiguration);
        persistencyManager.add(mainWindow);
        persistencyManager.add(launchConfigurationsModel);
        persistencyManager.add(launchConfigurationsView);
        persistencyManager.add(analysisRulesTableModel);
        persistencyManager.add(containerInfoPanels);
        persistencyManager.add(elementsPanel);
        persistencyManager.add(collectionsUsersPanel);
        persistencyManager.add(otherPanel);
        persistencyManager.add(jresTableModel);

        persistencyManager.restoreAll();
    }




////////
    // Closing down program
///////////////////////////////////////////////////////////////////////////////////////


    /**
     * Quits the CollectionSpy application, after asking
     * the user for confirmation if so configured.
     */
    public void quit() {
        if (!confirmQuit()) {
            return;
        }
        quitWithoutConfirmation();
    }

    /**
     * Quits the CollectionSpy application immediately.
     * This may be called regardless of potentially-active
     * sessions.
     */
    public void quitWithoutConfirmation() {
        logProgramStopped();
        // Requires go() to have run restorePersistentProgramState(), which sets
        // persistencyManager.
        persistencyManager.persistAll();
        killAnyOpenSession();
        // State is already saved and the session stopped above. The hook is removed so it does not
        // run a second time during System.exit.
        Runtime.getRuntime().removeShutdownHook(ToolShutdownHookThread.getInstance());
        System.exit(0);
    }

    /**
     * A question dialog box is shown, asking the user
     * whether he/she really wants to exit the program,
     * unless that confirmation is switched off.
     *
     * @return 'false' if the answer is no,
     *         'true' otherwise
     */
    private boolean confirmQuit() {
        CollectionSpyConfiguration cfg = CollectionSpyConfiguration.getInstance();
        if (!cfg.shouldPopUpConfirmExit()) {
            return true;
        }
        final String question = "Really exit CollectionSpy ?";
        final String answer = ToolDialogs.yesNo(question);
        // Only an exact "no" cancels. Any other answer, including closing the dialog, quits.
        return !answer.equals("no");
    }

    /**
     * Any open, active session is closed.
     */
    private void killAnyOpenSession() {

        boolean connected = CollectionSpyUIState.getInstance().isConnected();
        if (connected) {
            // A connected session will be gotten rid of.
            System.out.println("Main killing open session...");
            // Called with a null event, as StopAction is used here outside of any UI event.
            StopAction.getInstance().actionPerformed(null);
        }

        // Waits 250 ms whether or not a session was connected, so every quit takes at least this
        // long.
        TimeAndDateKit.delay(250L);
    }




    public LicenseKey getLicenseKey() {
        return licenseKey;
    }




////////
    // Retrieves only instance of singleton class
///////////////////////////////////////////////////////////////////////////////////////


    /**
     * Returns singleton instance of this class.
     *
     * @return Initialized singleton object
     */
    public synchronized static CollectionSpyMain getInstance() {
        if (instance == null) {
            instance = new CollectionSpyMain();
        }
        return instance;
    }



////////
    // Runs program
///////////////////////////////////////////////////////////////////////////////////////


    /**
     * Main method: starts the program.
     *
     * @param args Command line arguments (ignored)
     */
    public static void main(String[] args) {
        // Command-line arguments are ignored.
        CollectionSpyMain collectionSpyMain = CollectionSpyMain.getInstance();
        collectionSpyMain.go();
    }

}
