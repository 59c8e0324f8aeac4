/*
 * Turns the text typed into its own AWT window into an InputStream. Each text change fires
 * textValueChanged, which copies the whole TextArea text into streamText and wakes a reader parked
 * on newTextAvailableRendezVous. read hands out that text one char at a time from the
 * readCharacters cursor, and waits on the same monitor once it has caught up. After close nulls
 * the frame, read and available throw IOException.
 */
package org.lv.lego.streams.ui.console;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.lv.lego.FatalException;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.time.TimeAndDateKit;

public class ConsoleInputStream extends InputStream implements TextListener, Testable
{
  private static final int    CONSOLE_WIDTH   = 400;
  private static final int    CONSOLE_HEIGHT  = 300;
  private static int          instanceCount;
  private String              streamText;
  private int                 readCharacters;
  private Frame               consoleFrame;
  private TextArea            consoleTextArea;
  private Object              newTextAvailableRendezVous;
  /**
   * Field initializers run before the constructor body increments instanceCount, so the first
   * window is titled ConsoleInputStream-0, the next -1, and so on.
   */
  private String              consoleTitle    = new StringBuilder( "ConsoleInputStream-" ) .append( instanceCount ) .toString();
  /**
   * Set while read waits for text. The next successful read then restores the normal title and
   * white background once.
   */
  private boolean             wasBlocking;


  public ConsoleInputStream()
  {
    consoleFrame = new Frame( consoleTitle );
    consoleTextArea = new TextArea();
    consoleTextArea.setFont( new Font( "Courier", Font.PLAIN, 12 ) );
    consoleTextArea.addTextListener( this );
    consoleFrame.add( "Center", consoleTextArea );
    consoleFrame.setSize( CONSOLE_WIDTH, CONSOLE_HEIGHT );
    consoleFrame.setVisible( true );
    instanceCount++;

    newTextAvailableRendezVous = new Object();
    wasBlocking = false;
    streamText = "";
    readCharacters = 0;
  }


  /**
   * Takes a snapshot of the whole text rather than the change, so readCharacters stays a position
   * in that full text. notify wakes one waiting reader, which re-checks the length itself.
   */
  public void textValueChanged( TextEvent textEvent )
  {
    streamText = consoleTextArea.getText();

    synchronized( newTextAvailableRendezVous )
    {
      newTextAvailableRendezVous.notify();
    }

  }



  public int available()
                          throws IOException
  {
    if ( consoleFrame == null )
    {
      throw new IOException( "ConsoleInputStream.available() on a closed stream!" );
    }

    // Example: with "abc\n" (4 chars) and 2 chars already read, 2 are available.
    final int   availableBytes  =  streamText.length() - readCharacters;

    assert availableBytes >= 0 : "ConsoleInputStream.available() calculates a negative value!";

    return availableBytes;
  }



  public int read()
                throws IOException
  {
    if ( consoleFrame == null )
    {
      throw new IOException( "ConsoleInputStream.read() on a closed stream!" );
    }


    if ( streamText.length() > readCharacters )
    {
      if ( wasBlocking )
      {
        wasBlocking = false;
        consoleFrame.setTitle( consoleTitle );
        consoleTextArea.setBackground( Color.white );
      }
      final int   ch  =  streamText.charAt( readCharacters++ );
      return ch;
    }
    else
    {
      // Turns the window red and prefixes BLOCKING to the title, so it is visible that the program
      // waits for typed input.
      wasBlocking = true;
      consoleFrame.setTitle( new StringBuilder( "BLOCKING: " ) .append( consoleTitle ) .toString() );
      consoleTextArea.setBackground( Color.red );
      synchronized( newTextAvailableRendezVous )
      {
        try
        {
          newTextAvailableRendezVous.wait();
        }
        catch ( InterruptedException ignored )
        {
          System.out.println( "ConsoleInputStream.read(): Who the Dickens is interrupting us?" );
          // An interrupt is treated as unrecoverable and becomes a FatalException rather than an
          // IOException.
          throw new FatalException( "<No Explanation>" );
        }
      }
      // Re-checks after waking. It returns a char if text arrived, or waits again if none did.
      return read();
    }
  }


  public int read( byte[] buffer, int offset, int length )
                throws IOException
  {
    // Caps the request at what is already typed, but never below 1, so InputStreamReader and
    // BufferedReader get what is there instead of blocking to fill their buffer. Example: length
    // 8192 with 3 chars typed gives count 3.
    final int   count  =  Math.min( length, Math.max( 1, available() ) );
    return super.read( buffer, offset, count );
  }


  public void close()
  {
    consoleFrame.dispose();
    consoleFrame = null;
  }


  /**
   * Implemented
   *   1. in Testable
   */
  public void z_generateSelfTestReport( SelfTestPrintStream out, boolean interactiveTest )
  {
    // Scripted run that sets streamText directly instead of waiting for an event.
    // "0123456789\n0123" has 15 chars, so the loop reads '0' to '9', and the while prints Avail 5
    // down to 1.
    if ( ! interactiveTest )
    {
      consoleTextArea.setText( "0123456789\n0123" );
      streamText = consoleTextArea.getText();

      try
      {
        int   i = 0;

        for ( ; i < 10; i++ )
        {
          final int   ch  =  read();
          out.println( new StringBuilder( "Read ch: " ) .append( ( char ) ch ) .append( "(" ) .append( ch ) .append( ")" ) .toString() );
        }

        while ( available() > 0 )
        {
          out.println( new StringBuilder( "Avail: " ) .append( available() ) .toString() );
          final int   ch  =  read();
          out.println( new StringBuilder( "Read ch: " ) .append( ( char ) ch ) .append( "(" ) .append( ch ) .append( ")" ) .toString() );
        }

        consoleTextArea.setText( "Line 1\nLine 2\nLine 3\n" );
        streamText = consoleTextArea.getText();
        readCharacters = 0;

        final BufferedReader   lines  =  new BufferedReader( new InputStreamReader( this ) );
        for ( int lineIndex  =  0; lineIndex < 3; lineIndex++ )
        {
          try
          {
            final String   line  =  lines.readLine();
            out.println( new StringBuilder( "Line: " ) .append( line ) .toString() );
          }
          catch ( IOException ignored )
          {
            System.err.println( ignored );
          }
        }
      }
      catch ( IOException ioe )
      {
        out.println( ioe );
      }

      close();
    }
    else
    {
      // Needs someone typing in the window, since read blocks until text arrives. It then polls
      // available once a second for ten seconds.
      try
      {
        for ( int i = 0; i < 10; i++ )
        {
          out.println( new StringBuilder( "Read ch: " ) .append( read() ) .toString() );
        }

        for ( int i = 0; i < 10; i++ )
        {
          TimeAndDateKit.delay( 1000L );
          System.out.println( new StringBuilder( "Avail: " ) .append( available() ) .toString() );
        }

        final BufferedReader   lines  =  new BufferedReader( new InputStreamReader( this ) );
        for ( int i = 0; i < 5; i++ )
        {
          try
          {
            final String   line  =  lines.readLine();
            System.out.println( new StringBuilder( "Line: " ) .append( line ) .toString() );
          }
          catch ( IOException ignored )
          {
            System.err.println( ignored );
          }
        }
      }
      catch ( IOException ioe )
      {
        System.out.println( ioe );
      }
    }
  }


  /* * * * *
   * M A I N
   */

  public static void main( String[]   args )
  {
    new ConsoleInputStream() .z_generateSelfTestReport( new SelfTestPrintStream( ConsoleInputStream.class ), true );
  }

}
