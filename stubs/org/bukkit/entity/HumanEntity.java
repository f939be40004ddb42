// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private ItemStack itemOnCursor;

	protected HumanEntity(String name, UUID uuid) {
		super(uuid);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemOnCursor() {
		return itemOnCursor;
	}

	public void setItemOnCursor(ItemStack item) {
		itemOnCursor = item;
	}
}
