package org.lv.lego.gui.swing.components.comboboxes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

/**
 * A combo box showing the keys of a map, in the map's order, and giving the value of the selected key.
 *
 * @param <K> the type of the keys shown
 * @param <V> the type of the values
 */
public class MapComboBox<K, V> extends JComboBox<K> {

    private final List<V> values;

    public MapComboBox(Map<K, V> map) {
        super();
        // values[i] belongs to item i. Adding or removing items directly breaks that pairing.
        values = new ArrayList<V>(map.size());
        for (Map.Entry<K, V> entry : map.entrySet()) {
            // The first key added becomes the selected one.
            addItem(entry.getKey());
            values.add(entry.getValue());
        }
    }

    /**
     * @return the value of the selected key, null if none is selected
     */
    public V getSelectedValue() {
        int selectedIndex = getSelectedIndex();
        return (selectedIndex < 0) ? null : values.get(selectedIndex);
    }

    /**
     * Selects the first key of the value; leaves the selection as it is if no key has it.
     */
    public void setSelectedValue(V value) {
        // Matches by equals(); null finds a null value.
        int index = values.indexOf(value);
        if (index >= 0) {
            setSelectedIndex(index);
        }
    }
}
