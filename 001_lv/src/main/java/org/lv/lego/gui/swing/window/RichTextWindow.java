/*
 * Shows text in a read-only JTextPane that uses the pane's RTF editor kit, with scrolling, colors
 * and ESC handling from the superclass, and can highlight a single line by its number. setText
 * stores the string and drops the cached line table. highlightLine rebuilds that table from the
 * document's current text on first use and passes the line's start offset and length to
 * GUIKit.highlightBlock.
 */
package org.lv.lego.gui.swing.window;

import java.awt.Color;

import java.nio.charset.StandardCharsets;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;

import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.text.TextBlock;

/** Shiny, rich text.
 */
public class RichTextWindow
		extends AbstractTextWindow
		{

	private JTextPane textPane;
	
	/* Line offsets of the current text, built lazily.
	 */
	private TextBlock textBlock;
	private String text;
	
	public RichTextWindow ()
		{ this ("Test RichTextWindow"); }
		
	public RichTextWindow (String title)
		{ this (title, DEFAULT_WIDTH, DEFAULT_HEIGHT); }
		
	
	public RichTextWindow (String title, int width, int height)
		{ this (title, width, height, DEFAULT_PEN_COLOR, DEFAULT_PAPER_COLOR); }
		

	public RichTextWindow (String title, int width, int height, Color penColor, Color paperColor)
		{ super (title, width, height, penColor, paperColor, AbstractTextWindow.DEFAULT_FONT, true); }

	
	
		

	/** Guaranteed to return something reasonable everytime, regardless of instantiation state.
     *
	 */
	public JTextComponent getTextComponent()
		{
		// The superclass constructor calls this before this class's own construction finishes, so
		// the pane is created on demand here rather than by a field initializer.
		if (textPane == null)
			{
			textPane = new JTextPane();
			textPane.setEditable(false);
			
			EditorKit editorKit = textPane.getEditorKitForContentType("text/rtf");
			textPane.setEditorKit(editorKit);
			}
			
		return textPane;
		}

	
	public void setText(String t)
		{
			super.setText(t);
			this.text = t;
			// Makes getTextBlock recompute offsets from the new document contents on the next
			// highlight.
			this.textBlock = null;
		}


	public void highlightLine(int lineNumber, java.awt.Color m_defaultHighlightColor)
		{
		TextBlock tb = getTextBlock();
		// Offsets come from the document text, not from the string given to setText, so they line
		// up with positions inside textPane.
		int startOfBlock = tb.getLineStartOffset(lineNumber);
		int endOfBlock = tb.getLineEndOffset(lineNumber);
		
		GUIKit.highlightBlock(
			textPane,
			startOfBlock,
			endOfBlock - startOfBlock,
			m_defaultHighlightColor
			);
		}

	private TextBlock getTextBlock()
		{
		if (textBlock ==null)
			{
			Document doc = getTextComponent().getDocument();
			String docText;
			// If reading the document fails, an empty text is used so a table is still built.
			try {
				docText = doc.getText(0, doc.getLength());
				}
				catch (BadLocationException ble)
					{ docText = ""; }
			// one byte per document character, so line offsets match document offsets
			byte[] rawTextAsBytes = docText.getBytes(StandardCharsets.ISO_8859_1);
			textBlock = new TextBlock(rawTextAsBytes);
			}
			
		return textBlock;
		}
	

	public void z_generateSelfTestReport (SelfTestPrintStream out, boolean interactiveTest)
		{
		byte[] data = out.getTestData();
		setText(new String(data));
		highlightLine(0, java.awt.Color.orange);
		// An interactive run blocks on this window's monitor until something notifies it;
		// otherwise it pauses through out.delay(1000) and then disposes.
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
		{ new RichTextWindow().z_generateSelfTestReport(new SelfTestPrintStream(RichTextWindow.class), true); }



}
