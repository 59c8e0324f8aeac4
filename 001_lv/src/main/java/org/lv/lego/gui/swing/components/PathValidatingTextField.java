/*
 * A panel pairing a text field with a warning icon, whose text is checked off the event dispatch
 * thread after every edit by a subclass's validateTextField(). Each document change bumps a shared
 * pending counter and starts a thread. The lock plus counter lets only the thread that drains the
 * counter to zero run the check. The text field's busy animation runs while that check is in
 * progress. The result is handed back to the event dispatch thread, which fires a "valid" property
 * change and stores the new state.
 */
package org.lv.lego.gui.swing.components;

import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.lv.lego.gui.swing.components.textfields.BusyTextField;
import org.lv.lego.gui.swing.icons.GenericIcons;

/**
 * Text field whose contents are validated in a background thread on every edit
 */
public abstract class PathValidatingTextField extends JPanel
    implements Runnable
{
    /**
     * Property name used both for firing the result and for the single-argument listener
     * registration below.
     */
    private static final String PROPERTY_NAME = "valid";
    private final JLabel iconLabel;
    private final BusyTextField jTextField;
    /**
     * Last published validity. It is written only inside the invokeLater task, and starts true
     * before any edit.
     */
    private boolean valid;
    private final Object validationLock = new Object();
    /**
     * Count of edits whose validation threads have not yet entered the lock. It is incremented per
     * edit and decremented once per thread.
     */
    private final AtomicInteger pendingValidations = new AtomicInteger();

    public PathValidatingTextField(int textFieldWidth)
    {
        iconLabel = new JLabel(GenericIcons.getInstance().getInvisible16x16Icon());
        jTextField = new BusyTextField(textFieldWidth);
        jTextField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent documentEvent)
            {
                runThreadedValidation();
            }

            public void changedUpdate(DocumentEvent documentEvent)
            {
                runThreadedValidation();
            }

            public void removeUpdate(DocumentEvent documentEvent)
            {
                runThreadedValidation();
            }
        });
        add(jTextField);
        add(iconLabel);

        // An empty field starts out as valid, so the first failing check fires a true-to-false
        // change.
        valid=true;
    }

    /**
     * Increments before starting the thread, so a later edit is already counted when an earlier
     * thread decrements. For example, three quick edits raise the counter to 3, and the first two
     * threads to get the lock see 2 and 1 and return.
     */
    private void runThreadedValidation()
    {
        pendingValidations.incrementAndGet();
        Thread thread=new Thread(this);
        thread.start();
    }

    /**
     * Serialised on validationLock, so at most one validateTextField() call runs at a time. An
     * edit made during a check queues a thread that validates again afterwards.
     */
    public void run()
    {
        synchronized (validationLock)
        {
            // a newer edit has its own thread queued; only the last one validates
            if (pendingValidations.decrementAndGet() > 0)
            {
                return;
            }
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    jTextField.startAnimation();
                }
            });
            // Runs on this background thread, not the event dispatch thread. Subclasses should use
            // the invokeLater-based warning methods for UI changes.
            final boolean validTextField=validateTextField();
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Uses the old value before overwriting it. JComponent fires no event when the
                    // old and new booleans are equal.
                    firePropertyChange(PROPERTY_NAME, valid, validTextField);
                    valid=validTextField;
                    jTextField.stopAnimation();
                }
            });
        }
    }

    /**
     * Examine the textField text; if there's a problem with it, call setWarningMessage()
     * to alert the user.
     * @return the new valid state of the textField
     */
    protected abstract boolean validateTextField();

    /**
     * Safe to call from the validation thread because the icon and tooltip update is posted to the
     * event dispatch thread.
     */
    public void setWarningMessage(String message)
    {
        final String warning=message;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                iconLabel.setIcon(GenericIcons.getInstance().getYellowExclamationIcon());
                iconLabel.setToolTipText(warning);
            }
        });
    }

    public void clearWarningMessage()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                iconLabel.setIcon(GenericIcons.getInstance().getInvisible16x16Icon());
                iconLabel.setToolTipText(null);
            }
        });
    }

    public void setTextFieldText(String text)
    {
        jTextField.setText(text);
    }

    public String getTextFieldText()
    {
        return jTextField.getText();
    }

    /**
     * Narrows every listener added through this overload to the "valid" property only.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {
        this.addPropertyChangeListener(PROPERTY_NAME, propertyChangeListener);
    }
}
