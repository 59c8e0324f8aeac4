package org.lv.lego.gui.swing.java.ide;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.icons.MultiIcon;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.tools.IDE;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Displays an image of the IDE's that CollectionSpy finds running on the system
 */
public final class IdePresenceIndicator extends JLabel implements Runnable {

    /**
     * Daemon label that polls for running IDEs and shows their icons. Polling starts on the first
     * paint.
     */
    private static final long WAKEUP_DELAY = 2000L; // 2 seconds

    private static final long POLL_DELAY = 3000L; // 3 seconds

    private static final int INDICATOR_WIDTH = 32;

    // //////////////////////
    // Fields
    // fields
    private transient boolean pollIdePresence = true;

    private final Thread pollingThread;

    private Set<IDE> previouslyRunningIdes;

    // ////////////////////////
    // Constructors
    // constructors

    public IdePresenceIndicator(ThreadGroup threadGroup) {
        // The thread is a daemon, so it never keeps the JVM alive. A null group, as passed in
        // main, falls back to the creating thread's group.
        pollingThread = new Thread(threadGroup, this, IdePresenceIndicator.class.getSimpleName());
        pollingThread.setDaemon(true);
        previouslyRunningIdes = EnumSet.noneOf(IDE.class);
        setPreferredSize(new Dimension(INDICATOR_WIDTH, 16));
    }

    // ///////////////////////////////////////////////////
    // Polling
    // polling
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // We won't enter the polling mode until first paint() of the indicator...
        if (!pollingThread.isAlive()) {
            // run never returns, so the thread stays alive once started and start is reached only
            // once.
            pollingThread.start();
        }
    }

    public void run() {
        // Delay so that we don't wake up too eager. (The main app leisurely rears itself )
        while (true) {
            // When polling is switched off, the outer loop keeps waking every 2 s, so
            // setPollPresence(true) resumes it. A stop takes effect only after the current 3 s nap
            // ends.
            TimeAndDateKit.delay(WAKEUP_DELAY);
            pollUntilAskedToStop();
        }
    }

    private void pollUntilAskedToStop() {
        // can be asked to stop polling under the covers of Swings lock, hmm..
        while (pollIdePresence) {
            
            // previouslyRunningIdes starts empty, so a first empty result changes nothing and no
            // icon is set until some IDE is seen.
            Set<IDE> runningIdes = IDE.runningIdes();

            // Lets compare the previously running IDE's to the currently running IDE's
            if (!previouslyRunningIdes.equals(runningIdes)) {
                // the running IDE's changed, lets change the IDE indicator icon to show the changed IDE situation
                changeIndicatorIconsToShow(runningIdes);
                // The icon and tooltip are rebuilt only when the set of IDEs changes.
                previouslyRunningIdes = runningIdes;
            }

            // Off you go, you little polling thread, take a little nap:
            TimeAndDateKit.delay(POLL_DELAY);
        }
    }

    // /////////////////////////////////////////
    // IDE Indication
    // ide indication
    private void changeIndicatorIconsToShow(Set<IDE> runningIdes) {
        List<Icon> ideIcons = Generics.newArrayList();
        StringBuilder tooltipText = new StringBuilder("Detected ");
        for (final IDE ide : runningIdes) {
            ideIcons.add(ide.getIcon());
            tooltipText.append(ide.name() + " ");
        }
        // An empty set shows the question-mark icon, and the tooltip reads just "Detected ".
        if (ideIcons.size() == 0) {
            ideIcons.add(GenericIcons.getInstance().getQuestionMarkIcon());
        }
        Icon indicator = new MultiIcon(ideIcons);
        setIcon(indicator);
        setToolTipText(tooltipText.toString());
    }

    
    // ///////////////////////////////////
    // Settings
    // settings
    public void setPollPresence(boolean pollPresence) {
        pollIdePresence = pollPresence;
    }

    
    // ///////////////////////////////////
    // Interactive Testing
    // interactive testing
    public static void main(String[] args) {
        GUIKit.showComponentInCenteredFrameFromNonEDT(new IdePresenceIndicator(null));
    }

}
