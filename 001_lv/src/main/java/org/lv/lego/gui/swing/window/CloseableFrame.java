package org.lv.lego.gui.swing.window;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;

import org.lv.lego.gui.events.KeyStrokes;
import org.lv.lego.gui.events.killers.WindowKiller;
import org.lv.lego.gui.swing.actions.component.HideComponentAction;
import org.lv.lego.gui.util.GUIKit;

/** A frame that can be closed with the ESC key.
 */
public	class CloseableFrame
		extends JFrame
		{
		
	/** Is this object supposed to notify when it is disposed of?
	 */
	private boolean notify;
		
	/**
	 * Still null while createRootPane runs inside super(), so the constructor registers the ESC
	 * binding again once this is set.
	 */
	private HideComponentAction closeFrameAction;
	private WindowKiller listener;

	//---------------------------------------------------------------------------------
    /** Constructs a new unamed Frame that doesn't notify upon closing.
	 */
	public  CloseableFrame ()
		{ this("<CloseableFrame with No Title>"); }
		
	
    /** Constructs a new Frame that doesn't notify upon closing.
	 *
	 * @param	windowTitle	The frame's title.
	 * @see		CloseableFrame (String windowTitle, boolean shouldNotify)
	 */
	public  CloseableFrame (String windowTitle)
		{ this(windowTitle, false); }


	//---------------------------------------------------------------------------------

	/** Constructs a new CloseableFrame with the given title that can be blocked on upon closing.
	 *
	 * @param	windowTitle	The frame's title.
	 * @param	shouldNotify If true, this object will notify all waiting threads when it is closed.
	 * @see		CloseableFrame (String windowTitle)
	 */
	public  CloseableFrame (String windowTitle, boolean shouldNotify)
		{
		super(windowTitle);

		notify = shouldNotify;
		listener = new WindowKiller();
		addWindowListener(listener);
		// Also assigns notify again; the listener is given this frame as client only when
		// notification is on.
		enableWaitUntilClose(shouldNotify);

		closeFrameAction = new HideComponentAction (this);
		// Replaces the binding made in createRootPane, which saw closeFrameAction as null.
		getRootPane().registerKeyboardAction(closeFrameAction, KeyStrokes.ESC, JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	
	/** Enables or disables the listener.
	 */
	public void enableWaitUntilClose (boolean shouldEnable)
		{
		notify = shouldEnable;
		
		if (shouldEnable)
			listener.setClient(this);
		else
			listener.setClient(null);
		}
	

	//---------------------------------------------------------------------------------

	/** If notification on close is enabled, this method will
     * block until the user closes the frame.
	 *
	 * @exception	IllegalArgumentException	The frame was constructed in such a way that this call is meaningless.
	 */
	public void waitUntilClosed ()
		{
		// Without notification enabled the call fails instead of waiting.
		if (!notify)
			throw new IllegalArgumentException("You can not wait for this window to close because it wasn't instantiated to notify on close.");

		// wait() needs this frame's monitor, or it throws IllegalMonitorStateException. There is
		// no condition check, so any notify on this frame, or an interrupt, ends the wait. The
		// interrupt is printed and swallowed.
		synchronized (this)
			{
				try {
					wait();	
					}
					catch (Exception ignored) {
						System.out.println ("Unexpected exception in CloseableFrame.waitUntilClosed(): " + ignored);
						}
				}
		}
		
		

	/** This method has been overridden so that the ESC key
	 * that is hit from within the frame is captured.
	 */
	protected final JRootPane createRootPane ()
		{
		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(closeFrameAction, KeyStrokes.ESC, JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
		}
		
		
	//---------------------------------------------------------------------------------

	public static void main(String[] ignored_args)
		{
		Frame ff = new CloseableFrame("Click window close button, or hit ESC, and I will close!");
		ff.setSize(500, 200);
		GUIKit.centerOnDesktop(ff);
		ff.setVisible(true);
		// Printed right after showing; the frame was built without notification, so nothing here
		// blocks until it closes.
		System.out.println("Done.");
		}
	

}
