/*
 * Finding produced when toString() was called on a container. Its summary names the container
 * class and warns about the call, and the report simply repeats that summary.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.objectmethods.tostring;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;

public class ToStringUsedAnalysisResult extends AbstractAnalysisResult {

	public ToStringUsedAnalysisResult(
			final AnalysisRule<ContainerInfo> rule,
			final ContainerInfo containerInfo) {
		super(rule, containerInfo);
	}

	public String getSummary() {
		return new StringBuilder(String.valueOf(containerClassName)).append(
				".toString() was invoked. Should never happen in production code.").toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getReport() {
		return getSummary();
	}

}
