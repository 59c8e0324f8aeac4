/*
 * A PrintStream whose target is a ConsoleOutputStream window created in its constructor, so all
 * print and println output lands there. Each constructor chains down to the seven-argument one,
 * using light gray on black instead of the ConsoleConstants pen and paper colours. The setters
 * reach through to the ConsoleOutputStream or its Frame.
 */
package org.lv.lego.streams.ui.console;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.io.PrintStream;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class ConsolePrintStream extends PrintStream implements ConsoleConstants, Testable
{
  private final static Color         CONSOLE_PAPER_COLOR     =  Color.black;
  /**
   * Each float component is scaled to the 0-255 range, giving about 204 for red, green and blue.
   */
  private final static Color         CONSOLE_PEN_COLOR       =  new Color( 0.8f, 0.8f, 0.8f );

  private ConsoleOutputStream  consoleOutputStream;

  {
    // Instance initializers run right after the super call returns, so out already holds the
    // ConsoleOutputStream built at the end of the constructor chain. Every constructor ends there,
    // so the cast sees that type.
    consoleOutputStream  =  ( ConsoleOutputStream ) out;
  }


  public ConsolePrintStream()
  {
    this( "<plain ConsolePrintStream>" );
  }


  public ConsolePrintStream( String consoleTitle )
  {
    this( consoleTitle, DEFAULT_WIDTH, DEFAULT_HEIGHT );
  }

  /**
   * The only shortcut constructor that takes visible; it uses the default size and font with the
   * console colours.
   */
  public ConsolePrintStream( String     consoleTitle, boolean visible )
  {
    this( consoleTitle, DEFAULT_WIDTH, DEFAULT_HEIGHT, CONSOLE_PEN_COLOR, CONSOLE_PAPER_COLOR, DEFAULT_FONT, visible );
  }

  public ConsolePrintStream( String     consoleTitle,
                             int        width,
                             int        height )
  {
    this( consoleTitle, width, height, CONSOLE_PEN_COLOR, CONSOLE_PAPER_COLOR );
  }


  public ConsolePrintStream( String     consoleTitle,
                             int        width,
                             int        height,
                             Color      penColor,
                             Color      paperColor )
  {
    this( consoleTitle, width, height, penColor, paperColor, DEFAULT_FONT );
  }

  public ConsolePrintStream( String     consoleTitle,
                             int        width,
                             int        height,
                             Color      penColor,
                             Color      paperColor,
                             Font       font )
  {
    this( consoleTitle, width, height, penColor, paperColor, font, true );
  }


  public ConsolePrintStream( String     consoleTitle,
                             int        width,
                             int        height,
                             Color      penColor,
                             Color      paperColor,
                             Font       font,
                             boolean visible )
  {
    super( new ConsoleOutputStream( consoleTitle, width, height, penColor, paperColor, font, visible ) );
  }


  /**
   * A console built with visible false shows its frame on the first println of a String. Only this
   * overload is overridden here.
   */
  public void println( String string )
  {
    final Frame          frame  =  consoleOutputStream.getFrame();

    if ( ! frame.isVisible() )
    {
      frame.setVisible( true );
    }
    super.println( string );
  }

  public void setPaperColor( Color paperColor )
  {
    consoleOutputStream.setPaperColor( paperColor );
  }


  public void setPenColor(  Color penColor )
  {
    consoleOutputStream.setPenColor( penColor );
  }


  public void setFont( Font font )
  {
    consoleOutputStream.setFont( font );
  }


  public void setFrameSize( Dimension size )
  {
    consoleOutputStream.setFrameSize( size );
  }


  public Frame getFrame()
  {
    return consoleOutputStream.getFrame();
  }


  public void setTitle( String  newTitle )
  {
    consoleOutputStream.getFrame().setTitle( newTitle );
  }


  public void setPosition( int  x,
                           int  y )
  {
    consoleOutputStream.getFrame().setLocation( x, y );
  }


  public void setVisible( boolean  visible )
  {
    consoleOutputStream.getFrame().setVisible( visible );
  }


  public boolean isVisible()
  {
    return consoleOutputStream.getFrame().isVisible();
  }

  /**
   * Implemented
   *   1. in Testable
   */
  public void z_generateSelfTestReport( SelfTestPrintStream out, boolean interactiveTest )
  {
    println( "HellO!" );

    println( false );
    println( true );
    println( new Dimension( 10, 20 ) );
    println();

    out.delay( 2500 );

    // Changes the size, colours and font of the live window after the first lines are shown.
    setFrameSize( new Dimension( 800, 1000 ) );
    setPenColor( Color.gray );
    setPaperColor( Color.black );
    setFont( new Font( "Times", Font.BOLD, 20 ) );

    out.delay( 3500 );

    // print(65) picks the int overload and prints 65. PrintStream has no short overload, so
    // (short) 0x4242 widens to int and prints 16962.
    print( 65 );
    print( ' ' );
    print( ( short ) 0x4242 );
    print( ' ' );
    print( 0x4545454545454545L );
    print( ' ' );
    print( Math.PI );

    out.delay( 3500 );

    for ( int i  =  0; i < 200; i++ )
    {
      println( new StringBuilder( "Hello " ) .append( i ) .toString() );
      out.delay( 10 );
    }

    // PrintStream.close closes the ConsoleOutputStream, which disposes the window.
    close();
  }


  /* * * * *
   * M A I N
   */

  public static void main( String[]   args )
  {
    new ConsolePrintStream() .z_generateSelfTestReport( new SelfTestPrintStream( ConsolePrintStream.class ), true );
  }
}
