/*
 * A command that sounds a beep through AppKit when executed.
 */
package org.lv.apps.java.collectionspy.ipc.commands.special;

import org.lv.apps.java.collectionspy.ipc.AbstractCommand;
import org.lv.lego.apps.AppKit;

public class BeepCommand extends AbstractCommand {

    public void execute() {
        AppKit.beep();
    }

}
