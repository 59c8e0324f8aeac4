package org.lv.lego.gui.swing.listeners;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import org.lv.lego.java.util.ParamKit;

/**
 * A {@code CurrentLineListener} that highlights the entire current line -
 * where the caret is located. To highlight anything else, copy this class
 * and change the {@code currentLine} method.<br/>
 * @see CurrentLineListener
 * @see javax.swing.text.BadLocationException
 * @see javax.swing.text.DefaultHighlighter
 * @see javax.swing.text.DefaultHighlighter.DefaultHighlightPainter
 * @see javax.swing.text.Element
 * @see javax.swing.text.Highlighter#addHighlight
 * @see javax.swing.text.Highlighter#removeHighlight
 * @see javax.swing.text.Highlighter.Highlight
 * @see javax.swing.text.JTextComponent#getHighlighter
 * @see org.lv.lego.java.util.ParamKit
 */
public class CurrentLineHighlighter extends AbstractCurrentLineListener{
  
  /** A {@code HighlightPainter} that highlights text in a specific color. */
  private final Highlighter.HighlightPainter highlightPainter;
  /** 
   * A "tag" can be stored to keep a highlighted section of text. Then, it can be 
   * removed upon demand via {@code removeHighlight}, which is done whenever
   * a new highlight is created.
   */
  private Object previousHighlightTag;
  
  /**
   * Create a new {@code CurrentLineHighlighter}.
   * @param highlightColor the color used to highlight the current line
   */
  public CurrentLineHighlighter( Color highlightColor ) {
    super();
    // A null color is rejected at construction, not on the first caret move.
    ParamKit.checkNonNull( highlightColor, "highlightColor" );
    // One painter is shared by every highlight this instance adds.
    highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
  }
  
  @Override
  public void currentLine( String line, JTextComponent textComponent, 
                           Element element, int start, int end ) {    
    // highlight the line    
    Highlighter highlighter = textComponent.getHighlighter();
    // if a tag exists, that means a highlight exists, thus
    // do not add a new highlight onto another highlight
    if( previousHighlightTag != null ) {
      // A tag is only valid for the highlighter that created it, so one instance should serve a
      // single text component.
      highlighter.removeHighlight( previousHighlightTag );
      // The tag is cleared before adding, so a failed add leaves no stale tag behind.
      previousHighlightTag = null;
    } 
    try {
      // The highlight covers [start, end), which is the whole line including its break.
      previousHighlightTag = 
        highlighter.addHighlight(start, end, highlightPainter);
    } catch(BadLocationException ex) {
      // On failure, the old highlight is already gone and none replaces it.
      ex.printStackTrace();
    }
  }

}
