/*
 * Builds a fixed Swing form of five search criteria, each a check box beside its own inputs.
 * Identity hash code, container type and element type each take one text field. Size takes a
 * condition combo plus min and max fields. The API counter takes a method combo, a condition
 * combo, and min and max fields. The constructor runs initComponents once, which creates every
 * widget, fills in sample defaults, hooks the counter condition combo to a private handler and
 * then lays everything out with a GroupLayout. Nothing in the class reads the inputs back; the
 * fields only keep references to the widgets.
 */
package org.lv.apps.java.collectionspy.ui.search.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class NetBeansSource extends JPanel {

  /**
   * All widget fields are null until initComponents runs in the constructor; each criterion owns
   * one check box plus the inputs named after it.
   */
  private JCheckBox apiCounterCheckBox;
  private JComboBox apiCounterComboBox;
  private JComboBox apiCounterConditionComboBox;
  private JTextField apiCounterMaxTextField;
  private JTextField apiCounterMinTextField;
  private JCheckBox containerTypeCheckBox;
  private JTextField containerTypeTextField;
  private JCheckBox elementTypeCheckBox;
  private JTextField elementTypeTextField;
  private JCheckBox identityHashCodeCheckBox;
  private JTextField identityHashCodeTextField;
  private JCheckBox sizeCheckBox;
  private JComboBox sizeConditionComboBox;
  private JTextField sizeMaxTextField;
  private JTextField sizeMinTextField;

  public NetBeansSource() {
    initComponents();
  }

  /**
   * Order matters here: every component must exist before the listener and layout code below
   * refers to it, because GroupLayout needs each component placed in both the horizontal and the
   * vertical group.
   */
  private void initComponents() {
    identityHashCodeCheckBox = new JCheckBox();
    containerTypeCheckBox = new JCheckBox();
    elementTypeCheckBox = new JCheckBox();
    sizeCheckBox = new JCheckBox();
    apiCounterCheckBox = new JCheckBox();
    identityHashCodeTextField = new JTextField();
    containerTypeTextField = new JTextField();
    elementTypeTextField = new JTextField();
    sizeConditionComboBox = new JComboBox<>();
    sizeMinTextField = new JTextField();
    sizeMaxTextField = new JTextField();
    apiCounterComboBox = new JComboBox<>();
    apiCounterConditionComboBox = new JComboBox<>();
    apiCounterMinTextField = new JTextField();
    apiCounterMaxTextField = new JTextField();

    identityHashCodeCheckBox.setText("Identity Hash Code");

    containerTypeCheckBox.setText("Container Type");

    elementTypeCheckBox.setText("Element Type");

    sizeCheckBox.setText("Size");

    apiCounterCheckBox.setText("API Counter");

    // The text fields start with sample values rather than empty text, so the form shows a
    // filled-in example when first displayed.
    identityHashCodeTextField.setText("0xCADEBABE");

    containerTypeTextField.setText("java.util.IdentityHashMap");

    elementTypeTextField.setText("java.util.IdentityHashMap");

    // Size conditions are plain strings in display order: index 0 is equals, 1 is less than, 2 is
    // bigger than. No listener is attached to this combo.
    sizeConditionComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "equals", "less than", "bigger than" }));

    sizeMinTextField.setText("40");

    sizeMaxTextField.setText("0");
    // The max field starts disabled and nothing in this class enables it, so at first only the min
    // field takes input for size.
    sizeMaxTextField.setEnabled(false);

    apiCounterComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "add()", "clear()", "indexOf()", "size()" }));

    apiCounterConditionComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "equals", "between" }));
    // Each selection change in the condition combo fires an ActionEvent that this anonymous
    // listener passes straight to apiCounterConditionComboBoxActionPerformed.
    apiCounterConditionComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        apiCounterConditionComboBoxActionPerformed(evt);
      }
    });

    apiCounterMinTextField.setText("100");

    apiCounterMaxTextField.setText("200");

    // The layout manages this panel itself, so it must be created with this and installed with
    // setLayout before any groups are added.
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // Horizontally there are two columns. The left one holds the check boxes and, after a fixed
    // 12-pixel gap, the three single-value text fields, which share a column with the two API
    // counter combos (82 pixels each). The size combo is pushed to the right edge of that column
    // by a stretchable gap. The right column holds the min and max pairs, each field 48 pixels
    // wide, and the trailing container gap (at least 27) absorbs extra width.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(sizeCheckBox)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                            .addComponent(sizeConditionComboBox, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(identityHashCodeCheckBox)
                                .addComponent(containerTypeCheckBox)
                                .addComponent(elementTypeCheckBox))
                            .addGap(12, 12, 12)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(apiCounterComboBox, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(apiCounterConditionComboBox, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                .addComponent(elementTypeTextField)
                                .addComponent(containerTypeTextField)
                                .addComponent(identityHashCodeTextField))))
                        .addComponent(apiCounterCheckBox))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(sizeMinTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(sizeMaxTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(apiCounterMinTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(apiCounterMaxTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(27, Short.MAX_VALUE))
    );
    // Vertically the panel is five rows in the same order as the check boxes, separated by
    // unrelated gaps. Each row is baseline-aligned so check-box labels and field text line up.
    // Inputs keep their preferred height and the final container gap takes any spare height.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(identityHashCodeCheckBox)
                    .addComponent(identityHashCodeTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(containerTypeCheckBox)
                    .addComponent(containerTypeTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(elementTypeCheckBox)
                    .addComponent(elementTypeTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sizeCheckBox)
                    .addComponent(sizeConditionComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sizeMaxTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sizeMinTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(apiCounterCheckBox)
                    .addComponent(apiCounterComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(apiCounterConditionComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(apiCounterMinTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(apiCounterMaxTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }

  private void apiCounterConditionComboBoxActionPerformed(ActionEvent evt) {
  }

}
