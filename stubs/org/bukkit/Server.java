// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
// The host: worlds, online players, plug-ins, commands, recipes and a clock that moves only when tick is called.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Server {

	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final List<Player> players = new ArrayList<Player>();
	private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<NamespacedKey, Recipe>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick = 0;

	public Server() {
		Bukkit.setServer(this);
	}

	public World createWorld(String name, World.Environment environment) {
		World world = new World(name, environment);
		worlds.put(name, world);
		return world;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Player join(String name, Location location) {
		Player player = new Player(name, location);
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player, null));
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player, null));
		players.remove(player);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<Player>(players);
	}

	public Player getPlayer(String name) {
		for (Player player : players)
			if (player.getName().equalsIgnoreCase(name)) return player;
		return null;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public int broadcastMessage(String message) {
		for (Player player : players)
			player.sendMessage(message);
		console.sendMessage(message);
		return players.size();
	}

	public boolean addRecipe(Recipe recipe) {
		recipes.put(recipe.getKey(), recipe);
		return true;
	}

	public Recipe getRecipe(NamespacedKey key) {
		return recipes.get(key);
	}

	/**
	 * Runs the executor of the command named by the first word, with that word as label and the
	 * rest as args.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.replaceFirst("^/", "").trim().split(" +");
		PluginCommand command = pluginManager.getCommand(words[0]);
		if (command == null) return false;
		// An exception from the executor comes through as it is, unlike Bukkit, which wraps it in
		// a CommandException.
		return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	////////////////////////////////////////// Scheduler

	/**
	 * A delay under one tick runs at the next tick, as on a real server.
	 */
	public BukkitTask schedule(BukkitRunnable runnable, long delay, long period) {
		// A period of 0 runs the task once here, unlike Bukkit, which treats a period of 0 as 1
		// and repeats the task every tick.
		Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.cancelled || task.nextRun > currentTick) continue;
				if (task.period > 0) task.nextRun += task.period;
				else task.cancelled = true;
				// An exception thrown by a task stops this tick and skips the tasks after it,
				// unlike Bukkit, which logs the exception and goes on.
				task.runnable.run();
			}
			tasks.removeIf(task -> task.cancelled);
		}
	}

	private static class Task implements BukkitTask {
		final BukkitRunnable runnable;
		long nextRun;
		final long period;
		boolean cancelled = false;

		Task(BukkitRunnable runnable, long nextRun, long period) {
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}

		@Override
		public void cancel() {
			cancelled = true;
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}
	}
}
