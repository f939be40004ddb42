// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/**
 * Slots 0 to 35 are the hotbar and the main inventory, 36 to 39 the armour (39 the helmet), 40
 * the off hand. The main hand is hotbar slot 0.
 */
public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(InventoryType.PLAYER, 41, null);
	}

	public ItemStack getItemInMainHand() {
		return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0);
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(0, item);
	}

	public ItemStack getHelmet() {
		return getItem(39);
	}

	public void setHelmet(ItemStack helmet) {
		setItem(39, helmet);
	}
}
