package org.lv.lego.gui.swing.actions.component.jtextcomponent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.util.ClipboardKit;

/**
 * Copies text of a {@linkplain javax.swing.text.JTextComponent JTextComponent} into the system clipboard. If the text
 * component has selected text, that will be placed into the system clipboard, and, if not,
 * the entire contents of the {@linkplain javax.swing.text.JTextComponent JTextComponent}.
 * 
 */
public final class CopyToSystemClipboardAction extends AbstractAction {
    private static final String ACTION_NAME = "Copy-to-clipboard";
    private final JTextComponent textComponent;

    /**
     * The action stays bound to this one text component for its whole life; each invocation reads
     * its current selection or text afresh.
     */
    public CopyToSystemClipboardAction(JTextComponent jTextComponent) {
        super(ACTION_NAME, GenericIcons.getInstance().getCopyIcon());
        textComponent = jTextComponent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent ignored) {
        // getSelectedText returns null when nothing is selected, so null here means "no selection"
        // and the whole text is copied instead.
        String textToCopy = textComponent.getSelectedText();
        if (textToCopy == null) {
            textToCopy = textComponent.getText();
        }
        ClipboardKit.copyToSystemClipboard(textToCopy);
    }
}
