// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.potion;

public class PotionEffectType {

	public static final PotionEffectType SLOW = new PotionEffectType();
	public static final PotionEffectType SLOW_DIGGING = new PotionEffectType();

	private PotionEffectType() {
	}
}
