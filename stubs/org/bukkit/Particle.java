// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit;

public enum Particle {
	EXPLOSION_NORMAL, END_ROD, FIREWORKS_SPARK, WATER_BUBBLE, WATER_SPLASH, WATER_WAKE, SUSPENDED_DEPTH,
	CRIT, CRIT_MAGIC, SMOKE_NORMAL, SMOKE_LARGE, VILLAGER_HAPPY, TOWN_AURA, PORTAL, ENCHANTMENT_TABLE,
	FLAME, CLOUD, SNOW_SHOVEL
}
