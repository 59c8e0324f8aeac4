package org.lv.lego.apps.remotecontrol;

/**
 * RemoteControlPort reads getCommands() once, at construction, and keys the commands by name. A
 * command sharing a standard command's name is replaced by the standard one.
 */
public interface Controllable
{
	/**
	 * @return The name of this Controllable
	 */
	public String getName();


	/**
	 * The Controllable should supply some means of selecting a Log "Channel"
	 * from a list of possibly multiple channels of reporting. This is the source
	 * of the names used when allowing Controller operator pick a Log Channel for viewing
	 * by calling these names.
	 *
	 * @return A list of all "channels" from which log records originate (order does not matter.)
	 */
	public String[] getLogChannelNames();


	/**
	 * @return The list of Commands understood by this Controllable
	 */
	public Command[] getCommands();


	/**
	 * Execute a command for this Controllable.
	 */
	public void execute(Command commandToExecute);
}
