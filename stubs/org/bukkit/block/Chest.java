// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {

	private final Inventory inventory;

	Chest(Block block, Inventory inventory) {
		super(block);
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
