/*
 * Shows the stack trace recorded when the selected container was constructed. Either the
 * base-class trigger or a caller of the static entry point looks up the container's constructor
 * stack trace id, and a warning is shown if there is none. Otherwise a window title is built from
 * the container's class name and identity hash code, and the single id is handed to
 * ShowApiStackTracesAction.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent;

import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.AbstractShowXXXForSelectedContainerInfoAction;
import org.lv.apps.java.collectionspy.ui.actions.popup.ShowApiStackTracesAction;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerWindow;
import org.lv.lego.gui.swing.window.TextWindow;

public final class ShowContainerCreationStackTraceAction extends AbstractShowXXXForSelectedContainerInfoAction {

    private static final String ACTION_NAME = "Show Container Instantiation Stack Trace";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke('S');

    public ShowContainerCreationStackTraceAction(JTable parentJTable) {
        super(parentJTable, ACTION_NAME, KEY_STROKE);
        // The superclass constructor used here takes no icon, so both the large and the small icon
        // are set afterwards through the Action value keys.
        putValue(Action.LARGE_ICON_KEY, CollectionSpyIcons.VIEW_CREATION_STACK_TRACE_ICON);
        putValue(Action.SMALL_ICON, CollectionSpyIcons.VIEW_CREATION_STACK_TRACE_16_ICON);
    }

    @Override
    protected void triggerShowXXX(ContainerInfo containerInfo) {
        showAllocationStackTrace(containerInfo);
    }

    /**
     * Public and static, so other code can show a creation trace from a ContainerInfo without an
     * action instance or table. When no trace id is available, only a warning is shown.
     */
    public static void showAllocationStackTrace(ContainerInfo containerInfo) {
        StackTraceId stackTraceId = containerInfo.getConstructorStackTraceId();
        if (stackTraceId == null) {
            ToolDialogs.warning("Problem...", "No stacktrace information available");
            return;
        }
        String windowTitle = createWindowTitleFor(containerInfo);
        // Arrays.asList wraps the single id in a one-element list for an action that takes a list
        // of traces. That action is run at once with a null event.
        Action showAPIStacktracesAction = new ShowApiStackTracesAction(windowTitle, Arrays.asList(stackTraceId));
        showAPIStacktracesAction.actionPerformed(null);
    }
    
    private void highlightOwnCodeLines(TextWindow textWindow) {
        textWindow.getTextComponent();
        CollectionSpyConfiguration config = CollectionSpyConfiguration.getInstance();
        config.getHighlightStacktraceLinesReferringToOwnCode();
        config.getOrganizationRootPackage();
    }

    /**
     * The container is named the same way ContainerWindow.createVariableContainerWindowTitle names
     * it, then prefixed with "Construction stack trace for ".
     */
    private static String createWindowTitleFor(ContainerInfo containerInfo) {
        String containerClassName = containerInfo.getContainerClassName();
        int identityHashCode = containerInfo.getIdentityHashCode();
        String containerIDText = ContainerWindow.createVariableContainerWindowTitle(containerClassName, identityHashCode);
        return "Construction stack trace for " + containerIDText;
    }

}
