package org.lv.lego.apps;

/**
 * I can be reset to the state I had at application end (program startup):
 * <i>tidying up the house</i>, getting rid of potentially unwanted state (be it
 * internal or external, e.g. writing data back to disk).
 */
public interface Resetable {

	/**
	 * Called by ResetablesManager.resetAll for every instance registered there.
	 */
	public void reset();
}
