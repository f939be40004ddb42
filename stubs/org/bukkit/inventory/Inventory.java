// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/**
 * Slots hold their own copies of the stacks set into them; getItem hands out the stack in the
 * slot itself, so changing it changes the slot. An empty slot is null.
 */
public class Inventory {

	private final InventoryType type;
	private final ItemStack[] items;
	private final Location location;

	public Inventory(InventoryType type, int size, Location location) {
		this.type = type;
		this.items = new ItemStack[size];
		this.location = location;
	}

	public InventoryType getType() {
		return type;
	}

	public int getSize() {
		return items.length;
	}

	public Location getLocation() {
		return location == null ? null : location.clone();
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : new ItemStack(item);
	}

	public ItemStack[] getContents() {
		return Arrays.copyOf(items, items.length);
	}

	/**
	 * Removes every stack equal to item: same type, amount and meta.
	 */
	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++)
			if (item.equals(items[i])) items[i] = null;
	}

	public void clear() {
		Arrays.fill(items, null);
	}
}
