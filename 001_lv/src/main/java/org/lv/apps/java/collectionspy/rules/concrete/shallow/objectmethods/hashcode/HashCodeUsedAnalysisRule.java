/*
 * Singleton rule that flags any container whose recorded hashCode() call count is not zero, and
 * wraps that count in a HashCodeUsedAnalysisResult. The constructor is private, so callers reach
 * the rule only through getInstance.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.objectmethods.hashcode;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

public final class HashCodeUsedAnalysisRule extends AbstractAnalysisRule {

	private final static String RULE_NAME = "hashCode() invoked on collection";

	/**
	 * For serialization.
	 */
	private static final long serialVersionUID = 0L;

	private HashCodeUsedAnalysisRule() {
		super(RULE_NAME, CollectionSpyIcons.USES_HASHCODE_ICON);
	}

	/**
	 * @param containerInfo
	 *            {@inheritDoc}
	 */
	@Override
	public AnalysisResult analyse(final ContainerInfo containerInfo) {

		final int numHashCodes = containerInfo.getNumHashCodes();

		// A count of zero means the rule does not apply, so null is returned instead of a result,
		// and callers must read null as no finding.
		if (numHashCodes == 0) {
			return null;
		}

		final HashCodeUsedAnalysisResult analysisResult = new HashCodeUsedAnalysisResult(
				this, containerInfo, numHashCodes);

		return analysisResult;
	}

	/**
	 * Lazily creates the single instance. It is synchronized so that two threads calling for the
	 * first time cannot each build their own.
	 */
	public static synchronized HashCodeUsedAnalysisRule getInstance() {
		if (instance == null) {
			instance = new HashCodeUsedAnalysisRule();
		}
		return instance;
	}

	/**
	 * Stores the one instance you'll ever need
	 */
	private static HashCodeUsedAnalysisRule instance;

}
