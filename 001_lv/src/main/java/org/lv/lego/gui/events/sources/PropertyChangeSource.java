/*
 * Names the method pair for adding and removing bean property change listeners on a source.
 */
package org.lv.lego.gui.events.sources;

import java.beans.PropertyChangeListener;

public interface PropertyChangeSource
{
    public void addPropertyChangeListener(PropertyChangeListener l);

    public void removePropertyChangeListener(PropertyChangeListener l);

}
