/*
 * Popup action that fetches one or more stack traces by id and shows them in a StackTracesWindow.
 * The fetching runs on a SwingWorker background thread, with one GetStackTraceCommand per id. The
 * window is built in done(), which Swing runs on the event dispatch thread after the background
 * work ends.
 */
package org.lv.apps.java.collectionspy.ui.actions.popup;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingWorker;

import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter.GetStackTraceCommand;
import org.lv.apps.java.collectionspy.ui.actions.AbstractUIAction;
import org.lv.apps.java.collectionspy.ui.windows.StackTracesWindow;
import org.lv.lego.java.Generics;
import org.lv.lego.threads.StackTrace;

public class ShowApiStackTracesAction extends AbstractUIAction
{
    private static final String SHOW_API_STACK_TRACES_ACTION_NAME = "Show API stack traces";
    private static final String DEFAULT_WINDOW_TITLE = "Stack Trace Viewer";

    private final String windowTitle;
    private final List<StackTraceId> stackTraceIds;
    /**
     * Filled by the background task and read in done(); replaced with a new list on every run.
     */
    private ArrayList<StackTrace> stackTraces;


    public ShowApiStackTracesAction(final StackTraceId stackTraceId)
    {
        // Single-id form: Arrays.asList gives a fixed-size one-element list, paired with the
        // default title.
        this(DEFAULT_WINDOW_TITLE, Arrays.asList(stackTraceId));
    }


    public ShowApiStackTracesAction(final String windowTitle, final List<StackTraceId> stackTraceIds)
    {
        super(SHOW_API_STACK_TRACES_ACTION_NAME);

        this.windowTitle = windowTitle;
        this.stackTraceIds = stackTraceIds;
    }


    @Override
    public void action(final ActionEvent e)
    {
        SwingWorker<Object, Object> swingWorker = new SwingWorker<Object, Object>()
        {
            @Override
            protected Object doInBackground()
            {
                stackTraces = Generics.newArrayList();

                // Ids are fetched in list order, so the i-th trace corresponds to the i-th id
                // passed to the window.
                for (StackTraceId stackTraceId : stackTraceIds)
                {
                    GetStackTraceCommand getStackTraceCommand = new GetStackTraceCommand(stackTraceId);

                    // Runs off the event dispatch thread, so any wait in getValue does not block
                    // the UI.
                    StackTrace stackTrace = getStackTraceCommand.getValue();

                    stackTraces.add(stackTrace);
                }

                return null;
            }


            @Override
            protected void done()
            {
                StackTracesWindow stackTracesWindow = new StackTracesWindow(windowTitle, stackTraceIds, stackTraces);

                stackTracesWindow.setVisible(true);
            }
        };

        // execute returns at once; the window appears only after every trace has been fetched.
        swingWorker.execute();
    }
}
