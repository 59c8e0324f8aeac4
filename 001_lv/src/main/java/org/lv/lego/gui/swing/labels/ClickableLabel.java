package org.lv.lego.gui.swing.labels;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import org.lv.lego.gui.util.GUIKit;

/**
 * A JLabel that, when given an {@code ActionListener} and it's clicked,
 * will get {@code actionPerformed} called on it. Also makes sure the {@code Color}
 * of the label toggles to a hyperlink-like color (blue-ish text, underlined)
 * when the mouse hovers over the label text.<br/>
 * <br/>
 * Note that there is no means of configuring the label - upon creation, it's
 * black text that toggles to blue-ish text to indicate hovering.<br/>
 * <br/>
 * These clickable labels/"links" are to be used as <b>hyperlinks within
 * a page</b>, that is, within an application. Links <i>to</i> another page
 * (URL's) have their own widget, {@link URILabel}.<br/>
 * @see java.awt.Color
 * @see java.awt.event.ActionListener
 * @see javax.swing.JLabel
 * @see java.awt.event.MouseAdapter
 */
public class ClickableLabel extends JLabel{

  /** Indicates the hover state of the mouse over this label. */
  private boolean renderUnderline;
  /** The color of the label when the mouse does <b>not</b> hover over the label. */
  private final Color normalForeground = Color.BLACK;
  /** The color of the label when the mouse hovers over the label. */
  private final Color hoverForeground = new Color( 0.3f, 0.3f, 1f );
  /** The action to perform when the label is clicked. */
  private ActionListener clickActionListener;
  
  /**
   * Create a new {@code ClickableLabel} that, on mouse hover, colors the text
   * blue-ish and underlines it, like a hyperlink.
   * @param clickActionListener the action to take when the label is clicked
   * @param labelText the text for the label to display
   */
  public ClickableLabel( ActionListener clickActionListener, String labelText ) {
    // The hover flag starts false, so the label first paints in the normal color.
    super( labelText );
    this.clickActionListener = clickActionListener;
    setForeground( normalForeground );    
    // The handler is an inner class, so it can reach this label's click listener and hover flag.
    addMouseListener( new HoverAndClickHandler() );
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
      // The line starts at x = 0 and is as long as the text's pixel width, so an icon or any
      // alignment offset is not taken into account.
      g.drawLine( 0, y, toX, y );
    }
  }

  private class HoverAndClickHandler extends MouseAdapter {
    public HoverAndClickHandler() {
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
      setUnderline(onOff);
      // Repaint is needed because paint is the only place the flag turns into color and underline.
      repaint();
    }

    @Override
    public void mouseClicked( MouseEvent ignored ) {
      // The listener always receives null as its event, so it must not read the event.
      clickActionListener.actionPerformed( null );
    }
  }
  
  /**
   * Demo: shows the label in a centered frame, starting from a thread that is not the event
   * dispatch thread.
   */
  public static void main(String[] args) {
    ActionListener clickListener = new ActionListener() {
      @Override public void actionPerformed( ActionEvent e ) {
        System.out.println("Clicked label!");
      }
    };
    Component label = new ClickableLabel( clickListener, "www.google.be" );
    GUIKit.showComponentInCenteredFrameFromNonEDT(label);
  }

}
