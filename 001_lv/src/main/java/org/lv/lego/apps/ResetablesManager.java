package org.lv.lego.apps;

import java.util.List;

import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ParamKit;

/**
 * I collect many Resetables (singletons), and reset them all at once
 * (<em>tidying up the house</em>, getting rid of potentially unwanted state
 * (be it internal or external, e.g. writing data back to disk).
 */
public class ResetablesManager {

	private List<Resetable> resetables;
	private final String managerName;

	/**
	 * Default constructor
	 * 
	 * @param managerName
	 *            the name of this manager
	 */
	public ResetablesManager(String managerName) {
		this.managerName = managerName;
		resetables = Generics.newArrayList();
	}

	/**
	 * Adds a new Resetable to be resetted when the manager is asked to.
	 */
	public void add(Resetable r) {
		ParamKit.checkNonNull(r, "resetable"); //$NON-NLS-1$
		// Duplicates are not rejected, so an object added twice is reset twice; resets run in the
		// order of addition.
		resetables.add(r);
	}

	/**
	 * Reset all previously added Resetables, i.e. reset the complete program
	 * state!
	 */
	public void resetAll() {
		for (Resetable r : resetables) {
			// An exception from one reset stops the loop, and the remaining Resetables are not
			// reset.
			r.reset();
		}
	}

	public String getManagerName() {
		return managerName;
	}

}
