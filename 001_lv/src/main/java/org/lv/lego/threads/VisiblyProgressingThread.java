/*
 * Shows a small window with a progress bar, an item label and a Cancel button while a worker
 * thread advances the bar. start() creates the worker, run() steps the bar from 0 to 100 while
 * thisThread still names the running thread, and stop(), also reached from Cancel, clears
 * thisThread so the loop ends at its next check. The self-test shows the window, starts, joins and
 * hides it in that order.
 */
package org.lv.lego.threads;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.time.TimeAndDateKit;

public class VisiblyProgressingThread implements StoppableRunnable, Testable {
	private final JFrame window;
	private final JProgressBar progressBar;
	private final JLabel progressItemLabel;
	private final JButton cancelButton;
	/**
	 * Volatile so a stop() from the Swing event thread is seen by the worker loop on its next
	 * check.
	 */
	private volatile Thread thisThread;

	public VisiblyProgressingThread() {
		this(0, 100);
	}

	public VisiblyProgressingThread(int min, int max) {
		this(min, max, "Processing...");
	}

	/**
	 * min and max set the bar's range and message becomes the window title; the window is sized
	 * and centered but stays hidden until show().
	 */
	public VisiblyProgressingThread(int min, int max, String message) {
		progressBar = new JProgressBar(min, max);
		progressBar.setStringPainted(true);

		window = new JFrame(message);
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		progressItemLabel = new JLabel("", SwingConstants.CENTER);
		cancelButton = new JButton("Cancel");
		ActionListener threadStopAction = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				stop();
			}
		};
		cancelButton.addActionListener(threadStopAction);

		panel.add(progressItemLabel, BorderLayout.NORTH);
		panel.add(progressBar, BorderLayout.CENTER);
		panel.add(cancelButton, BorderLayout.SOUTH);

		window.getContentPane().add(panel, BorderLayout.CENTER);
		window.setSize(350, 120);
		GUIKit.centerOnDesktop(window);
	}

	

	/**
	 * Each call makes a new worker, and the old worker's loop ends because thisThread no longer
	 * matches it.
	 */
	public void start() {
		thisThread = new Thread(this);
		thisThread.start();
	}

	public void join() {
		try {
			// thisThread must be set: call start() first, and not after stop(), which clears it.
			thisThread.join();
		} catch(InterruptedException interruptedException) {
			System.out.println(interruptedException);
		}
	}

	public void setProgress(int value) {
		setProgress(value, null);
	}

	public void setProgress(int value, String progressItem) {
		progressBar.setValue(value);
		// A null item leaves the current label text unchanged.
		if (progressItem != null) {
			progressItemLabel.setText(progressItem);
		}
	}

	public void setDialogTitle(String title) {
		window.setTitle(title);
	}

	public void show() {
		window.setVisible(true);
	}

	public void hide() {
		window.setVisible(false);
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	//*******************************************************************************
	//***  Runnable interface
	//*******************************************************************************

	public void run() {
		// Always counts 0 to 100 whatever min and max were given, pausing with delay(4) between
		// steps, and exits early once stop() or a later start() changes thisThread.
		for(int i = 0; (i <= 100) && (thisThread == Thread.currentThread()); i++) {
			setProgress(i, "Item " + i);
			TimeAndDateKit.delay(4);
		}
	}

	//***  StoppableRunnable


	public void stop() {
		// Clearing the field is the only stop signal; the worker isn't interrupted and ends after
		// its current step.
		thisThread = null;
	}

	@Override
	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		show();		
		start();
		join();
		hide();
	}

	public static void main(String[] args) {
		new VisiblyProgressingThread().z_generateSelfTestReport(new SelfTestPrintStream(VisiblyProgressingThread.class), true);
	}
}
