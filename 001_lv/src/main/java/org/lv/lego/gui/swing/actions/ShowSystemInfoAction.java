package org.lv.lego.gui.swing.actions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.java.SystemPropertiesTree;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * This class makes an action which, when fired, brings up a dialog showing
 * the Java system properties as a tree.
 */

public class ShowSystemInfoAction extends AbstractAction implements Testable {
    private static final int PREF_WIDTH = 800;
    private static final int PREF_HEIGHT = 600;

    /**
     * An 800 x 600 preferred size for the scroll pane; the dialog sizes itself around it.
     */
    private static final Dimension PREFERRED_SIZE = new Dimension(PREF_WIDTH,
            PREF_HEIGHT);

    private final String dialogTitle;
    private final Icon dialogBrandingIcon;
    private final Component parentComponent;

    /**
     * Static, so it is built once and reused by every instance and every firing. Later dialogs
     * show the same tree object.
     */
    private static JScrollPane tree;



    public ShowSystemInfoAction() {
        this("Java System Properties", null, null);
    }// end default constructor



    /**
     * @param dialogTitle The title of the dialog to create to present this
     *        data.
     * @param parentComponent The parent to the new JOptionPane that will be
     *        created by this Action to present the messages, titles, etc.
     * @param dialogBrandingIcon As in the call to
     *        {@link JOptionPane#showMessageDialog(Component, Object, String, int, Icon)}
     *        , the icon to display inside the Dialog; you may often pass null,
     *        which will cause one to be chosen from the Look and Feel. This
     *        icon will only reside in the Dialog, not on the Dialog's Frame
     *        Window too.
     * @see JOptionPane
     */
    public ShowSystemInfoAction(String dialogTitle,
            Component parentComponent, Icon dialogBrandingIcon) {
        this.dialogTitle = dialogTitle;
        this.parentComponent = parentComponent;
        this.dialogBrandingIcon = dialogBrandingIcon;

        // The action name is fixed. dialogTitle only titles the dialog.
        this.putValue(Action.NAME, "System Properties");

        // Use the generic JVM icon
        this.putValue(Action.SMALL_ICON, GenericIcons.getInstance()
                .getJvmQIcon());
    }// end (String, Component, Icon) constructor



    /**
     * Brings up a JOptionPane with the system properties tree.
     * 
     * @param e The Action event.
     */
    public void actionPerformed(ActionEvent e) {
        // Lazy creation without synchronization, so call this from one thread, such as the event
        // dispatch thread.
        if(tree == null) {
            SystemPropertiesTree t = new SystemPropertiesTree();
            // Only the root's children appear at the top level.
            t.setRootVisible(false);
            tree = new JScrollPane(t);
            tree.setPreferredSize(PREFERRED_SIZE);
        }// end if

        // The dialog is modal and blocks the caller until the user dismisses it.
        JOptionPane.showMessageDialog(parentComponent, tree, dialogTitle,
                JOptionPane.PLAIN_MESSAGE, dialogBrandingIcon);
    }// end method actionPerformed



    public void z_generateSelfTestReport(SelfTestPrintStream out,
            boolean interactiveTest) {
        // Non-interactive runs skip this because the modal dialog would block.
        if(interactiveTest)
            actionPerformed(null);
    }// end method z_generateSelfTestReport



    public static void main(String[] argv) {
        ShowSystemInfoAction saa = new ShowSystemInfoAction();
        saa.z_generateSelfTestReport(
                new SelfTestPrintStream(ShowSystemInfoAction.class), true);
    }// end method main

}
