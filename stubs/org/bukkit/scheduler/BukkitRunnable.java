// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Runs when the host's clock reaches it (Server.tick).
 */
public abstract class BukkitRunnable implements Runnable {

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return Bukkit.getServer().schedule(this, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return Bukkit.getServer().schedule(this, delay, period);
	}
}
