// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * What a player has open: the top inventory (a chest, a crafting grid) over their own.
 */
public class InventoryView {

	private final Inventory top;
	private final HumanEntity player;

	public InventoryView(Inventory top, HumanEntity player) {
		this.top = top;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public HumanEntity getPlayer() {
		return player;
	}
}
