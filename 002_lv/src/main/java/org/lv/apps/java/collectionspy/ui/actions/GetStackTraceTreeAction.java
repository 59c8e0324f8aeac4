/*
 * Lazily created single action that, when triggered, builds a new GetStackTraceTreeCommand and
 * sends it through the command's own send method.
 */
package org.lv.apps.java.collectionspy.ui.actions;

import java.awt.event.ActionEvent;

import org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.GetStackTraceTreeCommand;

public class GetStackTraceTreeAction extends AbstractUIAction {

    private static final String ACTION_NAME = "Get Stack Trace Tree";

    private GetStackTraceTreeAction() {
        super(ACTION_NAME);
    }


    @Override
    public void
    action(ActionEvent e) {
        new GetStackTraceTreeCommand().send();
    }


    //  Singleton stuff  //

    private static GetStackTraceTreeAction instance;

    /**
     * Synchronized so concurrent first calls still create just one instance; later calls return
     * that same instance.
     */
    public static synchronized GetStackTraceTreeAction
    getInstance() {
        if (instance == null) {
            instance = new GetStackTraceTreeAction();
        }
        return instance;
    }
}
