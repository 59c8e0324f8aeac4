package org.lv.lego.gui.swing.listeners;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Implementations can record what line a user is on in a {@link JTextComponent}.
 * Implementations have the following kind of use case:<pre><code>
 *   class MyRowListener extends AbstractCurrentLineListener{
 *   
 *     public void currentLine( String line, JTextComponent textComponent, 
 *                              Element element, int start, int end ) {
 *       // do whatever you want with the information returned to you
 *       LOGGER.info(line);
 *       LOGGER.info(element.toString());
 *       LOGGER.info("[" + start + "," + end + "]");
 *     }
 *   }
 *   
 *   // attach an instance to a JTextArea
 *   AbstractCurrentLineListener rowListener = new MyRowListener();
 *   rowListener.install( textArea );
 * </code></pre>
 * @see AbstractCurrentLineListener
 * @see javax.swing.event.CaretEvent
 * @see javax.swing.text.BadLocationException
 * @see javax.swing.text.Element
 * @see javax.swing.text.JTextComponent 
 */
public interface CurrentLineListener {

  /**
   * Called with the line the caret is currently on.
   * @param line the text of the current line, or {@code null} if it could not be read
   * @param textComponent the component holding the caret
   * @param element the paragraph element of the current line
   * @param start the start offset of the line
   * @param end the end offset of the line
   */  
  public void currentLine( String line, JTextComponent textComponent, Element element, int start, int end );
    
}
