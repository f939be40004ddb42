// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class BlockState {

	private final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public World getWorld() {
		return block.getWorld();
	}

	public Location getLocation() {
		return block.getLocation();
	}
}
