/*
 * Base frame for the tool's secondary windows. It opens on the main window's screen device,
 * carries the program icon, and binds Escape to hide itself while it has focus.
 */
package org.lv.apps.java.collectionspy.ui.windows;

import java.awt.GraphicsConfiguration;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.lego.gui.events.KeyStrokes;
import org.lv.lego.gui.swing.actions.component.HideComponentAction;

public class ProgramWindow extends JFrame {

  public ProgramWindow() {
    // Placeholder title for windows that do not pass their own.
    this(" ** NO TITLE ** ");
  }

  public ProgramWindow(final String windowTitle) {
    this(windowTitle, MainWindow.getInstance().getGraphicsConfiguration());
  }

  public ProgramWindow(final String windowTitle,
                       final GraphicsConfiguration gc) {
    super(windowTitle, gc);

    setIconImage(CollectionSpyIcons.PROGRAM_WINDOW_ICON_16x16_IMAGE);
  }

  /**
   * JFrame calls createRootPane from its own constructor, so the Escape binding exists before any
   * subclass constructor body runs.
   */
  @Override
  protected JRootPane createRootPane() {
    JRootPane rootPane = new JRootPane();
    
    rootPane.registerKeyboardAction(new HideComponentAction(this),
                                    KeyStrokes.ESC,
                                    JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    return rootPane;
  }
}
