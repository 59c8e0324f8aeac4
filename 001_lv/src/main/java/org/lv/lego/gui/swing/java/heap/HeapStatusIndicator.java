/*
 * Draws memory usage as a horizontal bar split into a used part and a free part, with the used and
 * total amounts written over it. For a LOCAL heap the constructor takes a first reading from
 * Runtime. Once start() registers the component with the HeapMonitor, each heapMemoryChanged
 * callback stores the new figures and requests a repaint; stop() unregisters it. A REMOTE
 * indicator never registers, so it shows its initial values unless heapMemoryChanged is called
 * directly.
 */
package org.lv.lego.gui.swing.java.heap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.lv.lego.graphics.GfxKit;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.HeapListener;
import org.lv.lego.java.HeapMonitor;
import org.lv.lego.text.format.MemoryFormat;
import org.lv.lego.time.TimeAndDateKit;

/**
 * A simple widget intended to show the user the current memory usage level.  
 * For the local heap it listens for the heap changes broadcasted by the HeapMonitor.
 * The start() and stop() methods control whether it reacts to those events, so listening
 * can be stopped and resumed as needed.
 */
public class HeapStatusIndicator extends JPanel implements HeapListener {

    /**
     * Width used for both the minimum and the preferred size. Painting reads getWidth(), so the
     * bar stretches to whatever width the component actually gets.
     */
    private static final int MINIMUM_WIDTH = 150;

    private static final int MINIMUM_HEIGHT = 22;


    // the whole thing is a 150x22 rectangle
   
    private static final Dimension preferredSize = new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT);

    private static final Color DEFAULT_TEXT_COLOR = Color.black;

    private static final Color DEFAULT_USED_HEAP_COLOR = Color.red;

    private static final Color DEFAULT_FREE_HEAP_COLOR = Color.green;

    // //////////////////
    // State
    // fields
    private static final Logger LOG = Logger.getLogger(HeapStatusIndicator.class.getName());


    /**
     * Assigned only for LOCAL and left null for REMOTE, which is why start and stop check the
     * location before touching it.
     */
    private HeapMonitor heapMonitor;

    private final HeapLocation heapLocation;

    /**
     * Total and free bytes that the bar shows; each heapMemoryChanged call overwrites both.
     */
    private long totalHeapMemory;
    
    private long freeHeapMemory;

    private MemoryFormat memoryFormat;

    private Color usedHeapColor;
    
    private Color freeHeapColor;


    
    // ///////////////////////
    // Constructors
    // constructors

    public HeapStatusIndicator(HeapLocation heapLocation) {
        this.heapLocation = heapLocation;
        // The logger is static, so this raises the threshold for every instance. The info messages
        // written during painting are then dropped.
        LOG.setLevel(Level.WARNING);
        if (heapLocation == HeapLocation.LOCAL) {
            totalHeapMemory = Runtime.getRuntime().totalMemory();
            freeHeapMemory = Runtime.getRuntime().freeMemory();
            heapMonitor = HeapMonitor.getInstance();
        } else {
            totalHeapMemory = 0x4000000; // fake '64 megs' value
            freeHeapMemory  = totalHeapMemory; 
        }
        memoryFormat = new MemoryFormat();
        setMinimumSize(preferredSize);
        setPreferredSize(preferredSize);
        setBorder(BorderFactory.createLineBorder(Color.black));
        setColors(DEFAULT_USED_HEAP_COLOR, DEFAULT_FREE_HEAP_COLOR);
        setFont(getFont().deriveFont(Font.BOLD));
    }


    
    
    // ///////////////////////////////////
    // Controlling the event reception
    // controlling the event reception
    public void start() {
        if (heapLocation == HeapLocation.LOCAL) {
            heapMonitor.addHeapListener(this);
        }
    }

    public void stop() {
        if (heapLocation == HeapLocation.LOCAL) {
            heapMonitor.removeHeapListener(this);
        }
    }

    
    
    // /////////////////////////////////////
    // Receiving the memory event
    // receiving the memory event

    public void heapMemoryChanged(long totalHeapMemory, long freeHeapMemory) {
        this.totalHeapMemory = totalHeapMemory;
        this.freeHeapMemory = freeHeapMemory;
        // repaint only schedules a repaint, so several changes that arrive close together may be
        // drawn once.
        repaint();
    }

    
    // ///////////////////////////////////
    // Settings
    // settings
    public void setColors(Color usedHeapColor, Color freeHeapColor) {
        // Nothing is repainted here; the new colours appear on the next paint.
        this.usedHeapColor = usedHeapColor;
        this.freeHeapColor = freeHeapColor;
    }

    public void setMemoryFormat(MemoryFormat memoryFormat) {
        this.memoryFormat = memoryFormat;
    }
    
    
    
    // ///////////////////////////////////
    // Painting
    // painting
    
    @Override
    public void paintComponent(Graphics g) {
        LOG.info("Rendering.. HeapMonitor");
        final int width = getWidth();
        final int height = getHeight();
        
        // Example: total 64 MB and free 16 MB give used 48 MB and a ratio of 0.75. At a width of
        // 150 the used part is 150 * 0.75 = 112.5, truncated to 112 pixels, which leaves 38 for
        // the free part.
        final long usedHeap = totalHeapMemory - freeHeapMemory;
        final double percentageUsed = (double)usedHeap / (double)totalHeapMemory;
        LOG.info("Percentage used: " + percentageUsed);
        final int usedHeapWidth = (int)((double)width * percentageUsed);
        // The free width is taken as the remainder instead of from the free ratio, so the two
        // parts together always span the full width with no gap left by rounding.
        final int freeHeapWidth = width - usedHeapWidth;
       
        LOG.info("Used/Free " + usedHeapWidth + " / " + freeHeapWidth);

        // the "Used" and "Free" heap areas
        g.setColor(usedHeapColor);
        g.fillRect(0, 0, usedHeapWidth, height);
        g.setColor(freeHeapColor);
        g.fillRect(usedHeapWidth, 0, freeHeapWidth, height);
        
        // the textual status in the middle of the heap area
        String textualStatus = memoryFormat.format(usedHeap) + " / " + memoryFormat.format(totalHeapMemory);
        LOG.info(textualStatus);
        g.setColor(DEFAULT_TEXT_COLOR);
        GfxKit.drawHorizontallyCenteredString(g, textualStatus, getSize(), -1);
    }

    
    // ////////////////////////////
    // Interactive Test-application
    // interactive test application needs
    
    public static void main(String[] args) throws InterruptedException, InvocationTargetException {

        final HeapStatusIndicator component = new HeapStatusIndicator(HeapLocation.LOCAL);
        
        Runnable guiCreator = new Runnable() {
            public void run() {
                JFrame window = new JFrame("HeapStatusIndicator self-test");
                window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                JPanel panel = new JPanel();
                panel.add(component);
                window.getContentPane().add(panel);
                window.pack();
                GUIKit.centerOnDesktop(window);
                window.setVisible(true);
            }
        };
        // invokeAndWait builds the frame on the event dispatch thread and blocks until that is
        // done, so start() below runs only after the window has been made visible.
        SwingUtilities.invokeAndWait(guiCreator);

        System.out.println("Waiting to start...");
        TimeAndDateKit.delay(1500);

        // Registration happens from the main thread after the delay; from then on the monitor's
        // callbacks drive the updates.
        component.start();
        
        System.out.println("Go !");
        
        
    }

}
