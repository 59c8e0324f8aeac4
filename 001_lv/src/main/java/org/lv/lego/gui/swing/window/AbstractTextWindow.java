package org.lv.lego.gui.swing.window;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.JTextComponent;

import org.lv.lego.gui.events.KeyStrokes;
import org.lv.lego.gui.swing.actions.component.HideComponentAction;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.test.self.Testable;

/** A way to display a text file.
 *
 * @see javax.swing.JTextArea
 */
public abstract class AbstractTextWindow
		extends JFrame
		implements Testable
		{
		

	public final static int DEFAULT_WIDTH = 800;
	public final static int DEFAULT_HEIGHT =  800;
	public final static Color DEFAULT_PAPER_COLOR = Color.white;
	public final static Color DEFAULT_PEN_COLOR = Color.black;
	public final static Font DEFAULT_FONT = new Font("Monospaced",Font.PLAIN,12);	
	
	protected final Font textFont;

	/** Make a window with some default text.
	 */
	public AbstractTextWindow ()
		{ this ("Test TextWindow"); }
		
	public AbstractTextWindow (String title)
		{ this (title, DEFAULT_WIDTH, DEFAULT_HEIGHT); }
		
	
	public AbstractTextWindow (String title, int width, int height)
		{ this (title, width, height, DEFAULT_PEN_COLOR, DEFAULT_PAPER_COLOR); }
		

	public AbstractTextWindow (String title, int width, int height, Color penColor, Color paperColor)
		{ this (title, width, height, penColor, paperColor, 	DEFAULT_FONT); }
		

	public AbstractTextWindow (String title, int width, int height, Color penColor, Color paperColor, Font font)
		{ this (title, width, height, penColor, paperColor, 	font, true); }
		
	
	/** Constructs a title, width & height text window with penColor pen and paperColor paper.
	 *
	 * @param title      The title to appear in the title bar.
	 * @param width      The width of the window (pixels).
	 * @param height     The height of the window (pixels).
	 * @param penColor   The color of the pen.
	 * @param paperColor The color of the paper.
	 * @param font       The text font.
	 * @param visible    Whether the window is shown right away.
	 */
	public AbstractTextWindow (String title, int width, int height, Color penColor, Color paperColor, Font font, boolean visible)
		{
		super(title);
		// Assigned before the first getTextComponent call below, because a subclass reads textFont
		// while building its component.
		textFont = font;
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// This runs inside the superclass constructor, before any subclass field initializer.
		// getTextComponent must therefore build its component lazily. The subclass field holding
		// it must have no initializer, or the instance made here would be reset afterwards.
		JTextComponent tc =         getTextComponent();
				

		JScrollPane scrollPane = new JScrollPane(tc);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// "Center" is the BorderLayout region string, so the scroll pane fills the frame.
		getContentPane().add("Center", scrollPane);

		setPenColor(penColor);
		setPaperColor(paperColor);
		
		setSize(width,height);
		GUIKit.centerOnDesktop(this);
		// Shown last, once size, colors and position are set.
		setVisible(visible);	
		}
		
		

	public void setEditable(boolean shouldBeEditable)
		{ getTextComponent().setEditable(shouldBeEditable); }

	/** Guaranteed to return something reasonable everytime, regardless of instantiation state.
     *
	 */
	public abstract JTextComponent getTextComponent();

	
	public void setTextFont(Font f)
		{ getTextComponent().setFont(f); }
	
	/**
	 * Reads the component's font, so after setTextFont this can differ from textFont, which keeps
	 * the constructor's value.
	 */
	public Font getTextFont()
		{ return getTextComponent().getFont(); }
	
	
	public void setPaperColor(Color paperColor)
		{ getTextComponent().setBackground(paperColor); }


	public void setPenColor(Color penColor)
		{	getTextComponent().setForeground(penColor); }


	/** Sets the text contained by this window.
	 *
	 * @param newText The text.
	 */
	public void setText(String newText)
		{ getTextComponent().setText(newText); }


	/** Gets the text currently in this window.
	 *
	 * @return The contents of this window as a String.
	 */
	public String getText()
		{ return getTextComponent().getText(); }


	/** Moves the caret to the end of the contained text so that if the text is larger
     * than the window, the window will be scrolled to display the end of the text.
	 */
	public void scrollToLastLine()
		{
		JTextComponent tc = getTextComponent();
		// The document length is the position just after the last character; for empty text it is
		// 0.
		tc.setCaretPosition(tc.getDocument().getLength());
		}


	/**
	 * Only the text component gets the cursor, not the frame.
	 */
	public void setCursor(Cursor c)
		{ getTextComponent().setCursor(c); }


	/** This method has been overridden so that the ESC key
	 * that is hit from within the text area is captured.
	 */
	protected JRootPane createRootPane ()
		{
		// JFrame calls this from its own constructor, so it runs before this class's constructor
		// body and before any subclass field is set.
		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(new HideComponentAction(this), KeyStrokes.ESC, JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
		}
		
}
