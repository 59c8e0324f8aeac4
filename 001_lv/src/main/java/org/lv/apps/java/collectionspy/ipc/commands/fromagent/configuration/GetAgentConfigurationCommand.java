package org.lv.apps.java.collectionspy.ipc.commands.fromagent.configuration;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.setter.SetAgentConfigurationCommand;

/**
 ** A command sent by agent requesting the monitoring tool to send the
 ** configuration back.
 **/
public final class GetAgentConfigurationCommand
  extends AbstractCommandFromAgent
{
  /* ------------------------------------------------------------------------ */
  /* Command contract implementation.                                         */
  /* ------------------------------------------------------------------------ */

  /**
   ** {@inheritDoc}
   **/

  @Override
  public void execute()
  {
    // Just send the configuration back to the agent.

    new SetAgentConfigurationCommand().send();
  }
}
