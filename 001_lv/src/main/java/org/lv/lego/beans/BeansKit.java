package org.lv.lego.beans;

import java.beans.Beans;
import java.io.IOException;

/**
 * JavaBeans helpers.
 */
public final class BeansKit {

	private BeansKit() {
	}

	/**
	 * Instantiates a bean by class name (or from its serialized form, if there is one),
	 * as {@link Beans#instantiate(ClassLoader, String)} does.
	 *
	 * @throws IllegalArgumentException if the bean can't be found or made
	 */
	public static Object newBean(String beanName) {
		try {
			// The bean's class or serialized form must be reachable from the loader that loaded
			// BeansKit.
			return Beans.instantiate(BeansKit.class.getClassLoader(), beanName);
		} catch (ClassNotFoundException e) {
			// Checked exceptions become unchecked, so callers need no throws clause.
			throw new IllegalArgumentException("No such bean: " + beanName, e);
		} catch (IOException e) {
			throw new IllegalArgumentException("Could not instantiate bean: " + beanName, e);
		}
	}
}
