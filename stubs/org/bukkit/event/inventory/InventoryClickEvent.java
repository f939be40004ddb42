// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a slot of one of the two inventories of an open view, made with the item on the
 * clicker's cursor.
 */
public class InventoryClickEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final InventoryView view;
	private final Inventory clickedInventory;
	private final int whichSlot;
	private final ClickType click;
	private boolean cancelled = false;

	public InventoryClickEvent(InventoryView view, Inventory clickedInventory, int slot, ClickType click) {
		this.view = view;
		this.clickedInventory = clickedInventory;
		this.whichSlot = slot;
		this.click = click;
	}

	public Inventory getInventory() { return view.getTopInventory(); }
	public Inventory getClickedInventory() { return clickedInventory; }
	public HumanEntity getWhoClicked() { return view.getPlayer(); }
	public ItemStack getCursor() { return view.getPlayer().getItemOnCursor(); }
	public int getSlot() { return whichSlot; }
	public ClickType getClick() { return click; }
	@Override public boolean isCancelled() { return cancelled; }
	@Override public void setCancelled(boolean cancel) { cancelled = cancel; }
	@Override public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
