// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

/**
 * An online player, with the UUID an offline-mode server gives the name. Messages received are kept in order and printed.
 */
public class Player extends HumanEntity implements CommandSender {

	public final List<String> messages = new ArrayList<String>();
	private final List<PotionEffect> potionEffects = new ArrayList<PotionEffect>();
	private boolean op = false;
	private int fireTicks = 0;

	public Player(String name, Location location) {
		super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		teleport(location);
	}

	public Player getPlayer() {
		return this;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + getName() + "] " + message);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return potionEffects.add(effect);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(potionEffects);
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// nothing is played
	}
}
