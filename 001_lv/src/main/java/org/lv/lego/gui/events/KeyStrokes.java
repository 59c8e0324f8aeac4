/*
 * Holds the application's shared Swing key strokes as static constants, each built once when the
 * class is first initialized. Every stroke comes from KeyStroke.getKeyStroke with a virtual key
 * code and a modifier mask, so it matches the key press rather than its release. It can then be
 * placed in an InputMap or used as a menu accelerator. Most groups build on the toolkit's menu
 * shortcut mask, which is read once into CTRL and copied into APPLE_MODIFIER, so one constant
 * means Command on macOS and Control on Windows and Linux. Reading that mask needs a display: in a
 * headless JVM the Toolkit call throws HeadlessException, and initializing this class fails.
 */
package org.lv.lego.gui.events;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Every field is static final and is assigned once during class initialization, in textual order;
 * the class keeps no other state and has no methods, so callers only read these values.
 */
public class KeyStrokes {

  /**
   * Operating system CTRL key (this can be the APPLE key, too)
   */
  public static final int CTRL = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

  /**
   * ESCAPE
   */
  public static final KeyStroke ESC = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

  /**
   * Modifier 0 means no modifier key may be held, because an InputMap matches the exact modifier
   * set: Shift+Enter does not match this stroke, it matches SHIFT_ENTER instead.
   */
  public static final KeyStroke ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

  /**
   * A bare Space press; like ENTER it fires on key press, since getKeyStroke(int, int) builds a
   * pressed stroke, not a released or typed one.
   */
  public static final KeyStroke SPACE = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);

  /**
   * Uses the older SHIFT_MASK, which getKeyStroke accepts alongside the extended masks; only Shift
   * plus Enter matches, so Ctrl+Shift+Enter is a different stroke.
   */
  public static final KeyStroke SHIFT_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);

  /**
   * Uses the literal Control mask, not the menu shortcut mask. On Windows the menu mask is
   * CTRL_MASK, so CTRL_F and APPLE_F describe the same stroke there; on macOS the menu mask is
   * META_MASK, so CTRL_F is Control+F while APPLE_F is Command+F.
   */
  public static final KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK);

  /**
   * The platform's menu shortcut modifier, used for all APPLE_* key strokes.
   */
  public static final int APPLE_MODIFIER = CTRL;

  /**
   * Each APPLE_* stroke pairs one key with the menu shortcut modifier alone, so APPLE_S is
   * Command+S on macOS and Ctrl+S elsewhere. APPLE_MODIFIER is set from a method call, not a
   * compile-time constant, so these lines must stay below its declaration: moved above it, a
   * simple-name use is an illegal forward reference.
   */
  public static final KeyStroke APPLE_A = KeyStroke.getKeyStroke(KeyEvent.VK_A, APPLE_MODIFIER);
  public static final KeyStroke APPLE_B = KeyStroke.getKeyStroke(KeyEvent.VK_B, APPLE_MODIFIER);
  public static final KeyStroke APPLE_C = KeyStroke.getKeyStroke(KeyEvent.VK_C, APPLE_MODIFIER);
  public static final KeyStroke APPLE_D = KeyStroke.getKeyStroke(KeyEvent.VK_D, APPLE_MODIFIER);
  public static final KeyStroke APPLE_E = KeyStroke.getKeyStroke(KeyEvent.VK_E, APPLE_MODIFIER);
  public static final KeyStroke APPLE_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, APPLE_MODIFIER);
  public static final KeyStroke APPLE_G = KeyStroke.getKeyStroke(KeyEvent.VK_G, APPLE_MODIFIER);
  public static final KeyStroke APPLE_H = KeyStroke.getKeyStroke(KeyEvent.VK_H, APPLE_MODIFIER);
  public static final KeyStroke APPLE_I = KeyStroke.getKeyStroke(KeyEvent.VK_I, APPLE_MODIFIER);
  public static final KeyStroke APPLE_J = KeyStroke.getKeyStroke(KeyEvent.VK_J, APPLE_MODIFIER);
  public static final KeyStroke APPLE_K = KeyStroke.getKeyStroke(KeyEvent.VK_K, APPLE_MODIFIER);
  public static final KeyStroke APPLE_L = KeyStroke.getKeyStroke(KeyEvent.VK_L, APPLE_MODIFIER);
  public static final KeyStroke APPLE_M = KeyStroke.getKeyStroke(KeyEvent.VK_M, APPLE_MODIFIER);
  public static final KeyStroke APPLE_N = KeyStroke.getKeyStroke(KeyEvent.VK_N, APPLE_MODIFIER);
  public static final KeyStroke APPLE_O = KeyStroke.getKeyStroke(KeyEvent.VK_O, APPLE_MODIFIER);
  public static final KeyStroke APPLE_P = KeyStroke.getKeyStroke(KeyEvent.VK_P, APPLE_MODIFIER);
  public static final KeyStroke APPLE_Q = KeyStroke.getKeyStroke(KeyEvent.VK_Q, APPLE_MODIFIER);
  public static final KeyStroke APPLE_R = KeyStroke.getKeyStroke(KeyEvent.VK_R, APPLE_MODIFIER);
  public static final KeyStroke APPLE_S = KeyStroke.getKeyStroke(KeyEvent.VK_S, APPLE_MODIFIER);
  public static final KeyStroke APPLE_T = KeyStroke.getKeyStroke(KeyEvent.VK_T, APPLE_MODIFIER);
  public static final KeyStroke APPLE_U = KeyStroke.getKeyStroke(KeyEvent.VK_U, APPLE_MODIFIER);
  public static final KeyStroke APPLE_V = KeyStroke.getKeyStroke(KeyEvent.VK_V, APPLE_MODIFIER);
  public static final KeyStroke APPLE_W = KeyStroke.getKeyStroke(KeyEvent.VK_W, APPLE_MODIFIER);
  public static final KeyStroke APPLE_X = KeyStroke.getKeyStroke(KeyEvent.VK_X, APPLE_MODIFIER);
  public static final KeyStroke APPLE_Y = KeyStroke.getKeyStroke(KeyEvent.VK_Y, APPLE_MODIFIER);
  public static final KeyStroke APPLE_Z = KeyStroke.getKeyStroke(KeyEvent.VK_Z, APPLE_MODIFIER);
  /**
   * The four arrow keys with the menu modifier; the ALT_APPLE group below has no arrow
   * counterparts, so arrows exist here only in the plain, CTRL_APPLE and SHIFT_APPLE variants.
   */
  public static final KeyStroke APPLE_UP = KeyStroke.getKeyStroke(KeyEvent.VK_UP, APPLE_MODIFIER);
  public static final KeyStroke APPLE_DOWN = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, APPLE_MODIFIER);
  public static final KeyStroke APPLE_LEFT = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, APPLE_MODIFIER);
  public static final KeyStroke APPLE_RIGHT = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, APPLE_MODIFIER);


  /**
   * ORs the literal Control mask with the menu mask. With CTRL_MASK = 2 and META_MASK = 4, macOS
   * gives 2 | 4 = 6, Control+Command+A; on Windows and Linux the menu mask is 2, so 2 | 2 = 2 and
   * CTRL_APPLE_A is the same stroke as APPLE_A. Binding both in one InputMap then keeps only the
   * last put, since the map holds one entry per stroke.
   */
  public static final KeyStroke CTRL_APPLE_A = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_B = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_C = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_D = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_E = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_G = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_H = KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_I = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_J = KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_K = KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_L = KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_M = KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_N = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_O = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_P = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_Q = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_R = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_S = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_T = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_U = KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_V = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_W = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_X = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_Y = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_Z = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  /**
   * The arrow keys follow the same rule as the letters above: on platforms whose menu mask is
   * Control, each of these four equals its APPLE_* arrow.
   */
  public static final KeyStroke CTRL_APPLE_UP = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_DOWN = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_LEFT = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK | APPLE_MODIFIER);
  public static final KeyStroke CTRL_APPLE_RIGHT = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK | APPLE_MODIFIER);


  /**
   * ORs ALT_MASK (8) with the menu mask: on macOS 8 | 4 = 12, Option+Command; on Windows and Linux
   * 8 | 2 = 10, Alt+Ctrl. This group covers only the 26 letters A to Z.
   */
  public static final KeyStroke ALT_APPLE_A = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_B = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_C = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_D = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_E = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_G = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_H = KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_I = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_J = KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_K = KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_L = KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_M = KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_N = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_O = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_P = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_Q = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_R = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_S = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_T = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_U = KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_V = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_W = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_X = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_Y = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.ALT_MASK | APPLE_MODIFIER);
  public static final KeyStroke ALT_APPLE_Z = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.ALT_MASK | APPLE_MODIFIER);


  /**
   * ORs SHIFT_MASK (1) with the menu mask: on macOS 1 | 4 = 5, Shift+Command; on Windows and Linux
   * 1 | 2 = 3, Shift+Ctrl. Because Shift differs from the menu mask on both, each SHIFT_APPLE
   * stroke stays distinct from its APPLE counterpart, unlike the CTRL_APPLE group.
   */
  public static final KeyStroke SHIFT_APPLE_A = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_B = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_C = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_D = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_E = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_G = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_H = KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_I = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_J = KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_K = KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_L = KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_M = KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_N = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_O = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_P = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_Q = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_R = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_S = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_T = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_U = KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_V = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_W = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_X = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_Y = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_Z = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  /**
   * The four arrow keys with Shift and the menu modifier, for example Shift+Command+Up on macOS
   * and Shift+Ctrl+Up elsewhere; together with the letters this group has 30 strokes, as do
   * APPLE_* and CTRL_APPLE_*.
   */
  public static final KeyStroke SHIFT_APPLE_UP = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_DOWN = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_LEFT = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK | APPLE_MODIFIER);
  public static final KeyStroke SHIFT_APPLE_RIGHT = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK | APPLE_MODIFIER);

}
