package org.lv.lego.gui.swing.labels;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.lv.lego.gui.util.GUIKit;

/**
 * A JLabel that, when clicked, will launch the appropriate application
 * (web browser, file app, etc.) on its {@code URI}.
 * The value is set at construction time. Also makes sure the {@code Color}
 * of the label toggles to a hyperlink-like color (blue-ish text, underlined)
 * when the mouse hovers over the label text.<br/>
 * <br/>
 * Note that there is no means of configuring the label - upon creation, it's
 * black text that toggles to blue-ish text to indicate hovering.<br/>
 * @see java.awt.Color
 * @see java.awt.Desktop
 * @see java.awt.Desktop#browse(URI)
 * @see java.net.URI
 * @see javax.swing.JLabel
 * @see java.awt.event.MouseAdapter
 */
public final class URILabel extends JLabel{

  /** The {@code URI} to browse when the label is clicked. */
  private URI uri; 
  /** Indicates the hover state of the mouse over this label. */
  private boolean renderUnderline; 
  /** The color of the label when the mouse does <b>not</b> hover over the label. */
  private final Color normalForeground = Color.BLACK;
  /** The color of the label when the mouse hovers over the label. */
  private final Color hoverForeground = new Color( 0.3f, 0.3f, 1f );

  /**
   * A {@code URILabel} requires 2 parameters to exist: the label the user will
   * see and the {@code URI} (in the form of a {@code String}) that will launch when
   * the label is clicked.
   * @param labelText
   * @param uriToLaunch a URL
   * @throws IllegalArgumentException when {@code uriToLaunch} is not a valid URI
   */
  public URILabel( String labelText, String uriToLaunch ) {
    super( labelText );
    setForeground( normalForeground );
    try {
      // The checked URISyntaxException is rethrown as IllegalArgumentException, so callers don't
      // have to catch it. A null uriToLaunch makes the URI constructor throw NullPointerException.
      uri = new URI( uriToLaunch );
    } catch( URISyntaxException badURISyntax ) {
      throw new IllegalArgumentException( badURISyntax );
    }
    // The listener is only attached once the URI has parsed.
    addMouseListener( new URLHoverAndClickHandler() );  
    
  }

  /**
   * Set the given parameter value.
   * @param underline 
   * @see #renderUnderline
   */
  private void setUnderline( boolean underline ) {
    renderUnderline = underline;
    
  }
  
  @Override
  public void paint( Graphics g ) {
    // set the color for the label - normal or hover choose one
    Color foreground = 
      renderUnderline ? hoverForeground : normalForeground;      
    // The color is taken from the hover flag on every paint, so a foreground set from outside is
    // overwritten at the next repaint.
    setForeground( foreground );
    // call parent to render however else it wants    
    super.paint( g );
    // cover the bottom of the label in extra rendering
    if( renderUnderline ) {
      // the possibly changed size is given      
      Rectangle labelRectangle = g.getClipBounds();
      // get font info... for height
      FontMetrics fontMetrics = getFontMetrics( getFont() );
      // The underline sits one pixel below the descent, measured from the clip height. For
      // example, a clip height of 20 and a descent of 4 give y = 17.
      int y = labelRectangle.height - fontMetrics.getDescent() + 1;
      // and the length of the string
      int toX = fontMetrics.stringWidth( getText() );
      // The line runs from x = 0 to the pixel width of the text.
      g.drawLine( 0, y, toX, y );
    }
  }

  private class URLHoverAndClickHandler extends MouseAdapter {
    public URLHoverAndClickHandler() {
      super();
    }

    @Override
    public void mouseEntered( MouseEvent ignored ) {
      highlight(true);
    }

    @Override
    public void mouseExited( MouseEvent ignored ) {
      highlight(false);
    }

    private void highlight(boolean onOff){
      int cursor = onOff ? 
        Cursor.HAND_CURSOR : 
        Cursor.DEFAULT_CURSOR;
      // The hand cursor is shown only while the mouse is over the label. Leaving restores the
      // default cursor.
      setCursor( Cursor.getPredefinedCursor( cursor ) );
      setUnderline(onOff);
      repaint();
    }

    @Override
    public void mouseClicked( MouseEvent ignored ) {
      // browse off the event dispatch thread
      SwingWorker<Object, Object> worker = 
        new SwingWorker<Object, Object>() {
        // This runs off the event dispatch thread, so a slow launch does not block the UI. Any
        // exception thrown here, including the one Desktop throws where browsing is unsupported,
        // is kept in the worker and only reported through get(), which is not called.
        @Override protected Object doInBackground() throws Exception {          
          Desktop desktop = Desktop.getDesktop();
          desktop.browse( uri );
          return null;
        }
      };
      // Every click starts its own worker, so repeated clicks launch the URI repeatedly.
      worker.execute();
    }
  }
  
  public static void main(String[] args) {
    Component label = new URILabel( "www.google.be", "http://www.google.be" );
    GUIKit.showComponentInCenteredFrameFromNonEDT(label);
  }

}
