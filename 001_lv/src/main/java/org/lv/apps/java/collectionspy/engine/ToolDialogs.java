/*
 * Static helpers that show Swing dialogs parented on the MainWindow singleton and delegate to
 * SwingDialogKit. message, warning and error differ only in the DialogMessageType they pass to
 * popup.
 */
package org.lv.apps.java.collectionspy.engine;

import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.lego.gui.swing.util.DialogMessageType;
import org.lv.lego.gui.swing.util.SwingDialogKit;

public final class ToolDialogs {
   /**
    * Returns whatever string SwingDialogKit.yesNo produces; the meaning of that answer is defined
    * there.
    */
   public static String yesNo(String message) {
      MainWindow parentFrame = MainWindow.getInstance();
      return SwingDialogKit.yesNo(message, parentFrame);
   }

   public static void message(String dialogTitle, String message) {
      popup(DialogMessageType.INFORMATION, dialogTitle, message);
   }

   public static void warning(String dialogTitle, String message) {
      popup(DialogMessageType.WARNING, dialogTitle, message);
   }

   public static void error(String dialogTitle, String message) {
      popup(DialogMessageType.ERROR, dialogTitle, message);
   }

   public static void popup(DialogMessageType messageType, String dialogTitle, String message) {
      MainWindow parentFrame = MainWindow.getInstance();
      SwingDialogKit.message(messageType, dialogTitle, message, parentFrame);
   }

   /**
    * The button label is passed through to SwingDialogKit.yesI18N unchanged.
    */
   public static void customDialog(String dialogTitle, String message, String buttonText) {
      MainWindow parent = MainWindow.getInstance();
      SwingDialogKit.yesI18N(dialogTitle, message, buttonText, parent);
   }
}
