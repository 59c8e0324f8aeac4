package org.lv.lego.gui.swing.listeners;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Utilities;

/**
 * An abstract implementation of {@link CurrentLineListener} which installs a 
 * {@link CaretListener} on a {@link JTextComponent} in order to get 
 * {@link CurrentLineListener#currentLine(String, JTextComponent, Element, int, int)} 
 * called on the subclasses.<br/>
 * @see CurrentLineListener
 * @see javax.swing.event.CaretEvent
 * @see javax.swing.text.BadLocationException
 * @see javax.swing.text.Element
 * @see javax.swing.text.JTextComponent#addCaretListener(CaretListener)
 * @see javax.swing.text.Utilities#getParagraphElement(JTextComponent, int) 
 */
public abstract class AbstractCurrentLineListener implements CurrentLineListener{

  /**
   * Installs a {@code CaretListener} on the given {@code textComponent} whose
   * task is to notify this object about the current line, through
   * {@link CurrentLineListener#currentLine( String, JTextComponent, Element, int, int ) },
   * whenever the caret moves while the component has focus.
   * @param textComponent the one where the caret is listened and where to select
   */
  public void install( JTextComponent textComponent ) {
    // Each call adds a new listener, so installing twice on one component gives two notifications
    // per caret move.
    CaretListener currentLineCaretListener = new CaretListener() {
      @Override 
      public void caretUpdate( CaretEvent caretEvent ) {
        JTextComponent textComponent = (JTextComponent) caretEvent.getSource();
        // Caret moves while the component is unfocused, such as programmatic ones, are not
        // reported.
        if( !textComponent.hasFocus() ) return;
        // get the caret position so we know which paragraph it is in
        int caretPosition = textComponent.getCaretPosition();
        // The paragraph element is the whole line around the caret. Its end offset is exclusive
        // and includes the line break. For example, with "ab\ncd" and the caret at 1, start is 0,
        // end is 3, and the line is "ab\n".
        Element element = Utilities.getParagraphElement(textComponent, caretPosition);
        int start = element.getStartOffset();
        int end = element.getEndOffset();
        String line = null;
        try {
          line = textComponent.getText(start, end - start);
        } catch( BadLocationException exception ) {
          exception.printStackTrace();
        } 
        // This is still called when reading the text failed; line is then null.
        currentLine(line, textComponent, element, start, end);
      }};
      textComponent.addCaretListener( currentLineCaretListener );    
  }
    
}
