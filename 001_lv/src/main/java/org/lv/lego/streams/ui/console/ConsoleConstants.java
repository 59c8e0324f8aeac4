/*
 * Shared defaults for the console windows: an 680 by 800 frame, black text on white paper, and a
 * plain 12-point font.
 */
package org.lv.lego.streams.ui.console;

import java.awt.Color;
import java.awt.Font;

public interface ConsoleConstants
{
  public final static int     DEFAULT_WIDTH       = 680;
  public final static int     DEFAULT_HEIGHT      = 800;
  public final static Color   DEFAULT_PAPER_COLOR = Color.white;
  public final static Color   DEFAULT_PEN_COLOR   = Color.black;
  public final static Font    DEFAULT_FONT        = new Font( "Andale Mono", Font.PLAIN, 12 );
}
