// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.potion;

public class PotionEffect {

	private final PotionEffectType type;

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
		this.type = type;
	}

	public PotionEffectType getType() {
		return type;
	}
}
