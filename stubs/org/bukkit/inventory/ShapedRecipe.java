// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/**
 * The host does not match crafting grids to shapes: a CraftingInventory is handed its recipe, so
 * shape and ingredients are not kept.
 */
public class ShapedRecipe implements Recipe {

	private final NamespacedKey key;
	private final ItemStack output;

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.output = new ItemStack(result);
	}

	public ShapedRecipe shape(String... shape) {
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		return this;
	}

	@Override
	public ItemStack getResult() {
		return new ItemStack(output);
	}

	@Override
	public NamespacedKey getKey() {
		return key;
	}
}
