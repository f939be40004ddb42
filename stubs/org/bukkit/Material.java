// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit;

public enum Material {
	AIR, CAVE_AIR, VOID_AIR, LAVA, GLASS, OBSIDIAN, CHEST, TRAPPED_CHEST, BEACON,
	IRON_BLOCK, GOLD_BLOCK, EMERALD_BLOCK, DIAMOND_BLOCK, EMERALD_ORE, MAGENTA_GLAZED_TERRACOTTA,
	REDSTONE_BLOCK, LAPIS_BLOCK, LIGHT_WEIGHTED_PRESSURE_PLATE,
	STICK, BONE, ENDER_PEARL, PLAYER_HEAD,
	GREEN_WOOL, YELLOW_WOOL, RED_WOOL, GREEN_BED, YELLOW_BED, RED_BED,
	RED_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE;

	/**
	 * The material of that exact name, or null when there is none.
	 */
	public static Material getMaterial(String name) {
		for (Material m : values())
			if (m.name().equals(name)) return m;
		return null;
	}
}
