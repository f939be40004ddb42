// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.command;

/**
 * A command of a plug-in's plugin.yml.
 */
public final class PluginCommand extends Command {

	private CommandExecutor executor;

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
