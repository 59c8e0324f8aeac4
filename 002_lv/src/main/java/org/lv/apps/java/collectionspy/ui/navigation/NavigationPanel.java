/*
 * A vertical navigation column: one button per MainPanel constant, each wired to switch to that
 * panel, then a tall rigid area, all over a gradient with the logo and logo text scaled into the
 * space below the buttons. The logo picture is cached in logoAndText and rebuilt from
 * paintComponent only when the panel size differs from the last one seen. highlightButton finds a
 * button by MainPanel ordinal, which works because initButtons creates the buttons in
 * MainPanel.values() order. getInstance hands out one shared panel.
 */
package org.lv.apps.java.collectionspy.ui.navigation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.ui.actions.SwitchToMainPanelAction;
import org.lv.apps.java.collectionspy.ui.tabs.other.MainPanel;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.image.ImageKit;

public class NavigationPanel extends Box {

    private static final Dimension BUTTON_MINIMUM_SIZE = new Dimension(84, 54);
    /**
     * Width is 84 - 24 = 60 px; the 1000 px height fills the column below the buttons.
     */
    private static final Dimension RIGID_AREA_DIMENSION = new Dimension(
        (int)BUTTON_MINIMUM_SIZE.getWidth() - 24,
        1000
    );
    private static final int INTER_BUTTON_STRUT_HEIGHT = 7;
    private static final int HORIZONTAL_INSET = 10;
    /**
     * Indexed by MainPanel ordinal.
     */
    private NavigationButton[] buttons;
    private final BufferedImage collectionSpyLogoImage;
    private final BufferedImage collectionSpyLogoTextImage;
    private BufferedImage logoAndText;
    private int logoAndTextYpos;
    /**
     * Panel size at the last rebuild; both start at zero, so the first paint of a non-empty panel
     * triggers a rebuild.
     */
    private int resizeHeight;
    private int resizeWidth;

    private static NavigationPanel instance;

    private NavigationPanel() {
        super(BoxLayout.Y_AXIS);

        initButtons();

        for (JButton button : buttons) {
            addButton(button);
        }

        Component rigidArea = Box.createRigidArea(RIGID_AREA_DIMENSION);
        add(rigidArea);
        Image logoImage = GenericIcons.getInstance().getCollectionSpyLogoImage();
        collectionSpyLogoImage = ImageKit.toBufferedImage(logoImage);

        Image logoTextImage = GenericIcons.getInstance().getCollectionSpyLogoTextImage();
        collectionSpyLogoTextImage = ImageKit.toBufferedImage(logoTextImage);
    }

    /**
     * The new size is recorded even when onComponentResize returns early, so a panel too short for
     * the logo is not retried until its size changes again.
     */
    private void hasComponentResized() {
        if (resizeHeight != getHeight() || resizeWidth != getWidth()) {
            onComponentResize();
            resizeHeight = getHeight();
            resizeWidth = getWidth();
        }
    }

    private void onComponentResize() {
        JButton bottomButton = buttons[buttons.length - 1];
        // The logo area starts below the buttons, estimated as the bottom button's height times
        // the button count.
        logoAndTextYpos = bottomButton.getHeight() * buttons.length;
        int logoAndTextHeight = getHeight() - logoAndTextYpos;

        if (logoAndTextHeight <= 0) {  //to avoid BufferedImage's exception
          return;
        }

        int logoAndTextWidth = getWidth();
        logoAndText = new BufferedImage(logoAndTextWidth, logoAndTextHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics2d = logoAndText.createGraphics();

        CompositeVerticalImage image = new CompositeVerticalImage(collectionSpyLogoImage);

        CompositeVerticalImage text = new CompositeVerticalImage(collectionSpyLogoTextImage);
        // Size of the logo stacked above the text at their wider width; each part is then
        // stretched to that width so both share it.
        CompositeVerticalImage space = image.merge(text);

        image.stretchTo(space);
        text.stretchTo(space);

        double ratioHeight = (double) logoAndTextHeight / space.getHeight();
        double ratioWidth = (double) logoAndTextWidth / space.getWidth();
        // The smaller ratio makes the whole stack fit both ways; e.g. a 100x200 area and a 200x100
        // stack give min(2, 0.5) = 0.5.
        double ratio = Math.min(ratioHeight, ratioWidth);

        image.adjustSize(ratio);
        text.adjustSize(ratio);

        // The logo goes first with its bottom on the canvas bottom; its returned top y becomes the
        // bottom edge for the text, so the text sits directly above the logo.
        int heightForLogoText = strechImageOnVerticalCanvas(graphics2d, collectionSpyLogoImage, logoAndTextHeight, image);
        strechImageOnVerticalCanvas(graphics2d, collectionSpyLogoTextImage, heightForLogoText, text);
        graphics2d.dispose();
    }

    /**
     * Scales the source to the target width less HORIZONTAL_INSET, keeping its aspect ratio,
     * centres it in the panel width and puts its bottom at bottomLeftY. Only the target's width is
     * used. Returns the drawn top y, or 0 when the target is no wider than the inset.
     */
    private int strechImageOnVerticalCanvas(Graphics2D graphics2d, BufferedImage bufferedImage,
                           int bottomLeftY, CompositeVerticalImage finalImage)
    {
        int imageHeight = bufferedImage.getHeight(null);
        int imageWidth = bufferedImage.getWidth(null);

        double ratio = (double)(finalImage.getWidth() - HORIZONTAL_INSET) / imageWidth;

        if (ratio <= 0) {
          return 0;
        }

        AffineTransform affineTransform = AffineTransform.getScaleInstance(ratio, ratio);
        AffineTransformOp affineTransformOp = new AffineTransformOp(affineTransform, AffineTransformOp.TYPE_BILINEAR);
        // Example: panel width 104, source width 200 and ratio 0.4 give a scaled width of 80 and x
        // = 12.
        int x = (int)((getWidth() - imageWidth * ratio) / 2);
        int y = (int) (bottomLeftY - imageHeight * ratio);
        graphics2d.drawImage(bufferedImage, affineTransformOp, x, y);

        return y;
    }

    private void addButton(JButton button) {
        // A 7 px strut goes before every button, including the first, so it also spaces the top
        // button from the panel edge.
        add(Box.createVerticalStrut(INTER_BUTTON_STRUT_HEIGHT));
        add(button);
    }

    private void initButtons() {
        MainPanel[] mainPanels = MainPanel.values();
        int numButtons = mainPanels.length;
        buttons = new NavigationButton[numButtons];

        for (int i = 0; i < numButtons; i++) {
            MainPanel mainPanel = mainPanels[i];
            String buttonText = mainPanel.getNavigationButtonText();
            NavigationButton button = new NavigationButton();

            initCommonButtonAttributes(button, mainPanel);
            button.setText(buttonText);

            buttons[i] = button;
        }
    }

    private void initCommonButtonAttributes(JButton button, MainPanel mainPanel) {
        // Equal minimum, maximum and preferred sizes stop BoxLayout from stretching the buttons;
        // alignment 0.5 centres them in the column.
        button.setAlignmentX(0.5f);
        button.setOpaque(false);
        button.setMinimumSize(BUTTON_MINIMUM_SIZE);
        button.setMaximumSize(BUTTON_MINIMUM_SIZE);
        button.setPreferredSize(BUTTON_MINIMUM_SIZE);

        Action switchToParticipantsTabAction = new SwitchToMainPanelAction(mainPanel);
        button.setAction(switchToParticipantsTabAction);
    }

    public void clickButton(int buttonIndex) {
        // doClick runs the button's SwitchToMainPanelAction as a real click would; the index must
        // be below the MainPanel count.
        buttons[buttonIndex].doClick();
    }

    public void highlightButton(MainPanel mainPanel) {
        int panelNumber = mainPanel.ordinal();
        NavigationButton buttonToHighlight = buttons[panelNumber];

        for (NavigationButton button : buttons) {
            // Exactly one button ends up selected; repainting the panel redraws the highlight.
            boolean buttonToSelect = button == buttonToHighlight;
            button.select(buttonToSelect);
        }

        repaint();
    }

    @Override
    protected void paintComponent(Graphics originalG) {
        Graphics2D g2d = ((Graphics2D)originalG);
        Graphics2D g = (Graphics2D)g2d.create();

        int bottomRightX = getWidth();
        int bottomRightY = getHeight();

        // The gradient runs down from y = 200 to the bottom; above y = 200 the start colour is
        // solid.
        GradientPaint backgroundGradientPaint = new GradientPaint(0, 200, CollectionSpyPaints.START_GRADIENT_COLOR,
                                                                  0, bottomRightY, CollectionSpyPaints.END_GRADIENT_COLOR);
        g.setPaint(backgroundGradientPaint);
        g.fillRect(0, 0, bottomRightX, bottomRightY);
        // Rebuilds the cached logo before it is drawn if the size has changed.
        hasComponentResized();
        g.drawImage(logoAndText, 0, logoAndTextYpos, null);
        super.paintComponent(originalG);
    }

    @Override
    public Dimension getPreferredSize() {
        // 84 + 2*10 = 104 px wide, with a fixed 1000 px height.
        int width = (int) BUTTON_MINIMUM_SIZE.getWidth() + HORIZONTAL_INSET * 2;

        int height = 1000;
        return new Dimension(width, height);
    }

    /**
     * Creates the shared panel on first call; synchronized so concurrent first calls build only
     * one.
     */
    public static synchronized NavigationPanel getInstance() {
        if (instance == null) {
            instance = new NavigationPanel();
        }

        return instance;
    }

//  for testing:
    public static void main(String[] args) {
        // Builds its own panel, separate from the shared instance.
        Component navPanel = new NavigationPanel();
        GUIKit.showComponentInCenteredFrameFromNonEDT(navPanel);
    }

}
