/*
 * Sends the bytes written to it into a TextWindow, a Frame created on construction. Each shorter
 * constructor fills in one more default from ConsoleConstants (title, size, colours, font, then
 * visible true) until the seven-argument one builds the window. The write methods print the text
 * there, and the setters and getFrame reach the same window.
 */
package org.lv.lego.streams.ui.console;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.io.IOException;
import java.io.OutputStream;

import org.lv.lego.gui.swing.window.TextWindow;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class ConsoleOutputStream extends OutputStream implements ConsoleConstants, Testable
{
  private TextWindow    textWindow;


  public ConsoleOutputStream()
  {
    this( "<plain ConsoleOutputStream>" );
  }



  public ConsoleOutputStream( String consoleTitle )
  {
    this( consoleTitle, DEFAULT_WIDTH, DEFAULT_HEIGHT );
  }


  public ConsoleOutputStream( String     consoleTitle,
                              int        width,
                              int        height )
  {
    this( consoleTitle, width, height, DEFAULT_PEN_COLOR, DEFAULT_PAPER_COLOR );
  }


  public ConsoleOutputStream( String     consoleTitle,
                              int        width,
                              int        height,
                              Color      penColor,
                              Color      paperColor )
  {
    this( consoleTitle, width, height, penColor, paperColor, DEFAULT_FONT );
  }


  public ConsoleOutputStream( String     consoleTitle,
                              int        width,
                              int        height,
                              Color      penColor,
                              Color      paperColor,
                              Font       font )
  {
    this( consoleTitle, width, height, penColor, paperColor, font, true );
  }

  public ConsoleOutputStream( String     consoleTitle,
      int        width,
      int        height,
      Color      penColor,
      Color      paperColor,
      Font       font,
      boolean visible )
  {
    this.textWindow  = new TextWindow( consoleTitle, width, height, penColor, paperColor, font, visible );
  }



  public void write( byte[]  b,
      int     off,
      int     len )
  {
    // Decodes the slice from off to off+len with the platform's default charset before printing
    // it.
    final String         textToWrite  =  new String( b, off, len );
    textWindow.print( textToWrite );
  }


  public void write( int  b )
  {
    // Casts the int straight to a char instead of decoding it, so one write prints one character;
    // for example, 65 prints A.
    textWindow.print( String.valueOf( ( char ) b ) );
  }


  public void close()
  {
    // OutputStream.close does nothing, and swallowing its declared IOException lets this close
    // drop the throws clause.
    try { super.close(); } catch ( IOException ignored ) {}
    textWindow.dispose();
  }


  public Frame getFrame()
  {
    return textWindow;
  }


  public void setFont( Font font )
  {
    textWindow.setFont( font );
  }


  public void setFrameSize( Dimension size )
  {
    // Invalidating before and validating after the resize makes the window lay out its contents
    // again at the new size.
    textWindow.invalidate();
    textWindow.setSize( size );
    textWindow.validate();
  }


  public void setPaperColor( Color paperColor )
  {
    textWindow.setPaperColor( paperColor );
  }


  public void setPenColor(  Color penColor )
  {
    textWindow.setPenColor( penColor );
  }


  public void setTitle( String newTitle )
  {
    textWindow.setTitle( newTitle );
  }


  /**
   * Implemented
   *   1. in Testable
   */
  public void z_generateSelfTestReport( SelfTestPrintStream out, boolean interactiveTest )
  {
    final String       testString  =  "ConsoleOutputStream.setTitle() test String";
    final byte[]       bytes       =  testString.getBytes();
    final Color[]      colors      =  { Color.black, Color.green, Color.darkGray, Color.yellow, Color.white,  };

    // Goes up to the full length, since substring(0, length) is valid. i = 0 writes an empty slice
    // and only a newline.
    for ( int i  =  0; i <=  testString.length(); i++ )
    {
      setTitle( testString.substring( 0, i ) );
      write( bytes, 0, i );
      write( '\n' );

      // The colours rotate every 8 chars: paper takes colors[i / 8 % 5] and pen the next entry, so
      // the two never match. Example: i = 16 gives dark gray paper with yellow pen.
      if ( i % 8 == 0 )
      {
        final int      colorIndex  =  i / 8;
        final Color    newPaperColor  =  colors[ colorIndex % colors.length ];
        final Color    newPenColor    =  colors[ ( colorIndex + 1 ) % colors.length ];

        setPaperColor( newPaperColor );
        setPenColor( newPenColor );
      }

      out.delay( 250 );
    }

    out.delay( 2500 );

    close();
  }


  /* * * * *
   * M A I N
   */

  public static void main( String[]   args )
  {
    new ConsoleOutputStream() .z_generateSelfTestReport( new SelfTestPrintStream( ConsoleOutputStream.class ), true );
  }

}
