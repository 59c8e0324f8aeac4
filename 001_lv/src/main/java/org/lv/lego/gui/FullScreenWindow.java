/*
 * Builds an undecorated Swing window meant to cover the screen, optionally holding one component
 * in the centre of a BorderLayout and painted in one background colour. The size fields are read
 * from the screen size once, in the constructor. killWindow hides the window and then notifies
 * every ActionListener registered through the AWTEventMulticaster chain.
 */
package org.lv.lego.gui;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JWindow;

import org.lv.lego.debug.DebugSupport;
import org.lv.lego.gui.events.sources.ActionSource;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 <P>
 Full screen toplevel window.
 </P>
 */

public class FullScreenWindow extends JWindow implements ActionSource, Testable
{

  private static final Color DEFAULT_BACKGROUND = Color.orange;

  /**
   * Set only in the constructor from the screen size, not from the window's later bounds;
   * subclasses read them directly.
   */
  protected Dimension windowDimension;
  protected int windowWidth, windowHeight;
  /**
   * Width over height as a float, e.g. a 1920 by 1080 screen gives about 1.78.
   */
  protected float aspectRatio;

  /**
   * Null while no listener is registered; add and remove rebuild the chain, and removing the last
   * listener makes it null again.
   */
  private ActionListener listenerChain;

  private static final DebugSupport debug = new DebugSupport(
      FullScreenWindow.class, "FullScreenWindow");

  public FullScreenWindow()
  {
    this(DEFAULT_BACKGROUND);
  }

  public FullScreenWindow(Color background)
  {
    this((Component) null, background);
  }

  public FullScreenWindow(Component contents)
  {
    this(contents, DEFAULT_BACKGROUND);
  }

  public FullScreenWindow(Component contents, Color background)
  {
    // Each window gets a freshly created Frame as its owner.
    super(new Frame());

    Container gui = getContentPane();
    gui.setLayout(new BorderLayout());

    if (contents != null)
      gui.add(contents, BorderLayout.CENTER);

    setBackground(background);
    gui.setBackground(background);

    GUIKit.maximizeWindow(this);

    windowDimension = GUIKit.getScreenSize();
    windowWidth = windowDimension.width;
    windowHeight = windowDimension.height;
    aspectRatio = (float) windowWidth / windowHeight;
  }

  /**
   <P>
   Kill this window and generates an ActionEvent to indicate this has
   happened.
   </P>
   */

  public void killWindow()
  {
    debug.println("killWindow()");
    setVisible(false);
    // The window is hidden before listeners run, so they already see it invisible; it is not
    // disposed here.
    fireActionEvent();
  }

  public void addActionListener(ActionListener listener)
  {
    debug.println(new StringBuilder("addActionListener(").append(listener)
        .append(")").toString());
    listenerChain = AWTEventMulticaster.add(listenerChain, listener);
  }

  public void removeActionListener(ActionListener listener)
  {
    debug.println(new StringBuilder("removeActionListener(").append(listener)
        .append(")").toString());
    listenerChain = AWTEventMulticaster.remove(listenerChain, listener);
  }

  protected void fireActionEvent()
  {
    debug.println("fireActionEvent()");
    if (listenerChain != null)
    {
      // Every event has id 0, the command "FullScreenWindow" and this window as source.
      ActionEvent actionEvent = new ActionEvent(this,
          0, "FullScreenWindow");
      listenerChain.actionPerformed(actionEvent);
    }
  }

  public void z_generateSelfTestReport(SelfTestPrintStream out,
                                       boolean interactiveTest)
  {
    setVisible(true);
  }
  
  public static void main(String[] args)
  {
    new FullScreenWindow().z_generateSelfTestReport(new SelfTestPrintStream(
        FullScreenWindow.class), true);
  }
}
