// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

/**
 * Called when the crafting grid matches a recipe, before the result is shown.
 */
public class PrepareItemCraftEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final CraftingInventory matrix;
	private final InventoryView view;

	public PrepareItemCraftEvent(CraftingInventory what, InventoryView view, boolean isRepair) {
		this.matrix = what;
		this.view = view;
	}

	public Recipe getRecipe() { return matrix.getRecipe(); }
	public CraftingInventory getInventory() { return matrix; }
	public InventoryView getView() { return view; }
	@Override public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
