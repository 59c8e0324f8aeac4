/*
 * Holds three switches that decide whether a confirmation dialog appears before resetting all
 * views, before disconnecting from the profiled application and before exiting. The check boxes
 * sit in one titled box. fillComponents reads each switch from the shared configuration, and apply
 * writes each one back without any checks.
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;

public class GeneralPrefsPanel extends AbstractCSpyPrefsCategoryPanel
{
  /*=========================================================================*\
  ** C O M P O N E N T S
  \*=========================================================================*/
  private JCheckBox popUpConfirmResetViewsCheckBox;
  private JCheckBox popUpConfirmDisconnectCheckBox;
  private JCheckBox popUpConfirmExitCheckBox;

  /*=========================================================================*\
  ** C O N S T U C T O R
  \*=========================================================================*/
  GeneralPrefsPanel()
  {
    super();
    setCategoryTitle("General");
  }

  /*=========================================================================*\
  ** S U P E R - A B S T R A C T
  \*=========================================================================*/
  @Override
  protected void initComponents()
  {
    // The texts name the moment a confirmation appears; the configuration flag each box maps to is
    // set in fillComponents and apply.
    popUpConfirmResetViewsCheckBox  = new JCheckBox("Before resetting all views");
    popUpConfirmDisconnectCheckBox  = new JCheckBox("Before disconnecting from profiled application");
    popUpConfirmExitCheckBox        = new JCheckBox("Before exiting CollectionSpy");
  }

  @Override
  protected void layoutComponents()
  {
    BoxLayout verticalLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
    setLayout(verticalLayout);
    // A vertical Box placed inside the panel's BoxLayout carries the titled border around the
    // three check boxes.
    Box panel = Box.createVerticalBox();
    panel.setBorder(BorderFactory.createTitledBorder("Confirmation Dialogs"));
    panel.add(popUpConfirmResetViewsCheckBox);
    panel.add(popUpConfirmDisconnectCheckBox);
    panel.add(popUpConfirmExitCheckBox);
    add(panel);
  }

  @Override
  public void fillComponents()
  {
    // Disconnect maps to shouldPopUpConfirmDisconnect, exit to shouldPopUpConfirmExit and reset to
    // shouldPopUpConfirmReset; apply must use the matching setters so each setting round-trips.
    popUpConfirmDisconnectCheckBox.setSelected(configuration.shouldPopUpConfirmDisconnect());
    popUpConfirmExitCheckBox.setSelected(configuration.shouldPopUpConfirmExit());
    popUpConfirmResetViewsCheckBox.setSelected(configuration.shouldPopUpConfirmReset());
  }

  @Override
  public void apply()
  {
    configuration.setPopUpConfirmDisconnect(popUpConfirmDisconnectCheckBox.isSelected());
    configuration.setPopUpConfirmExit(popUpConfirmExitCheckBox.isSelected());
    configuration.setPopUpConfirmReset(popUpConfirmResetViewsCheckBox.isSelected());
  }
}
