// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * A dropped item.
 */
public class Item extends Entity {

	private ItemStack itemStack;

	public ItemStack getItemStack() {
		return itemStack;
	}

	public void setItemStack(ItemStack stack) {
		itemStack = new ItemStack(stack);
	}
}
