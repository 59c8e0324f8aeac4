package org.lv.lego.gui.swing.window;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.lv.lego.test.self.SelfTestPrintStream;

/** A way to display a text file.
 *
 * Not a subclass of JTextArea, but is dirty nevertheless.
 *
 * @see javax.swing.JTextArea
 */
public class TextWindow
		extends AbstractTextWindow
		{

	/**
	 * No initializer: getTextComponent fills this during the superclass constructor, and an
	 * initializer would reset it to null afterwards.
	 */
	private JTextArea textArea;
	
	/** Make a window with some default text.
	 */
	public TextWindow ()
		{ this ("Test TextWindow"); }
		
	public TextWindow (String title)
		{ this (title, DEFAULT_WIDTH, DEFAULT_HEIGHT); }
		
	
	public TextWindow (String title, int width, int height)
		{ this (title, width, height, DEFAULT_PEN_COLOR, DEFAULT_PAPER_COLOR); }
		

	public TextWindow (String title, int width, int height, Color penColor, Color paperColor)
		{ this (title, width, height, penColor, paperColor, DEFAULT_FONT); }
		

	public TextWindow (String title, int width, int height, Color penColor, Color paperColor, Font font)
		{ this (title, width, height, penColor, paperColor, font, true); }
		
	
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
	public TextWindow (String title, int width, int height, Color penColor, Color paperColor, Font font, boolean visible)
		{ super (title, width, height, penColor, paperColor, font, visible); }
		
		
	/** Guaranteed to return something reasonable everytime, regardless of instantiation state.
     *
	 */
	public JTextComponent getTextComponent()
		{
		if (textArea == null)
			{
			textArea = new JTextArea();
			// textFont is already set here, since AbstractTextWindow assigns it before its first
			// getTextComponent call.
			textArea.setFont(textFont);
			textArea.setEditable(false);
			}
			
		return textArea;
		}
	

	/** Prints a new line to this window.
	 * 
	 */
	public void println ()
		{ print ("\n"); }

	/** Prints text to this window.
	 * 
	 * @param extraText The text to print.
	 */
	public void print (String extraText)
		{
		// Uses the field directly; it is non-null because the superclass constructor already
		// called getTextComponent. Scrolling after each append keeps the newest text in view.
		this.textArea.append(extraText);
		scrollToLastLine();
		}


	/** Prints text to this window followed by a new line.
	 * 
	 * @param extraText The text to print.
	 */
	public void println (String extraText)
		{
		// Text and newline go in one append, so there is one scroll per line.
		this.textArea.append(extraText + "\n");
		scrollToLastLine();
		}
		
	/** Prints text to this window using toString();
	 *
	 * @param anObject The Object whose text you want to print.;
	 */
	public void print (Object anObject)
		{ print (anObject.toString()); }
		

	public void println (Object anObject)
		{ println (anObject.toString()); }


	/**
	 * Sets the cursor on the text area only; the frame keeps its own.
	 */
	public void setCursor(Cursor c)
		{ textArea.setCursor(c); }


	public void z_generateSelfTestReport (SelfTestPrintStream out, boolean interactiveTest)
		{
		/*********************************************************************************
		 * Sample Text
		 *********************************************************************************/
		String text =
			"/*************************************************************************\n" +
			" * TextWindow Constructor\n" +
			" *************************************************************************/\n" +
			"public TextWindow(String title, String text) {\n" +
			"\n" +
			"\tsuper(title);\n" +
			"\n" +
			"\tTextArea textArea = new TextArea(text);\n" +
			"\tadd(\"Center\", textArea);\n" +
			"\tsetSize(500,300);\n" +
			"\tsetVisible(true);\n" +
			"}\n";



		// setText replaces all text; the println calls after it append.
		setText(text);
		
		// getTextFont reads the area's font, so the second print below shows the Dialog 18 font,
		// not textFont.
		println(getTextFont());
		out.delay(2000);

		setPaperColor(Color.darkGray);
		setPenColor(Color.white);
		setTextFont(new Font("Dialog", Font.PLAIN, 18));
		println("--------------------");
		println("APPENDED TEXT");
		println("--------------------");
		println(getTextFont());	

		// An interactive run blocks on this window's monitor until notified or interrupted;
		// otherwise a short delay, then disposal.
		if (interactiveTest)
			{
			synchronized (this)
				{
				try {
					wait();
					}
					catch (Exception aex)
						{System.out.println(aex);}
				}
			}
		else
			out.delay(1000);

		dispose();
		}
		
		

	//--------------------------------------------------------------------------------------------------

	public static void main (String[] ignored)
		{ new TextWindow().z_generateSelfTestReport(new SelfTestPrintStream(TextWindow.class), true); }

}
