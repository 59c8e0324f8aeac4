/*
 * Adds nothing to the inherited dialog-based uncaught-exception handler.
 */
package org.lv.apps.java.collectionspy.threading.exceptionhandlers;

import org.lv.lego.threads.DialogUncaughtExceptionHandler;

public class ToolServerUncaughtExceptionHandler extends DialogUncaughtExceptionHandler {
}
