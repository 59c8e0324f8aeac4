/*
 * Frame that shows stack traces with their ids, sized from the tool's constants and centred on the
 * desktop. It does not make itself visible.
 */
package org.lv.apps.java.collectionspy.ui.windows;

import java.util.List;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.ui.views.StackTracesListView;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.threads.StackTrace;

public class StackTracesWindow extends ProgramWindow {

  public StackTracesWindow(final String title, final List<StackTraceId> stackTraceIds,
      final List<StackTrace> stackTraces) {
    super(title);
    
    // The two lists must be parallel and non-empty, since the view shows the first trace at once.
    StackTracesListView stackTracesListView = new StackTracesListView(stackTraceIds, stackTraces);
    
    getContentPane().add(stackTracesListView);
    
    setSize(CollectionSpyDimensions.STACK_TRACES_WINDOW_SIZE);
    
    GUIKit.centerOnDesktop(this);
  }

}
