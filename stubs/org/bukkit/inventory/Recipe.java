// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public interface Recipe {

	ItemStack getResult();

	NamespacedKey getKey();
}
