// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {

	protected Player player;

	public PlayerEvent(Player who) {
		player = who;
	}

	public final Player getPlayer() {
		return player;
	}
}
