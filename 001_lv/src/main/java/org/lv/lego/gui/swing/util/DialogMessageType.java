/*
 * Pairs three dialog severities with their JOptionPane message-type constants;
 * getOptionPaneTypeInt hands that constant to Swing, and toString builds a display name from the
 * lowercased constant name via StringKit.capitalize.
 */
package org.lv.lego.gui.swing.util;

import javax.swing.JOptionPane;

import org.lv.lego.text.StringKit;

public enum DialogMessageType {
	INFORMATION(JOptionPane.INFORMATION_MESSAGE),
	WARNING(JOptionPane.WARNING_MESSAGE),
	ERROR(JOptionPane.ERROR_MESSAGE);

	/**
	 * The {@code JOptionPane}'s corresponding constant.
	 */
	private final int optionPaneTypeInt;

	DialogMessageType(int jOptionPaneTypeInt) {
		optionPaneTypeInt = jOptionPaneTypeInt;
	}

	public int getOptionPaneTypeInt() {
		return optionPaneTypeInt;
	}

	public String toString() {
		// Lowercasing first means capitalize receives "warning", not "WARNING".
		return StringKit.capitalize(name().toLowerCase());
	}

	/**
	 * Test & demonstration program
	 */
	public static void main(String[] args) {
		for (DialogMessageType constant : DialogMessageType.values()) {
			System.out.println(constant);
		}
	}

}
