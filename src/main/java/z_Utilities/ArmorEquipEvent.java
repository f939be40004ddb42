/*
 * Event naming a player, an armour slot and the piece going onto it; ArmorEquipListener calls it
 * when a player clicks their own helmet slot.
 */
package z_Utilities;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Called when a player puts on or takes off a piece of armour.
 */
public class ArmorEquipEvent extends PlayerEvent {

	/**
	 * Shared by every instance and returned by both getHandlers and getHandlerList, so each call
	 * reaches the same registered handlers.
	 */
	private static final HandlerList handlers = new HandlerList();
	private final ArmorType type;
	private final ItemStack newArmorPiece;

	public ArmorEquipEvent(Player player, ArmorType type, ItemStack newArmorPiece) {
		super(player);
		this.type = type;
		this.newArmorPiece = newArmorPiece;
	}

	public ArmorType getType() {
		return type;
	}

	public ItemStack getNewArmorPiece() {
		return newArmorPiece;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
