// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads plug-ins from their plugin.yml, keeps their commands, and calls each registered
 * EventHandler method whose parameter takes the event. An exception in a handler is thrown on.
 */
public class PluginManager {

	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

	/**
	 * Host only: creates the main class named by the plugin.yml on the class path, with its
	 * commands and the given data folder. enablePlugin then starts it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File dataFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, PluginCommand> pluginCommands = new LinkedHashMap<String, PluginCommand>();
		for (String name : ((Map<String, Object>) description.get("commands")).keySet())
			pluginCommands.put(name.toLowerCase(Locale.ROOT), new PluginCommand());
		commands.putAll(pluginCommands);
		plugin.init((String) description.get("name"), dataFolder, pluginCommands);
		return plugin;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).onDisable();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new Object[] { listener, method });
	}

	public void callEvent(Event event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[1];
			if (!method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(handler[0], event);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
