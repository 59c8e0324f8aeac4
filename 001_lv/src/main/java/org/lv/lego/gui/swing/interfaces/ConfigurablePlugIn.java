package org.lv.lego.gui.swing.interfaces;

import java.io.Serializable;

import javax.swing.JComponent;

import org.lv.lego.test.self.Testable;

/**
 * A Testable plug-in whose state is held in a configuration object. It may also supply a component
 * for editing that configuration.
 */
public interface ConfigurablePlugIn extends Testable {

    public void resetConfiguration();

    /**
     * The result is Serializable, so it can be written with Java object serialization.
     */
    public Serializable getConfiguration();

    /**
     * @param configuration object used to configure the state of the module,
     *                      should not be null
     */
    public void setConfiguration(Object configuration);

    /**
     * @return true if this bean can provide a gui to configure itself
     * TODO convert to is....(), can produce..()
     */
    public boolean hasConfigurationGUI();

    /**
     * Returns gui used to configure this module or null if this plugin can't be configured.
     *
     * @return gui or null
     */
    public JComponent getConfigurationGUI();

    /**
     * Adds the configuration specified by the configuration gui to the configuration
     * that is configured.
     */
    public void setConfigurationFromGUI();

    /**
     * @return string describing: configuration
     */
    public String getDescriptionString();

    /**
     * @return string describing about box
     */
    public String getAboutInfo();

}
