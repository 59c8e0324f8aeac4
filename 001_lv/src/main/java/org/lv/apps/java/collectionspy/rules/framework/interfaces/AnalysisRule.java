/*
 * Contract for a check run against container info: a rule names the container types it targets,
 * says whether it needs agent access or container content, and turns a container into a result.
 */
package org.lv.apps.java.collectionspy.rules.framework.interfaces;

import java.util.EnumSet;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.lego.gui.swing.interfaces.HasIcon;

public interface AnalysisRule<C extends ContainerInfo> extends HasIcon, Cloneable {

	public EnumSet<ContainerType> appliesTo();

	public boolean canBeAppliedTo(C containerInfo);

	public boolean requiresAgentAccess();

	public AnalysisResult analyse(C containerInfo);

	public String getName();

	public String getDescription();

	public void setResultSeverity(ResultSeverity newSeverity);

	public ResultSeverity getResultSeverity();

	public boolean requiresContainerContent();

	/**
	 * Redeclares clone as public with an AnalysisRule return type, so callers can copy a rule
	 * without a cast.
	 */
	public AnalysisRule clone();
}
