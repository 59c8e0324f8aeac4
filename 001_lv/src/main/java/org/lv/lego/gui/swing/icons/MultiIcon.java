/*
 * Lays several icons side by side as one Icon: its width is the sum of the parts, its height is
 * the tallest part, and paintIcon draws each part from left to right at the same top y. The list
 * is kept by reference, so later changes to it change the size and the drawing.
 */
package org.lv.lego.gui.swing.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.Generics;

/**
 * An icon aggregating several other icons.
 */
public final class MultiIcon implements Icon {

	private final List<Icon> icons;

	/**
	 * Creates new icon from given sub icons.
	 */
	public MultiIcon(final List<Icon> icons) {
		super();
		this.icons = icons;
	}

	@Override
	public int getIconHeight() {
		int multiHeight = 0;
		for (final Icon icon : icons) {
			final int iconHeight = icon.getIconHeight();
			if (iconHeight > multiHeight) {
				multiHeight = iconHeight;
			}
		}
		return multiHeight;
	}

	@Override
	public int getIconWidth() {
		// For example, three parts 16 pixels wide give 48; an empty list gives 0.
		int multiWidth = 0;
		for (final Icon icon : icons) {
			multiWidth += icon.getIconWidth();
		}
		return multiWidth;
	}

	@Override
	public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
		int renderX = x;
		for (final Icon icon : icons) {
			icon.paintIcon(c, g, renderX, y);
			// Advancing by each part's width keeps the painted extent equal to the sum that
			// getIconWidth reports.
			renderX += icon.getIconWidth();
		}
	}

	public static void main(final String[] args) {
		final List<Icon> icons = Generics.newArrayList();
		icons.add(GenericIcons.getInstance().getClassCIcon());
		icons.add(GenericIcons.getInstance().getClassEIcon());
		icons.add(GenericIcons.getInstance().getClassFIcon());
		final PercentageBarIcon percentageBarIcon = new PercentageBarIcon();
		percentageBarIcon.setPercentage(10d);
		icons.add(percentageBarIcon);
		final Icon multiIcon = new MultiIcon(icons);
		final JLabel label = new JLabel(multiIcon);
		label.setText("Test string");
		GUIKit.showComponentInCenteredFrameFromNonEDT(label);
	}

}
