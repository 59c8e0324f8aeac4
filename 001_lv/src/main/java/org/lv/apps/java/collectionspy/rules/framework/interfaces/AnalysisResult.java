/*
 * Describes one rule's finding on a container: summary and report text, the producing rule, its
 * severity and a display colour.
 */
package org.lv.apps.java.collectionspy.rules.framework.interfaces;

import java.awt.Color;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;

public interface AnalysisResult<C extends ContainerInfo> {

	public String getSummary();

	public String getReport();

	public AnalysisRule<C> getRule();

	public ResultSeverity getResultSeverity();

	public Color getColor();
}
