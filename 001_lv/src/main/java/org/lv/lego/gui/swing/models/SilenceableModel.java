package org.lv.lego.gui.swing.models;

/**
 * A {@code SilenceableModel} is, at first sight, a model that can
 * fire events on "demand". Remember, it's more than half of the <i>MV</i> parts
 * of the <i>MVC</i> architecture.<br/>
 * <br/>
 * Taking it to a more conceptual level, a model that <i>know</i> when to fire &
 * when not to fire is by definition, audible and silenceable by setting and
 * reading a boolean flag.<br/>
 * <br/>
 * Note that this flag does <b>not</b> directly influence method calls such as
 * {@link javax.swing.DefaultComboBoxModel#setSelectedItem(Object anItem)}, which
 * does what it would normally do &hellip; whenever it's called. The 
 * responsibility for silencing the model and "pulling the trigger" is
 * delegated to programmers implementing this interface.
 */
public interface SilenceableModel {
    
    /**
     * The only write method, that sets the fire events flag to given param's
     * value.
     * @param fireEvents should the model fire events?
     */
    public void setFireEvents( boolean fireEvents );
    
    /**
     * The only read method that returns whether a model should fire events or not.
     * @return whether this model should fire events
     */
    public boolean isFireEvents();

}
