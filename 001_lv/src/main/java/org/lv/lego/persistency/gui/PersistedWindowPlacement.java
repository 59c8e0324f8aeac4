package org.lv.lego.persistency.gui;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.Serializable;

import org.lv.lego.hardware.display.MultiScreenKit;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.persistency.Persistable;
import org.lv.lego.persistency.PersistencyKit;

/**
 * Support class for persisting and restoring the placement (bounds and
 * graphics configuration) of a window under a given name.
 */
public class PersistedWindowPlacement implements Persistable, Serializable {

	private static final long serialVersionUID = -3138515745243901291L;

	private Rectangle windowRectangle;

	private String graphicsConfigurationIdentifier;

	/**
	 * Transient, so it is not stored with this object; an instance read back from the store has no
	 * window.
	 */
	private final transient Window window;

	private final transient String persistentObjectName;

	private transient GraphicsConfiguration graphicsConfiguration;

	public PersistedWindowPlacement(String persistentObjectName) {
		this(null, persistentObjectName);
	}

	/**
	 * Sets up self-persisting support for the given window, with the given name.
	 */
	public PersistedWindowPlacement(Window window, String persistentObjectName) {
		this.window = window;
		this.persistentObjectName = persistentObjectName;
	}

	/**
	 * Records the window's bounds and graphics configuration and stores this
	 * object under the persistent object name.
	 */
	public void persist() {
		// Needs the window given at construction; the name-only constructor leaves it null, so
		// that instance can only restore() and answer the getters.
		windowRectangle = window.getBounds();
		GraphicsConfiguration graphicsConfiguration = window.getGraphicsConfiguration();
		// Only this identifier string is stored, because graphicsConfiguration is transient;
		// restore() maps it back to a configuration.
		graphicsConfigurationIdentifier = MultiScreenKit.getGraphicsConfigurationIdentifierFor(graphicsConfiguration);
		PersistencyKit.storeApplicationObject(this, persistentObjectName);
	}

	/**
	 * Renews the persisted object from persistent store (if any), setting the
	 * associated graphics configuration and window rectangle. If no object was
	 * persisted yet, then nothing is changed.
	 */
	public void restore() {
		PersistedWindowPlacement persistedWindowPlacement = (PersistedWindowPlacement) PersistencyKit
				.restoreApplicationObject(persistentObjectName);
		// Null when nothing was stored under this name yet; the fields then keep their current
		// values.
		if (persistedWindowPlacement != null) {
			windowRectangle = persistedWindowPlacement.windowRectangle;
			String configurationIdentifier = persistedWindowPlacement.graphicsConfigurationIdentifier;
			// Worked out again from the stored identifier, since the stored object never carries
			// the configuration itself.
			graphicsConfiguration = MultiScreenKit.getGraphicsConfigurationFor(configurationIdentifier);
		}
	}

	/**
	 * Answers the last persisted graphics configuration.
	 */
	public GraphicsConfiguration getGraphicsConfiguration() {
		return graphicsConfiguration;
	}

	/**
	 * Answers the last persisted window rectangle.
	 */
	public Rectangle getWindowRectangle() {
		return windowRectangle;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(JavaKit.shortClassName(getClass()));
		sb.append('[');
		sb.append(windowRectangle);
		sb.append(']');
		return sb.toString();
	}

}
