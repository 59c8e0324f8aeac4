/*
 * Offers the column presets of a given container table model as combo box items, showing up to
 * fifteen rows before scrolling and starting on the first preset.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;

public class PresetColumnsComboBox extends JComboBox{

    private static final int NUM_PRESETS_WITHOUT_SCROLLING = 15;

    private final ContainerInfoTableModel containerInfoTableModel;

    public PresetColumnsComboBox(final ContainerInfoTableModel containerInfoTableModel) {
        super();
        this.containerInfoTableModel = containerInfoTableModel;
        this.setMaximumRowCount(NUM_PRESETS_WITHOUT_SCROLLING);
        final ComboBoxModel columnPresetsComboBoxModel = containerInfoTableModel.getColumnPresetsComboBoxModel();
        this.setModel(columnPresetsComboBoxModel);
        // Selecting index 0 needs at least one preset in the model, because JComboBox rejects an
        // out-of-range index; no action listeners are attached yet at this point.
        this.setSelectedIndex(0);
    }

    public ContainerInfoTableModel getContainerInfoTableModel() {
        return containerInfoTableModel;
    }
  }
