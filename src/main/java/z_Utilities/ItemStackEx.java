/*
 * ItemStack whose display name and lore are read and edited through its item meta, each change
 * written back with setItemMeta.
 */
package z_Utilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An ItemStack with helpers for its display name and lore.
 */
public class ItemStackEx extends ItemStack {

	public ItemStackEx(ItemStack item) {
		super(item);
	}

	public ItemStackEx(Material type) {
		super(type);
	}

	public void addLore(String line) {
		ItemMeta meta = getItemMeta();
		List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();
		lore.add(line);
		meta.setLore(lore);
		setItemMeta(meta);
	}

	public boolean checkLore(String text) {
		return getLoreContaining(text) != null;
	}

	/**
	 * The first lore line holding text, or null when none does.
	 */
	public String getLoreContaining(String text) {
		ItemMeta meta = getItemMeta();
		// A missing meta also gives null here, so checkLore is false on an item with no meta.
		if (meta == null || !meta.hasLore()) return null;
		for (String line : meta.getLore())
			if (line.contains(text)) return line;
		return null;
	}

	public void setName(String name) {
		ItemMeta meta = getItemMeta();
		meta.setDisplayName(name);
		setItemMeta(meta);
	}

	public String getName() {
		return getItemMeta().getDisplayName();
	}
}
