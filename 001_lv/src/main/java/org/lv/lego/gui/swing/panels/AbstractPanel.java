package org.lv.lego.gui.swing.panels;

import javax.swing.JPanel;

/**
 * The <tt>AbstractPanel</tt> works around the issue that the following methods cannot simply
 * called in the mentioned order in a subclass' constructor:
 *
 * <ol>
 * <li><tt>initComponents()</tt></li>
 * <li><tt>wireComponents()</tt></li>
 * <li><tt>fillComponents()</tt></li>
 * <li><tt>layoutComponents()</tt></li>
 * </ol>
 *
 * The problem with calling consecutively in the constructor is that the order cannot be met with super-constructor
 * chaining. The <tt>initComponents()</tt> method might have to be called before some fields can be initialized
 * with any meaningful value.
 */
public abstract class AbstractPanel extends JPanel {
    /**
     * This <b>protected</b> constructor exists not in order to be called by subclasses – although that
     * would be possible. The point of this constructor is to define the ABSOLUTE lower limit of
     * visibility of this class {@link AbstractPanel}.
     */
    protected AbstractPanel() {
    }

    /**
     * Calls the lifecycle methods in the order <tt>initComponents()</tt>, <tt>wireComponents()</tt>,
     * <tt>fillComponents()</tt> and <tt>layoutComponents()</tt>.
     */
    protected final void init() {
        // This class never calls init() itself. A subclass calls it, usually as the last step of
        // its own constructor. Running it from the super constructor would reach initComponents
        // before the subclass fields, such as titles, are assigned. init() has no guard against a
        // second call, which would rerun initComponents and replace the component fields.
        initComponents();
        // Wiring comes second because listeners can only be attached to components that
        // initComponents has created.
        wireComponents();
        // Filling happens before layout, so components already hold their data when added. Since
        // fillComponents is public and can be called again later, implementations must cope with
        // repeated calls.
        fillComponents();
        // Layout runs last because it adds the components created and filled above to this panel.
        layoutComponents();
    }

    /**
     * This method is called from {@link #init()} between <tt>initComponents()</tt> and
     * <tt>fillComponents()</tt>. Its purpose is to wire any components that need
     * wiring. This method has an empty default implementation, so it doesn't <b>have to</b>
     * be implemented in order to fulfill the compiler.
     * <p/>
     * This method must NEVER be accessible (i.e. visible) from any other context than subclass-scope and the
     * protector of the visibility constraints must be {@link AbstractPanel#init()}. The  meaning of
     * <tt>protected</tt> here is not for convenience, but a constraint and allowing anybody outside of
     * that would inevitably lead to bugs and/or "strange" source code later.
     */
    protected void wireComponents() {
        // Override when necessary.
    }

    /**
     * This method is called from {@link #init()} between <tt>wireComponents()</tt> and
     * <tt>layoutComponents()</tt>. Its purpose is to fill ANY changeable components with their data.
     * There is <b>no</b> default implementation - could be considered as <i>abstract</i>.
     * This enables the pseudo-abstract {@link AbstractPanel} to leave it up to the respective
     * subclass as to WHICH data it will be filling its components with. Furthermore the compiler will
     * keep us from forgetting to do this when making changes to new panel classes.
     * <p/>
     * Unlike the other lifecycle methods this one is <tt>public</tt>, so it may also be called
     * again from outside in order to refill the components.
     */
    public abstract void fillComponents();

    /**
     * This method is called first from {@link #init()}.
     * Its purpose is to initialize ANY components. There is <b>no</b> default implementation
     * - could be considered as <i>abstract</i>. This enables the pseudo-abstract
     * {@link AbstractPanel} to leave it up to the respective subclass as to WHICH components
     * it will be creating and encapsulating. Furthermore the compiler will keep us from forgetting
     * to do this when making changes to new panel classes.
     * <p/>
     * This method must NEVER be accessible (i.e. visible) from any other context than subclass-scope and the
     * protector of the visibility constraints must be {@link AbstractPanel#init()}. The  meaning of
     * <tt>protected</tt> here is not for convenience, but a constraint and allowing anybody outside of that
     * would inevitably lead to bugs and/or "strange" source code later.
     */
    protected abstract void initComponents();


    /**
     * This method is called from {@link #init()} AFTER <tt>fillComponents()</tt>.
     * Its purpose is to add ANY sub components to the subclass panel and lay them out.
     * There is <b>no</b> default implementation - could be considered as <i>abstract</i>.
     * This enables the pseudo-abstract {@link AbstractPanel} to leave it up to the respective
     * subclass as to HOW it will be laying out its components. Furthermore the compiler will
     * keep us from forgetting to do this when making changes to new panel classes.
     * <p/>
     * This method must NEVER be accessible (i.e. visible) from any other context than subclass-scope and the
     * protector of the visibility constraints must be {@link AbstractPanel#init()}. The  meaning of
     * <tt>protected</tt> here is not for convenience, but a constraint and allowing anybody outside of that
     * would inevitably lead to bugs and/or "strange" source code later.
     */
    protected abstract void layoutComponents();
}
