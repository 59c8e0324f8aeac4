/*
 * A button labelled "Pick Font.." that renders its label in the chosen font and opens a modal
 * JFreeChart font chooser dialog when clicked. After the dialog closes, a non-null selection
 * becomes the picked font and button font. That selection is then sent as a FontEvent to each
 * registered listener in registration order. Programmatic setting through setPickedFont fires no
 * event.
 */
package org.lv.lego.gui.swing.components.buttons;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;

import org.jfree.ui.FontChooserDialog;
import org.lv.lego.gui.events.FontEvent;
import org.lv.lego.gui.events.listeners.FontEventListener;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.Generics;

public class FontPickingButton extends JButton
{
    private static final int DEFAULT_WIDTH = 30;
    private static final int DEFAULT_HEIGHT = 15;
    private static final Font DEFAULT_FONT = new Font(Font.MONOSPACED, Font.PLAIN, 12);
    private Font pickedFont;
    private final List<FontEventListener> fontEventListeners;

    public FontPickingButton()
    {
        this(DEFAULT_FONT);
    }

    public FontPickingButton(Font font)
    {
        this(font, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public FontPickingButton(Font font, int width, int height)
    {
        pickedFont=font;
        // The button's own label is drawn in the picked font, which previews the choice.
        setFont(font);
        setText("Pick Font..");
        fontEventListeners=Generics.newArrayList();
        addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ignored)
                    {
                        // The dialog needs an owning Frame, which is found by walking up from this
                        // button.
                        Frame parentFrame=GUIKit.getParentFrame(FontPickingButton.this);
                        FontChooserDialog fontChooserDialog=new FontChooserDialog(parentFrame,
                                "Pick Font", true, DEFAULT_FONT);
                        fontChooserDialog.pack();
                        GUIKit.centerOnDesktop(fontChooserDialog);
                        // The dialog is modal, so this call returns only after it closes, and the
                        // selection is read afterwards.
                        fontChooserDialog.setVisible(true);
                        Font userFont=fontChooserDialog.getSelectedFont();
                        // A null selection leaves the stored font, the button font and the
                        // listeners untouched.
                        if (userFont==null)
                        {
                            return;
                        }
                        pickedFont=userFont;
                        setFont(pickedFont);
                        fireFontEvent(new FontEvent(pickedFont));
                    }
                }
        );
    }

    /**
     * Stores the font and repaints, but does not change the button's own font or notify listeners.
     */
    public void setPickedFont(Font font)
    {
        this.pickedFont=font;
        repaint();
    }

    public Font getPickedFont()
    {
        return pickedFont;
    }

    public void addFontListener(FontEventListener fontEventListener)
    {
        fontEventListeners.add(fontEventListener);
    }

    /**
     * Delivers the event synchronously to listeners in the order they were added.
     */
    private void fireFontEvent(FontEvent fontEvent)
    {
        for (FontEventListener fontEventListener : fontEventListeners)
        {
            fontEventListener.on(fontEvent);
        }
    }

    public static void main(String[] args)
    {
        FontPickingButton button=new FontPickingButton();
        GUIKit.showComponentInCenteredFrameFromNonEDT(button);
    }
}
