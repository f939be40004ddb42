// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Its config is <data folder>/config.yml, read on first use when the file exists.
 */
public abstract class JavaPlugin implements Plugin {

	private String name;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration newConfig;

	/**
	 * Host only: called once by PluginManager.loadPlugin.
	 */
	public final void init(String name, File dataFolder, Map<String, PluginCommand> commands) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {}

	public void onDisable() {}

	@Override
	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	public FileConfiguration getConfig() {
		if (newConfig == null) reloadConfig();
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = FileConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		getConfig().save(new File(dataFolder, "config.yml"));
	}
}
