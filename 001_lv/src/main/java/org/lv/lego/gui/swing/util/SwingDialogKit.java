package org.lv.lego.gui.swing.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.BreakIterator;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.lv.lego.apps.AppKit;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.edt.AWTExceptionHandler;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.i18n.Language;
import org.lv.lego.image.ImageKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.threads.ThreadKit;

/**
 * Dialog convenience methods.
 */
public final class SwingDialogKit implements Testable {
	static {
		// Runs once, when the class is first loaded, before any dialog method.
		AWTExceptionHandler.register();
	}
	
	/**
	 * Halved again in dialogFriendlyMessage: a 1920 px wide screen gives (int)(1920 * 0.9) / 2 =
	 * 864 px per line.
	 */
	private static final double MAX_SCREEN_USAGE = 0.9d; // fraction of the screen width
	/**
	 * Sizes the stack-trace text area in exception(): 25 rows by 110 columns, scrollable beyond
	 * that.
	 */
	private static final int MAX_ROWS = 25;
	private static final int MAX_COLUMNS = 110;
	/**
	 * Scales the label font both ways: a 12 pt font becomes 15.6 pt.
	 */
	private static final double LABEL_FONT_ZOOM = 1.3;

	/**
	 * Convenience method to present an unambiguous default "OK" dialog to the
	 * user.
	 * 
	 * @param message
	 *            Either a {@code String} or an {@code Object} (any object will
	 *            be displayed wen it's {@code toString()} method
	 */
	public static void ok(Object message) {
		JOptionPane.showMessageDialog(null, message);
	}

	public static void ok(String message, String dialogTitle) {
		ok(message, dialogTitle, false);
	}

	/**
	 * Shows an information dialog, optionally line-wrapping the message to fit the screen.
	 * 
	 * @param message
	 * @param dialogTitle
	 * @param enforceDialogFriendlyText
	 */
	public static void ok(String message, String dialogTitle, boolean enforceDialogFriendlyText) {
		if (enforceDialogFriendlyText) {
			message = dialogFriendlyMessage(message);
		}
		JOptionPane.showMessageDialog(null, message, dialogTitle, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void ok(Component parent, String message, String dialogTitle) {
		JOptionPane.showMessageDialog(parent, message, dialogTitle, JOptionPane.INFORMATION_MESSAGE);
	}

	// ///////////////////////////////
	// Dialog layout management. //
	// ///////////////////////////////

	public static String dialogFriendlyMessage(String message) {
		// The goal is to use appropriate newline (\n) characters within a message string
		// to handle Swing's limitation of handling multi-line text features correctly.

		// Attributed string to parse the message by.
		AttributedString as = new AttributedString(message);
		// The string carries no font attributes, so widths are measured in a default font, not the
		// dialog's font, and the wrapping is approximate.
		AttributedCharacterIterator acIterator = as.getIterator();

		// Graphics "surface" to use.
		Image img = ImageKit.createImage(16, 2); // Size does not matter.
		// The image serves only to supply a FontRenderContext.
		Graphics2D g2d = (Graphics2D) img.getGraphics();

		// Objects for text measurement.
		FontRenderContext fontRenderContext = g2d.getFontRenderContext();
		TextMeasurer textMeasurer = new TextMeasurer(acIterator, fontRenderContext);

		// Object for word break detection.
		BreakIterator wb = BreakIterator.getWordInstance();
		wb.setText(message);

		// StringBuffer to assemble the dialog-friendly string.
		StringBuffer sb = new StringBuffer();

		// Character indices
		int remainingMessageIndex = 0;
		int endOfMessageIndex = message.length();

		// Line width determination logic.
		final int maxAllowedLineWidth = (int) (GUIKit.getScreenSize().width * MAX_SCREEN_USAGE) / 2;

		while (remainingMessageIndex < endOfMessageIndex) {

			// Returns the end of the message when the rest fits on one line; otherwise it returns
			// the first character that does not fit.
			int lineBreakIndex = textMeasurer.getLineBreakIndex(remainingMessageIndex, maxAllowedLineWidth);

			if (lineBreakIndex == endOfMessageIndex) {
				break; // we're done
			}
			else {
				// Hunt for a word break
				int wordBreakIndex;
				// wb is never reset, so it continues from the last boundary; next() walks to the
				// first word boundary at or past lineBreakIndex, and previous() steps back to the
				// last one before it. The message end is always a boundary, so the loop ends.
				for (wordBreakIndex = 0; wordBreakIndex < lineBreakIndex;) {
					wordBreakIndex = wb.next();
				}
				wordBreakIndex = wb.previous();
				// A boundary at or before the line start would leave the line empty; falling back
				// to lineBreakIndex ensures each pass advances.
				if (wordBreakIndex <= remainingMessageIndex) {
					// A single word wider than the line: break inside the word
					wordBreakIndex = lineBreakIndex;
				}

				String line = message.substring(remainingMessageIndex, wordBreakIndex);
				sb.append(line);
				sb.append('\n');

				remainingMessageIndex = wordBreakIndex;
			}
		}

		// The last piece gets no trailing newline; a message that fits on one line comes back
		// unchanged.
		String line = message.substring(remainingMessageIndex);
		sb.append(line);
		String lineWrappedMessage = sb.toString();
		return lineWrappedMessage;
	}

	/**
	 * Presents an "OK" & "Cancel" dialog box. If the box is dismissed with the
	 * "OK" button, then the return value is "true", otherwise it will be false.
	 * 
	 * @param message
	 * @param dialogTitle
	 * @return {@code true} if "OK" was chosen
	 */
	public static boolean okCancel(String message, String dialogTitle) {
		int selectedOption = JOptionPane.showConfirmDialog(null, message, dialogTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

		// Closing the window returns CLOSED_OPTION, which counts as false here, like Cancel.
		if (selectedOption == JOptionPane.OK_OPTION) {
			return true;
		}
		else {
			return false;
		}
	}

	public static void error(String message) {
		SwingDialogKit.error(null, message);
	}

	public static void error(Component parent, String message) {
		error(parent, message, "Program error");
	}

	public static void error(Component parent, String message, String dialogTitle) {
		if (parent==null) {
			// Fall back to the application window as dialog parent.
			parent = AppKit.getApplicationWindow();
		}
		JOptionPane.showMessageDialog(parent, message, dialogTitle, JOptionPane.ERROR_MESSAGE);
	}

	public static void exception(Component parent, String dialogTitle, String message, Throwable throwable) {
		if (parent==null) {
			parent = AppKit.getApplicationWindow();
		}
		String stackTrace = ThreadKit.printableStackTraceFrom(throwable);
		Box messagePanel = Box.createVerticalBox();
		JLabel messageLabel = new JLabel(message);
		Font font = messageLabel.getFont();
		java.awt.geom.AffineTransform affineTransform  = new AffineTransform();
		affineTransform.scale(LABEL_FONT_ZOOM, LABEL_FONT_ZOOM);
		Font biggerFont = font.deriveFont(affineTransform);
		// Style is applied after the transform; deriveFont(int) keeps the scaled size.
		biggerFont = biggerFont.deriveFont(Font.BOLD);
		messageLabel.setFont(biggerFont);
		messagePanel.add(messageLabel);
		messagePanel.add(Box.createVerticalStrut(10));
		
    	JTextArea stackTraceTextArea = new JTextArea(stackTrace, MAX_ROWS, MAX_COLUMNS);
		messagePanel.add(new JScrollPane(stackTraceTextArea));
		
		JOptionPane.showMessageDialog(parent, messagePanel, dialogTitle, JOptionPane.ERROR_MESSAGE);
	}

	public static void warning(String message) {
		JOptionPane.showMessageDialog(null, message, "Program warning", JOptionPane.WARNING_MESSAGE);
	}

	public static void warning(Component parent, String message, String dialogTitle) {
		JOptionPane.showMessageDialog(parent, message, dialogTitle, JOptionPane.WARNING_MESSAGE);
	}

	public static String inputString(String dialogQuestion) {
		return inputString(dialogQuestion, "Please enter requested information");
	}

	public static String inputString(String dialogQuestion, String dialogTitle) {
		return JOptionPane.showInputDialog(null, dialogQuestion, dialogTitle, JOptionPane.QUESTION_MESSAGE);
	}

	public static int inputInteger(String dialogQuestion, int min, int max) {

		// Cancel returns -1, which looks the same as an entered -1 when the range allows -1.
		int i = -1;

		// Keeps asking until the input parses within [min, max] or the dialog is cancelled.
		while (true) {

			String numString = inputString(dialogQuestion);
			if (numString == null) {
				// Dialog was cancelled or closed.
				return -1;
			}

			try {
				// parseInt rejects empty text and surrounding spaces, so " 10" is asked for again.
				i = Integer.parseInt(numString);

				// Force exception if number is OK, but out of range
				if (i < min || i > max) {
					// Out-of-range values go through the same catch, so they get the same retry
					// message as unparsable text.
					throw new NumberFormatException();
				}

				// If we arrive here, then the string was valid.
				return i;
			}
			catch (NumberFormatException ignored) {
				ok(new StringBuilder("Please enter a valid number between ").append(min).append(" and ").append(max).append(".").toString());
			}

		}
	}

	/**
	 * Presents a dialog to the user asking a question, and expects a
	 * "yes" or "no" answer.
	 * 
	 * @param message
	 * @return Returns one of: "yes", "no", or "closed"
	 */
	public static String yesNo(String message) {
		return yesNo(message, null);
	}

	/**
	 * Presents a dialog to the user asking a question, and expects a
	 * "yes" or "no" answer.
	 * 
	 * @param message The message to display
	 * @param parentComponent The parentComponent in whose context the dialog is invoked (can be {@code null}).
	 * @return Returns one of: "yes", "no", or "closed" (the user just closed the dialog)
	 */
	public static String yesNo(String message, Component parentComponent) {
		// Callers must handle null as well: the default case returns it for any unexpected code.
		String answer = "no"; // default
		int code = JOptionPane.showConfirmDialog(parentComponent, message, "Yes or no?", JOptionPane.YES_NO_OPTION);

		switch (code) {
		case JOptionPane.YES_OPTION:
			answer = "yes";
			break;
		case JOptionPane.CLOSED_OPTION:
			answer = "closed";
			break;
		case JOptionPane.NO_OPTION:
			answer = "no";
			break;
		default:
			System.out.println(new StringBuilder("JOptionPane.showConfirmDialog returns ").append(code).toString());
			answer = null;
			break;
		}
		return answer;
	}

	/**
	 * 
	 * @param dialogTitle
	 * @param message The message to display as main question
	 * @param language The language supplying the yes and no texts
	 * @return One of {@code JOptionPane.YES_OPTION}, {@code JOptionPane.NO_OPTION} or {@code JOptionPane.CLOSED_OPTION}
	 */
	public static int yesNoI18N(String dialogTitle, String message, Language language) {
		String logicalYes = language.getYes();
		String logicalNo = language.getNo();
		return yesNoI18N(dialogTitle, message, logicalYes, logicalNo);
	}
	
	/**
	 *
	 * @param dialogTitle
	 * @param logicalYes
	 * @param logicalNo
	 * @param message The message to display as main question
	 * @return One of {@code JOptionPane.YES_OPTION}, {@code JOptionPane.NO_OPTION} or {@code JOptionPane.CLOSED_OPTION}
	 */
	public static int yesNoI18N(String dialogTitle, String message, String logicalYes, String logicalNo) {
		Object[] options = { logicalYes, logicalNo };
		int answer = JOptionPane.showOptionDialog(null, message, dialogTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
		      options[1]);
		return answer;
	}

	/**
	 * 
	 * @param dialogTitle
	 * @param logicalYes
	 * @param message The message to display as main question
	 * @param parent The parentComponent in whose context the dialog is invoked (can be {@code null}).
	 * @return {@code JOptionPane.YES_OPTION} or {@code JOptionPane.CLOSED_OPTION}
	 */
	public static int yesI18N(String dialogTitle, String message, String logicalYes, Component parent) {
		Object[] options = { logicalYes };
		// With a single option, the result is 0 (YES_OPTION) or -1 (CLOSED_OPTION).
		int answer = JOptionPane.showOptionDialog(parent, message, dialogTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		return answer;
	}
	
	public static void message(DialogMessageType messageType, String dialogTitle, String message, Component parent) {
		switch (messageType) {
		case INFORMATION:
			ok(parent, message, dialogTitle);
			break;
		case WARNING:
			warning(parent, message, dialogTitle);
			break;
		case ERROR:
			error(parent, message, dialogTitle);
			break;
		default:
			// Reached only if a constant is added to DialogMessageType without a matching case
			// here.
			throw new UnknownEnumConstantException(messageType);
		}

	}

	/**
	 * Test & demonstration program.
	 * @param args
	 */
	public static void main(String[] args) {
		exception(null, "Erf", "Holy moses", new IllegalArgumentException("crap arg!"));
		// The exception dialog is shown first, then the interactive self-test runs.
		new SwingDialogKit().z_generateSelfTestReport(new SelfTestPrintStream(SwingDialogKit.class), true);
	}

	@Override
	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		if (interactiveTest) {
			SwingDialogKit.ok("A Common 'OK' Dialog");
			String veryLongMessage =  " If you want to have the various OK/Yes/No/Cancel button texts localized," +
					"then you should use the UIManager.put(uiProperty, value) mechanism to change these defaults." +
					"Een paar dagen geleden kwam de vorige huurder bij mij aanbellen om te vragen of ik zijn gordijnen " +
					"van hem wou afkopen. Dit was onverwachts, o.a. omdat ik onder de indruk was dat U me gezegd had " +
					"dat de vorige huurder de gordijnen had achtergelaten, en die dus gratis (?) in de studio konden blijven." ;
			SwingDialogKit.ok(veryLongMessage, "Testing very long messages..");
			SwingDialogKit.error("We've\n got \n a \n problem");
			SwingDialogKit.warning("Low on memory!");
			SwingDialogKit.yesNo("Please decide...");
			int n = SwingDialogKit.yesNoI18N("Oui ou non?", "Vous etes sure?", "Oui", "Non");
			System.out.println(n);
			int ten = SwingDialogKit.inputInteger("Please enter '10'", 10,10);
			System.out.println(ten);
		}
	}

}
