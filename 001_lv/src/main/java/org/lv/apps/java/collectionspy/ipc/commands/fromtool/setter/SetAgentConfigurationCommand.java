/*
 * Captures the tool-side agent configuration when the command is built. When executed, it first
 * runs the base command's execute and then installs that configuration as the process-wide
 * AgentConfiguration instance.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromtool.setter;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.AbstractCommandFromTool;

/**
 * Sends the configuration defined in <code>AgentConfiguration</code> to the
 * agent.
 */
public class SetAgentConfigurationCommand extends AbstractCommandFromTool {
    private static final long serialVersionUID = 0L;

    private final AgentConfiguration agentConfiguration;

    /**
     * The configuration is read here, at construction, so changes made to the tool configuration
     * after the command is built are not carried by it.
     */
    public SetAgentConfigurationCommand() {
        CollectionSpyConfiguration configuration;
        configuration = CollectionSpyConfiguration.getInstance();

        agentConfiguration = configuration.getAgentConfiguration();

    }

    public void execute() {
        super.execute();

        AgentConfiguration.setInstance(agentConfiguration);
    }

}
