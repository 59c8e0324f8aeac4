/*
 * Carries a finding that hashCode() was called on a container, together with the call count the
 * rule hands in, and turns it into display text: a one-line summary naming the container class,
 * and a report that adds the count. It also fixes the result colour to black.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.objectmethods.hashcode;

import java.awt.Color;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;

public class HashCodeUsedAnalysisResult extends AbstractAnalysisResult {

	/**
	 * Number of hashCode() calls recorded for the container. It is set once in the constructor and
	 * read only when building the report.
	 */
	private int hashCodeCount;

	public HashCodeUsedAnalysisResult(final AnalysisRule<ContainerInfo> rule,
			final ContainerInfo containerInfo, final int hashCodeCount) {
		super(rule, containerInfo);
		this.hashCodeCount = hashCodeCount;
	}

	public String getSummary() {
		return new StringBuilder("hashCode() was invoked on this ").append(
				containerClassName).toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getReport() {
		final StringBuilder sb = new StringBuilder();

		sb.append(new StringBuilder("hashCode() was invoked ").append(
				hashCodeCount).append(" times on this ").append(
				containerClassName).toString());

		return sb.toString();
	}

	@Override
	public Color getColor() {
		return Color.BLACK;
	}

}
