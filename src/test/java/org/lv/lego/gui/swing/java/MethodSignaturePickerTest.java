/*
 * Builds a MethodSignaturePicker and checks its argument types after typing a type into its field
 * and after picking "String" from its embedded JavaTypePicker. The private find helper searches
 * the component tree for each control.
 */
package org.lv.lego.gui.swing.java;

import static org.junit.Assert.assertArrayEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JTextField;

import org.junit.Test;
import org.lv.lego.gui.java.JavaTypePicker;

/** The picker's signature holds the arguments as typed in its list and as picked after the comma. */
public class MethodSignaturePickerTest {

	@Test
	public void argumentsTypedAndPickedMakeTheSignature() {
		final MethodSignaturePicker picker = new MethodSignaturePicker();
		// A new picker starts with a single Object argument.
		assertArrayEquals(new Class[] { Object.class }, picker.getMethodSignature().getArgumentTypes());

		((JTextField) find(picker, JTextField.class, "java.lang.Object")).setText("int");
		assertArrayEquals(new Class[] { int.class }, picker.getMethodSignature().getArgumentTypes());

		final JavaTypePicker typePicker = (JavaTypePicker) find(picker, JavaTypePicker.class, null);
		// Picking "String" as if by an action event adds a second argument after the first.
		typePicker.processEvent(new ActionEvent(typePicker, ActionEvent.ACTION_PERFORMED, "String"));
		assertArrayEquals(new Class[] { int.class, String.class }, picker.getMethodSignature().getArgumentTypes());
	}

	/**
	 * Depth-first search over nested containers, returning the first match; a text filter casts to
	 * JTextField, so it is only used with that type.
	 */
	private static Component find(Container container, Class<?> type, String text) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && (text == null || text.equals(((JTextField) component).getText()))) {
				return component;
			}
			if (component instanceof Container) {
				Component found = find((Container) component, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
