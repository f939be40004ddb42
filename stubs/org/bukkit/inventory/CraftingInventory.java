// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * A crafting grid whose ingredients match recipe; slot 0 is the result.
 */
public class CraftingInventory extends Inventory {

	private final Recipe recipe;

	public CraftingInventory(Recipe recipe) {
		super(InventoryType.WORKBENCH, 10, null);
		this.recipe = recipe;
		setResult(recipe.getResult());
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public ItemStack getResult() {
		return getItem(0);
	}

	public void setResult(ItemStack newResult) {
		setItem(0, newResult);
	}
}
