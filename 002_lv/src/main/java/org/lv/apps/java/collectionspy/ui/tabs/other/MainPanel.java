/*
 * Lists the four main screens, each with a window title, an HTML-centered navigation button label
 * and an icon. The content component is not given at construction. It is attached later through
 * setPanel and stays null until then.
 */
package org.lv.apps.java.collectionspy.ui.tabs.other;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.lego.html.HTMLKit;

public enum MainPanel {
  /**
   * The navigation texts use <br> to split longer labels over two centered lines, as in
   * "Element<br>Classes".
   */
  COLLECTIONS("Collections",
              HTMLKit.asCenteredHtml("Collections"),
              CollectionSpyIcons.NAV_BUTTON_COLLECTION_INFOS_ICON),
  ELEMENT_CLASS_INFO("Element Classes",
                     HTMLKit.asCenteredHtml("Element<br>Classes"),
                     CollectionSpyIcons.NAV_BUTTON_ELEMENT_CLASSES_ICON),
  COLLECTION_USERS("Collection Users",
                   HTMLKit.asCenteredHtml("Collection<br>Users"),
                   CollectionSpyIcons.NAV_BUTTON_COLLECTION_USERS_ICON),
  OTHER("Class Loading and Consoles",
        HTMLKit.asCenteredHtml("Class Loading &<br>Consoles"),
        CollectionSpyIcons.NAV_BUTTON_CL_AND_CONSOLES_ICON);

  private final String panelTitle;
  private final String navigationButtonText;
  private final Icon buttonIcon;
  /**
   * Mutable, and seen by every user of the constant, because each enum constant exists only once.
   */
  private JComponent panel;

  MainPanel(String panelTitle, String navigationButtonText, Icon buttonIcon) {
    this.panelTitle = panelTitle;
    this.navigationButtonText = navigationButtonText;
    this.buttonIcon = buttonIcon;
  }

  public String getPanelTitle() { return panelTitle; }
  
  public String getNavigationButtonText() { return navigationButtonText; }
  
  public Icon getButtonIcon() { return buttonIcon; }

  public void setPanel(JComponent panel) { this.panel = panel; }
  
  public JComponent getPanel() { return panel; }
}
