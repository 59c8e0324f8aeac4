package org.lv.apps.java.collectionspy.ui.trees.cellrenderers.usercodebasetree;

/**
 * How the user code tree of the usage radar shows its nodes' weights (the number of collection
 * API calls made from the code below each node).
 */
public enum RenderingStyle {
	/** Names only. */
	DEFAULT_STYLE("Default"),
	/** Names followed by their weights. */
	WEIGHTS("Weights"),
	/** Names with weights, on a background the redder the heavier the node is (relative to the whole program). */
	HEAT("Heat");

	private final String displayName;

	private RenderingStyle(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Combo boxes and lists showing these constants display "Default", "Weights" and "Heat".
	 */
	@Override
	public String toString() {
		return displayName;
	}
}
