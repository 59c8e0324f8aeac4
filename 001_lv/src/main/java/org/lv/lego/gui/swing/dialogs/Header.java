package org.lv.lego.gui.swing.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.lv.lego.gui.swing.icons.GenericIcons;

/**
 * The header of a dialog: a bold title above a one line description, which can turn into an error message.
 */
public class Header extends JPanel {

    /**
     * A darker red than Color.RED, used for error text.
     */
    private static final Color ERROR_COLOR = Color.RED.darker();

    private final JLabel descriptionLabel;
    private final Color descriptionColor;

    public Header(String title, String description) {
        super(new BorderLayout(0, 4));
        setBackground(Color.WHITE);
        // The one pixel gray line at the bottom separates the header from the dialog's content.
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
                BorderFactory.createEmptyBorder(6, 8, 6, 8)));

        JLabel titleLabel = new JLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        descriptionLabel = new JLabel(description);
        // Remembered so setDescription can restore the label's own color after an error message.
        descriptionColor = descriptionLabel.getForeground();

        add(titleLabel, BorderLayout.NORTH);
        add(descriptionLabel, BorderLayout.CENTER);
    }

    /**
     * Shows a normal description.
     */
    public void setDescription(String description) {
        // Clears the exclamation icon that setErrorDescription may have set.
        descriptionLabel.setIcon(null);
        descriptionLabel.setForeground(descriptionColor);
        descriptionLabel.setText(description);
    }

    /**
     * Shows an error message in place of the description.
     */
    public void setErrorDescription(String errorDescription) {
        descriptionLabel.setIcon(GenericIcons.getInstance().getYellowExclamationIcon());
        descriptionLabel.setForeground(ERROR_COLOR);
        descriptionLabel.setText(errorDescription);
    }
}
