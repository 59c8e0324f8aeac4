/*
 * Lets a user choose which columns of a container table model to show, either by moving names
 * between two parallel lists or by picking a preset from a combo box at the top. The lists start
 * from the model's selected-columns bit set, and choosing any preset except MANUAL replaces both
 * lists with that preset's columns. getSelectedColumns turns the right list back into a bit set
 * indexed by position in the model's full column-name array; main shows the selector for the map
 * table model.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumnSelection;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map.MapInfoTableColumnSelection;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map.MapInfoTableModel;
import org.lv.lego.gui.swing.usermanaged.parallel.ParallelLists;
import org.lv.lego.gui.util.GUIKit;

public class  TableColumnSelector extends JPanel {
    private final ContainerInfoTableModel containerInfoTableModel;
    private ParallelLists parallelLists;
    private JComboBox presetSelectionsComboBox;
    private JPanel presetSelectionsComboBoxPanel;

    public TableColumnSelector(ContainerInfoTableModel containerInfoTableModel){
        this.containerInfoTableModel = containerInfoTableModel;
        buildGUI();
        presetSelectionsComboBox.requestFocus();
    }


    private void buildGUI() {
        // The lists are built before the combo box, whose constructor selects index 0 before the
        // preset listener is attached, so that first selection does not overwrite the lists taken
        // from the model.
        initParallelLists();
        initTableColumnSelectionPresetComboBox();
        setLayout(new BorderLayout());
        add(BorderLayout.NORTH, presetSelectionsComboBoxPanel);
        add(BorderLayout.CENTER, parallelLists);
    }

    private void initParallelLists() {
        parallelLists = new ParallelLists();
        parallelLists.setBorder(BorderFactory.createTitledBorder("Manual Selection:"));
        parallelLists.setLeftListLabelText("Available Columns");
        parallelLists.setRightListLabelText("Columns To Show");
        ListCellRenderer listCellRenderer = new TableColumnNameListCellRenderer();
        parallelLists.setRightListCellRenderer(listCellRenderer);
        parallelLists.setLeftListCellRenderer(listCellRenderer);
        String[] columnNames = containerInfoTableModel.getAllColumnNames();
        BitSet selectedColumnsBitSet = containerInfoTableModel.getSelectedColumnsBitSet();
        // Bit i of the model's bit set belongs to column name i: a set bit puts the name in the
        // right (shown) list, otherwise it goes in the left list. Example: names A, B, C with bits
        // {0, 2} give right list A, C and left list B.
        int bitNumber = 0;
        for (String columnName : columnNames) {
            if (selectedColumnsBitSet.get(bitNumber)) {
                parallelLists.addElementToRightList(columnName);
            } else {
                parallelLists.addElementToLeftList(columnName);
            }
            bitNumber++;
        }
    }

    private void initTableColumnSelectionPresetComboBox() {
        presetSelectionsComboBox = new PresetColumnsComboBox(containerInfoTableModel);
        ActionListener presetPicked = new ActionListener(){
            public void actionPerformed(ActionEvent e){
                ContainerInfoTableColumnSelection columnSelection = (ContainerInfoTableColumnSelection)presetSelectionsComboBox.getSelectedItem();
                // Picking the MANUAL entry leaves both lists as they are, so the user's own
                // arrangement is kept.
                if (columnSelection != MapInfoTableColumnSelection.MANUAL){
                   selectTableColumnsAsPerPreset(columnSelection);
                }
            }
        };

        presetSelectionsComboBox.addActionListener(presetPicked);
        presetSelectionsComboBoxPanel = new JPanel();
        presetSelectionsComboBoxPanel.setBorder(BorderFactory.createTitledBorder("Preset table column sets:"));
        presetSelectionsComboBoxPanel.add(presetSelectionsComboBox);
    }

    /**
     * Replaces both lists wholesale with the preset's chosen column names and its remaining ones.
     */
    void selectTableColumnsAsPerPreset(ContainerInfoTableColumnSelection selectedContainerInfoTableColumnSelection) {
        final String[] selectedColumnNames = selectedContainerInfoTableColumnSelection.getColumnNames();
        final String[] unselectedColumnNames = selectedContainerInfoTableColumnSelection.getOtherColumnNames();
        parallelLists.setRightListElements(selectedColumnNames);
        parallelLists.setLeftListElements(unselectedColumnNames);
    }

    /**
     * Selecting an index fires the preset listener, so any index other than MANUAL also rewrites
     * both lists.
     */
    public void selectPresets(int comboBoxIndex){
        presetSelectionsComboBox.setSelectedIndex(comboBoxIndex);
    }

    public int getSelectedPresetsIndex(){
        return presetSelectionsComboBox.getSelectedIndex();
    }

    public BitSet getSelectedColumns() {
        Object[] selectedColumnNames = parallelLists.getElementsOfRightList();
        String[] allColumnNames = containerInfoTableModel.getAllColumnNames();
        return getBitSetForSelected(selectedColumnNames, allColumnNames);
    }

    /**
     * Sets bit i for each selected name found at index i of allAvailable, and a duplicate name
     * sets the same bit again. A name that is not present makes indexOf return -1, and BitSet.set
     * then throws IndexOutOfBoundsException. Example: selecting B, C out of A, B, C gives {1, 2}.
     */
    public static BitSet getBitSetForSelected(Object[] selected, String[] allAvailable) {
        List<String> all = Arrays.asList(allAvailable);
        BitSet selectedColumnsBitSet = new BitSet();
        for (Object object : selected) {
            int indexOfSelectedColumn = all.indexOf(object);
            selectedColumnsBitSet.set(indexOfSelectedColumn);
        }
        return selectedColumnsBitSet;
    }

    public static void main(String[] args) {
        Component selector = new TableColumnSelector(MapInfoTableModel.getInstance());
        GUIKit.showComponentInCenteredFrameFromNonEDT(selector);
    }

}
