/*
 * Treats a missing item and an air stack alike as empty.
 */
package z_Utilities;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class GenericUtilities {

	public static boolean isAirOrNull(ItemStack item) {
		return item == null || item.getType() == Material.AIR;
	}
}
