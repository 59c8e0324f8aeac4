/*
 * A button whose icon is a colour swatch. Clicking it opens the Swing colour chooser seeded with
 * the current colour. A confirmed choice updates the stored colour and the swatch, then notifies
 * each registered listener in registration order. A cancelled dialog returns null and changes
 * nothing. Setting the colour programmatically updates the swatch without notifying listeners.
 */
package org.lv.lego.gui.swing.components.buttons;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JColorChooser;

import org.lv.lego.gui.events.ColorEvent;
import org.lv.lego.gui.events.listeners.ColorEventListener;
import org.lv.lego.gui.swing.icons.ColorSwatchIcon;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.Generics;

public class ColorPickingButton extends JButton
{
    private static final int DEFAULT_WIDTH = 30;
    private static final int DEFAULT_HEIGHT = 15;
    private static final Color DEFAULT_COLOR = Color.BLUE;
    private final ColorSwatchIcon colorSwatchIcon;
    private Color pickedColor;
    /**
     * Plain list added to and iterated on the event dispatch thread. Listeners added more than
     * once are called once per registration.
     */
    private List<ColorEventListener> colorEventListeners;

    public ColorPickingButton()
    {
        this(DEFAULT_COLOR);
    }

    public ColorPickingButton(Color color)
    {
        this(color, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public ColorPickingButton(Color color, int width, int height)
    {
        pickedColor=color;
        colorSwatchIcon=new ColorSwatchIcon(color, width, height);
        setIcon(colorSwatchIcon);
        colorEventListeners=Generics.newArrayList();
        addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ignored)
                    {
                        // Modal, so this blocks the action handler until the user confirms or
                        // cancels.
                        Color userColor=JColorChooser.showDialog(ColorPickingButton.this,
                                "Pick a color...", pickedColor);
                        if (userColor==null)
                        {
                            return;
                        }
                        pickedColor=userColor;
                        colorSwatchIcon.setColor(pickedColor);
                        fireColorEvent(new ColorEvent(pickedColor));
                    }
                }
        );
    }

    /**
     * Repaints because the swatch icon's colour changed in place. No ColorEvent is fired here.
     */
    public void setPickedColor(Color pickedColor)
    {
        this.pickedColor=pickedColor;
        colorSwatchIcon.setColor(pickedColor);
        repaint();
    }

    public Color getPickedColor()
    {
        return pickedColor;
    }

    public void addColorListener(ColorEventListener colorEventListener)
    {
        colorEventListeners.add(colorEventListener);
    }

    /**
     * Calls listeners synchronously. A listener that throws stops later ones from being notified.
     */
    private void fireColorEvent(ColorEvent colorEvent)
    {
        for (ColorEventListener colorEventListener : colorEventListeners)
        {
            colorEventListener.on(colorEvent);
        }
    }

    public static void main(String[] args)
    {
        ColorPickingButton button=new ColorPickingButton();
        GUIKit.showComponentInCenteredFrameFromNonEDT(button);
    }
}
