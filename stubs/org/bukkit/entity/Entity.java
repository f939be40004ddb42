// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private final UUID uuid;
	private Location location;
	private boolean dead = false;

	public Entity() {
		this(UUID.randomUUID());
	}

	protected Entity(UUID uuid) {
		this.uuid = uuid;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}
