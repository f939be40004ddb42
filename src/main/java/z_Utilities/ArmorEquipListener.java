package z_Utilities;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

/**
 * Calls an ArmorEquipEvent when a player clicks their own helmet slot. The new piece is the item on
 * the cursor, none when the cursor is empty and the helmet is taken off.
 */
public class ArmorEquipListener implements Listener {

	static final int HELMET_SLOT = 39; // slot index of the helmet in a PlayerInventory

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (!(e.getWhoClicked() instanceof Player)) return;
		Player p = (Player) e.getWhoClicked();
		if (e.getClickedInventory() == null || e.getClickedInventory().getType() != InventoryType.PLAYER || e.getSlot() != HELMET_SLOT) return;
		Bukkit.getPluginManager().callEvent(new ArmorEquipEvent(p, ArmorType.HELMET, e.getCursor()));
	}
}
