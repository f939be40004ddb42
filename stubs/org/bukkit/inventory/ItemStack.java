// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * getItemMeta hands out a copy; setItemMeta stores a copy. A player head's meta is a SkullMeta.
 */
public class ItemStack {

	private Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
		this.meta = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
	}

	public ItemStack(ItemStack stack) {
		this(stack.getType(), stack.getAmount());
		setItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean hasItemMeta() {
		return !meta.equals(new ItemStack(type).meta);
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta.clone();
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack)) return false;
		ItemStack other = (ItemStack) o;
		return type == other.type && amount == other.amount && meta.equals(other.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, meta);
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + ", " + meta + "}";
	}
}
